/*
 * Public-field record with no accessors, so callers read and assign productID, price, name and
 * type directly.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class HistorySaveBean implements Serializable {
	private static final long serialVersionUID = 3205885253620939808L;
	public String productID;
	public String picture;
	public double price;
	public String name;
	public int type;// 0 单品 ,1 品牌
}
