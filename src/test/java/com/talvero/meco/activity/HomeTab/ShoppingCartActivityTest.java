/*
 * Tests of the cart tab against the shared server state. line() writes cart records straight into
 * the server's list. The cart is then opened either as MainActivity's tab or on its own. Each tick
 * makes the cart ask the server for prices, so every step waits for the server-driven change
 * (adapter count, badge, promotion or total text) before the next tap, as a user would. The first
 * test covers quantities, deletion, the badge and settling a selection. The others cover deleting
 * the last ticked line and a guest sent to log in.
 */
package com.talvero.meco.activity.HomeTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.MainActivity;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.InstanceBuyActivity;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** The cart tab lists, counts, removes, keeps the badge and settles the selected goods. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    static {
        TestServer.server();
    }

    private final State state = TestServer.server().state();

    /** Puts a line in the member's cart; groupPid makes it a line of set 1 (金木研全套). */
    public static JSONObject line(String memberId, String productId, long skuId, int buyNum, String groupPid) {
        State st = TestServer.server().state();
        // The record gets the next free cartId and status 0, and an empty cookieId, so it belongs
        // to the member alone.
        JSONObject line = JSON.parseObject(String.format("{cartId:'%s',memberId:'%s',cookieId:'',productId:'%s',skuId:%d,buyNum:%d,status:0}",
                st.nextId("carts", "cartId"), memberId, productId, skuId, buyNum));
        // Lines given the same groupPid form one set row: the first test's four lines show as
        // three rows.
        if (groupPid != null) {
            line.put("groupId", "1");
            line.put("groupPid", groupPid);
        }
        // Added straight to the server's list, so it shows on the next cart request; the returned
        // object is that live record, so a test can read buyNum as the server changes it.
        st.list("carts").add(line);
        return line;
    }

    private static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.badgeNum)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // Waits until the list has laid out at least i + 1 rows.
        TestServer.waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Taps the row's tick box, which the user sees. */
    private static void tick(ListView list, int i) {
        CheckBox box = (CheckBox) row(list, i).findViewById(R.id.checkbox);
        // Fails if the box is hidden, so the tap is one a user could make.
        assertTrue(box.isShown());
        box.performClick();
    }

    @Test
    public void countsRemovesKeepsTheBadgeAndSettlesTheSelection() {
        String member = TestMember.login("1", "").getString("memberId");
        // A fresh groupPid, so the two lines below make a set of their own.
        String set = state.nextId("carts", "groupPid");
        JSONObject jacket = line(member, "101", 1011, 1, set), scarf = line(member, "102", 1021, 1, set);
        JSONObject wig = line(member, "104", 1041, 2, null), lone = line(member, "102", 1021, 1, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shoppingcart).performClick();
        ShoppingCartActivity cart = (ShoppingCartActivity) main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        // Four lines, three rows: the jacket and scarf share one set row.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The badge counts each set once per set bought: set 1 + wigs 2 + lone scarf 1 = 4, though
        // the lines hold 5 items.
        TestServer.waitFor(() -> "4".equals(badge(main)));
        // Built as a tab, the cart has no navigation icon.
        assertNull(cart.ScreentView.getToolbar().getNavigationIcon()); // a tab has no way back
        assertTrue(cart.findViewById(R.id.all_check).isShown());

        // One more wig, and a second set.
        row(list, 1).findViewById(R.id.ivBagPlus).performClick();
        TestServer.waitFor(() -> wig.getIntValue("buyNum") == 3 && "5".equals(badge(main)));
        // Plus on the set row raises every line of the set together: scarf and jacket both go to
        // 2, and the badge goes to 6.
        row(list, 0).findViewById(R.id.ivBagPlus).performClick();
        TestServer.waitFor(() -> scarf.getIntValue("buyNum") == 2 && "6".equals(badge(main)));
        assertEquals(2, jacket.getIntValue("buyNum"));

        // The set is ticked, then the lone scarf goes: the reloaded cart starts unticked, and so does what 结算 takes.
        TextView promotion = (TextView) cart.findViewById(R.id.auto_coupons);
        tick(list, 0);
        // Each tick asks for the prices; the next step waits for the answer, as a user's would.
        TestServer.waitFor(() -> promotion.getText().toString().startsWith("总额￥636.00"));
        // Deletes the lone scarf's row, then confirms in the dialog it opens.
        row(list, 2).findViewById(R.id.goods_del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Two rows left, and the badge is 2 sets + 3 wigs = 5.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && "5".equals(badge(main)));
        // The server removed the very record, not a copy.
        assertEquals(-1, state.list("carts").indexOf(lone));
        // The reload shows ￥0.00 at once; the prices of the empty selection then hide the promotion.
        TestServer.waitFor(() -> promotion.getVisibility() == View.GONE);
        assertEquals("￥0.00", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkbox)).isChecked());
        // With nothing ticked, settling only shows a toast.
        cart.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());

        // The set and the wigs: 2 x 318 + 3 x 89, less the 30 of the shop's promotion; free freight.
        tick(list, 0);
        TestServer.waitFor(() -> promotion.isShown() && promotion.getText().toString().startsWith("总额￥636.00"));
        tick(list, 1);
        // 636 for the sets + 267 for 3 wigs at 89 = 903; less 30 of promotion, 873 to pay.
        TestServer.waitFor(() -> "总额￥903.00， 满减优惠￥30.00".equals(promotion.getText().toString()));
        assertEquals("￥873.00", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
        cart.findViewById(R.id.confirm_btn).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(InstanceBuyActivity.class.getName(), checkout.getComponent().getClassName());
        // The cart hands checkout its priced bean under "data": one group product for the set, and
        // the wig as the first single product.
        ShoppingCartBean bean = (ShoppingCartBean) checkout.getSerializableExtra("data");
        assertEquals(903.0, bean.getCartPriceTotal(), 0);
        assertEquals(873.0, bean.getCartPricePay(), 0);
        assertEquals(1, bean.getWebsiteCarts().get(0).getGroupProducts().size());
        assertEquals(wig.getString("cartId"), bean.getWebsiteCarts().get(0).getProducts().get(0).getCartId());
    }

    @Test
    public void theTickedLastLineRemovedLeavesNothingToSettle() {
        String member = TestMember.login("1", "").getString("memberId");
        // One wig at 89 stays under the free-freight line.
        line(member, "104", 1041, 1, null);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        tick(list, 0);
        // 89 and 10 of freight.
        TestServer.waitFor(() -> "￥99.00".equals(((TextView) cart.findViewById(R.id.total_price)).getText().toString()));
        // Deletes the only line, which is ticked, and confirms.
        row(list, 0).findViewById(R.id.goods_del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.waitFor(() -> cart.findViewById(R.id.no_msg_layout).isShown());
        // The tick was on a line that is gone, so nothing is left to settle and no activity
        // starts.
        cart.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void aGuestIsSentToLogInAndNothingTickedIsNotSettled() {
        // A line with no member id.
        JSONObject guest = line("", "104", 1041, 1, null);
        // With the device's UUID as its cookieId, the line belongs to this device's logged-out
        // cart, which shows it as row 0.
        guest.put("cookieId", MyTools.getUUID(RuntimeEnvironment.getApplication()));
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Opened on its own, outside the tab host, the cart has a navigation icon.
        assertNotNull(cart.ScreentView.getToolbar().getNavigationIcon()); // opened alone, it has the way back
        tick((ListView) cart.findViewById(R.id.listview), 0);
        cart.findViewById(R.id.confirm_btn).performClick();
        // A guest settling a ticked line is sent to WXEntryActivity instead of checkout.
        assertEquals(WXEntryActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        String member = TestMember.login("2", "").getString("memberId");
        line(member, "102", 1021, 1, null);
        ShoppingCartActivity mine = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // Waits for the row to exist but ticks nothing, so settling must refuse.
        row((ListView) mine.findViewById(R.id.listview), 0);
        mine.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Takes the guest line out of the shared state for later tests.
        state.list("carts").remove(guest);
    }
}
