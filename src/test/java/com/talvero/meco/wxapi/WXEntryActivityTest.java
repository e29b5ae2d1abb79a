/*
 * Logs in through the login screen's phone and password fields and its button, against the test
 * server. After a good login it checks the application's login state, the user id, and the
 * nickname on a Me tab that was already open. A wrong password, an unknown phone or a malformed
 * phone each show their toast and leave the app logged out. logIn is public and static, so other
 * tests can call it too.
 */
package com.talvero.meco.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.TabMeActivity;
import com.talvero.meco.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    static {
        TestServer.server();
    }

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Opens the login screen, types phone and password and taps the login button. */
    public static WXEntryActivity logIn(String phone, String password) {
        // Each call builds a fresh login screen, so the tests never reuse a screen that has
        // already finished.
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pass_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void registeredPhoneLogsInAndTheMeTabShowsTheUser() {
        // The Me tab is built before logging in, so its user name must change while the tab is
        // already open.
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        WXEntryActivity login = logIn("13800000000", "123456");
        // The login screen finishes itself only after a successful login, so this waits for the
        // server's answer.
        TestServer.waitFor(login::isFinishing);

        assertTrue(app.getUserLoginState());
        assertEquals("10001", app.getUserId_2());
        assertEquals("小米可", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneSaysSo() {
        logIn("13800000000", "654321");
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        WXEntryActivity login = logIn("13900000001", "123456");
        TestServer.waitFor(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Ten digits are rejected before any request is sent, so the toast is checked at once,
        // with no wait.
        logIn("1380000000", "123456");
        assertEquals("请输入手机号码或手机号码有误", ShadowToast.getTextOfLatestToast());

        // The screen opened for the unknown phone stays open, and the application is still logged
        // out after all three attempts.
        assertFalse(login.isFinishing());
        assertFalse(app.getUserLoginState());
    }
}
