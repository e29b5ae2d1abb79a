/*
 * Holds one product review as a plain serializable value object, with text fields for the reviewer
 * and content, numeric fields for score, id and helpful votes, and an array of picture URLs. Most
 * fields are public and can be read or written directly as well as through the accessors.
 * avatarUrl is private, so it is reached only through its getter and setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class ReviewsListBean implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after fields are added or reordered, as long
	 * as the changes stay compatible.
	 */
	private static final long serialVersionUID = 411607682448768001L;
	public String gmtCreate;
	public String countryName;
	public String memberName;
	public String memberEmail;
	public String commentContent;
	public int productScore;
	public long commentId;
	/**
	 * The only private data field, so callers must use getAvatarUrl and setAvatarUrl.
	 */
	private String avatarUrl;
	/**
	 * The getter and setter below pass this array reference through unchanged, so writing into the
	 * returned array changes this bean.
	 */
	public String[] commentPictureUrlArr;
	public String commentReplyList;
	public int helpFulNum;
	public int notHelpFulNum;
	/**
	 * Starts false on every new instance and changes only through setIsClicked or direct
	 * assignment.
	 */
	public boolean isClicked=false;
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public int getHelpFulNum() {
		return helpFulNum;
	}
	public void setHelpFulNum(int helpFulNum) {
		this.helpFulNum = helpFulNum;
	}
	public int getNotHelpFulNum() {
		return notHelpFulNum;
	}
	public void setNotHelpFulNum(int notHelpFulNum) {
		this.notHelpFulNum = notHelpFulNum;
	}
	public long getCommentId() {
		return commentId;
	}
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	
	public int getProductScore() {
		return productScore;
	}
	public void setProductScore(int productScore) {
		this.productScore = productScore;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getMemberEmail() {
		return memberEmail;
	}
	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}
	public String getGmtCreate() {
		return gmtCreate;
	}
	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public String[] getCommentPictureUrlArr() {
		return commentPictureUrlArr;
	}
	public void setCommentPictureUrlArr(String[] commentPictureUrlArr) {
		this.commentPictureUrlArr = commentPictureUrlArr;
	}
	public String getCommentReplyList() {
		return commentReplyList;
	}
	public void setCommentReplyList(String commentReplyList) {
		this.commentReplyList = commentReplyList;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	/**
	 * Together with setIsClicked, this gives bean introspection the property names clicked and
	 * isClicked, not one shared name.
	 */
	public boolean isClicked() {
		return isClicked;
	}
	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}
	
	
}
