/*
 * Holds one member's id and two logo strings as a serializable value object with plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * 喜欢过本精灵饰品的会员
 */
public class FavoriteMembersBean implements Serializable {
	private static final long serialVersionUID = -5981017167434478801L;
	/**
	 * A primitive int, so an unset id reads as 0, while the two logo fields stay null until set.
	 */
	private int member_id;
	private String member_logo;
	private String sns_medal_logo;

	public int getMember_id() {
		return member_id;
	}

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public String getMember_logo() {
		return member_logo;
	}

	public void setMember_logo(String member_logo) {
		this.member_logo = member_logo;
	}

	public String getSns_medal_logo() {
		return sns_medal_logo;
	}

	public void setSns_medal_logo(String sns_medal_logo) {
		this.sns_medal_logo = sns_medal_logo;
	}
}
