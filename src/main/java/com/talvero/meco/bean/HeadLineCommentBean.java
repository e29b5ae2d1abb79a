/*
 * Holds one headline comment: its id, the author's nickname and avatar, the text, the creation
 * time, the like count and the user's like flag, each with a plain getter and setter.
 */
package com.talvero.meco.bean;

import java.io.Serializable;

/**
 * A comment on a headline; liked is 1 when the user likes it.
 */
public class HeadLineCommentBean implements Serializable {

    private int commentId;
    private String nickName;
    private String avatarUrl;
    private String content;
    /**
     * createTime is a long stored as received; this class fixes no unit and does no conversion.
     */
    private long createTime;
    /**
     * likeCount and liked are independent fields, so setting liked does not change likeCount. A
     * like toggle must update both; for example, liked goes from 0 to 1 and likeCount from 4 to 5.
     */
    private int likeCount;
    private int liked;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
