/*
 * Drives the user page and the list screens it links to, checking what each one shows and which
 * screen each tap starts. The helpers search the view tree for a visible text, click a view and
 * read the class of the next started activity, and count the rows of the comment list. Each list
 * screen is built on its own with setup(), so none of them depends on another being open. The
 * comment screen is then paged and refreshed by advancing the main looper's clock.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserMainActivityTest {

    /**
     * Depth-first search. A TextView matches only if it is shown (it and every parent are visible
     * and attached) and its text is exactly equal. A ViewGroup matches if any child does, and any
     * other view never matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * Starts from the activity window's decor view, so a dialog in its own window is not searched;
     * for a dialog, its own decor view is passed instead.
     */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Each call consumes the intent from the shadow's queue. If the click started nothing,
     * getNextStartedActivity gives null and this throws a NullPointerException.
     */
    private static String opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the adapter's item count, which includes rows that are not laid out on screen.
     */
    private static int count(NewCommentActivity comments) {
        return ((SuperRecyclerView) comments.findViewById(R.id.superRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void userPageOpensItsListsAndTheyShowWhatTheyHold() {
        UserMainActivity page = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        assertTrue(shows(page, "Sam"));
        assertEquals(AttentionActivity.class.getName(), opens(page, R.id.my_attention_layout));
        assertEquals(FansActivity.class.getName(), opens(page, R.id.fans_layout));
        assertEquals(PraiseActivity.class.getName(), opens(page, R.id.praise_layout));
        assertEquals(SeduceActivity.class.getName(), opens(page, R.id.seduce_txt));
        // Unfollowing only asks.
        page.attention_layout.performClick();
        // The dialog's own decor view is searched here because the activity overload would miss
        // the dialog window.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定取消关注吗？"));
        // The four opens calls above drained the queue, so null proves this tap started no screen
        // and only raised the dialog.
        assertNull(shadowOf(page).getNextStartedActivity());

        assertTrue(shows(Robolectric.buildActivity(AttentionActivity.class).setup().get(), "TA关注用户（8）"));
        assertTrue(shows(Robolectric.buildActivity(PraiseActivity.class).setup().get(), "喜欢过的用户（8）"));
        assertTrue(shows(Robolectric.buildActivity(SeduceActivity.class).setup().get(), "勾搭TA"));
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        assertTrue(shows(fans, "TA的粉丝（13）"));
        // The header reports 13 fans while the list adapter holds no rows.
        assertEquals(0, ((ListView) fans.findViewById(R.id.fansListView)).getAdapter().getCount());

        NewCommentActivity comments = Robolectric.buildActivity(NewCommentActivity.class).setup().get();
        assertTrue(shows(comments, "新的评论"));
        // The first page holds 11 rows. Loading more appends another 11, giving 22, once 500 ms of
        // looper time let the delayed posts run.
        assertEquals(11, count(comments));
        comments.onLoadMoreItems();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(22, count(comments));
        // A pull starts over from the first page.
        comments.onRefresh();
        // A second of idle time lets the refresh finish. Getting back to 11 rather than 33 shows
        // the rows were replaced, not appended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, count(comments));
    }
}
