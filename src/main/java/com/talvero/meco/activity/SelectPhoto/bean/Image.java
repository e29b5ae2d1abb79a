/*
 * One picture: path is its file path, name its MediaStore display name, and time its DATE_ADDED
 * value, counted in seconds since the epoch.
 */
package com.talvero.meco.activity.SelectPhoto.bean;

import java.io.Serializable;

/**
 * A picture on the device.
 */
public class Image implements Serializable {

    private String path;
    private String name;
    private long time;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
