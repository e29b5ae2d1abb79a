/*
 * Holds one tag's data in plain fields whose getters and setters check nothing. Being
 * Serializable, a filled instance can travel as one object.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A community topic tag; type tells what it links to, isFavorite is 1 when the user follows it.
 */
public class SnsTagInfoBean implements Serializable {

    /**
     * The int fields (id, type, dramaid, isFavorite) read 0 until set, so a 0 can't be told from a
     * missing value.
     */
    private int id;
    private int type;
    private String tagname;
    private String desc;
    private String logo;
    private int dramaid;
    /**
     * Unlike dramaid, this id is text and stays null until set, so callers must check for null
     * before using it.
     */
    private String productid;
    private int isFavorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDramaid() {
        return dramaid;
    }

    public void setDramaid(int dramaid) {
        this.dramaid = dramaid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
