/*
 * Checks the delivery tracks screen and the delivery message list against a fresh server holding
 * only seed data, with seed member 10001 logged in. Each test runs the main looper until the
 * server's answer has filled the views, then reads texts straight from the activity's fields. The
 * line helper takes an order's product list out of the server state as JSON text, so a test can
 * give the screen the same products the order holds, as an order list would.
 */
package com.talvero.meco.activity.BuyActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ExpressInfoBean;
import com.talvero.meco.bean.OrderProductListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/**
 * An order's delivery with its tracks, opened by order id as a push does; the delivery
 * messages, listed and marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressTracksActivityTest {

    private State state;

    @Before
    public void freshServerAndLogin() {
        // A fresh server for each test, so read marks and other changes made by one test never
        // reach the next.
        state = TestServer.fresh().state();
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void showsTheTracksNewestFirst() {
        // Opened with orderIds alone, as the push route in the main screen does.
        ExpressTracksActivity a = Robolectric.buildActivity(ExpressTracksActivity.class,
                new Intent().putExtra("orderIds", "1003")).setup().get();
        // The layout gets one child per track, three for order 1003, so the wait ends once all
        // have been added.
        TestServer.waitFor(() -> a.express_info_layout.getChildCount() == 3);
        assertEquals("快递单号：SF1000000003", a.express_id.getText().toString());
        assertEquals("快递公司：SHUNFENG", a.express_name.getText().toString());
        // Child 0 holds the newest track; child 2, the oldest, is the one whose date is checked
        // next.
        assertEquals("广州天河区派件中", ((TextView) a.express_info_layout.getChildAt(0).findViewById(R.id.express_info_txt)).getText().toString());
        assertEquals("2016-01-04 18:30:00", ((TextView) a.express_info_layout.getChildAt(2).findViewById(R.id.express_info_date_txt)).getText().toString());
        assertEquals(2, a.listview.getAdapter().getCount());
    }

    @Test
    public void anOrderNotShippedHasNoTracks() {
        // Opened with an orderId and the order's products instead; the product list of order 1002
        // is parsed into beans and passed as a serializable ArrayList.
        ExpressTracksActivity a = Robolectric.buildActivity(ExpressTracksActivity.class, new Intent().putExtra("orderId", "ME201601081002")
                .putExtra("data", new ArrayList<>(JSON.parseArray(line("1002"), OrderProductListBean.class)))).setup().get();
        // With no tracks the layout holds one plain text child carrying the empty message.
        TestServer.waitFor(() -> a.express_info_layout.getChildCount() == 1);
        assertEquals("暂无物流信息", ((TextView) a.express_info_layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void listsTheDeliveryMessagesNewestFirstAndMarksThemRead() {
        ExpressListActivity a = Robolectric.buildActivity(ExpressListActivity.class,
                new Intent().putExtra("messageControlId", "2")).setup().get();
        // The screen marks messages read on the server itself, so the test waits on server state
        // rather than on a view: record 2 reaching readStatus 2.
        TestServer.waitFor(() -> state.find("messages", "messageRecordId", "2").getIntValue("readStatus") == 2);
        List<?> rows = ((BaseRecycleAdapter<?>) ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getAdapter()).getList();
        assertEquals(2, rows.size());
        assertEquals("已签收", ((ExpressInfoBean) rows.get(0)).getMessageTitle());
        // Record 4 is marked read by the same visit.
        assertEquals(2, state.find("messages", "messageRecordId", "4").getIntValue("readStatus"));
        assertEquals(1, state.find("messages", "messageRecordId", "1").getIntValue("readStatus")); // a notice stays unread
    }

    private String line(String ordersId) {
        // Each order in state holds an order object and a productList; the match is on
        // order.ordersId, and an id not found fails the test.
        for (Object o : state.list("orders"))
            if (((JSONObject) o).getJSONObject("order").getString("ordersId").equals(ordersId))
                return ((JSONObject) o).getString("productList");
        throw new AssertionError("no order " + ordersId);
    }
}
