/*
 * Checks the wishlist screen against wishlist records put straight into the shared server State:
 * ordering by addedTime, opening a product, and removing one through a confirm dialog. Another
 * test collects products from their detail page, first as a guest and then after logging in, and
 * expects them at the top of the list. A third removes the logged-in member from State and expects
 * the screen to open the login activity. The server starts once for the class, and only the second
 * test calls fresh, so the other tests share what earlier ones added.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.CollectAdapter;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.talvero.meco.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Adds the record to the server's wishlists and returns it, so a test can later check whether
     * the list still contains it.
     */
    private static JSONObject wish(String memberId, String productId, long addedTime) {
        JSONObject wish = new JSONObject();
        wish.put("memberId", memberId);
        wish.put("productId", productId);
        wish.put("addedTime", addedTime);
        TestServer.server().state().list("wishlists").add(wish);
        return wish;
    }

    private static void remove(RecyclerView rv, int position) {
        // Assumes the holder at position is laid out; OK on the latest dialog confirms the
        // removal.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cancel_praise_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void listsTheWishlistNewestFirstAndRemovesFromIt() {
        // login returns the member record, whose memberId ties the two wishes below to this
        // member.
        String member = TestMember.login("1", "").getString("memberId");
        JSONObject older = wish(member, "101", 1L), newer = wish(member, "104", 2L);
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // Holder 1 existing means both rows are bound.
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        CollectAdapter adapter = (CollectAdapter) rv.getAdapter();
        // Row 0 is product 104, the wish with the larger addedTime.
        assertEquals("雾岛董香假发", adapter.getList().get(0).getProductName());

        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.detail_layout).performClick();
        // Row 1 is the older wish, product 101.
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("productId"));

        JSONArray wishlists = TestServer.server().state().list("wishlists");
        // Removing row 0 drops the newer wish, 104, from State and keeps the older one.
        remove(rv, 0);
        TestServer.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals(false, wishlists.contains(newer));
        assertEquals(true, wishlists.contains(older));
    }

    /** Taps 收藏 on the product's page and waits for the answer. */
    private static void collect(String productId) {
        Intent intent = new Intent().putExtra("productId", productId);
        Robolectric.buildActivity(ProuductDetailInfoActivity.class, intent).setup().get().findViewById(R.id.btnCollect).performClick();
        // Waiting on the toast lets each collect finish before the next starts.
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Without the reset, the next collect's wait would pass at once on this toast.
        ShadowToast.reset();
    }

    @Test
    public void collectsFromTheProductPageAsAGuestAndAfterLogin() {
        // Starts from a fresh server, unlike the other tests of this class.
        TestServer.fresh();
        // Collects 102 as a guest, before any login.
        collect("102");
        // Logs in through the login screen and waits until it finishes.
        TestServer.waitFor(WXEntryActivityTest.logIn("13800000000", "123456")::isFinishing);
        collect("103");
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        CollectAdapter adapter = (CollectAdapter) rv.getAdapter();
        assertEquals(4, adapter.getItemCount());
        // The two products collected here lead the list, 103 then 102.
        assertEquals("利威尔兵长制服", adapter.getList().get(0).getProductName());
        assertEquals("三笠围巾", adapter.getList().get(1).getProductName());
    }

    @Test
    public void aMemberTheServerDoesNotKnowIsSentToLogIn() {
        JSONObject m = TestMember.login("1", "");
        // With the member record gone, the server refuses this session's wishlist request.
        TestServer.server().state().list("members").remove(m);
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // peek leaves the intent in place for the next line to take.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
