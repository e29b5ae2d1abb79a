/*
 * Groups the selector's pictures by directory: name is the directory's last segment, path its
 * absolute path, and images the pictures found in it, newest first as the query returns them. Like
 * Image, it is Serializable.
 */
package com.talvero.meco.activity.SelectPhoto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of pictures on the device; cover is its newest picture.
 */
public class Folder implements Serializable {

    private String name;
    private String path;
    private Image cover;
    private List<Image> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Image getCover() {
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
