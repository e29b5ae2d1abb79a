/*
 * Walks the whole share-posting flow against the test server: feed, crop, sticker, tag, comment,
 * then the stored share and the feed that lists it. Each screen is built from the intent the
 * previous one started. Results are handed back by hand with receiveResult, because here no
 * activity stack delivers them. The server state st is read directly to check what posting stored.
 * The second test checks that a topic's sticker arrives with its tag, and that posting without
 * logIn starts WXEntryActivity and stores nothing.
 */
package com.talvero.meco.activity.MeCoBa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.MecoTopicActivity;
import com.talvero.meco.activity.HomeTab.MecoTopicActivityTest;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.adapter.SunShareFragmentAdapter;
import com.talvero.meco.bean.DefaultStickerBean;
import com.talvero.meco.view.item.TagItemView;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class PostShareTest {

    static {
        // Starts the server when the class loads, before any test builds an activity that talks to
        // it.
        TestServer.server();
    }

    private final State st = TestServer.server().state();

    /** The next activity started for a result, of that class, skipping the others started before. */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> type) {
        // Drains the started-for-result queue. Every non-matching intent is consumed on the way
        // and cannot be found by a later call. Returns null once the queue is empty.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(from).getNextStartedActivityForResult()) != null; )
            if (i.intent.getComponent().getClassName().equals(type.getName()))
                return i;
        return null;
    }

    /** Taps the picture, searches the tag screen for words and picks the row at position. */
    private static void addTag(MakeTagActivity tag, String words, int position) {
        // One timestamp serves as both down time and event time; only an ACTION_DOWN is
        // dispatched, with no UP after it.
        long now = SystemClock.uptimeMillis();
        TagItemView tags = (TagItemView) tag.findViewById(R.id.tagContent);
        // The touch lands at x = 60 + 100 × position, y = 80. Position 0 taps (60, 80) and
        // position 1 taps (160, 80), so the two tags go to different spots on the picture.
        tags.getTagImageView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60 + 100 * position, 80, 0));
        ShadowActivity.IntentForResult add = started(tag, AddTagActivity.class);
        // The add screen is built from the very intent the tag screen asked for, so receiveResult
        // below answers that request.
        AddTagActivity addTag = Robolectric.buildActivity(AddTagActivity.class, add.intent).setup().get();
        ((EditText) addTag.findViewById(R.id.tagSearch)).setText(words);
        ListView found = (ListView) addTag.findViewById(R.id.common_list);
        // Search results come from the server asynchronously. The wait lasts until there are
        // position + 1 rows (two rows for position 1), so the row to click exists.
        TestServer.waitFor(() -> found.getAdapter().getCount() == position + 1);
        shadowOf(found).performItemClick(position);
        // Hands the tag screen the code and intent the add screen set, as a finishing activity
        // would.
        shadowOf(tag).receiveResult(add.intent, shadowOf(addTag).getResultCode(), shadowOf(addTag).getResultIntent());
    }

    @Test
    public void postsAShareThatTheFeedThenShows() throws Exception {
        MecoTopicActivityTest.logIn();
        ActivityController<MecoTopicActivity> feedController = Robolectric.buildActivity(MecoTopicActivity.class).setup();
        MecoTopicActivity feed = feedController.get();
        SuperRecyclerView feedList = (SuperRecyclerView) feed.findViewById(R.id.list);
        // The feed's adapter is only set after its first server answer, and feedList.getAdapter()
        // is read again at the end.
        TestServer.waitFor(() -> feedList.getAdapter() != null);
        shadowOf(feed).clickMenuItem(R.id.take_photo);

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        // The crop screen asks for a picture on start. started skips any other result requests it
        // made before.
        ShadowActivity.IntentForResult pick = started(crop, MultiImageSelectorActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 200×150 PNG file is written so the crop screen has an image it can decode.
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(photo.getPath());
        // The picked paths are returned as a string list under "select_result", the same key the
        // crop screen reads.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        shadowOf(crop).clickMenuItem(R.id.next_step);

        MakeStickerActivity sticker = Robolectric.buildActivity(MakeStickerActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        RecyclerView pasters = (RecyclerView) sticker.findViewById(R.id.paserlist);
        // The sticker list is complete once it has as many items as the server's stickers list.
        TestServer.waitFor(() -> pasters.getAdapter().getItemCount() == st.list("stickers").size());
        shadowOf(sticker).clickMenuItem(R.id.next_step);

        MakeTagActivity tag = Robolectric.buildActivity(MakeTagActivity.class, shadowOf(sticker).getNextStartedActivity()).setup().get();
        shadowOf(tag).clickMenuItem(R.id.next_step);
        // Pressing next with no tags only shows this toast and stays on the screen.
        assertEquals("请先给你的图片加上标签再点击下一步", ShadowToast.getTextOfLatestToast());
        addTag(tag, "金木", 1); // a topic found by its name
        addTag(tag, "我的cos", 0); // the words as a tag of one's own
        shadowOf(tag).clickMenuItem(R.id.next_step);
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals. Calling started again would not find it, because
        // started consumes the queue.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        TestServer.waitFor(() -> (next[0] = started(tag, MakeCommentsActivity.class)) != null); // after the upload
        ShadowActivity.IntentForResult toComments = next[0];

        MakeCommentsActivity comments = Robolectric.buildActivity(MakeCommentsActivity.class, toComments.intent).setup().get();
        ((EditText) comments.findViewById(R.id.comment_edit)).setText("金木研的新cos");
        shadowOf(comments).clickMenuItem(R.id.action_complete);
        // The comment screen finishes only after the server has taken the share.
        TestServer.waitFor(comments::isFinishing);
        JSONObject share = st.find("shares", "content", "金木研的新cos");
        assertEquals("10001", share.getString("member_id"));
        JSONObject pic = share.getJSONArray("pics").getJSONObject(0);
        // The stored pic_url, minus its first seven characters, resolves to a file in the server's
        // uploads directory, which shows the picture itself was uploaded.
        assertTrue(TestServer.server().uploads().resolve(pic.getString("pic_url").substring(7)).toFile().isFile());
        JSONArray tags = pic.getJSONArray("tags");
        // Searching the first words and picking row 1 gave a tag of type 1 named after the found
        // topic. The own words picked at row 0 are stored exactly as typed, with type 0.
        assertEquals("金木研", tags.getJSONObject(0).getString("tagname"));
        assertEquals(1, tags.getJSONObject(0).getIntValue("type"));
        assertEquals("我的cos", tags.getJSONObject(1).getString("tagname"));
        assertEquals(0, tags.getJSONObject(1).getIntValue("type"));
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

        SunShareFragmentAdapter shown = (SunShareFragmentAdapter) feedList.getAdapter();
        // The feed keeps loading in the background; the wait lasts until its first item carries
        // the new share's id.
        TestServer.waitFor(() -> !shown.getList().isEmpty() && shown.getList().get(0).getId() == share.getIntValue("id"));
        // Returning RESULT_OK from the comment screen makes the tag screen finish as well.
        shadowOf(tag).receiveResult(toComments.intent, Activity.RESULT_OK, null);
        assertTrue(tag.isFinishing());
        // Destroys the feed so it stops reacting once the test is over.
        feedController.destroy();
    }

    @Test
    public void aTopicsStickerBringsItsTagAndPostingNeedsALogin() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The sticker screen is built directly from Intent_ID 1 and the picture path. Its
        // SingleTouchView becomes visible once the topic's sticker has loaded.
        MakeStickerActivity sticker = Robolectric.buildActivity(MakeStickerActivity.class,
                new Intent().putExtra("Intent_ID", 1).putExtra("Intent_File", picture.getPath())).setup().get();
        TestServer.waitFor(() -> sticker.findViewById(R.id.SingleTouchView).getVisibility() == View.VISIBLE);
        shadowOf(sticker).clickMenuItem(R.id.next_step);
        Intent toTag = shadowOf(sticker).getNextStartedActivity();
        DefaultStickerBean topicSticker = (DefaultStickerBean) toTag.getSerializableExtra("Data");
        // The bean passed on under "Data" carries the paster_id of topic 1 in the server state.
        assertEquals(st.find("topics", "id", 1).getIntValue("paster_id"), topicSticker.getPaster_id());
        MakeTagActivity tag = Robolectric.buildActivity(MakeTagActivity.class, toTag).setup().get();
        // The tag screen opens with exactly one tag, the one the topic's sticker brought.
        assertEquals(1, ((TagItemView) tag.findViewById(R.id.tagContent)).getTagListCount());

        // Shares counted before posting, to show afterwards that none was added.
        int shares = st.list("shares").size();
        // The data extra is a minimal share with an empty pics array, and this test makes no logIn
        // call before posting.
        MakeCommentsActivity comments = Robolectric.buildActivity(MakeCommentsActivity.class, new Intent()
                .putExtra("data", "{\"pics\":[]}").putExtra("Intent_File", picture.getPath())).setup().get();
        shadowOf(comments).clickMenuItem(R.id.action_complete);
        // peek leaves the intent in the queue, so the next line can still take it.
        TestServer.waitFor(() -> shadowOf(comments).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        assertEquals(shares, st.list("shares").size());
        // No result intent was set, so the comment screen reported no posted share.
        assertNull(shadowOf(comments).getResultIntent());
    }
}
