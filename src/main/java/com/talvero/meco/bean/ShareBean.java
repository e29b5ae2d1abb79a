/*
 * Carries four strings for a share, each read and written through its own getter and setter with
 * no checks. Any field is null until set, and a filled instance can be passed on as one
 * Serializable object.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * What is handed to the social share menu.
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
