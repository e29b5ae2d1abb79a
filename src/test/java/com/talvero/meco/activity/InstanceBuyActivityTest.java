/*
 * Tests of checkout, reached the way the app reaches it. Helpers write addresses, coupons and cart
 * lines into the server state. settle() ticks every cart row and taps 结算 until the intent it
 * starts carries the expected amount to pay. open() builds checkout from that intent and waits for
 * its address request. savedOrder() follows the pay tap to the pay screen's intent and finds the
 * stored order by its id. The presale test builds its intent from a direct cart-info request, as
 * buying at once would.
 */
package com.talvero.meco.activity;

import static com.talvero.meco.activity.HomeTab.ShoppingCartActivityTest.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.ShoppingCartActivity;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.wxapi.SettlementPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/** Checkout shows the address, goods, coupons and totals, and saves the order. */
@RunWith(RobolectricTestRunner.class)
public class InstanceBuyActivityTest {

    static {
        TestServer.server();
    }

    private final State state = TestServer.server().state();

    /** Adds a coupon of the member: so much off from that total on, usable for good. */
    private JSONObject coupon(String memberId, String libkey, int off, int from) {
        // The amount off goes into both priceDis and discountData, and the threshold into
        // RangeLumpSum. libkey is both the coupon's name and its key, e.g. MJ15: 15 off from 100.
        JSONObject c = JSON.parseObject(String.format("{id:'%s',memberId:'%s',name:'%s',libkey:'%s',priceDis:%d,discountData:'%d',"
                + "RangeLumpSum:'%d',rangeTime:'-1',status:0}", state.nextId("coupons", "id"), memberId, libkey, libkey, off, off, from));
        state.list("coupons").add(c);
        return c;
    }

    private void address(String memberId, String name, String isDefault) {
        // Phone and district are fixed, and the street number is the name's length, so 赵六 lives at
        // 体育西路2号. defaultAddress is stored as given.
        state.list("addresses").add(JSON.parseObject(String.format("{id:'%s',memberId:'%s',consigneeName:'%s',consigneePhone:'13900000000',"
                + "memberUrbanAreas:'广东省',consigneeCity:'广州市',consigneeCounty:'天河区',consigneeAddr:'体育西路%s号',defaultAddress:'%s'}",
                state.nextId("addresses", "id"), memberId, name, name.length(), isDefault)));
    }

