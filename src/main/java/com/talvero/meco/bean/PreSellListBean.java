package com.talvero.meco.bean;

/**
 * 预单列表的实体
 * 
 */
public class PreSellListBean extends BaseBean{

	/** 预售的名字 */
    private String psName;
    /**显示在首页的预售状态*/
    private int showPayStatus;
    /**显示在首页的营销状态*/
    private int showActiveStatus;
    /** 商品的ID */
    private String psId;
    /** 商品的类型 */
    private int psType;
    /**
     * A primitive int id kept apart from psId, which is a String. The two are set independently
     * and may differ.
     */
    private int id;
    /**显示在首页的商品价格*/
    private double showPrice;
    /**显示在首页的商品图片URL*/
    private String showPictureUrl;
    /**
     * Reads false until set.
     */
    private boolean validPresellSubject;
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the psName
	 */
	public String getPsName() {
		return psName;
	}
	/**
	 * @param psName the psName to set
	 */
	public void setPsName(String psName) {
		this.psName = psName;
	}

	/**
	 * @return the showPayStatus
	 */
	public int getShowPayStatus() {
		return showPayStatus;
	}

	/**
	 * @param showPayStatus the showPayStatus to set
	 */
	public void setShowPayStatus(int showPayStatus) {
		this.showPayStatus = showPayStatus;
	}

	/**
	 * @return the showActiveStatus
	 */
	public int getShowActiveStatus() {
		return showActiveStatus;
	}

	/**
	 * @param showActiveStatus the showActiveStatus to set
	 */
	public void setShowActiveStatus(int showActiveStatus) {
		this.showActiveStatus = showActiveStatus;
	}
	/**
	 * @return the psId
	 */
	public String getPsId() {
		return psId;
	}
	/**
	 * @param psId the psId to set
	 */
	public void setPsId(String psId) {
		this.psId = psId;
	}
	/**
	 * @return the psType
	 */
	public int getPsType() {
		return psType;
	}
	/**
	 * @param psType the psType to set
	 */
	public void setPsType(int psType) {
		this.psType = psType;
	}
	/**
	 * @return the showPrice
	 */
	public double getShowPrice() {
		return showPrice;
	}
	/**
	 * @param showPrice the showPrice to set
	 */
	public void setShowPrice(double showPrice) {
		this.showPrice = showPrice;
	}
	/**
	 * @return the showPictureUrl
	 */
	public String getShowPictureUrl() {
		return showPictureUrl;
	}
	/**
	 * @param showPictureUrl the showPictureUrl to set
	 */
	public void setShowPictureUrl(String showPictureUrl) {
		this.showPictureUrl = showPictureUrl;
	}
	/**
	 * @return the validPresellSubject
	 */
	public boolean getValidPresellSubject() {
		// Uses a get prefix rather than is. JavaBeans introspection still reports the property as
		// validPresellSubject.
		return validPresellSubject;
	}
	/**
	 * @param validPresellSubject the validPresellSubject to set
	 */
	public void setValidPresellSubject(boolean validPresellSubject) {
		this.validPresellSubject = validPresellSubject;
	}
}
