/*
 * Pays a saved order through the settlement and failure screens. order() adds an address to the
 * server state, saves the cart line as an order through saveOrder.htm, and returns that order's
 * header from the state; the tests rely on later put calls on that header reaching the server.
 * next() waits for a screen to start its next activity, checks the class and builds it. The second
 * test reads the sums that getSignInfo.htm derives from the order's state.
 */
package com.talvero.meco.wxapi;

import static com.talvero.meco.activity.HomeTab.ShoppingCartActivityTest.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Paying a saved order through WeChat and Alipay, which the stand-ins leave unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SettlementPayActivityTest {

    static {
        TestServer.server();
    }

    /**
     * This is the same state object the server answers from, so changes made here show up in its
     * later answers.
     */
    private final State state = TestServer.server().state();

    private static JSONObject call(String path, ApiParams params) {
        // A one-element array gives the lambda something it can assign to.
        Result[] answer = new Result[1];
        ApiHelper.get(RuntimeEnvironment.getApplication(), path, params, r -> answer[0] = r);
        TestServer.waitFor(() -> answer[0] != null);
        // A failed answer comes back as null; a successful one is parsed from its getObj string.
        return answer[0].isSuccess() ? JSON.parseObject(answer[0].getObj()) : null;
    }

    /** Saves an order of that line to a new address of the member, as checkout does; answers its header. */
    private JSONObject order(String member, JSONObject line) {
        JSONObject address = JSON.parseObject("{consigneeName:'吴九',consigneePhone:'13900000009',memberUrbanAreas:'广东省',"
                + "consigneeCity:'广州市',consigneeCounty:'天河区',consigneeAddr:'体育东路9号',defaultAddress:'2'}");
        // nextId gives a fresh id, so the addresses added for several orders in one test don't
        // clash.
        address.put("id", state.nextId("addresses", "id"));
        address.put("memberId", member);
        state.list("addresses").add(address);
        ApiParams params = new ApiParams();
        params.put("p.memberId", member);
        params.put("p.cartIds", line.getString("cartId"));
        params.put("p.addressId", address.getString("id"));
        params.put("p.expressType", "1");
        // If saving fails, call returns null and this line throws, which ends the test here.
        String orderId = call("sp/courier/saveOrder.htm", params).getString("orderId");
        // Each entry in orders wraps the header under "order", so the search matches on that
        // header's ordersId.
        for (Object o : state.list("orders"))
            if (((JSONObject) o).getJSONObject("order").getString("ordersId").equals(orderId))
                return ((JSONObject) o).getJSONObject("order");
        throw new AssertionError("no order " + orderId);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
        // takes it, so the next call to next() sees only the following start.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidThenPaidAgainThroughAlipayShowsTheOrder() {
        String member = TestMember.login("1", "").getString("memberId");
        JSONObject order = order(member, line(member, "104", 1041, 2, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementPayActivity.class)
                .putExtra("orderId", order.getString("ordersId")).putExtra("ordersCid", order.getString("ordersCid"))
                .putExtra("orderPrice", "￥178.00").putExtra("order_tag", 0);
        SettlementPayActivity pay = Robolectric.buildActivity(SettlementPayActivity.class, intent).setup().get();
        assertEquals(order.getString("ordersCid"), text(pay, R.id.order_id));
        // orderPrice goes in as display text, and the screen shows it with 元 appended.
        assertEquals("￥178.00元", text(pay, R.id.order_price));
        assertTrue(((CheckBox) pay.findViewById(R.id.weixin_pay_check)).isChecked());

        // WeChat, the first choice, can't pay here.
        pay.findViewById(R.id.pay_btn).performClick();
        PayFailtureActivity failed = next(pay, PayFailtureActivity.class);
        assertEquals("微信支付不可用", ShadowToast.getTextOfLatestToast());
        // The pay screen finishes itself once it has opened the failure screen.
        assertTrue(pay.isFinishing());
        assertEquals("￥178.00元", text(failed, R.id.order_price));

        // Nor does Alipay's stand-in: the failure screen opens again.
        failed.findViewById(R.id.zhifubao_pay_check).performClick();
        failed.findViewById(R.id.pay_btn).performClick();
        PayFailtureActivity again = next(failed, PayFailtureActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.zhifubao_pay_check)).isChecked());

        // PayTask.answer is a static the Alipay call answers with; it is saved and restored in
        // finally so later tests get the usual unpaid answer.
        String unpaid = PayTask.answer;
        // resultStatus 9000 leads the screen to PaySuccessActivity instead of the failure screen.
        PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
        try {
            again.findViewById(R.id.pay_btn).performClick();
            PaySuccessActivity paid = next(again, PaySuccessActivity.class);
            assertEquals("查看订单", text(paid, R.id.scan_order_btn));
            ImageView date = (ImageView) paid.findViewById(R.id.date);
            // The success image is set after the screen opens, so the test waits until its
            // drawable comes from pay_success_msg.
            TestServer.waitFor(() -> date.getDrawable() != null
                    && shadowOf(date.getDrawable()).getCreatedFromResId() == R.drawable.pay_success_msg);
        } finally {
            PayTask.answer = unpaid;
        }
        // No gateway told the server.
        assertEquals(0, order.getIntValue("ordersPay"));
    }

    @Test
    public void whatIsDueFollowsTheOrdersStateAndAPaidOrderIsRefused() {
        String member = TestMember.login("2", "").getString("memberId");
        JSONObject presale = line(member, "103", 1031, 1, null);
        // status 1 marks the line as presale, which makes its order a deposit order due 100.00
        // first.
        presale.put("status", 1);
        JSONObject deposit = order(member, presale), wigs = order(member, line(member, "104", 1041, 1, null));

        ApiParams params = new ApiParams();
        params.put("orderId", deposit.getString("ordersId"));
        JSONObject sign = call("payment/alipay/getSignInfo.htm", params).getJSONObject("result");
        assertEquals("100.00", sign.getString("total_fee"));
        assertTrue(sign.getString("clientRequestParam").contains("out_trade_no=\"" + deposit.getString("ordersCid") + "\""));
        deposit.put("ordersPay", 5); // the deposit paid: the rest, and the freight (none from 99 on)
        // Once ordersPay is 5, the same call returns the remaining sum, 259.00, instead of the
        // deposit.
        assertEquals("259.00", call("payment/alipay/getSignInfo.htm", params).getJSONObject("result").getString("total_fee"));
        params.put("orderId", "999999");
        // An unknown orderId is refused, so call returns null.
        assertNull(call("payment/weixin/getPrepayInfo.htm", params));

        // A paid order has nothing to pay: WeChat then says so and the failure screen opens.
        wigs.put("ordersEstate", "Approved");
        wigs.put("ordersPay", 1);
        SettlementPayActivity pay = Robolectric.buildActivity(SettlementPayActivity.class,
                new Intent().putExtra("orderId", wigs.getString("ordersId")).putExtra("orderPrice", "￥99.00")).setup().get();
        pay.findViewById(R.id.pay_btn).performClick();
        next(pay, PayFailtureActivity.class);
        assertEquals("订单无需支付", ShadowToast.getTextOfLatestToast());
    }
}
