/*
 * Checks that the presale list labels each entry by its dates and opens the matching detail
 * screen. It first sets the first presale's deposit end to now, expects that entry to read as
 * finished, then puts the date back. A fresh activity then expects two entries: the first opens
 * product 103, the second opens set 1's topic. list() waits until the second row is bound, so both
 * rows can be read and tapped.
 */
package com.talvero.meco.activity.HomeTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.Drama.CosTopicDetailInfoActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresellActivityTest {

    static {
        TestServer.server();
    }

    @Test
    public void listsThePresalesByTheirDatesAndOpensThem() {
        JSONObject ps = TestServer.server().state().list("presells").getJSONObject(0);
        long end = ps.getLongValue("earnestEtime");
        // With the deposit window ending now, the entry counts as finished; the old end is put
        // back before the next activity loads.
        ps.put("earnestEtime", System.currentTimeMillis());
        assertEquals("【已完结】", label(list(Robolectric.buildActivity(PresellActivity.class).setup().get()), 0));
        ps.put("earnestEtime", end);

        PresellActivity a = Robolectric.buildActivity(PresellActivity.class).setup().get();
        RecyclerView rv = list(a);
        // Exactly two presales are listed once the dates are as seeded.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("【预定】", label(rv, 0));
        assertEquals("【未开始】", label(rv, 1));

        // A presale of a single product opens the product screen with its id as a string extra.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProuductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("103", product.getStringExtra("productId"));
        // A presale of a set opens the set's topic screen with its id as an int extra.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent set = shadowOf(a).getNextStartedActivity();
        assertEquals(CosTopicDetailInfoActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(1, set.getIntExtra("subjectId", 0));
    }

    private static RecyclerView list(PresellActivity a) {
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // A view holder at position 1 means at least two rows have been loaded and bound.
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        return rv;
    }

    private static String label(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.presellLabel)).getText().toString();
    }
}
