/*
 * Holds one drama's id, name, description, picture URL and followed flag, each through a plain
 * getter and setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A drama; followed is 1 when the user follows it.
 */
public class DramasListBean implements Serializable {

    private int id;
    private String name;
    private String desc;
    private String pictureUrl;
    /**
     * followed is an int flag rather than a boolean. An unset field is 0, which a check against 1
     * treats as not followed.
     */
    private int followed;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
