/*
 * Robolectric tests of the two home screens against the test server. The newer screen's recycler
 * adapter is filled from the server: adverts, categories, headlines, hot-sale subjects and pages
 * of products. Its test checks the item order, then taps each advert, a category, a subject and a
 * product, checking which screen each opens and with what extras, and finally pages to the end.
 * The older screen builds a LinearLayout of sections, whose entries are clicked by their text.
 * next checks the class of the next started screen and returns its intent so extras can be
 * checked.
 */
package com.talvero.meco.activity.HomeTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.Drama.DramaInfoActivity;
import com.talvero.meco.activity.Drama.DramaListActivity;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.activity.product.SearchResultProActivity;
import com.talvero.meco.adapter.MecoHomeAdatper;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.view.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MecoHomeActivityTest {

    static {
        // Calls TestServer.server() when the class loads, before any screen is built.
        TestServer.server();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // The test fails when the started screen is a different class than expected.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsTheServersSectionsAndOpensWhatTheyShow() {
        MecoHomeActivityV1_1 a = Robolectric.buildActivity(MecoHomeActivityV1_1.class).setup().get();
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getRecyclerView();
        MecoHomeAdatper adapter = (MecoHomeAdatper) rv.getAdapter();
        // The first load starts a second after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.waitFor(() -> adapter.getCount() == 42); // the subjects and a page of 40 products

        // The subjects first, then the products, newest first.
        List<String> ids = new ArrayList<>();
        for (ProductListBean item : adapter.getList().subList(0, 6))
            ids.add(item.getIs_suit() + ":" + item.getProductId());
        // Each entry is is_suit:productId. The two subjects carry is_suit 1 and ids 2 then 1; the
        // products have no is_suit, so null, and their ids follow, 103 first.
        assertEquals("[1:2, 1:1, null:103, null:102, null:101, null:104]", ids.toString());
        // The adapter keeps these sections as JSON text, parsed here to count 3 adverts and 4
        // categories.
        assertEquals(3, JSON.parseArray(adapter.getTopAdvert()).size());
        assertEquals(4, JSON.parseArray(adapter.getCategorydata()).size());
        assertEquals("新番cos指南", JSON.parseArray(adapter.getHeadLinedata()).getJSONObject(0).getString("title"));
        assertEquals("金木研全套", JSON.parseArray(adapter.getHotSaleData()).getJSONObject(0).getString("name"));

        View header = rv.findViewHolderForAdapterPosition(0).itemView;
        ViewFlow adverts = (ViewFlow) header.findViewById(R.id.app_viewflow);
        // The first advert opens PresellActivity; setSelection moves the flow to the second (drama
        // 2) and third (product 101) before their images are clicked.
        adverts.getSelectedView().findViewById(R.id.imageView).performClick();
        next(a, PresellActivity.class);
        adverts.setSelection(1);
        adverts.getSelectedView().findViewById(R.id.imageView).performClick();
        assertEquals(2, next(a, DramaInfoActivity.class).getIntExtra("dramaId", 0));
        adverts.setSelection(2);
        adverts.getSelectedView().findViewById(R.id.imageView).performClick();
        assertEquals("101", next(a, ProuductDetailInfoActivity.class).getStringExtra("productId"));

        ((ViewGroup) ((ViewGroup) header.findViewById(R.id.category)).getChildAt(0)).getChildAt(2).performClick();
        // The third child of the first category row opens a search with propertyIds 103373,3.
        assertEquals("103373,3", next(a, SearchResultProActivity.class).getStringExtra("propertyIds"));

        // Scrolling binds position 3. Adapter position 0 is the header, so position 1 is list item
        // 0 (subject 2) and position 3 is list item 2 (product 103).
        rv.scrollToPosition(3);
        TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, next(a, HotInfoActivity.class).getIntExtra("subjectId", 0));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("103", next(a, ProuductDetailInfoActivity.class).getStringExtra("productId"));

        // Scrolling to the end brings pages 2 and 3; the short third ends the paging and its spinner.
        for (int page = 2; page <= 3; page++) {
            // Scrolling to the current count, one past the last item, asks for the next page; each
            // pass waits until the count grows.
            int count = adapter.getCount();
            rv.scrollToPosition(count);
            TestServer.waitFor(() -> adapter.getCount() > count);
        }
        // After the third page the adapter holds the two subjects plus every product in the server
        // state.
        assertEquals(2 + TestServer.server().state().list("products").size(), adapter.getCount());
        // Child 1 of the SuperRecyclerView is read as the loading spinner, which must be GONE once
        // paging has stopped.
        assertEquals(View.GONE, ((SuperRecyclerView) a.findViewById(R.id.superRecyclerView)).getChildAt(1).getVisibility());
    }

    @Test
    public void theOlderHomeShowsDramasAndSubjects() {
        MecoHomeActivity a = Robolectric.buildActivity(MecoHomeActivity.class).setup().get();
        LinearLayout container = (LinearLayout) a.findViewById(R.id.container);
        // Adverts, headlines, then a section for each drama group and one of the subjects.
        TestServer.waitFor(() -> container.getChildCount() == 5);
        // Children 2 and 3 are the two drama groups. Clicking a drama's name opens it with its id
        // and title.
        click(container.getChildAt(2), "东京食尸鬼");
        Intent drama = next(a, DramaInfoActivity.class);
        assertEquals(1, drama.getIntExtra("dramaId", 0));
        assertEquals("东京食尸鬼", drama.getStringExtra("title"));
        click(container.getChildAt(3), "进击的巨人");
        assertEquals(2, next(a, DramaInfoActivity.class).getIntExtra("dramaId", 0));
        // The more link of the first group opens the drama list with type 1.
        container.getChildAt(2).findViewById(R.id.groupMore).performClick();
        assertEquals(1, next(a, DramaListActivity.class).getIntExtra("type", 0));
        // Child 4 is the subjects section.
        click(container.getChildAt(4), "金木研全套");
        assertEquals(1, next(a, HotInfoActivity.class).getIntExtra("subjectId", 0));
    }

    /** Clicks the view that shows this text, or the nearest of its parents that takes clicks. */
    private static void click(View in, String text) {
        // Collects every descendant whose text contains the given text, ignoring case, and takes
        // the first match.
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // The loop climbs parents until one has a click listener, so a label inside a clickable
        // row reaches the row's listener.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
    }
}
