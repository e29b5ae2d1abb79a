/*
 * Holds one headline's title, body, picture URL and comment count, together with a list of
 * HeadLineCommentBean entries, all through plain accessors.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A headline news item, with its comments.
 */
public class HeadLineBean implements Serializable {

    private String title;
    private String content;
    private String pictureUrl;
    /**
     * commentCount is stored separately from comments and is not derived from it, so the two can
     * differ; for example, a count of 25 can sit beside a list of 3.
     */
    private int commentCount;
    /**
     * comments is null until it is set, so readers must check it before iterating.
     */
    private List<HeadLineCommentBean> comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<HeadLineCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<HeadLineCommentBean> comments) {
        this.comments = comments;
    }
}
