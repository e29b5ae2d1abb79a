/*
 * Holds the same advertisement fields as AdvertBean under a separate class name, as a serializable
 * value object whose getters and setters only read and assign. The two classes are not related by
 * inheritance, so an instance of one cannot be passed where the other is expected, and data moves
 * between them only by copying each field.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class AdvertingBean implements Serializable {

	/**
	 * Equal to the value in AdvertBean, but that does not make the two interchangeable in
	 * serialization, because the serialized form also records the class name.
	 */
	private static final long serialVersionUID = 1689661382900954037L;
	private int adId;// 广告ID
	private int arrangeType;// 排课类型
	private int available; // 是否启用
	private String code;// 编码
	private long endtime;// 结束时间
	private int isDirect;// 是否直接调链接进单品页
	private int linkType;// 链接类型：分类、单品、品牌、其他
	private String linkTypeId;// 链接类型的ID
	private String picture; // 广告图片
	private int postionId; // 广告位ID
	/**
	 * Defaults to 0 when never set, as every int field here does, so an unset value cannot be told
	 * apart from an explicit zero.
	 */
	private int sort;// 排序顺序
	private long starttime;// 开始时间
	private String title;// 广告标题
	private String url;// 链接地址
	private String way; // 链接方式
	/**
	 * sortParam is a String and sortType an int; the class keeps them independent and never checks
	 * one against the other.
	 */
	private String sortParam; // 排序参数
	private int sortType; // 排序类型
	public long getEndtime() {
		return endtime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public int getIsDirect() {
		return isDirect;
	}
	public void setIsDirect(int isDirect) {
		this.isDirect = isDirect;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public String getLinkTypeId() {
		return linkTypeId;
	}
	public void setLinkTypeId(String linkTypeId) {
		this.linkTypeId = linkTypeId;
	}
	public int getLinkType() {
		return linkType;
	}
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}
	public int getAdId() {
		return adId;
	}
	public void setAdId(int adId) {
		this.adId = adId;
	}
	public int getArrangeType() {
		return arrangeType;
	}
	public void setArrangeType(int arrangeType) {
		this.arrangeType = arrangeType;
	}
	public void setAvailable(int available) {
		this.available = available;
	}
	public int getAvailable() {
		return available;
	}
	public int getSortType() {
		return sortType;
	}
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getPostionId() {
		return postionId;
	}

	public void setPostionId(int postionId) {
		this.postionId = postionId;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getSortParam() {
		return sortParam;
	}

	public void setSortParam(String sortParam) {
		this.sortParam = sortParam;
	}
}
