/*
 * Tests the presale order list against a fresh server with seed member 10001 logged in. The list
 * and row helpers, shared with the order list tests, find the list and wait for a laid-out row.
 * The first test taps each presale row's pay button and reads the payment intent it started, then
 * builds the order detail from the intent a row tap started. The second moves a deposit window
 * into the future in the server state and reloads the list. preSell finds an order's presale info
 * object, and text reads a TextView inside a row.
 */
package com.talvero.meco.activity.BuyActivity;

import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.list;
import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.wxapi.SettlementPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** The presale orders, paying the deposit or the rest in its window, and their detail. */
@RunWith(RobolectricTestRunner.class)
public class MyAdvanceActivityTest {

    private State state;

    @Before
    public void freshServerAndLogin() {
        state = TestServer.fresh().state();
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void paysEachStepInItsWindow() {
        MyAdvanceActivity a = Robolectric.buildActivity(MyAdvanceActivity.class).setup().get();
        RecyclerView rv = list(a, 2);

        View depositPaid = row(rv, 0); // newest first: 1005 with its deposit paid, 1006 not paid
        assertEquals("已完成", text(depositPaid, R.id.deposit_status));
        // The pay label and remaining amount are joined to check both at once: for 1005, whose
        // deposit is paid, 269.00 is left.
        assertEquals("商品尾款 ￥269.00", text(depositPaid, R.id.pay_name) + text(depositPaid, R.id.remind_price));
        depositPaid.findViewById(R.id.pay_btn).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SettlementPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1005", pay.getStringExtra("orderId"));
        // With the deposit paid the payment intent carries order_tag 1 and the remaining 269.00 as
        // its price.
        assertEquals(1, pay.getIntExtra("order_tag", 0));
        assertEquals("￥269.00", pay.getStringExtra("orderPrice"));

        View unpaid = row(rv, 1);
        // While the final price of this presale is not fixed, the row shows a placeholder text in
        // its place.
        assertEquals("商品款(待定)", text(unpaid, R.id.commodity_models_price));
        unpaid.findViewById(R.id.pay_btn).performClick();
        pay = shadowOf(a).getNextStartedActivity();
        // The unpaid row passes the order number as ordersCid, next to the 100.00 price.
        assertEquals("ME201601021006", pay.getStringExtra("ordersCid"));
        assertEquals("￥100.00", pay.getStringExtra("orderPrice"));

        unpaid.findViewById(R.id.scan_express_img).performClick();
        // The detail screen is built from the intent the row tap started, then waits for its own
        // answer from the server.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "待支付".equals(detail.order_status.getText().toString()));
        assertEquals(View.VISIBLE, detail.deposit_layout.getVisibility());
        // The detail shows its deposit section and the order's total.
        assertEquals("￥110.00", detail.order_all_price.getText().toString());
    }

    @Test
    public void aDepositBeforeItsWindowIsRefused() {
        MyAdvanceActivity a = Robolectric.buildActivity(MyAdvanceActivity.class).setup().get();
        // Moving the deposit start one day ahead (86400000 ms) in the server state, then
        // refreshing, makes the next answer show a window not yet open.
        preSell("1006").put("earnestStime", System.currentTimeMillis() + 86400000L);
        a.onRefresh();
        RecyclerView rv = list(a, 2);
        // Polls the view holder at position 1 instead of calling row, because row only waits for
        // the item count, which the first answer already met before the refresh.
        TestServer.waitFor(() -> {
            RecyclerView.ViewHolder refused = rv.findViewHolderForAdapterPosition(1);
            return refused != null && "未开始".equals(text(refused.itemView, R.id.deposit_status));
        });
        // Tapping pay before the window opens shows a toast and starts no activity.
        row(rv, 1).findViewById(R.id.pay_btn).performClick();
        assertEquals("尚未开始预定，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private JSONObject preSell(String ordersId) {
        // Searches orders by order.ordersId; an unknown id fails the test.
        for (Object o : state.list("orders"))
            if (((JSONObject) o).getJSONObject("order").getString("ordersId").equals(ordersId))
                return ((JSONObject) o).getJSONObject("orderPreSellInfo");
        throw new AssertionError("no order " + ordersId);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
