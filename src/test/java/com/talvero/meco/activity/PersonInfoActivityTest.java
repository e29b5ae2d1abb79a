/*
 * Edits the profile through its screens (avatar via crop, nickname, sex) and checks each change on
 * the server's member record, in the local user_info preferences and on the Me tab.
 * TestMember.login returns the member JSON the test reads after each edit to see what the server
 * stored. Every sub-screen is built from the intent the profile started, and its result is fed
 * back with receiveResult so the profile refreshes. The second test covers a refused empty
 * nickname and a save that the server turns down.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.TabMeActivity;
import com.talvero.meco.activity.MeActivity.NickNameActivity;
import com.talvero.meco.activity.MeActivity.SetSexActivity;
import com.talvero.meco.activity.SelectPhoto.CropPictureActivity;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Opens the user_info preferences through SPUtil, to read what the app stored locally.
     */
    private static SPUtil user() {
        return new SPUtil(RuntimeEnvironment.getApplication(), "user_info", 4);
    }

    /** Taps the profile's row at index and returns the screen it opens. */
    private static Intent tapRow(PersonInfoActivity activity, int index) {
        // Row index maps to child 2 × index, so index 2 taps child 4. Returns null if the tap
        // started nothing.
        activity.uiTableView.getChildAt(2 * index).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static EditText nickEdit(NickNameActivity activity) {
        return (EditText) activity.findViewById(R.id.nick_edit);
    }

    private static String rowValue(PersonInfoActivity activity, int index) {
        // Reads the value text the row at index shows, such as the nickname for row 0.
        return activity.uiTableView.getBasicItem(index).getCount();
    }

    /** Crops a picture of the device as the user does: picked in the selector, then "next". */
    private static Intent cropPicture() throws Exception {
        // An 80×80 bitmap filled with solid blue, so the Me tab's avatar can later be recognised
        // by its centre pixel.
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen opens the image selector as soon as it starts.
        CropPictureActivity crop = Robolectric.buildActivity(CropPictureActivity.class).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(file.getPath());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        shadowOf(crop).clickMenuItem(R.id.next_step);
        // After next, the crop screen returns RESULT_OK, and its select_result list holds the
        // cropped file used below.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    @Test
    public void avatarNicknameAndSexChangeOnTheServerAndTheMeTab() throws Exception {
        JSONObject member = TestMember.login("1", "");
        TabMeActivity meTab = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals(member.getString("nickName"), rowValue(activity, 0));
        assertEquals("男", rowValue(activity, 1));

        activity.relative_user_head.performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropPictureActivity.class.getName(), crop.getComponent().getClassName());
        Intent cropped = cropPicture();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, cropped);
        // The avatar url appears in the local preferences only after the upload has been answered.
        TestServer.waitFor(() -> !user().getValue("avatarurl", "").isEmpty());
        String avatar = member.getString("avatarUrl");
        // The uploaded file matches the cropped file byte for byte. The "upload/" prefix is
        // stripped from avatarUrl to resolve it in the server's uploads directory.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getStringArrayListExtra("select_result").get(0)).toPath()),
                Files.readAllBytes(TestServer.server().uploads().resolve(avatar.substring("upload/".length()))));
        assertEquals(avatar, user().getValue("avatarurl", ""));
        // The Me tab shows the new (blue) avatar once its header is loaded again, a moment later.
        ImageView header = meTab.findViewById(R.id.header_img);
        // Each poll advances the main looper by 10 ms so posted reloads can run. It then checks
        // that the header holds a bitmap whose centre pixel is strongly blue (blue above 200, red
        // below 50).
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (!(header.getDrawable() instanceof BitmapDrawable))
                return false;
            Bitmap shown = ((BitmapDrawable) header.getDrawable()).getBitmap();
            int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Color.blue(middle) > 200 && Color.red(middle) < 50;
        });

        Intent nick = tapRow(activity, 0);
        NickNameActivity nickName = Robolectric.buildActivity(NickNameActivity.class, nick).setup().get();
        nickEdit(nickName).setText("白发金木");
        shadowOf(nickName).clickMenuItem(R.id.action_confirm);
        TestServer.waitFor(nickName::isFinishing);
        // Feeding RESULT_OK back makes the profile reload, which updates row 0 below.
        shadowOf(activity).receiveResult(nick, Activity.RESULT_OK, null);
        assertEquals("白发金木", member.getString("nickName"));
        assertEquals("白发金木", rowValue(activity, 0));
        // The Me tab, built before the edit, shows the new name without being rebuilt.
        assertEquals("白发金木", ((TextView) meTab.findViewById(R.id.user_name)).getText().toString());

        Intent sex = tapRow(activity, 1);
        SetSexActivity setSex = Robolectric.buildActivity(SetSexActivity.class, sex).setup().get();
        // Choosing the woman option stores "2" on the server; the profile row and the local
        // preferences show it as text instead.
        setSex.findViewById(R.id.woman_txt).performClick();
        TestServer.waitFor(setSex::isFinishing);
        shadowOf(activity).receiveResult(sex, Activity.RESULT_OK, null);
        assertEquals("2", member.getString("sex"));
        assertEquals("女", rowValue(activity, 1));
        assertEquals("女", user().getValue("sex", ""));

        // Row 2 opens the address list.
        assertEquals(ReceivingAddressActivity.class.getName(), tapRow(activity, 2).getComponent().getClassName());
    }

    @Test
    public void emptyNicknameIsRefusedAndAFailedSaveKeepsTheScreen() {
        JSONObject member = TestMember.login("2", "");
        // Built without an intent, the screen prefills the logged-in member's current nickname.
        NickNameActivity nickName = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        assertEquals(member.getString("nickName"), nickEdit(nickName).getText().toString());
        nickEdit(nickName).setText("");
        shadowOf(nickName).clickMenuItem(R.id.action_confirm);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The empty name is refused locally, and the screen stays open.
        assertFalse(nickName.isFinishing());

        // The member is gone from the server: once its answer is in, the name is neither kept nor stored.
        TestServer.server().state().list("members").remove(member);
        nickEdit(nickName).setText("无人");
        shadowOf(nickName).clickMenuItem(R.id.action_confirm);
        // The progress view shows while the request is out, and its disappearance marks the
        // server's answer.
        assertTrue(loading(nickName.getWindow().getDecorView()));
        TestServer.waitFor(() -> !loading(nickName.getWindow().getDecorView()));
        assertFalse(nickName.isFinishing());
        // The local UserName still holds the old nickname after the failed save.
        assertEquals(member.getString("nickName"), user().getValue("UserName", ""));
    }

    /** Whether the screen shows BaseActivity's progress view. */
    private static boolean loading(View view) {
        // Any ProgressBar anywhere in the tree counts, whether or not it is visible.
        if (view instanceof ProgressBar)
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (loading(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }
}
