/*
 * Robolectric tests that go from the headline list into one news page, then like and unlike its
 * comments through the test server. They check both the row's count text and the server's stored
 * likedBy array. open drives the list tap and builds the detail screen from the intent the list
 * started. comment lays out the comment list so its rows exist as children, and like clicks a
 * row's like and waits for the progress dialog to close. The news field is the server's record for
 * news 1, and the tests read and edit its comments' likedBy arrays directly.
 */
package com.talvero.meco.activity.Drama;

import static com.talvero.meco.activity.Drama.DramaListActivityTest.login;
import static com.talvero.meco.activity.Drama.DramaListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The headline list opens the chosen news item's page; liking its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadLineDetailInfoActivityTest {

    static {
        // Calls TestServer.server() once when the class loads, ahead of the instance field below
        // and of every test.
        TestServer.server();
    }

    /**
     * Each test instance looks this record up again; likedBy indexes into its comments array.
     */
    private final JSONObject news = TestServer.server().state().find("news", "id", "1");

    /** Opens the headline list and taps news 1, the second row (newest first). */
    private HeadLineDetailInfoActivity open() {
        HeadLineListActivity list = Robolectric.buildActivity(HeadLineListActivity.class).setup().get();
        // Position 1 is the second row. tap is shared with DramaListActivityTest.
        tap(list, R.id.superRecyclerView, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(HeadLineDetailInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("漫展日程公布", ((HeadLineBean) intent.getSerializableExtra("HeadLineBean")).getTitle());
        // Building with the captured intent hands the detail screen the same extras the list sent,
        // including the HeadLineBean.
        return Robolectric.buildActivity(HeadLineDetailInfoActivity.class, intent).setup().get();
    }

    /** The comment row at position (0 is the article), laid out as on a phone. */
    private static View comment(HeadLineDetailInfoActivity page, int position) {
        ListView list = (ListView) page.findViewById(R.id.headline_comments);
        // The list is measured and laid out at 1080 by 4000 pixels before each lookup, so rows
        // rebuilt after a like are read fresh, and getChildAt can reach the wanted position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.pariseNum)).getText().toString();
    }

    /** Taps the like of a row and waits for the server's answer. */
    private static void like(View row) {
        row.findViewById(R.id.favoriteConainter).performClick();
        // The click must show a progress dialog at once. The wait then polls until the dialog
        // closes, which is taken as the server's reply being handled.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(true, progress.isShowing());
        TestServer.waitFor(() -> !progress.isShowing());
    }

    private JSONArray likedBy(int comment) {
        // Indexes are the server's, one less than the row position because row 0 is the article:
        // row 2 is comment 1.
        return news.getJSONArray("comments").getJSONObject(comment).getJSONArray("likedBy");
    }

    @Test
    public void showsTheHeadlineAndLikesAndUnlikesAComment() {
        // Logged in first, so the like goes to the server instead of the login screen.
        login();
        HeadLineDetailInfoActivity page = open();
        assertEquals("漫展日程公布", ((TextView) page.findViewById(R.id.headline_title)).getText().toString());
        assertEquals("求同行", ((TextView) comment(page, 2).findViewById(R.id.comment)).getText().toString());

        // The first like adds member 10001 to comment 1's likedBy and the row shows a count of 1.
        // The second like on the same row takes it back to an empty array.
        like(comment(page, 2));
        assertEquals("赞1", likes(comment(page, 2)));
        assertEquals(JSONArray.parseArray("[\"10001\"]"), likedBy(1));
        like(comment(page, 2));
        assertEquals("赞0", likes(comment(page, 2)));
        assertEquals(0, likedBy(1).size());
    }

    @Test
    public void likeNeedsALoginAndASecondLikeIsRefused() {
        HeadLineDetailInfoActivity page = open();
        // Without a login, the like opens WXEntryActivity and sends nothing.
        comment(page, 1).findViewById(R.id.favoriteConainter).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Liked before, which the news list doesn't tell: the server refuses, and the row stays.
        login();
        // The member goes straight into comment 0's stored likedBy, so the page still offers the
        // like while the server already counts it.
        likedBy(0).add("10001");
        try {
            like(comment(page, 1));
            // Comment 0 already holds one other like, so after the refused request the row still
            // reads 1 and the stored array holds two ids.
            assertEquals("赞1", likes(comment(page, 1)));
            assertEquals(2, likedBy(0).size());
        } finally {
            // Removing the added id in finally leaves the shared news record as the other test
            // expects, even when an assertion fails.
            likedBy(0).remove("10001");
        }
    }
}
