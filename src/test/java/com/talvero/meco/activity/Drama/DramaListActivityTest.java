/*
 * Tests the drama tab, a drama's page and following a drama against one server shared by all the
 * tests here, never reset by fresh(). Tests that add records to the server state remove them in
 * finally blocks so the next test sees the seed data. The helpers chain: list takes the inner
 * RecyclerView out of a SuperRecyclerView, row waits for the answer and lays the list out so the
 * row exists, and tap clicks it. follows scans the server's follow records, productIds reads the
 * adapter's beans, and dramaPage opens a drama page by its numeric id.
 */
package com.talvero.meco.activity.Drama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/** The drama tab, a drama's page with its roles and products, and following a drama. */
@RunWith(RobolectricTestRunner.class)
public class DramaListActivityTest {

    static {
        TestServer.server();
    }

    /**
     * Every test instance reads the same running server's state.
     */
    private final State state = TestServer.server().state();

    static RecyclerView list(Activity activity, int listId) {
        return ((SuperRecyclerView) activity.findViewById(listId)).getRecyclerView();
    }

    /** The row at position once the answer has filled the list, laid out as on a phone. */
    static View row(RecyclerView list, int position) {
        // A null adapter means no answer yet; the wait ends when the adapter holds more than
        // position items.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView makes its child views only on layout, so without measure and layout
        // findViewByPosition would return null; 1080 by 4000 pixels leaves room for the rows
        // looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        return row;
    }

    static void tap(Activity activity, int listId, int position) {
        row(list(activity, listId), position).performClick();
    }

    static void login() {
        // Logs in seed member 10001 with a phone number set.
        TestMember.loginSeed("10001", "13800000000");
    }

    private boolean follows(String memberId, String dramaId) {
        // A record counts only if both the member id and the drama id match.
        for (Object o : state.list("dramaFollows"))
            if (((JSONObject) o).getString("memberId").equals(memberId) && ((JSONObject) o).getString("dramaId").equals(dramaId))
                return true;
        return false;
    }

    private static List<String> productIds(RecyclerView list) {
        List<String> ids = new ArrayList<String>();
        for (Object p : ((BaseRecycleAdapter<?>) list.getAdapter()).getList())
            ids.add(((ProductListBean) p).getProductId());
        return ids;
    }

    /**
     * dramaId is passed as an int, as the tab's own intent carries it.
     */
    private static DramaInfoActivity dramaPage(int dramaId) {
        return Robolectric.buildActivity(DramaInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DramaInfoActivity.class).putExtra("dramaId", dramaId)).setup().get();
    }

    @Test
    public void tabOpensADramaItsProductAndFollowsIt() {
        login();
        DramaListActivity tab = Robolectric.buildActivity(DramaListActivity.class).setup().get();
        // Row 1 of the tab opens drama 2 with its title.
        tap(tab, R.id.superRecyclerView, 1);
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(DramaInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("dramaId", 0));
        assertEquals("进击的巨人", opened.getStringExtra("title"));

        DramaInfoActivity info = Robolectric.buildActivity(DramaInfoActivity.class, opened).setup().get();
        // Row 0 of the page is the header with the follow button and role chips, so row 1 is the
        // first product, 102.
        tap(info, R.id.superRecyclerView, 1);
        Intent product = shadowOf(info).getNextStartedActivity();
        assertEquals(ProuductDetailInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("102", product.getStringExtra("productId"));

        Button follow = (Button) row(list(info, R.id.superRecyclerView), 0).findViewById(R.id.btnFavorite);
        assertEquals("关注本剧集", follow.getText().toString());
        // The text changes only after the server has answered, so each tap is followed by a wait
        // before the state is checked; following and then unfollowing leaves the shared state as
        // it was.
        follow.performClick();
        TestServer.waitFor(() -> follow.getText().toString().equals("取消关注"));
        assertEquals(true, follows("10001", "2"));
        follow.performClick();
        TestServer.waitFor(() -> follow.getText().toString().equals("关注本剧集"));
        assertEquals(false, follows("10001", "2"));
    }

    @Test
    public void tabShowsEachDramaOnceAndAHomeGroupOnlyItsOwn() {
        RecyclerView all = list(Robolectric.buildActivity(DramaListActivity.class).setup().get(), R.id.superRecyclerView);
        row(all, 0);
        assertEquals(2, all.getAdapter().getItemCount());

        // type 2 with a title, as a home group opens the tab, narrows the list to drama 2 and sets
        // the title text.
        Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), DramaListActivity.class).putExtra("type", 2).putExtra("title", "经典番剧");
        DramaListActivity group = Robolectric.buildActivity(DramaListActivity.class, fromHome).setup().get();
        RecyclerView own = list(group, R.id.superRecyclerView);
        row(own, 0);
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals(2, ((DramasListBean) ((BaseRecycleAdapter<?>) own.getAdapter()).getList().get(0)).getId());
        assertEquals("经典番剧", ((TextView) group.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void roleChipNarrowsTheProductsToThatRole() {
        // Product 901 belongs to drama 1 but to role 2; it is removed again in finally because the
        // server is shared.
        JSONObject wig = new JSONObject();
        wig.put("productId", "901");
        wig.put("dramaId", "1");
        wig.put("roleId", "2");
        state.list("products").add(wig);
        try {
            RecyclerView products = list(dramaPage(1), R.id.superRecyclerView);
            RecyclerView roles = (RecyclerView) row(products, 0).findViewById(R.id.dramaRoleList);
            // Before any chip is chosen, the page lists products of every role.
            assertEquals(true, productIds(products).containsAll(List.of("101", "901")));
            // Chip 0 is "全部角色"; chip 1 is 金木研, role 1.
            row(roles, 1).performClick();
            TestServer.waitFor(() -> products.getAdapter().getItemCount() > 1);
            // Narrowed to role 1, only product 101 is left; 901 belongs to role 2.
            assertEquals(List.of("101"), productIds(products));
        } finally {
            state.list("products").remove(wig);
        }
    }

    @Test
    public void followNeedsALoginAndAStaleFollowIsRefused() {
        DramaInfoActivity page = dramaPage(1);
        Button follow = (Button) row(list(page, R.id.superRecyclerView), 0).findViewById(R.id.btnFavorite);
        // Without a login the tap opens the login screen instead of sending a request.
        follow.performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        login();
        // A follow already on the server that the page has not loaded: the page still shows the
        // follow button, so the tap asks to follow and the server refuses it.
        JSONObject elsewhere = new JSONObject();
        elsewhere.put("memberId", "10001");
        elsewhere.put("dramaId", "1");
        state.list("dramaFollows").add(elsewhere);
        try {
            follow.performClick();
            // A progress dialog shows while the request runs; it closing marks the answer.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals(true, progress.isShowing());
            TestServer.waitFor(() -> !progress.isShowing());
            assertEquals("关注本剧集", follow.getText().toString());
            // The refusal adds no second record and leaves the button text unchanged.
            assertEquals(1, state.list("dramaFollows").size());
        } finally {
            state.list("dramaFollows").remove(elsewhere);
        }

        // An unknown drama, 99, makes the page show the base load error text from resources.
        DramaInfoActivity unknown = dramaPage(99);
        TestServer.waitFor(() -> unknown.findViewById(R.id.base_error_txt) != null);
        assertEquals(unknown.getString(R.string.base_load_error), ((TextView) unknown.findViewById(R.id.base_error_txt)).getText().toString());
    }
}
