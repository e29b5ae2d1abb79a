/*
 * Holds one comment's id, author name, replied-to name and text, with accessors that only assign
 * and return. CommentsDetailBean extends it, so a field added here also appears in detail
 * comments.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A comment on a share, as the feed shows it under the share and publishComment returns it.
 */
public class CommentsBean implements Serializable {

    /**
     * id is an int, so a comment whose id was never set reads as 0 rather than null.
     */
    private int id;
    private String member_name;
    private String replay_member;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getReplay_member() {
        return replay_member;
    }

    public void setReplay_member(String replay_member) {
        this.replay_member = replay_member;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
