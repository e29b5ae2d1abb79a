/*
 * Checks the discover screens against the shared test server. It covers the two topic lists,
 * opening a topic and following then unfollowing it, a topic leaving the follow list, and the
 * topic screen for a product topic and for an unknown id. list() waits until a fragment's list
 * shows an expected count, topics() computes that count from server state, and row() finds a row
 * by its tag text. Topic 1's follower array is shared server state, so each test sets whether
 * 10001 follows it before acting.
 */
package com.talvero.meco.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.MecoTopicActivityTest;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.SunShareFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    static {
        TestServer.server();
    }

    private final State st = TestServer.server().state();
    /**
     * Live follower array of topic 1 in server state; tests change it directly and read it to see
     * what the app changed.
     */
    private final JSONArray followers = st.find("topics", "id", 1).getJSONArray("favorites");

    /** The list of the activity's fragment at index, once it shows count items. */
    private static SuperRecyclerView list(FragmentActivity a, int index, long count) {
        // Fragments are attached after setup, so this waits until one exists at index before
        // reading it.
        TestServer.waitFor(() -> a.getSupportFragmentManager().getFragments().size() > index);
        SuperRecyclerView list = (SuperRecyclerView) a.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.list);
        // Waiting for the exact count, not just an adapter, means the server data has arrived;
        // idling the main looper then lays out the rows so row() can find them.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Counts the topics a page should show. With followed set, it counts topics whose favorites
     * hold 10001. Otherwise, if type is 2 it counts topics of type 2, and for any other type it
     * counts every topic not of type 2; for example topics(false, 1) counts all topics whose type
     * is not 2.
     */
    private long topics(boolean followed, int type) {
        return st.list("topics").stream().map(o -> (JSONObject) o).filter(t -> followed
                ? t.getJSONArray("favorites").contains("10001") : (t.getIntValue("type") == 2) == (type == 2)).count();
    }

    /**
     * Searches only rows currently attached to the RecyclerView, so a row that is not laid out is
     * not found and raises an AssertionError.
     */
    private static View row(SuperRecyclerView list, String name) {
        RecyclerView rows = list.getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tagname)).getText().toString().equals(name))
                return rows.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    @Test
    public void discoverOpensATopicThatIsFollowedAndUnfollowed() {
        MecoTopicActivityTest.logIn();
        // Starts from not following topic 1 so that the first tap follows it.
        followers.remove("10001");
        DiscoverActivity a = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        SuperRecyclerView themes = list(a, 0, topics(false, 1));
        // The second fragment's list must show the topics of type 2.
        list(a, 1, topics(false, 2));
        row(themes, "#金木研#").performClick(); // the row itself, as its adapter listens on it
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicOfProductActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("snsID", 0));

        TopicOfProductActivity topic = Robolectric.buildActivity(TopicOfProductActivity.class, open).setup().get();
        // Counts shares tagged with this topic by searching each share's JSON text for the tag.
        long shares = st.list("shares").stream().filter(s -> s.toString().contains("\"tagname\":\"金木研\"")).count();
        SuperRecyclerView feed = list(topic, 0, shares + 1); // with the topic's header
        assertEquals("金木研", ((TextView) topic.headViewInCycle.findViewById(R.id.title)).getText().toString());
        assertEquals(shares, ((SunShareFragmentAdapter) feed.getAdapter()).getList().size());
        // The follow control is the parent of the like image, and the click goes to that parent.
        View follow = (View) topic.ScreentView.findViewById(R.id.like_img).getParent();
        follow.performClick();
        TestServer.waitFor(() -> "已经关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(followers.contains("10001"));
        follow.performClick();
        TestServer.waitFor(() -> "已经取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followers.contains("10001"));
    }

    @Test
    public void myFollowsLoseATopicWhenUnfollowed() {
        MecoTopicActivityTest.logIn();
        // Makes sure 10001 follows topic 1 whatever earlier tests left, so the list holds the row
        // to remove.
        if (!followers.contains("10001"))
            followers.add("10001");
        MyConcerActivity a = Robolectric.buildActivity(MyConcerActivity.class).setup().get();
        long followed = topics(true, 0);
        assertTrue(followed >= 2);
        SuperRecyclerView list = list(a, 0, followed);
        row(list, "#金木研#").findViewById(R.id.btnFavorite).performClick();
        // The list must shrink by exactly one once the unfollow is done.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == followed - 1);
        assertFalse(followers.contains("10001"));
    }

    @Test
    public void aProductTopicOpensItsProductAndAnUnknownOneOffersARetry() {
        TopicOfProductActivity product = Robolectric.buildActivity(TopicOfProductActivity.class,
                new Intent().putExtra("snsID", 3)).setup().get();
        // A topic tied to a product forwards to that product's detail screen and finishes itself.
        TestServer.waitFor(product::isFinishing);
        Intent open = shadowOf(product).getNextStartedActivity();
        assertEquals(ProuductDetailInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(st.find("topics", "id", 3).getString("productid"), open.getStringExtra("productId"));

        // Id 99 is expected to match no topic, so the screen shows a retry button and error text
        // in place of the topic.
        TopicOfProductActivity unknown = Robolectric.buildActivity(TopicOfProductActivity.class,
                new Intent().putExtra("snsID", 99)).setup().get();
        TestServer.waitFor(() -> unknown.ScreentView.findViewById(R.id.base_retry_btn) != null);
        assertNotNull(unknown.ScreentView.findViewById(R.id.base_error_txt));
    }
}
