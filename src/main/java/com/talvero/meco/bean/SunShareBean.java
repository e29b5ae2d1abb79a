/*
 * Holds one post in plain fields with getters and setters: its author, its text, its pictures, its
 * praise state and counts, and its praising members and comments. Nothing ties the fields
 * together: setIsFavorite leaves digs_count and favoriteMembers as they are, so a caller that
 * changes one must change the others itself.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A share (post) of the community feed; isFavorite is 1 when the user praised it, isEssence marks
 * a best post.
 */
public class SunShareBean implements Serializable {

    private int id;
    private int member_id;
    private String member_name;
    private String member_logo;
    private String sns_medal_logo;
    private String format_time;
    private String content;
    /**
     * Each element is a shareListPicBean, pairing one picture path with its tags; the list is null
     * until set.
     */
    private List<shareListPicBean> pic;
    private int isEssence;
    private int isFavorite;
    /**
     * Reads 0 until set, the same as a post nobody praised, so the two can't be told apart here.
     */
    private int digs_count;
    /**
     * The three list getters return the held list itself, not a copy, so adding to or removing
     * from it changes this bean; each is null until set.
     */
    private List<FavoriteMembersBean> favoriteMembers;
    private List<CommentsBean> comments;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<shareListPicBean> getPic() {
        return pic;
    }

    public void setPic(List<shareListPicBean> pic) {
        this.pic = pic;
    }

    public int getIsEssence() {
        return isEssence;
    }

    public void setIsEssence(int isEssence) {
        this.isEssence = isEssence;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getDigs_count() {
        return digs_count;
    }

    public void setDigs_count(int digs_count) {
        this.digs_count = digs_count;
    }

    public List<FavoriteMembersBean> getFavoriteMembers() {
        return favoriteMembers;
    }

    public void setFavoriteMembers(List<FavoriteMembersBean> favoriteMembers) {
        this.favoriteMembers = favoriteMembers;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }
}
