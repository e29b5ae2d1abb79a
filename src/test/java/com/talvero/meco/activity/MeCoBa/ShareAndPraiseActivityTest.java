/*
 * Checks the two tabs of the share-and-praise screen: the member's own shares, with a working
 * delete, and the shares it praised, without one. Shares are seeded into the server state by
 * cloning share 2. Expected counts are computed from that state rather than written out, so they
 * follow whatever the seed data holds. The finally block removes the added shares whether or not
 * an assertion failed.
 */
package com.talvero.meco.activity.MeCoBa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.MecoTopicActivityTest;
import com.talvero.meco.adapter.SunShareFragmentAdapter;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.view.item.HaiooCycleItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class ShareAndPraiseActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Set from TestServer.fresh() for every test, because JUnit creates a new instance for each
     * test method.
     */
    private final State st = TestServer.fresh().state();

    /**
     * Cloning share 2 keeps its other fields as they are; the id, owner and praisers are replaced.
     * praisers becomes a new array holding the one praiser, or nothing when praiser is null.
     */
    private JSONObject addShare(int id, String memberId, String praiser) {
        JSONObject share = st.find("shares", "id", 2).clone();
        share.put("id", id);
        share.put("member_id", memberId);
        share.put("praisers", new JSONArray());
        if (praiser != null)
            share.getJSONArray("praisers").add(praiser);
        st.list("shares").add(share);
        return share;
    }

    /**
     * Idling the main looper runs the pending fragment work, so the fragment found by tag has its
     * view. The wait then lasts until that tab's adapter holds exactly count rows; shareAndPraise0
     * and shareAndPraise1 are the two tabs' fragment tags.
     */
    private static SunShareFragmentAdapter shown(ShareAndPraiseActivity a, String tag, long count) {
        shadowOf(Looper.getMainLooper()).idle();
        SuperRecyclerView list = (SuperRecyclerView) a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.list);
        TestServer.waitFor(() -> ((SunShareFragmentAdapter) list.getAdapter()).getList().size() == count);
        return (SunShareFragmentAdapter) list.getAdapter();
    }

    /** The shares of member 10001, or those it praised. */
    private long count(boolean praised) {
        // With praised true it counts shares whose praisers contain 10001; otherwise it counts
        // shares owned by 10001. After seeding, share 600 counts for the first and share 601 for
        // the second.
        return st.list("shares").stream().map(o -> (JSONObject) o).filter(share -> praised
                ? share.getJSONArray("praisers").contains("10001") : "10001".equals(share.getString("member_id"))).count();
    }

    @Test
    public void listsMySharesAndPraisesAndRemovesMyShare() {
        MecoTopicActivityTest.logIn();
        addShare(600, "10001", null);
        addShare(601, "10002", "10001");
        // A comment tied to share 600 by snsId lets the test check that deleting the share also
        // removes its comments.
        JSONObject comment = st.find("shareComments", "id", 1).clone();
        comment.put("id", 600);
        comment.put("snsId", 600);
        st.list("shareComments").add(comment);
        try {
            ShareAndPraiseActivity a = Robolectric.buildActivity(ShareAndPraiseActivity.class).setup().get();
            SunShareFragmentAdapter mine = shown(a, "shareAndPraise0", count(false));
            for (SunShareBean bean : mine.getList())
                assertEquals(10001, bean.getMember_id());

            HaiooCycleItemView row = MecoTopicActivityTest.row(((SuperRecyclerView) a.findViewById(R.id.list)).getRecyclerView(), 600);
            row.findViewById(R.id.delete).performClick();
            // Confirms the delete in the dialog the row's delete button raised.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            TestServer.waitFor(() -> st.find("shares", "id", 600) == null);
            // The share's comment is gone from the server along with the share.
            assertNull(st.find("shareComments", "snsId", 600));
            TestServer.waitFor(() -> mine.getList().size() == count(false));

            // Switches to the praised tab, whose fragment is only looked up after this click.
            a.ScreentView.findViewById(R.id.radioRight).performClick();
            SunShareFragmentAdapter praised = shown(a, "shareAndPraise1", count(true));
            assertTrue(praised.getList().stream().anyMatch(bean -> bean.getId() == 601));
            HaiooCycleItemView others = MecoTopicActivityTest.row(((SuperRecyclerView) a.getSupportFragmentManager()
                    .findFragmentByTag("shareAndPraise1").getView().findViewById(R.id.list)).getRecyclerView(), 601);
            // The praised share belongs to member 10002, so its row hides the delete button.
            assertEquals(View.GONE, others.findViewById(R.id.delete).getVisibility());
        } finally {
            // Removes every share with id 600 or above, whether or not the test failed.
            st.list("shares").removeIf(s -> ((JSONObject) s).getIntValue("id") >= 600);
        }
    }
}
