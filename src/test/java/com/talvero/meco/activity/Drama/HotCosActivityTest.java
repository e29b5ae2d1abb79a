/*
 * Robolectric tests of the hot cos flow, run in native graphics mode so bitmaps hold real pixels.
 * The list opens a subject screen over a blurred cover, and the subject's set opens a detail
 * screen. On that screen, following, unfollowing and adding the whole set to the cart are checked
 * against the test server's State. follow scans subjectFollows for one member and subject pair.
 * The tests compare that record, and the subject's followNum, before and after each click. Where a
 * test adds to State by hand, it removes the entry again in finally.
 */
package com.talvero.meco.activity.Drama;

import static com.talvero.meco.activity.Drama.DramaListActivityTest.list;
import static com.talvero.meco.activity.Drama.DramaListActivityTest.login;
import static com.talvero.meco.activity.Drama.DramaListActivityTest.row;
import static com.talvero.meco.activity.Drama.DramaListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/** The hot cos list, a subject over its blurred cover, following it and putting its set in the cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotCosActivityTest {

    static {
        // Calls TestServer.server() when the class loads, before the state field reads from it.
        TestServer.server();
    }

    private final State state = TestServer.server().state();

    private JSONObject follow(String memberId, String subjectId) {
        // A linear scan that returns the first record matching both ids, or null when the member
        // does not follow the subject.
        for (Object o : state.list("subjectFollows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("memberId").equals(memberId) && f.getString("subjectId").equals(subjectId))
                return f;
        }
        return null;
    }

    @Test
    public void listOpensTheSubjectOverItsBlurredCoverAndItsSetIsFollowed() {
        login();
        HotCosActivity list = Robolectric.buildActivity(HotCosActivity.class).setup().get();
        // Row 1 of the list is subject 2, which is sent with its id and title as extras.
        tap(list, R.id.superRecyclerView, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HotInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("subjectId", 0));
        assertEquals("三笠", opened.getStringExtra("title"));

        HotInfoActivity info = Robolectric.buildActivity(HotInfoActivity.class, opened).setup().get();
        ImageView cover = (ImageView) info.findViewById(R.id.cosInfoBac);
        // The server's picture is a grey frame (9E) round a lighter square (CF); blurred, its corner is a grey between.
        TestServer.waitFor(() -> {
            Drawable d = cover.getDrawable();
            // Until the picture arrives the drawable need not be a bitmap, so 0 is used, which
            // fails the check below and keeps the wait going.
            int grey = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
            // A pixel passes only if red, green and blue are equal and red lies strictly between
            // 0x9E and 0xCF. For example 0xB5 grey passes, while the frame's own 0x9E fails.
            return grey == Color.rgb(Color.red(grey), Color.red(grey), Color.red(grey)) && Color.red(grey) > 0x9E && Color.red(grey) < 0xCF;
        });

        // Row 1 of the subject's list opens the set's detail screen with the HotSaleBean in the
        // data extra.
        tap(info, R.id.cosInfolist, 1);
        Intent set = shadowOf(info).getNextStartedActivity();
        assertEquals(CosTopicDetailInfoActivity.class.getName(), set.getComponent().getClassName());
        HotSaleBean subject = (HotSaleBean) set.getSerializableExtra("data");
        assertEquals(2, subject.getId());
        assertEquals("102", subject.getProducts().get(0).getProductId());

        CosTopicDetailInfoActivity detail = Robolectric.buildActivity(CosTopicDetailInfoActivity.class, set).setup().get();
        // The follower count is read before the click, so the check is relative (+1, then back)
        // rather than tied to the seed.
        int followers = state.find("subjects", "id", "2").getIntValue("followNum");
        detail.findViewById(R.id.btnFavoriteContainer).performClick();
        // The wait needs both the server's follow record for member 10001 and subject 2, and the
        // bean's followed flag at 1. The second click must undo both.
        TestServer.waitFor(() -> follow("10001", "2") != null && subject.getFollowed() == 1);
        assertEquals(followers + 1, state.find("subjects", "id", "2").getIntValue("followNum"));
        detail.findViewById(R.id.btnFavoriteContainer).performClick();
        TestServer.waitFor(() -> subject.getFollowed() == 0);
        assertNull(follow("10001", "2"));
        assertEquals(followers, state.find("subjects", "id", "2").getIntValue("followNum"));
    }

    @Test
    public void setOpenedByIdShowsItsPricesAndFollowNeedsALogin() {
        // Opening by subjectId alone, with no bean, makes the screen load the set itself, hence
        // the wait on the price text.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CosTopicDetailInfoActivity.class).putExtra("subjectId", 1);
        CosTopicDetailInfoActivity detail = Robolectric.buildActivity(CosTopicDetailInfoActivity.class, byId).setup().get();
        TextView price = (TextView) detail.findViewById(R.id.productPrice);
        TestServer.waitFor(() -> price.getText().length() > 0);
        // The price is shown with the yuan sign and two decimals; the original price gets its own
        // prefix.
        assertEquals("￥318.00", price.getText().toString());
        assertEquals("原价￥338.00", ((TextView) detail.findViewById(R.id.orginallPrice)).getText().toString());

        // With no login the follow button opens WXEntryActivity, and no follow record is stored.
        detail.findViewById(R.id.btnFavoriteContainer).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(follow("10001", "1"));
    }

    @Test
    public void aStaleFollowIsRefusedAndAnUnknownSubjectShowsTheError() {
        login();
        HotInfoActivity info = Robolectric.buildActivity(HotInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotInfoActivity.class).putExtra("subjectId", 1)).setup().get();
        // The follow button sits in row 0 of the subject's list. row and list are shared with
        // DramaListActivityTest.
        TextView follow = (TextView) row(list(info, R.id.cosInfolist), 0).findViewById(R.id.btnFavorite);
        assertEquals("关注本辑", follow.getText().toString());
        // A follow record added straight into State, so the button still offers to follow while
        // the server already has one.
        JSONObject elsewhere = new JSONObject();
        elsewhere.put("memberId", "10001");
        elsewhere.put("subjectId", "1");
        state.list("subjectFollows").add(elsewhere);
        try {
            follow.performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals(true, progress.isShowing());
            TestServer.waitFor(() -> !progress.isShowing());
            assertEquals("关注本辑", follow.getText().toString());
            // The server refuses the duplicate. The button keeps its text, and subjectFollows
            // holds only the record added here.
            assertEquals(1, state.list("subjectFollows").size());
        } finally {
            state.list("subjectFollows").remove(elsewhere);
        }

        HotInfoActivity unknown = Robolectric.buildActivity(HotInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotInfoActivity.class).putExtra("subjectId", 99)).setup().get();
        // Subject 99 does not exist, so the screen shows its error view; the wait ends once
        // base_error_txt is in the hierarchy.
        TestServer.waitFor(() -> unknown.findViewById(R.id.base_error_txt) != null);
    }

    @Test
    public void theWholeSetGoesInTheCartAsOneSet() {
        // Logs in through TestMember and keeps the member id, to pick this member's lines out of
        // the shared carts list.
        String member = TestMember.login("1", "").getString("memberId");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), CosTopicDetailInfoActivity.class).putExtra("subjectId", 1);
        CosTopicDetailInfoActivity detail = Robolectric.buildActivity(CosTopicDetailInfoActivity.class, byId).setup().get();
        // Waiting for the price makes sure the set is loaded before the cart button is used.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.productPrice)).getText().length() > 0);
        detail.findViewById(R.id.btnAddToShoppingCart).performClick();
        Dialog sku = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) sku.findViewById(R.id.skuDisplayList);
        // One SKU row per product in the set.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        sku.findViewById(R.id.btnAddToShoppingCart).performClick();
        assertEquals(true, sku.isShowing()); // a product of the set has no size yet
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.selectlist)).getChildAt(1).performClick();
        ((ViewGroup) rows.getChildAt(1).findViewById(R.id.selectlist)).getChildAt(0).performClick();
        // With a size picked in each row's selectlist (the second option for the first product,
        // the first for the second), the same button now adds the set.
        sku.findViewById(R.id.btnAddToShoppingCart).performClick();

        TextView badge = (TextView) detail.findViewById(R.id.badgeNum);
        // Each poll advances the main looper clock by 100 ms so timed work can run. The badge
        // reads 1, so the set counts as one entry, not two.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the goods fly to the cart first
            return "1".equals(badge.getText().toString());
        });
        // Only this member's lines are kept, in the order they are stored in carts.
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : state.list("carts"))
            if (member.equals(((JSONObject) o).getString("memberId")))
                lines.add((JSONObject) o);
        // There are two cart lines, one per product. The first carries groupId 1, and both share
        // one groupPid, which ties them together as a set.
        assertEquals(2, lines.size());
        assertEquals("1012", lines.get(0).getString("skuId"));
        assertEquals("1021", lines.get(1).getString("skuId"));
        assertEquals("1", lines.get(0).getString("groupId"));
        assertEquals(lines.get(0).getString("groupPid"), lines.get(1).getString("groupPid"));
    }
}
