package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：产品的定制模版
 * 
 */
public class ProductCustomTemplateBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized templates readable after fields are added.
	 * Changing it breaks earlier serialized forms.
	 */
	private static final long serialVersionUID = -5871232625729494424L;
    /**
     * The fields are public as well as having accessors, so any code can assign them directly. The
     * accessors add no checks either way.
     */
    public String customTemplateId;
    public String templateImageUrl;
    public String templateImageUrl2;
    /**
     * Null until set, so check before iterating. The setter stores the caller's list itself, so
     * later changes the caller makes to that list show up here.
     */
    public ArrayList<CustomParametersArrBean> customParametersArr;
    public String templateDesc;
    public String templateName;
	/**
	 * @return the customTemplateId
	 */
	public String getCustomTemplateId() {
		return customTemplateId;
	}
	/**
	 * @param customTemplateId the customTemplateId to set
	 */
	public void setCustomTemplateId(String customTemplateId) {
		this.customTemplateId = customTemplateId;
	}
	/**
	 * @return the templateImageUrl
	 */
	public String getTemplateImageUrl() {
		return templateImageUrl;
	}
	/**
	 * @param templateImageUrl the templateImageUrl to set
	 */
	public void setTemplateImageUrl(String templateImageUrl) {
		this.templateImageUrl = templateImageUrl;
	}
	/**
	 * @return the templateImageUrl2
	 */
	public String getTemplateImageUrl2() {
		return templateImageUrl2;
	}
	/**
	 * @param templateImageUrl2 the templateImageUrl2 to set
	 */
	public void setTemplateImageUrl2(String templateImageUrl2) {
		this.templateImageUrl2 = templateImageUrl2;
	}
	/**
	 * @return the customParametersArr
	 */
	public ArrayList<CustomParametersArrBean> getCustomParametersArr() {
		return customParametersArr;
	}
	/**
	 * @param customParametersArr the customParametersArr to set
	 */
	public void setCustomParametersArr(
			ArrayList<CustomParametersArrBean> customParametersArr) {
		this.customParametersArr = customParametersArr;
	}
	/**
	 * @return the templateDesc
	 */
	public String getTemplateDesc() {
		return templateDesc;
	}
	/**
	 * @param templateDesc the templateDesc to set
	 */
	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}
	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}
	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
