/*
 * Drives the order list and order detail screens against a fresh test server seeded for member
 * 10001, and checks both the views and the orders stored in the shared State. Each step builds an
 * activity or clicks a row or dialog button, then waits through TestServer.waitFor for the
 * asynchronous answer. Waits target either a view's text or visibility, or a field of the stored
 * order. The helpers list and row wait until the adapter holds the expected count and the wanted
 * holder is laid out. The helpers stored and order find one order in State by its id and fail the
 * test when none matches.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.BuyActivity.ExpressTracksActivity;
import com.talvero.meco.activity.BuyActivity.OrderCommentActivity;
import com.talvero.meco.activity.BuyActivity.OrderDetailActivity;
import com.talvero.meco.bean.OrderProductListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.State;

/** The orders with the actions of their states, and one order's detail. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    /**
     * Server state from this test's fresh server; its orders list is read directly and, in one
     * place, edited, so checks see what the app's requests changed.
     */
    private State state;

    /**
     * Runs before each test so both tests start from the seeded orders; otherwise the cancel and
     * confirm of whichever test runs first would leave orders 1001 and 1003 changed for the other.
     */
    @Before
    public void freshServerAndLogin() {
        state = TestServer.fresh().state();
        // Seeded member 10001 owns the four orders that list waits for below.
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void ordersByStateWithTheirActions() {
        // setup runs create, start and resume, so the order request is sent here; the rows arrive
        // later, which is why list waits for them.
        AllOrderActivity a = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        RecyclerView rv = list(a, 4);

        View paid = row(rv, 1); // newest first: unpaid 1001, paid 1002, shipped 1003, received 1004
        assertEquals(View.VISIBLE, paid.findViewById(R.id.no_shipped_layout).getVisibility());
        paid.findViewById(R.id.remind_shipp_txt).performClick();
        // The reminder counter sits on the outer stored record, not in its order object, so stored
        // is used; this click makes it 1, and the detail screen's reminder at the end makes it 2.
        TestServer.waitFor(() -> stored("1002").getIntValue("shippingReminders") == 1);

        View shipped = row(rv, 2);
        TextView track = shipped.findViewById(R.id.express_info_txt);
        // Tracking text is fetched for the shipped row after the list shows, so it is awaited
        // rather than asserted straight away.
        TestServer.waitFor(() -> "广州天河区派件中".equals(track.getText().toString()));
        // Count and price live in two TextViews; joining them checks both at once: 2 items
        // totalling 338.00.
        assertEquals("共2件，合计: ￥338.00", text(shipped, R.id.total_count) + text(shipped, R.id.total_price));
        shipped.findViewById(R.id.express_info_layout).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent tracks = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpressTracksActivity.class.getName(), tracks.getComponent().getClassName());
        assertEquals("ME201601041003", tracks.getStringExtra("orderId"));
        assertEquals(2, ((List<?>) tracks.getSerializableExtra("data")).size());

        View received = row(rv, 3);
        assertEquals(View.VISIBLE, received.findViewById(R.id.exchange_complete_layout).getVisibility());
        // Child 1 of the product ListView is the received order's second product, whose own rate
        // button carries product 102; the row-wide lookup of order_comment_txt below returns the
        // first match, the first product's button, carrying 101.
        View rateScarf = ((ListView) received.findViewById(R.id.nonlistview)).getChildAt(1).findViewById(R.id.order_comment_txt);
        assertEquals(View.VISIBLE, rateScarf.getVisibility()); // each product of a received order is rated
        rateScarf.performClick();
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("102", ((OrderProductListBean) comment.getSerializableExtra("data")).getProductId());
        received.findViewById(R.id.order_comment_txt).performClick();
        assertEquals("101", ((OrderProductListBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("data")).getProductId());

        // Confirming receipt needs the dialog's OK; the server then moves shipped order 1003 to
        // CompletionOFOrders.
        shipped.findViewById(R.id.cofirm_shipp_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.waitFor(() -> "CompletionOFOrders".equals(order("1003").getString("ordersEstate")));

        View unpaid = row(rv, 0);
        // isShown is false when the view or any ancestor is hidden, so a hidden parent layout also
        // passes.
        assertFalse(unpaid.findViewById(R.id.express_info_layout).isShown()); // no tracking before shipping
        unpaid.findViewById(R.id.cancel_txt).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // OK with no reason checked only raises the toast asserted next; the order is not
        // cancelled until a reason is picked.
        reasons.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择取消订单的原因", ShadowToast.getTextOfLatestToast());
        // date_check is the reason whose text the server stores as cancelReason, asserted just
        // below.
        reasons.findViewById(R.id.date_check).performClick();
        reasons.findViewById(R.id.btn_ok).performClick();
        TestServer.waitFor(() -> "CancelOrders".equals(order("1001").getString("ordersEstate")));
        assertEquals("发货太慢", stored("1001").getString("cancelReason"));
        // Row 0 is re-bound after the cancel, so a fresh holder is polled until it shows the
        // invalid-order layout.
        TestServer.waitFor(() -> {
            RecyclerView.ViewHolder cancelled = rv.findViewHolderForAdapterPosition(0);
            return cancelled != null && cancelled.itemView.findViewById(R.id.invalid_order_layout).getVisibility() == View.VISIBLE;
        });

        ((ListView) row(rv, 1).findViewById(R.id.nonlistview)).getChildAt(0).findViewById(R.id.single_pro_layout).performClick();
        // Tapping a product of row 1, paid order 1002, starts its detail with orderId as an extra;
        // the same intent then builds the detail activity, since a started activity is only
        // recorded, not run.
        Intent detailIntent = shadowOf(a).getNextStartedActivity();
        assertEquals("1002", detailIntent.getStringExtra("orderId"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        // The status text appears once the detail request returns for the paid, not yet shipped
        // order.
        TestServer.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.order_status).equals("备货中"));
        assertEquals("订单编号: ME201601081002", text(detail.getWindow().getDecorView(), R.id.order_id));
        detail.findViewById(R.id.remind_txt).performClick();
        // The detail screen's reminder raises the same counter from 1 to 2.
        TestServer.waitFor(() -> stored("1002").getIntValue("shippingReminders") == 2);
    }

    @Test
    public void theDetailConfirmsAShippedOrderAndTheServerRefusesStaleActions() {
        // Opens the detail of shipped order 1003 directly, with no list shown first.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "1003")).setup().get();
        View v = detail.getWindow().getDecorView();
        TestServer.waitFor(() -> text(v, R.id.express_address).equals("广州天河区派件中"));
        assertEquals("等待确认收货", text(v, R.id.order_status));
        // A shipped order offers no reminder, so that button is gone.
        assertEquals(View.GONE, v.findViewById(R.id.remind_txt).getVisibility());
        detail.findViewById(R.id.confirm_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The success toast is awaited before State is read, so the assertion below runs after the
        // server's change.
        TestServer.waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CompletionOFOrders", order("1003").getString("ordersEstate"));

        detail.findViewById(R.id.confirm_txt).performClick(); // a second confirm finds it received
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The order is already CompletionOFOrders, so the server refuses and the detail shows the
        // failure toast.
        TestServer.waitFor(() -> "确认收货失败".equals(ShadowToast.getTextOfLatestToast()));

        AllOrderActivity a = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        RecyclerView rv = list(a, 4);
        View unpaid = row(rv, 0);
        order("1001").put("ordersPay", 1); // paid elsewhere after the list was shown
        unpaid.findViewById(R.id.cancel_txt).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.other_check).performClick();
        reasons.findViewById(R.id.btn_ok).performClick();
        // The request reaches the server with ordersPay now 1, the server refuses the cancel, and
        // the state stays UnderOrders.
        TestServer.waitFor(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("UnderOrders", order("1001").getString("ordersEstate"));

        OrderDetailActivity other = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", "9999")).setup().get();
        TestServer.waitFor(() -> other.findViewById(R.id.base_retry_btn) != null);
        assertEquals("", text(other.getWindow().getDecorView(), R.id.order_status));
    }

    /**
     * Linear search by the nested order's ordersId; an unknown id fails the test with an
     * AssertionError instead of returning null.
     */
    private JSONObject stored(String ordersId) {
        for (Object o : state.list("orders"))
            if (((JSONObject) o).getJSONObject("order").getString("ordersId").equals(ordersId))
                return (JSONObject) o;
        throw new AssertionError("no order " + ordersId);
    }

    private JSONObject order(String ordersId) {
        // The nested order object holds fields such as ordersEstate and ordersPay.
        return stored(ordersId).getJSONObject("order");
    }

    /** The list of a's SuperRecyclerView once it holds that many rows. */
    public static RecyclerView list(android.app.Activity a, int rows) {
        // SuperRecyclerView wraps the RecyclerView that owns the adapter and the view holders.
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // The adapter is set only after loading, so null is checked before the count; waiting for
        // the exact count also rejects a partly filled list.
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** The row at i once it is laid out. */
    public static View row(RecyclerView rv, int i) {
        // A holder exists only for laid-out positions, so the row is scrolled into view first.
        rv.scrollToPosition(i);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * with that id is under v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
