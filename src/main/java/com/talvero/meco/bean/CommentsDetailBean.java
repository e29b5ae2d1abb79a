/*
 * Adds the author's member id, avatar and medal picture URLs and a preformatted time to the
 * inherited comment fields, with accessors that only store and return. It does not declare
 * Serializable itself; it inherits it from CommentsBean, so its own fields are serialized together
 * with the parent's.
 */
package com.talvero.meco.bean;

/**
 * A comment in the share detail's comment list: a CommentsBean with its author's logos and time.
 */
public class CommentsDetailBean extends CommentsBean {

    /**
     * member_id is an int, so an unset id reads as 0.
     */
    private int member_id;
    private String member_logo;
    private String sns_medal_logo;
    /**
     * format_time is display text; nothing here parses it into a time.
     */
    private String format_time;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_logo() {
        return member_logo;
    }

    public void setMember_logo(String member_logo) {
        this.member_logo = member_logo;
    }

    public String getSns_medal_logo() {
        return sns_medal_logo;
    }

    public void setSns_medal_logo(String sns_medal_logo) {
        this.sns_medal_logo = sns_medal_logo;
    }

    public String getFormat_time() {
        return format_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }
}
