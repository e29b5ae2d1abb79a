/*
 * Holds the sales properties of one product: its SKU list, a linkage flag, a first picture URL, a
 * custom template and two indexes into the SKU list that both start at -1. Call findCustomIndex
 * after setSkusArr; until then getCustomIndex returns -1.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailSalesPropertyBean implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 8485523395010558283L;
	private String productId;
	private ArrayList<ProductDetailSalesPropertySkusArrBean> skusArr;
	public int isLinkage;//true表示联动,false不需要关联
	private String firstPictureUrl;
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
	 * Index into skusArr for the chosen SKU, kept by callers through the setter. -1 means none is
	 * chosen.
	 */
	private int selectIndex = -1;
	private ProductCustomTemplateBean customTemplate;
	/**
	 * Written only by findCustomIndex, so it stays -1 until a matching SKU is found.
	 */
	private int customIndex = -1;
	/**
	 * @return the selectIndex
	 */
	public int getSelectIndex() {
		return selectIndex;
	}
	/**
	 * @param selectIndex the selectIndex to set
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public void setSkusArr(ArrayList<ProductDetailSalesPropertySkusArrBean> skusArr){
	    		this.skusArr = skusArr;
	    }
	    public  ArrayList<ProductDetailSalesPropertySkusArrBean> getSkusArr(){
	    		return this.skusArr;
	    }
	    public void setIsLinkage(int isLinkage){
	    		this.isLinkage = isLinkage;
	    }
	    public  int getIsLinkage(){
	    		return this.isLinkage;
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
		
		/**
		 * Reads the option of the first property in the list: its value when isGetValue is true,
		 * its name otherwise. A null or empty list returns fixed placeholder text instead of null,
		 * so the caller can trim the result safely. A null option still throws.
		 */
		private String getItemName(List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> data, boolean isGetValue){
			  if(data!=null && data.size()>0){
				  if(isGetValue){
				    return data.get(0).getOption().getConfigurationValue();
				   }else{
				     return data.get(0).getOption().getConfigurationName();
				   }
			  }else{
				  return "有问题";
			  }
		}
		
		
		
		
		/**
		 * Scans the SKUs in order and keeps the index of the last one whose first property value,
		 * trimmed, is CUSTOM in any case or the literal 9392. For values S, custom, M, customIndex
		 * becomes 1. A SKU whose lookup throws is skipped.
		 */
		public void findCustomIndex(){
			if(skusArr!=null){
				for(int i=0;i<skusArr.size();i++){
					try {
						String vaule = getItemName(skusArr.get(i).getSkuPropertyArr(),true);
						
						if(vaule.toUpperCase().trim().equalsIgnoreCase("CUSTOM")||vaule.trim().equalsIgnoreCase("9392")){
							customIndex = i;
						}
					} catch (Exception e) {
					
					}
					
				}
			}
			
		}
		
		public int getCustomIndex(){
			return customIndex;
		}
}
