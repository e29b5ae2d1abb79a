/*
 * Wraps a single picture URL String with a plain getter and setter; the field is null until it is
 * set.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A picture of a system message.
 */
public class PicturesBean implements Serializable {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
