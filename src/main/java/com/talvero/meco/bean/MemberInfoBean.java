/*
 * Holds the member's id, nickname, phone, sex, avatar and background URLs, source and chosen roles
 * as received. The getters and setters only store and return.
 */
package com.talvero.meco.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's profile as the server returns it; sex "1" is male.
 */
public class MemberInfoBean implements Serializable {

    /**
     * memberId is a String here, while CommentsDetailBean keeps member_id as an int, so matching
     * the two needs a conversion.
     */
    private String memberId;
    private String nickName;
    private String phone;
    /**
     * sex is a String, so it must be compared with equals. "1".equals(sex) is false for every
     * other value, null included.
     */
    private String sex;
    private String avatarUrl;
    private String backgroundUrl;
    private String source;
    /**
     * roles is null until it is set, and the getter returns the stored list itself, so adding to
     * the returned list changes this profile.
     */
    private List<RoleBean> roles;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<RoleBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleBean> roles) {
        this.roles = roles;
    }
}
