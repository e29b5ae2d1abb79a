/*
 * Holds one topic's identity, texts, several picture URLs, follow state, two price totals, an
 * optional presale block and its product list, all through accessors that only store and return.
 * No field is derived from another. priceTotal and promotionPriceTotal are not recomputed from
 * products, and followNum does not change when followed does. The class is Serializable but
 * declares no serialVersionUID, so changing its fields changes the derived id, and copies
 * serialized earlier can no longer be read.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cos topic (subject): a set of products sold together, maybe on presale. followed is 1 when the
 * user follows it.
 */
public class HotSaleBean implements Serializable {

    private int id;
    private String name;
    private String roleName;
    private String desc;
    private String detail;
    private String pictureUrl;
    /**
     * pictureUrls is an array, and the getter hands out the stored array itself, so writing into
     * the returned array changes this bean.
     */
    private String[] pictureUrls;
    private String homePictureUrl;
    private String appPictureUrl;
    /**
     * followNum and followed are independent, so a follow must update both; for example, followed
     * goes from 0 to 1 and followNum from 120 to 121.
     */
    private int followNum;
    private int followed;
    /**
     * Both totals are doubles, so a difference between them carries binary rounding; for example,
     * 0.3 - 0.1 gives 0.19999999999999998. Round the result before display.
     */
    private double priceTotal;
    private double promotionPriceTotal;
    /**
     * presellSubject is null until it is set, so readers must check it before use.
     */
    private presellSubjectBean presellSubject;
    private List<ProductListBean> products;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String[] getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(String[] pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public String getHomePictureUrl() {
        return homePictureUrl;
    }

    public void setHomePictureUrl(String homePictureUrl) {
        this.homePictureUrl = homePictureUrl;
    }

    public String getAppPictureUrl() {
        return appPictureUrl;
    }

    public void setAppPictureUrl(String appPictureUrl) {
        this.appPictureUrl = appPictureUrl;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public double getPromotionPriceTotal() {
        return promotionPriceTotal;
    }

    public void setPromotionPriceTotal(double promotionPriceTotal) {
        this.promotionPriceTotal = promotionPriceTotal;
    }

    public presellSubjectBean getPresellSubject() {
        return presellSubject;
    }

    public void setPresellSubject(presellSubjectBean presellSubject) {
        this.presellSubject = presellSubject;
    }

    public List<ProductListBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductListBean> products) {
        this.products = products;
    }
}
