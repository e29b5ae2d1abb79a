/*
 * Checks the share detail screen: listing a share's comments, posting a comment, replying to one,
 * refusing blank text, and closing when no share is given. Text is typed into the inputView's edit
 * field and sent with btn_code. Results are checked both in the comment adapter and in the server
 * state, where comments on share 1 are counted by snsId. Expectations are relative to the count
 * found at the start, not fixed numbers.
 */
package com.talvero.meco.activity.MeCoBa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.MecoTopicActivityTest;
import com.talvero.meco.adapter.CommentAdapter;
import com.talvero.meco.bean.CommentsDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class ShareItemDetailActiviyTest {

    static {
        TestServer.server();
    }

    private final State st = TestServer.server().state();

    /**
     * Counts the server's comments whose snsId is 1, the share the first test opens.
     */
    private long comments() {
        return st.list("shareComments").stream().filter(c -> ((JSONObject) c).getIntValue("snsId") == 1).count();
    }

    private static void send(ShareItemDetailActiviy a, String text) {
        ((EditText) a.inputView.findViewById(R.id.editEmojicon)).setText(text);
        a.inputView.findViewById(R.id.btn_code).performClick();
    }

    @Test
    public void showsAShareWithItsCommentsAndPublishesAndReplies() {
        MecoTopicActivityTest.logIn();
        ShareItemDetailActiviy a = Robolectric.buildActivity(ShareItemDetailActiviy.class,
                new Intent().putExtra("Intent_SNSID", 1)).setup().get();
        CommentAdapter adapter = (CommentAdapter) a.mRecycle.getAdapter();
        long before = comments();
        // The adapter is filled asynchronously; the wait lasts until it lists as many comments as
        // the server holds.
        TestServer.waitFor(() -> adapter.getList().size() == before);
        // Idling lays out the rows, so findViewHolderForAdapterPosition returns a holder instead
        // of null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = (TextView) a.mRecycle.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content);
        assertEquals("第一次出金木研", content.getText().toString());

        send(a, "第一条评论");
        TestServer.waitFor(() -> adapter.getList().size() == before + 1);
        // The new comment is appended at index before; with 3 existing comments it sits at index
        // 3.
        CommentsDetailBean mine = adapter.getList().get((int) before);
        assertEquals("第一条评论", mine.getContent());
        // parentId 0 marks a comment that answers no other comment.
        assertEquals(0, st.find("shareComments", "id", mine.getId()).getIntValue("parentId"));

        // Adapter position 0 shows the share's content, so position 1 is list item 0, the first
        // comment. Scrolling and idling make sure its holder exists before the click.
        a.mRecycle.getRecyclerView().scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        a.mRecycle.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick(); // reply to the first comment
        send(a, "谢谢");
        TestServer.waitFor(() -> adapter.getList().size() == before + 2);
        CommentsDetailBean reply = adapter.getList().get((int) before + 1);
        // A reply records the member it answers, taken from the clicked comment.
        assertEquals("小米可", reply.getReplay_member());
        // The reply's parentId on the server is the id of the comment that was clicked.
        assertEquals(adapter.getList().get(0).getId(), st.find("shareComments", "id", reply.getId()).getIntValue("parentId"));

        ((EditText) a.inputView.findViewById(R.id.editEmojicon)).setText("   ");
        // Blank text disables the send button.
        assertFalse(a.inputView.findViewById(R.id.btn_code).isEnabled());
        // performClick runs the click listener even on a disabled view, so the request still goes
        // out and fails.
        a.inputView.findViewById(R.id.btn_code).performClick(); // what the server does with it anyway
        TestServer.waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed send stored nothing.
        assertEquals(before + 2, comments());
    }

    @Test
    public void theFirstCommentOnAShareWithoutCommentsIsListed() {
        MecoTopicActivityTest.logIn();
        ShareItemDetailActiviy a = Robolectric.buildActivity(ShareItemDetailActiviy.class,
                new Intent().putExtra("Intent_SNSID", 2)).setup().get();
        // The wait lasts until a request with snsId=2 has gone out, and settle then lets pending
        // work finish, so the comment list's load is done before the first comment is sent.
        TestServer.waitFor(() -> TestServer.SENT.toString().contains("snsId=2"));
        TestServer.settle();
        send(a, "沙发");
        CommentAdapter adapter = (CommentAdapter) a.mRecycle.getAdapter();
        TestServer.waitFor(() -> adapter.getList().size() == 1);
        assertEquals("沙发", adapter.getList().get(0).getContent());
    }

    @Test
    public void withoutAShareTheScreenCloses() {
        // No Intent_SNSID extra is given, so the screen shows an error toast and finishes.
        ShareItemDetailActiviy a = Robolectric.buildActivity(ShareItemDetailActiviy.class).setup().get();
        assertEquals("运行错误", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
