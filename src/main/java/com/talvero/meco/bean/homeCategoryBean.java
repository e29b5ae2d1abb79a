/*
 * Holds one category option with an image, a name, a count and an option id, all stored as Strings
 * through plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class homeCategoryBean implements Serializable {
	private String img;
	private String optionName;
	/**
	 * Kept as a String, so a caller must parse it before doing any arithmetic.
	 */
	private String count;
	private String optionId;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

}
