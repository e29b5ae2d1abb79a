package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A topic tag offered by the tag search; type 0 marks the custom-tag header row.
 */
public class AddTagBean implements Serializable {

    private String tagname;
    private String desc;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