    /** Ticks every row of the cart and settles once the cart has priced them all at that total. */
    private static InstanceBuyActivity settle(String total) {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        // Waits until every row has a view, so the loop below ticks all of them.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        for (int i = 0; i < list.getChildCount(); i++)
            ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).performClick();
        Intent[] checkout = new Intent[1];
        // Each tick's repricing comes back later, so it taps 结算 again until the started intent's
        // bean shows the expected pay total; intents with stale totals are dropped.
        TestServer.waitFor(() -> {
            cart.findViewById(R.id.confirm_btn).performClick();
            checkout[0] = shadowOf(cart).getNextStartedActivity();
            ShoppingCartBean bean = checkout[0] == null ? null : (ShoppingCartBean) checkout[0].getSerializableExtra("data");
            return bean != null && total.equals(DisplayUtil.getMoneyDisplay(bean.getCartPricePay()));
        });
        TestServer.settle(); // a tick's repricing served late would drop the coupon chosen at checkout
        return open(checkout[0]);
    }

    private static InstanceBuyActivity open(Intent intent) {
        InstanceBuyActivity a = Robolectric.buildActivity(InstanceBuyActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "添加收货地址".equals(text(a, R.id.set_default_txt))); // the addresses are in
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the coupon at that place in the sheet and waits for the sheet to close. */
    private static void chooseCoupon(InstanceBuyActivity a, int position) {
        a.findViewById(R.id.select_coupons_layout).performClick();
        ListView sheet = a.couponslistview;
        // Makes a fresh row view from the adapter and clicks it, using the position as both
        // position and id.
        sheet.performItemClick(sheet.getAdapter().getView(position, null, sheet), position, position);
        // The sheet hides once a coupon is taken.
        TestServer.waitFor(() -> !a.couponslistview.isShown());
    }

    /** The member's lines left in the cart. */
    private int inCart(String memberId) {
        // Counts only the member's own lines, so guest lines and other members' lines don't count.
        int n = 0;
        for (Object line : state.list("carts"))
            n += memberId.equals(((JSONObject) line).getString("memberId")) ? 1 : 0;
        return n;
    }

    private JSONObject savedOrder(InstanceBuyActivity a, String memberId) {
        // The order is saved asynchronously: peek waits without taking the intent, and the next
        // line pops it.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(SettlementPayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject o = null;
        // Finds the stored order whose ordersId matches the pay screen's orderId.
        for (Object x : state.list("orders"))
            if (((JSONObject) x).getJSONObject("order").getString("ordersId").equals(pay.getStringExtra("orderId")))
                o = (JSONObject) x;
        assertEquals(memberId, o.getJSONObject("order").getString("memberId"));
        assertEquals(o.getJSONObject("order").getString("ordersCid"), pay.getStringExtra("ordersCid"));
        // The pay screen gets the price shown at the top of checkout, as the same string.
        assertEquals(text(a, R.id.top_total_price), pay.getStringExtra("orderPrice"));
        return o;
    }

    @Test
    public void showsTheDefaultAddressCouponsAndTotalsAndSavesTheOrder() {
        String member = TestMember.login("2", "").getString("memberId");
        address(member, "王五", "0");
        // Of the two addresses, checkout shows the one stored with defaultAddress "2".
        address(member, "赵六", "2");
        // Three coupons: 15 off from 100, 10 off from 0, and 50 off from 500.
        JSONObject fifteen = coupon(member, "MJ15", 15, 100);
        coupon(member, "NEW10", 10, 0);
        coupon(member, "MJ50", 50, 500);
        String set = state.nextId("carts", "groupPid");
        line(member, "101", 1011, 1, set);
        line(member, "102", 1021, 1, set);
        line(member, "104", 1041, 1, null);

        // The set (318, listed at 338) and a wig (89) reach the shop's 满299减30; the freight is free.
        InstanceBuyActivity a = settle("￥377.00");
        assertEquals("收货人: 赵六", text(a, R.id.receiving_user_name));
        assertFalse(a.findViewById(R.id.set_default_txt).isShown()); // no "add an address" under the chosen one
        ListView goods = (ListView) a.findViewById(R.id.listview);
        assertEquals("【假发】雾岛董香假发", ((TextView) goods.getChildAt(1).findViewById(R.id.pro_name)).getText().toString());
        assertEquals("广东省广州市天河区体育西路2号", text(a, R.id.receiving_user_address));
        assertEquals("共3件商品   合计:", text(a, R.id.total_pro_count));
        assertEquals("配送方式（顺丰快递)", text(a, R.id.express_show_name));
        assertEquals("￥0.0", text(a, R.id.express_show_price));
        assertEquals("￥377.00", text(a, R.id.top_total_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.coupons_layout).getVisibility());
        assertEquals("满299减30", text(a, R.id.coupons_name));
        // No coupon is applied until one is chosen.
        assertEquals("不使用优惠券", text(a, R.id.select_coupons_price));

        // The coupons that 407 reaches, and no coupon.
        chooseCoupon(a, 0);
        // Three choices: MJ15, NEW10 and no coupon. MJ50 needs 500 and is left out. Position 0 is
        // MJ15.
        assertEquals(3, a.couponsAdapter.getCount());
        assertEquals("MJ15", text(a, R.id.select_coupons_price));
        assertEquals("-￥15.0", a.coupons_price.getText().toString());
        // 377 less the 15 of the coupon = 362.
        assertEquals("￥362.00", text(a, R.id.top_total_price));
        assertEquals("￥362.00", text(a, R.id.total_price));

        a.findViewById(R.id.pay_btn).performClick();
        JSONObject o = savedOrder(a, member);
        // Saved unpaid, for 362 with no freight, with the chosen consignee and all three lines.
        assertEquals("UnderOrders", o.getJSONObject("order").getString("ordersEstate"));
        assertEquals(0, o.getJSONObject("order").getIntValue("ordersPay"));
        assertEquals(362.0, o.getJSONObject("order").getDoubleValue("amount"), 0);
        assertEquals(0.0, o.getJSONObject("order").getDoubleValue("logisticsCosts"), 0);
        assertEquals("赵六", o.getJSONObject("order").getString("consigneeName"));
        assertEquals(3, o.getJSONArray("productList").size());
        JSONArray discounts = o.getJSONArray("discountList");
        // Discounts are stored in this order: set price, shop promotion, coupon.
        assertEquals("[套装优惠, 满299减30, MJ15]", String.valueOf(names(discounts)));
        // The chosen coupon is marked used, and the member's cart is emptied.
        assertEquals(1, fifteen.getIntValue("status"));
        assertEquals(0, inCart(member));
    }

    private static List<String> names(JSONArray discounts) {
        List<String> names = new ArrayList<>();
        for (Object d : discounts)
            names.add(((JSONObject) d).getString("discountName"));
        return names;
    }

    @Test
    public void noAddressNoOrderAndACouponUsedMeanwhileIsRefused() {
        String member = TestMember.login("1", "").getString("memberId");
        JSONObject ten = coupon(member, "NEW10", 10, 0);
        line(member, "102", 1021, 1, null);
        // The scarf is 39, plus 10 of freight = 49.
        InstanceBuyActivity a = settle("￥49.00");
        // Under 99 the freight is 10.
        assertEquals("￥10.0", text(a, R.id.express_show_price));
        // At 39 no shop promotion applies, so its row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.coupons_layout).getVisibility());
        assertTrue(a.findViewById(R.id.set_default_txt).isShown());
        assertEquals("您还没有编辑过收货地址", text(a, R.id.edit_name));
        // Paying without an address gives a toast and starts nothing.
        a.findViewById(R.id.pay_btn).performClick();
        assertEquals("请填写收货人信息", ShadowToast.getTextOfLatestToast());
        // The address area opens the screen for adding one.
        a.findViewById(R.id.update_address_layout).performClick();
        assertEquals(AddReceivingAddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        address(member, "孙七", "0");
        // A fresh checkout, so the new address is loaded.
        a = settle("￥49.00");
        assertEquals("收货人: 孙七", text(a, R.id.receiving_user_name));
        // Marks the coupon used on the server after checkout listed it, so choosing it is refused
        // with a toast and nothing is taken off.
        ten.put("status", 1);
        chooseCoupon(a, 0);
        assertEquals("折扣券不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("不使用优惠券", text(a, R.id.select_coupons_price));
        assertEquals("￥49.00", text(a, R.id.top_total_price));

        a.findViewById(R.id.pay_btn).performClick();
        JSONObject o = savedOrder(a, member);
        // The order's amount is the goods alone, 39, with the 10 of freight stored apart.
        assertEquals(39.0, o.getJSONObject("order").getDoubleValue("amount"), 0);
        assertEquals(10.0, o.getJSONObject("order").getDoubleValue("logisticsCosts"), 0);
        assertTrue(o.getJSONArray("discountList").isEmpty());
        assertEquals(0, inCart(member));
    }

    @Test
    public void aPresaleBoughtAtOnceIsSavedAsADepositOrder() {
        String member = TestMember.login("2", "").getString("memberId");
        address(member, "周八", "2");
        JSONObject now = line(member, "103", 1031, 1, null);
        now.put("status", 1); // as buying it at once leaves it
        // A second line the member does not buy here.
        line(member, "102", 1021, 1, null);
        ApiParams params = new ApiParams();
        params.put("memberId", member);
        params.put("cartIds", now.getString("cartId"));
        Result[] cart = new Result[1];
        // Asks for the priced cart of the presale line alone, so the bean holds just that line.
        ApiHelper.get(RuntimeEnvironment.getApplication(), "sp/shoppingCart/getCartInfo.htm", params, r -> cart[0] = r);
        TestServer.waitFor(() -> cart[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstanceBuyActivity.class)
                .putExtra("data", JSON.parseObject(cart[0].getObj()).getObject("shoppingCart", ShoppingCartBean.class))
                .putExtra("order_tag", 1).putExtra("is_order", true).putExtra("buy_status", 1);
        InstanceBuyActivity a = open(intent);
        assertEquals("共1件商品   预付定金:", text(a, R.id.total_pro_count));
        // Only the deposit of 100 is shown as due.
        assertEquals("￥100.00", text(a, R.id.top_total_price));

        a.findViewById(R.id.pay_btn).performClick();
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The pay screen is started with the same order_tag, 1.
        assertEquals(1, shadowOf(a).peekNextStartedActivity().getIntExtra("order_tag", 0));
        JSONObject o = savedOrder(a, member);
        // 359 in all: 100 of deposit + 259 still to pay, with the deposit not yet paid.
        assertEquals(359.0, o.getJSONObject("order").getDoubleValue("amount"), 0);
        assertEquals(100.0, o.getJSONObject("orderPreSellInfo").getDoubleValue("earnest"), 0);
        assertEquals(259.0, o.getJSONObject("orderPreSellInfo").getDoubleValue("retainage"), 0);
        assertEquals("0", o.getJSONObject("orderPreSellInfo").getString("earnestStatus"));
        // The presale line is removed from the cart.
        assertNull(state.find("carts", "cartId", now.getString("cartId")));
        assertEquals(1, inCart(member)); // the scarf in the cart was not bought
    }
}
