package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * One selectable option value. New options start enabled, not selected and not in tail mode.
 */
public class ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean implements
		Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 4503595868078709415L;
	/**
	 * A String even though the sample id is the bare number 16358. It compares as text, so
	 * "016358" does not equal "16358".
	 */
	private String configurationId;//": 16358,
	private String configurationName;//": "",
	/**
	 * Stored as a String, so sorting on it puts "100" before "44". Parse it first to get numeric
	 * order.
	 */
	private String configurationOrder;//": "44",
	/**
	 * findCustomIndex compares this against "CUSTOM" and "9392". A null value makes that SKU be
	 * skipped.
	 */
	private String configurationValue;//": "16358", 如果size属性的值
    private String  colorPicUrl;
    /**
     * A price carried as a String; callers must parse it and handle null.
     */
    private String  salePriceValue;
    private boolean isEnable = true;
    private boolean isSelect = false;
    private boolean isTailMode = false;
    
    

    /**
	 * @return the isTailMode
	 */
	public boolean isTailMode() {
		return isTailMode;
	}
	/**
	 * @param isTailMode the isTailMode to set
	 */
	public void setTailMode(boolean isTailMode) {
		this.isTailMode = isTailMode;
	}
	/**
	 * @return the isEnable
	 */
	public boolean isEnable() {
		return isEnable;
	}
	/**
	 * @param isEnable the isEnable to set
	 */
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	/**
	 * @return the isSelect
	 */
	public boolean isSelect() {
		return isSelect;
	}
	/**
	 * @param isSelect the isSelect to set
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
    
    /**
	 * @return the colorPicUrl
	 */
	public String getColorPicUrl() {
		return colorPicUrl;
	}
	/**
	 * @param colorPicUrl the colorPicUrl to set
	 */
	public void setColorPicUrl(String colorPicUrl) {
		this.colorPicUrl = colorPicUrl;
	}
	 /**
	 * @return the salePriceValue
	 */
	public String getSalePriceValue() {
		return salePriceValue;
	}
	/**
	 * @param salePriceValue the salePriceValue to set
	 */
	public void setSalePriceValue(String salePriceValue) {
		this.salePriceValue = salePriceValue;
	}
	/**
     * 设置 
     *  @param String configurationId
     */
    public void setConfigurationId(String configurationId){
        this.configurationId = configurationId;
    }
    /**
     * 获取 
     * @return String
     */
    public String getConfigurationId(){
        return configurationId;
    }
    

	/**
     * 设置 
     *  @param String configurationName
     */
    public void setConfigurationName(String configurationName){
        this.configurationName = configurationName;
    }
    /**
     * 获取
     * @return String
     */
    public String getConfigurationName(){
        return configurationName;
    }
    
	/**
     * 设置 
     *  @param String configurationOrder
     */
    public void setConfigurationOrder(String configurationOrder){
        this.configurationOrder = configurationOrder;
    }
    /**
     * 获取 
     * @return String
     */
    public String getConfigurationOrder(){
        return configurationOrder;
    }
    
	/**
     * 设置 
     *  @param String configurationValue
     */
    public void setConfigurationValue(String configurationValue){
        this.configurationValue = configurationValue;
    }
    /**
     * 获取 
     * @return String
     */
    public String getConfigurationValue(){
        return configurationValue;
    }
}
