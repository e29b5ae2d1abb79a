/*
 * Describes one sticker with an int id, picture and tag text fields, plus a flag that starts false
 * on each new instance. Every field is private and reached through plain accessors that only copy
 * values in and out.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class StickerBean implements Serializable {

	/**
	 * Fixed serialization id so stored instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 2086911242403326576L;
	private int id;
	private String pic;
	private String tagname;
	private String taglogo;
	private String tagdesc;
	private boolean isImageLoadOkay=false; //图片加载完成

	public boolean isImageLoadOkay() {
		return isImageLoadOkay;
	}

	/**
	 * With the getter above, bean introspection sees this as property imageLoadOkay.
	 */
	public void setImageLoadOkay(boolean isImageLoadOkay) {
		this.isImageLoadOkay = isImageLoadOkay;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getTaglogo() {
		return taglogo;
	}

	public void setTaglogo(String taglogo) {
		this.taglogo = taglogo;
	}

	public String getTagdesc() {
		return tagdesc;
	}

	public void setTagdesc(String tagdesc) {
		this.tagdesc = tagdesc;
	}

}
