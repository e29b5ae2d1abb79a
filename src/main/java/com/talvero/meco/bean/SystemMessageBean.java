/*
 * Holds one message's id, title, text, time and pictures in plain fields whose getters and setters
 * check nothing. Being Serializable, it can travel as one object.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A message record of mc/message/findPageMessageByControlId.htm.
 */
public class SystemMessageBean implements Serializable {

    /**
     * The id is text here, so it stays null until set rather than 0.
     */
    private String id;
    private String messageTitle;
    private String messageContent;
    /**
     * Reads 0 until set; the class keeps the number as given and converts nothing.
     */
    private long createTime;
    private List<PicturesBean> pictures;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }
}
