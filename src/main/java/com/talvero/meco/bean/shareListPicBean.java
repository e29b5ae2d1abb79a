/*
 * Pairs one picture path with a TagsBean; both are null until set, and getTags returns the held
 * object, not a copy.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A picture of a share with its tags.
 */
public class shareListPicBean implements Serializable {

    private String pic_url;
    private TagsBean tags;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }
}
