/*
 * Robolectric tests of the password reset screen against the test server's State. member adds a
 * member for a phone once. reset asks for a code, reads it back from STATE.codes, and submits the
 * new password with that code or a different one. The first test logs in through
 * WXEntryActivityTest.logIn to show the old password fails and the new one works, and that neither
 * password string appears in TestServer.SENT. The second test checks that a wrong code, an unknown
 * phone or an empty password leaves things as they were.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.talvero.meco.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

    private static final State STATE = TestServer.server().state();

    /** A member of this test's own, so that the seed's password stays. */
    private static void member(String phone, String password) {
        // A member is added only when no member has this phone, so repeated runs do not create
        // duplicates. The id comes from nextId.
        if (STATE.find("members", "phone", phone) == null) {
            JSONObject m = new JSONObject();
            m.put("memberId", STATE.nextId("members", "memberId"));
            m.put("phone", phone);
            m.put("password", password);
            m.put("nickName", "忘记密码的人");
            STATE.list("members").add(m);
        }
    }

    /** Asks for a code for phone, then sends the new password with the code sent or another. */
    private static ForgetPassActivity reset(String phone, String password, boolean rightCode) {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.phone_edit)).setText(phone);
        // Any earlier code for the phone is dropped, so the wait below sees only the code this
        // request creates.
        STATE.codes.remove(phone);
        forget.findViewById(R.id.btn_code).performClick();
        TestServer.waitFor(() -> STATE.codes.containsKey(phone));
        ((EditText) forget.findViewById(R.id.pass_edit)).setText(password);
        String code = STATE.codes.get(phone);
        ((EditText) forget.findViewById(R.id.user_code)).setText(rightCode ? code : code.equals("0000") ? "1111" : "0000");
        forget.findViewById(R.id.find_btn).performClick();
        return forget;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        member("13600000001", "old111");
        ForgetPassActivity forget = reset("13600000001", "new222", true);
        // The screen finishing marks a successful reset.
        TestServer.waitFor(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());

        WXEntryActivityTest.logIn("13600000001", "old111");
        // The old password must now be answered with the wrong-password toast.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        WXEntryActivity login = WXEntryActivityTest.logIn("13600000001", "new222");
        TestServer.waitFor(login::isFinishing);
        // Neither password string may appear in the text of TestServer.SENT.
        assertFalse(TestServer.SENT.toString().contains("old111"));
        assertFalse(TestServer.SENT.toString().contains("new222"));
    }

    @Test
    public void wrongCodeOrUnknownPhoneLeavesThePassword() {
        member("13600000002", "keep333");
        ForgetPassActivity forget = reset("13600000002", "other", false);
        TestServer.waitFor(() -> "验证码错误、或用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the stored password is unchanged.
        assertFalse(forget.isFinishing());
        assertEquals("keep333", STATE.find("members", "phone", "13600000002").getString("password"));

        // Clearing the toasts keeps the next wait from passing on the earlier toast with the same
        // text.
        ShadowToast.reset();
        reset("13600000009", "other", true);
        TestServer.waitFor(() -> "验证码错误、或用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown phone is refused and no member is created for it.
        assertNull(STATE.find("members", "phone", "13600000009"));
        reset("13600000002", "", true);
        // The empty password is checked right after the click with no wait, so it is refused on
        // the screen itself.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
