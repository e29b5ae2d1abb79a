/*
 * Drives the registration screen against the shared test server. fill() types the form, asks for a
 * code and waits for the server to record one; submit() enters a code and presses register;
 * awaitNext() waits for the next screen the activity starts. The first test walks from
 * registration through the sex and role screens. It then checks the stored member, the
 * application's login state and a guest wishlist entry of this device, which must now belong to
 * the member. The second test covers a wrong code, an already registered phone and an empty
 * nickname.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.MeActivity.SelectMyGeneActivity;
import com.talvero.meco.activity.MeActivity.SexSelectActivity;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * One State object for every test of this class, so entries a test adds to its lists stay
     * visible to later tests.
     */
    private static final State STATE = TestServer.server().state();

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** Fills the form, asks for a code and waits until the server has sent one. */
    private static RegisterActivity fill(String nick, String phone, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.nickname_edit)).setText(nick);
        ((EditText) reg.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) reg.findViewById(R.id.pass_edit)).setText(password);
        // Removing any earlier code for this phone makes the wait below end only once this click
        // has produced a new one; a code left by an earlier test would otherwise end it at once.
        STATE.codes.remove(phone);
        reg.findViewById(R.id.btn_code).performClick();
        // Blocks until the server has stored a code under the phone; callers read it back from
        // STATE.codes.
        TestServer.waitFor(() -> STATE.codes.containsKey(phone));
        return reg;
    }

    private static void submit(RegisterActivity reg, String code) {
        ((EditText) reg.findViewById(R.id.user_code)).setText(code);
        reg.findViewById(R.id.reg_btn).performClick();
    }

    /**
     * Waits for a started activity and then takes its intent off the queue, so a later call on the
     * same screen sees only newer starts.
     */
    private static Intent awaitNext(android.app.Activity from) {
        // Peeking leaves the intent queued, so the wait does not consume it.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void registersPicksSexAndGenesThenIsLoggedIn() {
        String phone = "13712345678";
        // Seeds a guest wishlist entry keyed by this device's identifier; the last checks expect
        // it to carry the new member's id.
        JSONObject wish = new JSONObject();
        wish.put("cookie", MyTools.getUUID(app));
        wish.put("productId", "102");
        STATE.list("wishlists").add(wish);
        RegisterActivity reg = fill("阿翔", phone, "pw2016");
        submit(reg, STATE.codes.get(phone));
        Intent sexIntent = awaitNext(reg);
        String id = sexIntent.getStringExtra("memberId");
        // The member id handed to the sex screen must be the one the server stored for this phone.
        assertEquals(id, STATE.find("members", "phone", phone).getString("memberId"));

        SexSelectActivity sex = Robolectric.buildActivity(SexSelectActivity.class, sexIntent).setup().get();
        sex.findViewById(R.id.man_txt).performClick();
        Intent geneIntent = awaitNext(sex);
        assertEquals(SelectMyGeneActivity.class.getName(), geneIntent.getComponent().getClassName());
        // Tapping the man option must store sex "1" on the server before the role screen opens.
        assertEquals("1", STATE.find("members", "memberId", id).getString("sex"));

        SelectMyGeneActivity genes = Robolectric.buildActivity(SelectMyGeneActivity.class, geneIntent).setup().get();
        GridView grid = (GridView) genes.findViewById(R.id.gridview);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount()); // the men's roles of the seed
        for (int i = 0; i < 2; i++)
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_image).performClick();
        shadowOf(genes).clickMenuItem(R.id.action_complete);
        // Completing is asynchronous, so the test waits for the role screen to finish before
        // reading the member and the login state.
        TestServer.waitFor(genes::isFinishing);

        // Role ids are stored as one string, each id followed by a comma.
        assertEquals("1,4,", STATE.find("members", "memberId", id).getString("roleIds"));
        assertTrue(app.getUserLoginState());
        assertEquals(id, app.getUserId_2());
        assertEquals("阿翔", app.getUserName());
        assertEquals(id, wish.getString("memberId")); // the guest's wish of this device is the member's now
        // No request text recorded in TestServer.SENT may contain the plain password.
        assertFalse(TestServer.SENT.toString().contains("pw2016"));
    }

    @Test
    public void wrongCodeOrRegisteredPhoneIsRefused() {
        RegisterActivity reg = fill("小白", "13700000001", "pw");
        String code = STATE.codes.get("13700000001");
        // Picks a code certain to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        submit(reg, code.equals("0000") ? "1111" : "0000");
        // A refused code shows the expired-or-wrong toast, creates no member and leaves the form
        // open.
        TestServer.waitFor(() -> "验证码已过期或输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(STATE.find("members", "phone", "13700000001"));
        assertFalse(reg.isFinishing());

        // This phone belongs to a seeded member, so registering sends the user to the login screen
        // and the seed's nickname stays as it was.
        reg = fill("小白", "13800000000", "pw");
        submit(reg, STATE.codes.get("13800000000"));
        Intent login = awaitNext(reg);
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("手机号已经注册，请直接登录", ShadowToast.getTextOfLatestToast());
        JSONObject seed = STATE.find("members", "phone", "13800000000");
        assertEquals("小米可", seed.getString("nickName"));

        reg = fill("", "13700000002", "pw");
        submit(reg, STATE.codes.get("13700000002"));
        // An empty nickname is refused on submit, and the toast is checked without waiting for the
        // server.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
    }
}
