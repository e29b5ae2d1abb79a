/*
 * Holds one sales property of a SKU, such as color, with its id, key, display name and color text.
 * It keeps both the list of options offered and a single option of its own.
 * ProductDetailSalesPropertyBean.findCustomIndex reads getOption() on the first property of each
 * SKU to find the custom SKU. So that single option, not the list, drives that lookup.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailSalesPropertySkusArrSkuPropertyArrBean implements
		Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 1833181939477775855L;
	/**
	 * All choices offered for this property. The custom SKU lookup in
	 * ProductDetailSalesPropertyBean does not read this list.
	 */
	private ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOptions;
	private String propertyId;//": "170",
	private String colorProperty;//": "",
	private String propertyKey;//": "color",    color id
	private String propertyName;//": "Color",
	/**
	 * The option this SKU carries for the property. If it is null, or its value is null, the
	 * custom lookup throws and that SKU is skipped, not matched.
	 */
	private ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option;
	
	/**
     * 设置 
     *  @param ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOptions
     */
    public void setPropertyOptions(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> propertyOptions){
        this.propertyOptions = propertyOptions;
    }
    /**
     * 获取 
     * @return ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean>
     */
    public  ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> getPropertyOptions(){
        return this.propertyOptions;
    }
    /**
     * 设置 
     *  @param ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option
     */
    public void setOption(ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option){
        this.option = option;
    }
    /**
     * 获取 
     * @return ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean
     */
    public  ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean getOption(){
        // Returns the stored reference itself, so changes made through it, such as setSelect, are
        // seen by every holder of this property.
        return this.option;
    }
	
	/**
     * 设置 
     *  @param String propertyId
     */
    public void setPropertyId(String propertyId){
        this.propertyId = propertyId;
    }
    /**
     * 获取 
     * @return String
     */
    public String getPropertyId(){
        return propertyId;
    }
    /**
     * 设置 
     *  @param String colorProperty
     */
    public void setColorProperty(String colorProperty){
        this.colorProperty = colorProperty;
    }
    /**
     * 获取 
     * @return String
     */
    public String getColorProperty(){
        return colorProperty;
    }
	/**
     * 设置 
     *  @param String propertyKey
     */
    public void setPropertyKey(String propertyKey){
        this.propertyKey = propertyKey;
    }
    /**
     * 获取 
     * @return String
     */
    public String getPropertyKey(){
        return propertyKey;
    }
    
	/**
     * 设置 
     *  @param String propertyName
     */
    public void setPropertyName(String propertyName){
        this.propertyName = propertyName;
    }
    /**
     * 获取 
     * @return String
     */
    public String getPropertyName(){
        return propertyName;
    }
}
