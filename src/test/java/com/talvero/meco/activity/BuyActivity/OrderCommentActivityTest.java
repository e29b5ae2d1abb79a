/*
 * Tests rating products of a received order against a fresh server with seed member 10001 logged
 * in. The first test goes from the order list to the rating screen and checks that an empty text
 * is refused. It then picks two photos through the picker, whose result is fed back, submits, and
 * reads the stored comment, the uploaded file bytes and each line's isComment flag from the server
 * state. Last it opens the product's comment list. The second test submits the same order line
 * twice and expects only the first to be accepted. pickPhotos is public and static so other
 * screens' tests can drive the same picker flow.
 */
package com.talvero.meco.activity.BuyActivity;

import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.list;
import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.activity.product.ProductCommentListActivity;
import com.talvero.meco.bean.OrderProductListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import shopserver.State;

/** A received product rated with text and photos, then shown in the product's comments. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    private State state;

    @Before
    public void freshServerAndLogin() {
        state = TestServer.fresh().state();
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void ratesAReceivedProductWithTwoPhotos() throws IOException {
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        // The order row's inner list holds one view per product; the first product's rate button
        // opens the rating screen.
        ListView products = row(list(orders, 4), 3).findViewById(R.id.nonlistview);
        products.getChildAt(0).findViewById(R.id.order_comment_txt).performClick();

        OrderCommentActivity c = Robolectric.buildActivity(OrderCommentActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals("金木研cos服全套", c.pro_name.getText().toString());
        c.commit_comment_txt.performClick();
        // Submitting with no text is refused with a toast, and the screen stays open for the next
        // steps.
        assertEquals("亲，说点儿什么吧！", ShadowToast.getTextOfLatestToast());

        pickPhotos(c, c.noScrollgridview, "first", "second");
        // Two photos plus the add tile make three grid items.
        assertEquals(3, c.noScrollgridview.getAdapter().getCount());
        c.comment_edit.setText("做工很细，假发也服帖");
        c.commit_comment_txt.performClick();
        // The screen finishes once the server has accepted the comment, and it starts the thanks
        // screen.
        TestServer.waitFor(c::isFinishing);
        Intent thanks = shadowOf(c).getNextStartedActivity();
        assertEquals(ExpressionCommentActivity.class.getName(), thanks.getComponent().getClassName());

        // The fresh server holds no comments before this test, so the new one is at index 0.
        JSONObject comment = state.list("productComments").getJSONObject(0);
        assertEquals("101", comment.getString("productId"));
        assertEquals("小米可", comment.getString("memberName"));
        JSONArray pictures = comment.getJSONArray("commentPictureUrlArr");
        assertEquals(2, pictures.size());
        // The stored picture address ends with the uploaded file's name; the bytes under that name
        // in the uploads folder must equal the text written to the first temp file.
        String first = pictures.getString(0);
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(TestServer.server().uploads().resolve(first.substring(first.lastIndexOf('/') + 1))));
        assertEquals(1, line("1004", 0).getIntValue("isComment"));
        assertEquals(0, line("1004", 1).getIntValue("isComment"));

        // The thanks screen's home button also finishes the order list it came from.
        Robolectric.buildActivity(ExpressionCommentActivity.class, thanks).setup().get().go_home_btn.performClick();
        assertTrue(orders.isFinishing());

        ProductCommentListActivity comments = Robolectric.buildActivity(ProductCommentListActivity.class,
                new Intent().putExtra("ProductId", "101")).setup().get();
        assertEquals("做工很细，假发也服帖", ((TextView) row(list(comments, 1), 0).findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void aProductIsRatedOnceForEachTimeItWasReceived() {
        Intent intent = new Intent().putExtra("data", JSON.toJavaObject(line("1004", 1), OrderProductListBean.class));
        for (int i = 0; i < 2; i++) {
            OrderCommentActivity c = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
            c.comment_edit.setText("围巾很暖和");
            c.commit_comment_txt.performClick();
            // The wait ends on either finishing or the failure toast, since the second try is
            // refused and the screen stays open.
            TestServer.waitFor(() -> c.isFinishing() || "上传评论失败".equals(ShadowToast.getTextOfLatestToast()));
            // i == 0 expects the first try to finish and the second not to.
            assertEquals(i == 0, c.isFinishing());
        }
        // After both tries the server holds one comment.
        assertEquals(1, state.list("productComments").size());
    }

    /** Taps the add tile and returns photos with that content from the picker. */
    public static void pickPhotos(Activity a, android.widget.GridView grid, String... contents) throws IOException {
        // The add tile is the last grid item, hence position count - 1; the click goes by
        // position, with a null view.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (String content : contents) {
            // Each content becomes a temp .jpg holding that text in UTF-8, so the uploaded bytes
            // can be compared later.
            File f = File.createTempFile("photo", ".jpg");
            Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
            paths.add(f.getPath());
        }
        // The paths come back under select_result with RESULT_OK, as a picker's answer to the
        // started intent.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    private JSONObject line(String ordersId, int i) {
        // i indexes the order's productList; an unknown order id fails the test.
        for (Object o : state.list("orders"))
            if (((JSONObject) o).getJSONObject("order").getString("ordersId").equals(ordersId))
                return ((JSONObject) o).getJSONArray("productList").getJSONObject(i);
        throw new AssertionError("no order " + ordersId);
    }
}
