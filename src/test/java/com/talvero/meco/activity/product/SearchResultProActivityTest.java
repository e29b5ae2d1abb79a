/*
 * Drives the product search results screen in Robolectric against the shared test server: typing
 * or picking a word on the home search screen, sorting by price, opening a product, filtering
 * through the drawer, filtering by a property passed in the intent, and loading a second page.
 * results() builds the activity and waits until its list holds the expected count. items() and
 * ids() read that list back from the SuperRecyclerView's adapter, so each assertion checks what
 * the screen is showing.
 */
package com.talvero.meco.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.HomeTab.HomeSearchActivity;
import com.talvero.meco.adapter.RecommendStoryAdapter;
import com.talvero.meco.adapter.SearchResultProAdapter;
import com.talvero.meco.bean.ProductListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchResultProActivityTest {

    static {
        // Runs once when the class loads, before any test builds a screen, because the results
        // screens load their lists from this server.
        TestServer.server();
    }

    /**
     * count is the exact size the list must reach, not a minimum, so it has to match what the
     * server answers for that intent.
     */
    private static SearchResultProActivity results(Intent intent, int count) {
        SearchResultProActivity a = Robolectric.buildActivity(SearchResultProActivity.class, intent).setup().get();
        TestServer.waitFor(() -> items(a).size() == count);
        return a;
    }

    private static List<ProductListBean> items(SearchResultProActivity a) {
        SearchResultProAdapter adapter = (SearchResultProAdapter) ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getAdapter();
        // Until the first answer arrives the adapter may still be unset; reading that as an empty
        // list lets waitFor poll from the very start without a NullPointerException.
        return adapter == null ? new ArrayList<ProductListBean>() : adapter.getList();
    }

    private static List<String> ids(SearchResultProActivity a) {
        List<String> ids = new ArrayList<>();
        for (ProductListBean item : items(a))
            ids.add(item.getProductId());
        return ids;
    }

    @Test
    public void theWordsFindProductsWhichSortAndOpen() {
        HomeSearchActivity s = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // The user is in the search box.
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.edtSearch));
        // With the box still empty the click only shows a toast and starts no activity, as the
        // next two lines check.
        s.findViewById(R.id.search_img).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        ((TextView) s.findViewById(R.id.edtSearch)).setText("巨人");
        s.findViewById(R.id.search_img).performClick();
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals("巨人", intent.getStringExtra("searchContent"));
        // A role searches by its name, which the history keeps too.
        AdapterView<?> roles = (AdapterView<?>) s.findViewById(R.id.recommend_gridview);
        // The role grid fills from the server, so the test waits for its four entries before
        // clicking position 1.
        TestServer.waitFor(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 4);
        roles.performItemClick(null, 1, 0);
        assertEquals("雾岛董香", shadowOf(s).getNextStartedActivity().getStringExtra("searchContent"));
        AdapterView<?> history = (AdapterView<?>) s.findViewById(R.id.story_gridview);
        // The history keeps both searches in the order they were made: the typed word first, then
        // the role's name.
        assertEquals("[巨人, 雾岛董香]", Arrays.toString(((RecommendStoryAdapter) history.getAdapter()).getList()));

        // The drama's name finds its products, the most recommended first, or the cheapest.
        SearchResultProActivity a = results(intent, 2);
        assertEquals(Arrays.asList("103", "102"), ids(a));
        // The first click sorts by price and puts 102 before 103; a second click brings 103 back
        // to the front.
        a.findViewById(R.id.sortPrice_layout).performClick();
        TestServer.waitFor(() -> ids(a).equals(Arrays.asList("102", "103")));
        a.findViewById(R.id.sortPrice_layout).performClick();
        TestServer.waitFor(() -> ids(a).equals(Arrays.asList("103", "102")));

        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // A row's view holder exists only after layout, so the test waits for it before clicking
        // the second row.
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("102", shadowOf(a).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void theDrawerFiltersByDramaAndRole() {
        // An empty intent carries no search word and no filter, so the list holds everything that
        // is shown unfiltered.
        SearchResultProActivity a = results(new Intent(), 42); // the subjects and a page of 40 products
        // The subjects that match come first.
        assertEquals("0", items(a).get(1).getIs_suit());
        ListView dramas = (ListView) a.findViewById(R.id.list_view);
        assertEquals(2, dramas.getAdapter().getCount());
        // Clicking the first drama loads its roles into the second list; picking the third role
        // narrows the results to the single product 104.
        dramas.performItemClick(null, 0, 0);
        ListView roles = (ListView) a.findViewById(R.id.category_listView);
        TestServer.waitFor(() -> roles.getAdapter().getCount() == 3);
        roles.performItemClick(null, 2, 0);
        TestServer.waitFor(() -> ids(a).equals(Arrays.asList("104")));

        // A category of the home page asks for its property option.
        SearchResultProActivity wigs = results(new Intent().putExtra("propertyIds", "103373,1"), 2);
        assertEquals(Arrays.asList("101", "103"), ids(wigs));
    }

    @Test
    public void theNextPageFollows() {
        // Adds 41 copies of the fourth product, each with its own id and a name containing the
        // search word, so the first page shows 40 and onLoadMoreItems fetches the one left over.
        JSONArray products = TestServer.server().state().list("products");
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 41; i++) {
            // The copy is cloned so that changing its id and name leaves the original product in
            // the server state untouched.
            JSONObject p = products.getJSONObject(3).clone();
            p.put("productId", "9" + i);
            p.put("productName", "测试头套" + i);
            added.add(p);
        }
        products.addAll(added);
        try {
            SearchResultProActivity a = results(new Intent().putExtra("searchContent", "测试头套"), 40);
            a.onLoadMoreItems();
            TestServer.waitFor(() -> items(a).size() == 41);
        } finally {
            // Removing the copies in finally restores the shared server state for later tests,
            // even when a wait fails.
            products.removeAll(added);
        }
    }
}
