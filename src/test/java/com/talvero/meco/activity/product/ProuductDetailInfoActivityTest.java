/*
 * Tests the product detail screen against the shared test server. It covers adding SKUs to the
 * cart, buying at once, reserving a presale, a guest being sent to log in and then having the
 * guest cart merged, a set added twice, and the picture and comment screens. open() waits until
 * the product has loaded, choose() works the SKU dialog, and cart() reads a member's cart lines
 * straight from server state. Most tests log in through TestMember.login first and then check both
 * the screen's badge and the server's lists.
 */
package com.talvero.meco.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.InstanceBuyActivity;
import com.talvero.meco.activity.HomeTab.ShoppingCartActivity;
import com.talvero.meco.adapter.productCommentAdapter;
import com.talvero.meco.bean.GroupProductsBean;
import com.talvero.meco.bean.ShoppingCartBean;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.SKuDialog;
import com.talvero.meco.view.image.ProductPictureFullscreen;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProuductDetailInfoActivityTest {

    static {
        TestServer.server();
    }

    static ProuductDetailInfoActivity open(String productId) {
        Intent intent = new Intent().putExtra("productId", productId);
        ProuductDetailInfoActivity a = Robolectric.buildActivity(ProuductDetailInfoActivity.class, intent).setup().get();
        // The product loads asynchronously; a non-empty name marks the page as filled before
        // callers read it.
        TestServer.waitFor(() -> text(a, R.id.productName).length() > 0);
        return a;
    }

    static String text(ProuductDetailInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the SKU dialog with the button, picks the SKU at that index (-1: keeps the one chosen
     * before), raises the count so many times and presses the dialog's button.
     */
    static void choose(ProuductDetailInfoActivity a, int button, int sku, int more) {
        a.findViewById(button).performClick();
        // The last SKuDialog among the shown dialogs is taken as the one this click opened.
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof SKuDialog)
                dialog = d;
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.skuDisplayList);
        // SKU options load into the dialog asynchronously, so it waits for the first row.
        TestServer.waitFor(() -> list.getChildCount() > 0);
        // Clicks the option at index sku in the first row's selection group; with -1 nothing is
        // clicked and the earlier choice stays.
        if (sku >= 0)
            ((ViewGroup) list.getChildAt(0).findViewById(R.id.selectlist)).getChildAt(sku).performClick();
        for (int i = 0; i < more; i++)
            dialog.findViewById(R.id.ivBagPlus).performClick();
        // The dialog's confirm button has the same id as the screen button that opened it, so one
        // id both opens and confirms.
        dialog.findViewById(button).performClick();
    }

    static List<JSONObject> cart(String memberId) {
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : TestServer.server().state().list("carts"))
            if (memberId.equals(((JSONObject) o).getString("memberId")))
                lines.add((JSONObject) o);
        return lines;
    }

    @Test
    public void showsTheProductAndAddsItToTheCart() {
        String member = TestMember.login("1", "").getString("memberId");
        ProuductDetailInfoActivity a = open("101");
        assertEquals("金木研cos服全套", text(a, R.id.productName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.recommendLayout).getVisibility());

        // Option 1 with one extra tap makes the badge 2; adding again with -1 and no taps takes it
        // to 4, and the server keeps one line of SKU 1012 with buyNum 4.
        choose(a, R.id.btnAddToShoppingCart, 1, 1);
        TestServer.waitFor(() -> "2".equals(text(a, R.id.badgeNum)));
        choose(a, R.id.btnAddToShoppingCart, -1, 0);
        TestServer.waitFor(() -> "4".equals(text(a, R.id.badgeNum)));
        List<JSONObject> lines = cart(member);
        assertEquals(1, lines.size());
        assertEquals(1012, lines.get(0).getLongValue("skuId"));
        assertEquals(4, lines.get(0).getIntValue("buyNum"));

        // Another size is a line of its own.
        choose(a, R.id.btnAddToShoppingCart, 0, 0);
        TestServer.waitFor(() -> "6".equals(text(a, R.id.badgeNum)));
        assertEquals(2, cart(member).size());
    }

    @Test
    public void buyNowGoesToCheckoutWithThatLineOnly() {
        String member = TestMember.login("2", "").getString("memberId");
        ProuductDetailInfoActivity a = open("102");
        // One item goes into the cart first, so the server holds a line besides the one bought at
        // once.
        choose(a, R.id.btnAddToShoppingCart, 0, 0);
        TestServer.waitFor(() -> "1".equals(text(a, R.id.badgeNum)));

        // Buy now keeps the chosen SKU and adds one tap, so the checkout line has buyNum 2.
        choose(a, R.id.btnPurchaseI, -1, 1);
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(InstanceBuyActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("buy_status", 0));
        ShoppingCartBean bean = (ShoppingCartBean) checkout.getSerializableExtra("data");
        assertEquals(2, bean.getWebsiteCarts().get(0).getProducts().get(0).getBuyNum());
        assertEquals(88.0, bean.getCartPricePay(), 0); // 78 and 10 freight, free from 99 on
        assertEquals("顺丰快递", bean.getFreightCountList().get(0).getName());
        // The line bought at once is the server's, but the cart's list leaves it out.
        assertEquals(2, cart(member).size());
        ShoppingCartActivity c = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = (ListView) c.findViewById(R.id.listview);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPresaleIsReservedAsADepositOrder() {
        TestMember.login("1", "");
        ProuductDetailInfoActivity a = open("103");
        // For a presale the original price field shows the presale label.
        assertEquals("预售", text(a, R.id.orginallPrice));
        choose(a, R.id.btnAddToShoppingCart, 0, 0);
        // Adding a presale goes straight to checkout as a reservation, with order_tag 1, is_order
        // true and 100.0 to pay.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(InstanceBuyActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, checkout.getIntExtra("order_tag", 0));
        assertTrue(checkout.getBooleanExtra("is_order", false));
        assertEquals(100.0, ((ShoppingCartBean) checkout.getSerializableExtra("data")).getCartPricePay(), 0);
    }

    @Test
    public void aGuestIsSentToLogInAndTheCartMergesThen() {
        ProuductDetailInfoActivity a = open("104");
        choose(a, R.id.btnAddToShoppingCart, 0, 0);
        // Without a login the add is refused with a toast and the login screen is started, and the
        // test checks both without waiting.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), login.getComponent().getClassName());

        // A guest line of this device (as an older app kept it) joins the member's same goods.
        JSONObject m = TestMember.login("2", "");
        String member = m.getString("memberId");
        // Sets the phone to 139 followed by the member id padded to eight digits, so the login
        // form can use it; for example id 10002 gives 13900010002.
        m.put("phone", "139" + String.format("%08d", m.getIntValue("memberId")));
        JSONArray carts = TestServer.server().state().list("carts");
        // Two lines of the same SKU: the member's with 2 and a guest line keyed by this device's
        // identifier with 3.
        JSONObject own = line(member, "", 2), guest = line("", MyTools.getUUID(a), 3);
        carts.add(own);
        carts.add(guest);
        // Logs in on the screen started by the refused add.
        WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, login).setup().get();
        ((TextView) w.findViewById(R.id.login_phone_edit)).setText(m.getString("phone"));
        ((TextView) w.findViewById(R.id.login_pass_edit)).setText("pw");
        w.findViewById(R.id.login_btn).performClick();
        // Logging in removes the guest line from the server's carts and adds its 3 to the member's
        // 2, giving 5.
        TestServer.waitFor(() -> !carts.contains(guest));
        assertEquals(5, own.getIntValue("buyNum"));
    }

    /**
     * Builds a cart line for product 104, SKU 1041, with the next free cartId; fastjson accepts
     * the single quotes and unquoted keys.
     */
    private static JSONObject line(String memberId, String cookieId, int buyNum) {
        return JSON.parseObject(String.format("{cartId:'%s',memberId:'%s',cookieId:'%s',productId:'104',skuId:1041,buyNum:%d,status:0}",
                TestServer.server().state().nextId("carts", "cartId"), memberId, cookieId, buyNum));
    }

    @Test
    public void aSetJoinsTheSameSetAndCostsItsSubjectsPrice() {
        String member = TestMember.login("1", "").getString("memberId");
        // The same set is sent twice, and the cart must show it as one entry with count 2, not two
        // lines.
        for (int i = 0; i < 2; i++) {
            // As the subject's page sends the whole set.
            ApiParams params = new ApiParams();
            params.put("p.memberId", member);
            params.put("p.groupId", 1);
            params.put("p.status", 0);
            params.put("p.productsJson", "[{\"buyNum\":1,\"productId\":\"101\",\"propertyVos\":[{\"propertyId\":\"1\",\"propertyValue\":\"S\"}]},"
                    + "{\"buyNum\":1,\"productId\":\"102\",\"propertyVos\":[{\"propertyId\":\"2\",\"propertyValue\":\"red\"}]}]");
            Result[] added = new Result[1];
            // The callback writes into a one-element array because a lambda can only assign to an
            // effectively final variable; the wait polls it.
            ApiHelper.post(RuntimeEnvironment.getApplication(), "sp/shoppingCart/batchAddGoods.htm", params, r -> added[0] = r);
            TestServer.waitFor(() -> added[0] != null);
            assertTrue(added[0].isSuccess());
        }
        ShoppingCartActivity c = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView list = (ListView) c.findViewById(R.id.listview);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        GroupProductsBean set = (GroupProductsBean) list.getAdapter().getItem(0);
        assertEquals("1", set.getGroupId());
        assertEquals(2, set.getBuyNum());
        assertEquals(318.0, set.getFinalPriceRate(), 0);
        assertEquals(2, set.getProducts().size());
    }

    @Test
    public void picturesOpenFullScreenAndCommentsList() {
        // Adds two comments for product 101 to the shared list and removes them in finally, so
        // other tests opening 101 see the usual comments.
        JSONArray comments = TestServer.server().state().list("productComments");
        List<Object> two = JSON.parseArray("[{commentId:91,productId:'101',memberName:'阿金',commentContent:'做工很好'},"
                + "{commentId:92,productId:'101',memberName:'小米可',commentContent:'眼罩有点紧'}]");
        comments.addAll(two);
        try {
            opensPicturesAndComments();
        } finally {
            comments.removeAll(two);
        }
    }

    private void opensPicturesAndComments() {
        ProuductDetailInfoActivity a = open("101");
        // The heading counts the two comments added.
        assertEquals("商品评价(2)", text(a, R.id.commentCount));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking the first pager page opens the full-screen viewer with both picture paths.
        pager.getChildAt(0).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductPictureFullscreen.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getStringArrayExtra("pictureArr").length);

        a.findViewById(R.id.commentLayout).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals("101", comments.getStringExtra("ProductId"));
        ProductCommentListActivity list = Robolectric.buildActivity(ProductCommentListActivity.class, comments).setup().get();
        RecyclerView rv = ((SuperRecyclerView) list.findViewById(R.id.superRecyclerView)).getRecyclerView();
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The comment added second is listed first.
        assertEquals("眼罩有点紧", ((productCommentAdapter) rv.getAdapter()).getList().get(0).getCommentContent());
    }
}
