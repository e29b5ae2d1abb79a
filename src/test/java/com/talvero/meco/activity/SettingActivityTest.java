/*
 * Tests the settings screen against the test server started when the class loads. It covers
 * logging out, the update check and download, and the quiet-time slider. It also covers clearing
 * the image disk cache, the about and agreement screens, and the push switch that the main screen
 * reads when it starts. Most tests open a new screen with open() and confirm dialogs through
 * tapInDialog(), which presses a button in the latest dialog. Several checks open the screen again
 * to prove that a choice was stored and not only shown.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.MainActivity;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.MeActivity.AboutActivity;
import com.talvero.meco.activity.MeActivity.RegAgreementActivity;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.util.FileUtil;
import com.talvero.meco.util.SaveUserInfoUtil;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static {
        // Starting the server when the class loads means it is up before any screen makes a
        // request.
        TestServer.server();
    }

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps a button of the dialog on top. */
    private static void tapInDialog(int id) {
        // Only the latest dialog is used, so callers tap right after the action that opened it;
        // the assertion fails if that dialog is not showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void logOutForgetsTheUserButKeepsTheImageQuality() {
        MemberInfoBean m = new MemberInfoBean();
        m.setMemberId("10001");
        m.setNickName("小米可");
        // Stores a member as the logged-in user so there is someone to log out.
        SaveUserInfoUtil.saveUserInfo(app, m, "0");
        SettingActivity settings = open();
        // Choosing low image quality before logging out lets the reopened screen show that this
        // setting survives the logout.
        settings.findViewById(R.id.low_check).performClick();

        settings.findViewById(R.id.loginout_btn).performClick();
        tapInDialog(R.id.btn_ok);

        assertFalse(app.getUserLoginState());
        assertEquals("", app.getUserId_2());
        assertEquals(WXEntryActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // A new screen reads the stored settings: low quality stays checked, the auto option is
        // off and, with no user, the logout button is hidden.
        SettingActivity again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.low_check)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.auto_check)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.loginout_btn).getVisibility());
    }

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.version_layout).performClick();
        // The update check is asynchronous, so the test waits until the offer dialog is showing;
        // its title and description are compared with the server's release text.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("有新版本更新啦", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("购物车结算更快\n修复已知问题", ((TextView) offer.findViewById(R.id.dialog_description)).getText().toString());

        tapInDialog(R.id.btn_ok);
        // The install intent is started after the download, so this wait also covers the download;
        // its data path must be the file saved under the Download folder.
        TestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = FileUtil.getFile(settings, "Download", "Meco_1.3.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals("Update package stand-in: Meco_1.3.apk\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameReleaseNeedsNoUpdate() {
        // Changes the shared release entry so the app finds no newer version, and restores it in
        // finally so later tests still see the update offered.
        JSONObject release = TestServer.server().state().db.getJSONObject("release");
        String update = release.getString("update");
        release.put("update", "2015-12-24");
        try {
            open().findViewById(R.id.version_layout).performClick();
            TestServer.waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
            // No offer dialog may appear, and isFromSeting stays false.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(app.isFromSeting());
        } finally {
            release.put("update", update);
        }
    }

    @Test
    public void quietTimeIsTheRangeDraggedOnTheSlider() {
        SettingActivity settings = open();
        settings.findViewById(R.id.select_time_layout).performClick();
        // Runs the pending main-thread work so the dialog is shown and its slider has a width
        // before the touches use it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View slider = dialog.findViewById(R.id.price_slider);
        // Before any touch the lower label shows 6:00.
        assertEquals("6:00", ((TextView) dialog.findViewById(R.id.min_price_txt)).getText().toString());
        // A press at the slider's full width and then one at x 0 are expected to leave the range
        // 0:00-24:00.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getWidth());
        touch(slider, MotionEvent.ACTION_DOWN, 0);
        tapInDialog(R.id.btn_ok);
        assertEquals("0:00-24:00", ((TextView) settings.findViewById(R.id.select_time_txt)).getText().toString());
        // Kept: the screen opened again shows the range picked.
        assertEquals("0:00-24:00", ((TextView) open().findViewById(R.id.select_time_txt)).getText().toString());
    }

    /**
     * Sends one touch event at x, halfway down the view, with meta state 0; only that single
     * action is sent, with no move or up.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageDiskCache() throws Exception {
        String uri = "http://127.0.0.1/pic/cached.png";
        // Stores a two-byte entry under a local URL in the image loader's disk cache, so clearing
        // has something to remove.
        ImageLoader.getInstance().getDiskCache().save(uri, new ByteArrayInputStream(new byte[] {1, 2}), null);
        assertTrue(ImageLoader.getInstance().getDiskCache().get(uri).exists());

        open().findViewById(R.id.clean_img_cache).performClick();
        tapInDialog(R.id.btn_ok);
        // get() is still asked for the file of this URL, and only its existence shows whether the
        // entry was deleted.
        assertFalse(ImageLoader.getInstance().getDiskCache().get(uri).exists());
    }

    @Test
    public void aboutOpensItsPage() {
        SettingActivity settings = open();
        settings.findViewById(R.id.about_us).performClick();
        // The about page is started directly on click, so no wait is needed.
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        // Building the web page screen from that intent shows it starts with the extras given.
        assertNotNull(Robolectric.buildActivity(WebViewActivity.class, about).setup().get());
    }

    @Test
    public void aboutAndAgreementScreensOpen() {
        assertEquals("关于我们", title(Robolectric.buildActivity(AboutActivity.class).setup().get()));
        assertEquals("用户协议", title(Robolectric.buildActivity(RegAgreementActivity.class).setup().get()));
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void pushSwitchDecidesWhetherTheStartEnablesPush() {
        // Each click flips the switch. After the first, starting MainActivity must log nothing
        // under PushAgent. After the second, the start logs that push was enabled, so the switch
        // state is kept between screens.
        open().findViewById(R.id.toggleButton1).performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("PushAgent").isEmpty());

        open().findViewById(R.id.toggleButton1).performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("push enabled", ShadowLog.getLogsForTag("PushAgent").get(0).msg);
    }
}
