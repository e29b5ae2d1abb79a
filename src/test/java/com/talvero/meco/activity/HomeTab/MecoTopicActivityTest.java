/*
 * Robolectric tests of the share feed, run against the shared test server. Each test logs member
 * 10001 in through the saved user info and builds the activity. It then waits until the adapter
 * holds the first page of shares, taps rows, and checks both the views and the server's state.
 * row() walks a RecyclerView position by position, idling the main looper so rows get bound, and
 * finds a row by the share bean tagged on it. The feed is destroyed after each test, and the
 * paging test removes the shares it added in a finally block, so the shared state is left as
 * seeded.
 */
package com.talvero.meco.activity.HomeTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.MeCoBa.ShareAndPraiseActivity;
import com.talvero.meco.activity.MeCoBa.ShareItemDetailActiviy;
import com.talvero.meco.adapter.SunShareFragmentAdapter;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.util.SaveUserInfoUtil;
import com.talvero.meco.view.item.HaiooCycleItemView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class MecoTopicActivityTest {

    static {
        // Touches the server when the class loads, before any test instance or its fields are
        // built.
        TestServer.server();
    }

    /**
     * The server's live data: what a test writes here is what the app reads on its next request.
     */
    private final State st = TestServer.server().state();
    /**
     * Kept so closeFeed can destroy the activity; it stays null in a test that never calls
     * openFeed.
     */
    private ActivityController<MecoTopicActivity> feed;

    /** Logs the seed's member 10001 in, as the login screen leaves it. */
    public static void logIn() {
        // Saves a member bean through the same utility the app reads, so every screen built
        // afterwards sees 10001 as logged in.
        MemberInfoBean m = new MemberInfoBean();
        m.setMemberId("10001");
        m.setNickName("小米可");
        SaveUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), m, "0");
    }

    /** The feed, once it shows as many shares as the server holds. */
    private MecoTopicActivity openFeed() {
        logIn();
        // setup() takes the activity through create, start and resume, which starts the first page
        // request.
        feed = Robolectric.buildActivity(MecoTopicActivity.class).setup();
        MecoTopicActivity a = feed.get();
        // The first page holds at most 20 shares, so it waits for min(20, count): with 25 shares
        // on the server it waits for 20 rows of data, with 5 for 5.
        TestServer.waitFor(() -> a.shareList.getAdapter() != null
                && ((SunShareFragmentAdapter) a.shareList.getAdapter()).getList().size() == Math.min(20, st.list("shares").size()));
        return a;
    }

    /** The row of a share, scrolled into view. */
    public static HaiooCycleItemView row(RecyclerView list, int snsId) {
        // Walks every adapter position, header included, because a row only exists as a child view
        // once it has been scrolled into view.
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            list.scrollToPosition(at);
            // scrollToPosition only requests a layout; idling the main looper runs that layout
            // pass, so the children checked below are the newly bound rows.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Bound rows carry their SunShareBean under the btn_data_bean tag; views without
                // that tag are skipped.
                Object bean = list.getChildAt(i).getTag(R.id.btn_data_bean);
                if (bean != null && ((SunShareBean) bean).getId() == snsId)
                    return (HaiooCycleItemView) list.getChildAt(i);
            }
        }
        // Reached only when no position showed a row for that share id.
        throw new AssertionError("no row for share " + snsId);
    }

    @After
    public void closeFeed() {
        if (feed != null)
            feed.destroy(); // lets go of the event bus
    }

    @Test
    public void feedPraisesCommentsAndShares() {
        // Takes 10001 out of share 1's praisers, so the praise tap below has something to add on
        // the server.
        st.find("shares", "id", 1).getJSONArray("praisers").remove("10001");
        MecoTopicActivity a = openFeed();
        SunShareFragmentAdapter adapter = (SunShareFragmentAdapter) a.shareList.getAdapter();
        // The list is newest first: the first share's id is above the second's.
        assertTrue(adapter.getList().get(0).getId() > adapter.getList().get(1).getId());
        assertEquals(adapter.getList().size() + 1, adapter.getItemCount()); // the adverts' header
        HaiooCycleItemView share1 = row(a.shareList.getRecyclerView(), 1);

        // The label changing to 已赞 shows the server answered; the server then lists 10001 as a
        // praiser, and the praise button is disabled.
        share1.findViewById(R.id.isFavoritelly).performClick();
        TestServer.waitFor(() -> "已赞".contentEquals(((TextView) share1.findViewById(R.id.textView1)).getText()));
        assertTrue(st.find("shares", "id", 1).getJSONArray("praisers").contains("10001"));
        assertFalse(share1.findViewById(R.id.isFavoritelly).isEnabled());

        // The comment tap opens the activity's input view; the text typed there is sent by
        // btn_code.
        share1.findViewById(R.id.commentlly).performClick();
        ((EditText) a.inputView.findViewById(R.id.editEmojicon)).setText("好看 真好看");
        a.inputView.findViewById(R.id.btn_code).performClick();
        ViewGroup comments = (ViewGroup) share1.findViewById(R.id.commentDisplay);
        // The newest comment is the second-to-last child, because the last child is the link to
        // all comments; it shows as nickname, full-width colon, content.
        TestServer.waitFor(() -> comments.getChildCount() > 1 && ((TextView) comments.getChildAt(comments.getChildCount() - 2)
                .findViewById(R.id.commentContent)).getText().toString().equals("小米可：好看 真好看"));
        // The server stores the comment under member_id and snsId, here 10001 and share 1.
        JSONObject stored = st.find("shareComments", "content", "好看 真好看");
        assertEquals("10001", stored.getString("member_id"));
        assertEquals(1, stored.getIntValue("snsId"));

        comments.getChildAt(comments.getChildCount() - 1).performClick(); // 查看所有评论
        // getNextStartedActivity pops the intent, so a later check sees only activities started
        // after this one.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareItemDetailActiviy.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((SunShareBean) detail.getSerializableExtra("Intent_ExtraData")).getId());

        UMSocialService social = UMServiceFactory.getUMSocialService("com.umeng.share");
        // A rise of exactly one in the open count shows the share tap opened the share panel once.
        int opened = social.getOpenCount();
        share1.findViewById(R.id.sharelly).performClick();
        assertEquals(opened + 1, social.getOpenCount());
        // The WeChat content carries share 1's text, its page link, and its picture under the
        // address held in the meco.server system property.
        WeiXinShareContent weixin = social.getShareMedia(WeiXinShareContent.class);
        assertEquals("第一次出金木研", weixin.getShareContent());
        assertEquals("http://m.sample-app.example/share/bar-id-1.html", weixin.getTargetUrl());
        assertEquals(System.getProperty("meco.server") + "images/pic/share1.png", weixin.getShareImage().getImageUrl());
    }

    @Test
    public void titleMenuOpensMySharesAndTheFeedPagesOn() {
        // Adds 21 copies of share 2 with ids 1000 to 1020, so the server holds more than one
        // 20-share page and the feed must load a second page.
        for (int i = 0; i < 21; i++) {
            JSONObject share = st.find("shares", "id", 2).clone();
            share.put("id", 1000 + i);
            st.list("shares").add(share);
        }
        try {
            MecoTopicActivity a = openFeed();
            a.shareList.getRecyclerView().scrollToPosition(20); // the last row: 20 shares under the adverts
            // Scrolling to the last row makes the feed load the next page; the wait ends once the
            // adapter holds every share on the server.
            TestServer.waitFor(() -> ((SunShareFragmentAdapter) a.shareList.getAdapter()).getList().size() == st.list("shares").size());

            // The title tap opens a popup window; its quan_fenxiang entry opens the user's own
            // shares.
            a.ScreentView.findViewById(R.id.title_txt).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quan_fenxiang).performClick();
            assertEquals(ShareAndPraiseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so later tests see only the seeded shares.
            st.list("shares").removeIf(s -> ((JSONObject) s).getIntValue("id") >= 1000);
        }
    }
}
