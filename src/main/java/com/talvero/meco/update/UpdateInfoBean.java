/*
 * Holds one release's fields in plain members whose getters and setters check nothing. Being
 * Serializable, a filled instance can travel as one object.
 */
package com.talvero.meco.update;

import java.io.Serializable;

/**
 * The latest release from app/pushMessage/lastRelease.htm. update is its date ("2015-12-24"),
 * which CheckUpate turns into versionCode; name is the apk file name.
 */
public class UpdateInfoBean implements Serializable {

    /**
     * The release's version as text, kept apart from versionCode; setting one never changes the
     * other.
     */
    private String version;
    private String update;
    /**
     * Stays 0 until a caller sets it, so any comparison with the installed version code made
     * before then sees 0.
     */
    private int versionCode;
    private String name;
    private String desc;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
