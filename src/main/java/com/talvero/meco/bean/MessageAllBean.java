/*
 * Holds one message's ids, type, title, content and language, plus an unread count, as a
 * serializable value object whose accessors only read and assign fields. No method derives one
 * field from another, so unReadMessageCount holds whatever value was set on this object and is not
 * computed from other instances.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * 全部消息bean
 */

public class MessageAllBean implements Serializable {
    private String messageRecordId;
    private String messageControlId;
    /**
     * A long with no unit or time zone attached here; it also reads 0 when never set.
     */
    private long createTime;
    private String websiteId;
    /**
     * messageTypeCode and messageType are separate Strings; this class does not keep them
     * consistent or check the code against a fixed set.
     */
    private String messageTypeCode;//系统消息、活动信息、物流信息 code
    private String messageTitle;
    private String messageContent;
    private String messageType;
    private String lang;
    private String messageName;
    /**
     * A primitive int defaulting to 0, so a missing count and an explicit zero look the same, and
     * nothing stops a negative value.
     */
    private int unReadMessageCount;//未读消息数量

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public String getMessageRecordId() {
        return messageRecordId;
    }

    public void setMessageRecordId(String messageRecordId) {
        this.messageRecordId = messageRecordId;
    }

    public String getMessageControlId() {
        return messageControlId;
    }

    public void setMessageControlId(String messageControlId) {
        this.messageControlId = messageControlId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public String getMessageTypeCode() {
        return messageTypeCode;
    }

    public void setMessageTypeCode(String messageTypeCode) {
        this.messageTypeCode = messageTypeCode;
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

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }
}
