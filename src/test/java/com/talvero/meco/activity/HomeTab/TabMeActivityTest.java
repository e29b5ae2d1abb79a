/*
 * Tests of the "me" tab: changing the background, and where each entry leads with and without a
 * login. Tapped in order while logged in, ENTRIES[i] must open SCREENS[i]. Logged out, every entry
 * must open the login screen, while the toolbar's settings button still opens settings. The
 * background test writes a 40 by 40 PNG, black on the left half and white on the right. It returns
 * the PNG as the picker's result, waits for the stored URL, compares the uploaded bytes, then
 * moves the main looper's clock on until the shown picture's middle pixel is grey.
 */
package com.talvero.meco.activity.HomeTab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.BuyActivity.MyAdvanceActivity;
import com.talvero.meco.activity.CouponsActivity;
import com.talvero.meco.activity.FeedBackActivity;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
import com.talvero.meco.activity.MeActivity.BrowseRecordActivity;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.activity.MeActivity.MyCollectActivity;
import com.talvero.meco.activity.MeActivity.UserMainActivity;
import com.talvero.meco.activity.PersonInfoActivity;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.activity.SettingActivity;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabMeActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Parallel to SCREENS: both hold ten entries, and the ids are tapped in this order.
     */
    private static int[] ENTRIES = {R.id.user_name, R.id.header_img, R.id.coupons_layout, R.id.order_layout,
            R.id.collect_layout, R.id.browse_layout, R.id.msg_layout, R.id.myadvance_layout, R.id.feedback_layout, R.id.my_txt};
    private static Class<?>[] SCREENS = {PersonInfoActivity.class, PersonInfoActivity.class, CouponsActivity.class,
            AllOrderActivity.class, MyCollectActivity.class, BrowseRecordActivity.class, MessageActivity.class,
            MyAdvanceActivity.class, FeedBackActivity.class, UserMainActivity.class};

    /**
     * Depth-first search of the view tree for the first TextView whose whole text matches; returns
     * null when none does. It lets a dialog option be reached by its label.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** A picture black on its left half and white on its right. */
    private static File halfBlackPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Columns 0 to 19 are black, columns 20 to 39 white.
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 40; y++)
                bitmap.setPixel(x, y, Color.BLACK);
        File file = File.createTempFile("background", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the file holds exactly
            // these pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The red of the middle pixel of the background's first row, or -1 if it isn't the picture. */
    private static int middleRed(TabMeActivity activity) {
        // Anything other than a BitmapDrawable, such as a placeholder, gives -1.
        Drawable d = activity.iv_zoom.getDrawable();
        if (!(d instanceof BitmapDrawable))
            return -1;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // Pixel (19, 0) is the last black column, next to white. Sharp, it reads red 0; blurred,
        // it takes on some white. Any size other than 40 by 40 gives -1.
        return b.getWidth() == 40 && b.getHeight() == 40 ? Color.red(b.getPixel(19, 0)) : -1;
    }

    private static String next(Activity activity) {
        // Pops the next started intent, so each call sees the activity started after the one
        // before.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newBackgroundIsUploadedStoredAndShownBlurred() throws Exception {
        JSONObject member = TestMember.login("1", "");
        TabMeActivity activity = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        assertEquals(member.getString("nickName"), activity.user_name.getText().toString());

        activity.iv_zoom.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The option is found by its text, since the dialog's views are reached only through its
        // decor view.
        findText(dialog.getWindow().getDecorView(), "更换个性背景大图").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for a single picture.
        assertEquals(1, pick.getIntExtra("max_select_count", 0));

        File picture = halfBlackPicture();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Hands the activity the picker's result, with the chosen path under select_result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        SPUtil user = new SPUtil(RuntimeEnvironment.getApplication(), "user_info", 4);
        // The background URL appearing in user_info marks the upload as answered.
        TestServer.waitFor(() -> !user.getValue("backgroundUrl", "").isEmpty());

        // The member record now holds the server path, which starts with upload/; the rest of it
        // names the file in the server's uploads folder.
        String path = member.getString("backgroundUrl");
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(TestServer.server().uploads().resolve(path.substring("upload/".length()))));
        assertEquals(path, user.getValue("backgroundUrl", ""));
        // Black meets white at the middle: once blurred, that edge is grey. The blur is posted 1 ms
        // later, so the clock moves on while waiting.
        TestServer.waitFor(() -> {
            // Each try moves the clock on 10 ms and runs what is due. Until the blur runs,
            // middleRed gives -1 or 0 and the wait goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return middleRed(activity) > 40 && middleRed(activity) < 215;
        });
    }

    @Test
    public void entriesOpenTheirScreensOrTheLoginWhenLoggedOut() {
        // Member 2 is logged in, so each entry opens its own screen.
        TestMember.login("2", "");
        TabMeActivity activity = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // Each tap starts one activity and next() pops it, so a pair out of order fails at that
        // pair.
        for (int i = 0; i < ENTRIES.length; i++) {
            activity.findViewById(ENTRIES[i]).performClick();
            assertEquals(SCREENS[i].getName(), next(activity));
        }
        // The menu's message item opens the messages screen.
        shadowOf(activity).clickMenuItem(R.id.action_no_msg);
        assertEquals(MessageActivity.class.getName(), next(activity));

        // Clearing user_info logs the member out without building a new activity.
        new SPUtil(RuntimeEnvironment.getApplication(), "user_info", 4).clear();
        for (int id : ENTRIES) {
            activity.findViewById(id).performClick();
            assertEquals(WXEntryActivity.class.getName(), next(activity));
        }
        shadowOf(activity).clickMenuItem(R.id.action_no_msg);
        assertEquals(WXEntryActivity.class.getName(), next(activity));
        // The settings need no login.
        Toolbar toolbar = activity.ScreentView.getToolbar();
        // Taps each ImageButton in the toolbar; the first activity started must be settings.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertEquals(SettingActivity.class.getName(), next(activity));
    }
}
