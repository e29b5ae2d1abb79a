/*
 * Records products as viewed by opening their detail pages, then checks that the history screen
 * lists them newest first, opens a tapped one, and clears the list and the local database from its
 * menu. The static block starts the shared test server once for the class before any activity
 * sends a request. Neither fresh nor a login is called, so the history comes only from the local
 * records that view leaves.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.HistoryAdapter;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.bean.HistorySaveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseRecordActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Waits until the retry button appears, as for an unknown product, or the newest local record
     * is this product; && binds tighter than ||, so the two record conditions form one
     * alternative.
     */
    private static void view(String productId) {
        ProuductDetailInfoActivity a = Robolectric.buildActivity(ProuductDetailInfoActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.base_retry_btn) != null
                || !((MyApplication) a.getApplication()).getDBManger().GetAllRecords().isEmpty()
                && productId.equals(((MyApplication) a.getApplication()).getDBManger().GetAllRecords().get(0).productID));
    }

    @Test
    public void viewedProductsAreListedNewestFirstOpenedAndCleared() {
        view("101");
        view("103");
        view("999"); // no such product: nothing is recorded
        BrowseRecordActivity a = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // The adapter is read straight after setup with no wait, so the history is loaded from the
        // database during setup: 103 first, then 101, with 999 absent.
        HistoryAdapter adapter = (HistoryAdapter) rv.getAdapter();
        List<String> ids = new ArrayList<>();
        for (HistorySaveBean bean : adapter.getList())
            ids.add(bean.productID + " " + bean.name);
        assertEquals("[103 利威尔兵长制服, 101 金木研cos服全套]", ids.toString());

        // Holders need a layout pass, so the click waits for row 0.
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("103", shadowOf(a).getNextStartedActivity().getStringExtra("productId"));

        // clickMenuItem calls the menu handler directly; the asserts right after it check that the
        // adapter and the database are already empty.
        shadowOf(a).clickMenuItem(R.id.action_cancle);
        assertEquals(0, adapter.getItemCount());
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).getDBManger().GetAllRecords().isEmpty());
    }
}
