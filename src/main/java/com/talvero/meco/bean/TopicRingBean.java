/*
 * Describes one topic with a String brand id, an int id, tag text, a picture, favorite and share
 * counts, and a favorite marker. The underscored field names carry into the accessor names
 * getFavorite_count and getShare_count.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class TopicRingBean implements Serializable {
	/**
	 * Fixed serialization id so stored instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = -3097401562212258428L;
	
	/**
	 * brandid is a String while id is an int, so the two cannot be compared without converting one
	 * of them.
	 */
	private String brandid;
	private String tagname;
	private int id;
	private String desc;
	private int favorite_count;
	private String pic;
	private int share_count;
	/**
	 * An int rather than a boolean; this class gives no meaning to particular values and defaults
	 * to 0.
	 */
	private int isFavorite;

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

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
}
