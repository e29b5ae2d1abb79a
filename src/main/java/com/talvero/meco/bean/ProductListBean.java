package com.talvero.meco.bean;

/**
 * 描述：类别页的产品列表
 * 
 */
public class ProductListBean extends BaseBean {
	/** 产品CID */
	private String productCid;

	/** 产品名字 */
	private String productName;

	/** 数字商品价格 */
	private double productPrice;

    /**
     * Held separately from productPrice; nothing here requires one to be above the other. Both are
     * doubles and carry the usual rounding drift.
     */
    private double marketPrice;
    
    private int stockNum;
  /**
	 * @return the stockNum
	 */
	public int getStockNum() {
		return stockNum;
	}

	/**
	 * @param stockNum the stockNum to set
	 */
	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}

	/**
	 * Kept independently of stockNum; both read 0 when never set.
	 */
	private int stockOut;
    
    /**
	 * @return the stockOut
	 */
	public int getStockOut() {
		return stockOut;
	}

	/**
	 * @param stockOut the stockOut to set
	 */
	public void setStockOut(int stockOut) {
		this.stockOut = stockOut;
	}

	/**
     * @return the marketPrice
     */
    public double getMarketPrice() {
        return marketPrice;
    }

    /**
     * @param marketPrice the marketPrice to set
     */
    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
	 * @return the firstPictureUrl
	 */
	public String getFirstPictureUrl() {
		return firstPictureUrl;
	}

	/**
	 * @param firstPictureUrl the firstPictureUrl to set
	 */
	public void setFirstPictureUrl(String firstPictureUrl) {
		this.firstPictureUrl = firstPictureUrl;
	}

	/**
	 * Fields are declared among the accessors. Declaration order has no effect on behaviour in
	 * Java.
	 */
	private String firstPictureUrl;
	
	/**
	 * salesProperty, customTemplate and presellSubject are null until set. Check before chaining,
	 * for example before getSalesProperty().findCustomIndex().
	 */
	private ProductDetailSalesPropertyBean salesProperty;
    /** 0 不是链接 1.是链接 */
	private String is_suit;
	
	   /**
	    * Separate from salesProperty.customTemplate; setting one does not set the other.
	    */
	   private ProductCustomTemplateBean customTemplate;
	    
	    private PreSellListBean presellSubject;
	    /**
		 * @return the presellSubject
		 */
		public PreSellListBean getPresellSubject() {
			return presellSubject;
		}

		/**
		 * @param presellSubject the presellSubject to set
		 */
		public void setPresellSubject(PreSellListBean presellSubject) {
			this.presellSubject = presellSubject;
		}

	/**
	 * @return the is_suit
	 */
	public String getIs_suit() {
		return is_suit;
	}

	/**
	 * @param is_suit the is_suit to set
	 */
	public void setIs_suit(String is_suit) {
		this.is_suit = is_suit;
	}

	/**
	 * @return the salesProperty
	 */
	public ProductDetailSalesPropertyBean getSalesProperty() {
		return salesProperty;
	}

	/**
	 * @param salesProperty the salesProperty to set
	 */
	public void setSalesProperty(ProductDetailSalesPropertyBean salesProperty) {
		this.salesProperty = salesProperty;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName
	 *            the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the productPrice
	 */
	public double getProductPrice() {
		return productPrice;
	}

	/**
	 * @param productPrice the productPrice to set
	 */
	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	/**
	 * @return the productCid
	 */
	public String getProductCid() {
		return productCid;
	}

	/**
	 * @param productCid
	 *            the productCid to set
	 */
	public void setProductCid(String productCid) {
		this.productCid = productCid;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/** 产品ID */
	private String productId;

	/**
	 * @return the customTemplate
	 */
	public ProductCustomTemplateBean getCustomTemplate() {
		return customTemplate;
	}

	/**
	 * @param customTemplate the customTemplate to set
	 */
	public void setCustomTemplate(ProductCustomTemplateBean customTemplate) {
		this.customTemplate = customTemplate;
	}
}
