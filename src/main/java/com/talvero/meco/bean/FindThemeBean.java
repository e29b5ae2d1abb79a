/*
 * Holds one topic's display text, counts and ids as a serializable value object whose accessors
 * only read and assign fields.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 *
 * @Description: 漫谈模块-热门话题bean
 *
 */
public class FindThemeBean implements Serializable {
	private String desc;
	private int favorite_count;
	private String pic;
	private int share_count;
	/**
	 * An int, not a boolean, so what each nonzero value means is up to callers; it defaults to 0.
	 */
	private int isFavorite;
	/**
	 * Has no accessor under its own name: getBrandid and setBrandid read and write it, so
	 * accessor-based mapping exposes it as brandid.
	 */
	private String dramaid;
	private int id;
	private String logo;
	private String tagname;

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getFavorite_count() {
		return favorite_count;
	}

	public void setFavorite_count(int favorite_count) {
		this.favorite_count = favorite_count;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getShare_count() {
		return share_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getBrandid() {
		return dramaid;
	}

	public void setBrandid(String brandid) {
		this.dramaid = brandid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

}
