/*
 * Describes one subject with text fields for its identity, role, description, counts, pictures,
 * price and stocking times, plus a double promotion total and a nested pre-sell entry. Every field
 * is private and reached through plain getters and setters with no conversion or checks.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

public class SubjectsBean implements Serializable {

    /**
     * Its type is PreSellListBean, not the presellSubjectBean class that appears elsewhere in this
     * package.
     */
    private PreSellListBean presellSubject;
    /**
     * A double, while priceTotal below is a String; neither is derived from the other here.
     */
    private double promotionPriceTotal;

    public double getPromotionPriceTotal() {
        return promotionPriceTotal;
    }

    public void setPromotionPriceTotal(double promotionPriceTotal) {
        this.promotionPriceTotal = promotionPriceTotal;
    }

    public PreSellListBean getPresellSubject() {
        return presellSubject;
    }

    public void setPresellSubject(PreSellListBean presellSubject) {
        this.presellSubject = presellSubject;
    }

    private String id;
    private String name;
    private String roleId;
    private String roleName;
    private String desc;
    /**
     * viewNum and followNum are kept as Strings, so any arithmetic on them needs the caller to
     * parse them first.
     */
    private String viewNum;
    private String followNum;
    private String pictureUrl;
    /**
     * A single String, separate from pictureUrl; this class does not split or join it.
     */
    private String pictureUrls;
    private String priceTotal;

    /**
     * Both stocking times are Strings, and this class does not check that the minimum does not
     * exceed the maximum.
     */
    private String minStockingTime;
    private String maxStockingTime;

    public String getMinStockingTime() {
        return minStockingTime;
    }

    public void setMinStockingTime(String minStockingTime) {
        this.minStockingTime = minStockingTime;
    }

    public String getMaxStockingTime() {
        return maxStockingTime;
    }

    public void setMaxStockingTime(String maxStockingTime) {
        this.maxStockingTime = maxStockingTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }



}
