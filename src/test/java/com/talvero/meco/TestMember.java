package com.talvero.meco;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.util.SaveUserInfoUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * A fresh member of the server stand-in, logged in on the app as the login screen leaves it
 * (SaveUserInfoUtil), so that a test's changes touch no other test's member.
 */
public class TestMember {

    /** Logs a member of the seed data in by id, with that phone (or none), as the login screen leaves it. */
    public static void loginSeed(String memberId, String phone) {
        MemberInfoBean m = new MemberInfoBean();
        m.setMemberId(memberId);
        m.setPhone(phone);
        SaveUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), m, "0");
    }

    /** Adds a member with that sex ("1" 男, "2" 女) and roleIds, logs it in and returns it. */
    public static JSONObject login(String sex, String roleIds) {
        JSONObject m = new JSONObject(true);
        m.put("memberId", TestServer.server().state().nextId("members", "memberId"));
        m.put("phone", "139" + m.getString("memberId"));
        m.put("password", "pw");
        m.put("nickName", "会员" + m.getString("memberId"));
        m.put("sex", sex);
        m.put("avatarUrl", "");
        m.put("backgroundUrl", "");
        m.put("roleIds", roleIds);
        TestServer.server().state().list("members").add(m);
        SaveUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(),
                JSON.parseObject(m.toJSONString(), MemberInfoBean.class), "0");
        return m;
    }
}
