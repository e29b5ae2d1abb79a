/*
 * Saves a member through SaveUserInfoUtil and reads the "user_info" preferences back through
 * SPUtil. Both sex "2" and null must be stored as 女, while the other fields stay fixed in
 * member().
 */
package com.talvero.meco.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvero.meco.bean.MemberInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveUserInfoUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the same named preferences file in the same MODE_MULTI_PROCESS mode, so the value read
     * back is the one just saved.
     */
    private SPUtil prefs(String name) {
        return new SPUtil(context, name, Context.MODE_MULTI_PROCESS);
    }

    private static MemberInfoBean member(String sex) {
        MemberInfoBean m = new MemberInfoBean();
        m.setMemberId("10001");
        m.setNickName("小樱");
        m.setPhone("13800138000");
        m.setSex(sex);
        m.setAvatarUrl("upload/a.png");
        m.setBackgroundUrl("upload/b.png");
        m.setSource("qq");
        return m;
    }

    @Test
    public void anySexButOneIsStoredAsFemale() {
        SaveUserInfoUtil.saveUserInfo(context, member("2"), "0");
        assertEquals("女", prefs("user_info").getValue("sex", ""));
        // A null sex must not throw, and it ends up with the same stored value as "2".
        SaveUserInfoUtil.saveUserInfo(context, member(null), "0");
        assertEquals("女", prefs("user_info").getValue("sex", ""));
    }
}
