package com.talvero.meco.bean;

import java.util.ArrayList;

public class ProductDetailSalesPropertySkusArrBean extends BaseBean {
	/** serialVersionUID */
	private static final long serialVersionUID = -8116587539550613425L;
	/**
	 * Held as a long although the sample shows a quoted string, so the parser must convert it. A
	 * non-numeric id cannot be stored.
	 */
	private long skuID;//": "1028634",  字符串类型
	private String skuCode;//": "60976",
	private ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr;
	private int stockQuantity;//": 91,
	/**
	 * A long, so leading zeros are lost: "0123" is stored as 123. The sample "0" reads the same as
	 * an EAN that was never set.
	 */
	private long ean;//": "0",
	private int fastDelivery;
    private int skuType;//1.婚纱饰品 2.婚纱套装 3.婚纱 4.参数定制 5.尺寸定制 6.定制加急 7.代订加急  9.独家定制',
    /**
     * Kept independently of stockQuantity; nothing here subtracts one from the other.
     */
    private int occupyStockQuantity;// 27
    /**
     * New SKUs start unselected.
     */
    private boolean isSelect = false;
    public boolean isSelect(){
        return isSelect;
    }
    public void setIsSelect(boolean isSlt){
        isSelect = isSlt;    
    }
    /**
	 * @return the fastDelivery
	 */
	public int getFastDelivery() {
		return fastDelivery;
	}


	/**
	 * @param fastDelivery the fastDelivery to set
	 */
	public void setFastDelivery(int fastDelivery) {
		this.fastDelivery = fastDelivery;
	}


	/**
     * 设置商品类型，1.婚纱饰品 2.婚纱套装 3.婚纱 4.参数定制 5.尺寸定制 6.定制加急 7.代订加急 9.独家定制',
     *  @param int skuType
     */
    public void setSkuType(int skuType){
        this.skuType = skuType;
    }
    /**
     * 商品类型，1.婚纱饰品 2.婚纱套装 3.婚纱 4.参数定制 5.尺寸定制 6.定制加急 7.代订加急 9.独家定制',
     * @return int
     */
    public int getSkuType(){
        return skuType;
    }

    /**
     * 设置 占用库存
     *  @param int occupyStockQuantity
     */
    public void setOccupyStockQuantity(int occupyStockQuantity){
        this.occupyStockQuantity = occupyStockQuantity;
    }
    /**
     * 获取 占用库存
     * @return int
     */
    public int getOccupyStockQuantity(){
        return occupyStockQuantity;
    }
    

	/**
     * 设置 
     *  @param long ean
     */
    public void setEan(long ean){
        this.ean = ean;
    }
    /**
     * 获取 
     * @return long
     */
    public long getEan(){
        return ean;
    }
    
	/**
     * 设置 
     *  @param String skuCode
     */
    public void setSkuCode(String skuCode){
        this.skuCode = skuCode;
    }
    /**
     * 获取 
     * @return String
     */
    public String getSkuCode(){
        return skuCode;
    }
   
	/**
     * 设置 
     *  @param long skuID
     */
    public void setSkuID(long skuID){
        this.skuID = skuID;
    }
    /**
     * 获取 
     * @return long
     */
    public long getSkuID(){
        return skuID;
    }
    
	/**
     * 设置 
     *  @param ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr
     */
    public void setSkuPropertyArr(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr){
        // Stores the caller's list itself, not a copy.
        this.skuPropertyArr = skuPropertyArr;
    }
    /**
     * 获取 
     * @return ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean>
     */
    public  ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> getSkuPropertyArr(){
        return this.skuPropertyArr;
    }
    
	/**
     * 设置 
     *  @param int stockQuantity
     */
    public void setStockQuantity(int stockQuantity){
        this.stockQuantity = stockQuantity;
    }
    /**
     * 获取 
     * @return int
     */
    public int getStockQuantity(){
        return stockQuantity;
    }
}
