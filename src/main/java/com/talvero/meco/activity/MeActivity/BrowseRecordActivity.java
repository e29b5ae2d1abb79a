/*
 * Shows the locally stored browse history in a two-column grid, opens a product or subject screen
 * on tap, and offers a menu action that wipes the history. initView builds the grid and its
 * HistoryAdapter. initListener wires the back-to-top button, scroll tracking and item taps.
 * initData loads every saved record from the app's database manager into that adapter. The adapter
 * field is shared by all three, so it must be created in initView before initData or a tap can use
 * it.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.HistoryAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HistorySaveBean;
import com.talvero.meco.util.DisplayUtil;

import java.util.List;

/**
 * @Description:浏览记录
 */

public class BrowseRecordActivity extends BaseActivity {
    @InjectView(R.id.superRecyclerView)
    SuperRecyclerView browse_gridview;

    private HistoryAdapter adapter;
    /**
     * Holds the list last read from the database; taps read the adapter's own list instead.
     */
    private List<HistorySaveBean> browseRecordBeans;

    @Override
    protected int getContentView() {
        return R.layout.super_recycler_view_item;
    }

    @Override
    protected void initView() {
        setCustomTitle("浏览记录");
        // Two items per row.
        browse_gridview.setLayoutManager(new GridLayoutManager(ctx, 2));
        browse_gridview.getRecyclerView().setHasFixedSize(true);
        int padding = DisplayUtil.dipToPixels(10, getResources());
        browse_gridview.getRecyclerView().setPadding(0, 0, 0, 0);
        adapter = new HistoryAdapter(ctx);
        browse_gridview.setAdapter(adapter);
        setNullImage(R.drawable.not_found);
        setNullTopTxt("没有浏览记录喔");
        setNullBottomTxt("轻轻的我来，不带走一个脚印╮(╯▽╰)╭");
        setNullEmptyImg(R.drawable.skan_empty_img);

    }

    @Override
    protected void initListener() {
        // monitor for return to the top
        ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse_gridview.getRecyclerView().scrollVerticallyTo(0);
            }
        });
        browse_gridview.getRecyclerView().setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The back-to-top button appears once the scroll passes twice the screen height
                // and hides again below it. For example, with screenHeight 1920 it shows beyond
                // 3840 px.
                ScreentView.showBackTop(scrollY > screenHeight * 2);
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        browse_gridview.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Reads from the adapter's list rather than browseRecordBeans, so the position
                // matches what is on screen.
                HistorySaveBean data = adapter.getList().get(position);
                // Type 0 opens the product screen with productID passed as a string. Type 1 parses
                // productID into an int subject id, so that id must be numeric. Any other type
                // does nothing.
                if (data.type == 0) {
                    // product
                    Intent intent = new Intent(ctx, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", data.productID);
                    startActivity(intent);
                } else if (data.type == 1) {
                    // 专题
                    Intent intent = new Intent(ctx, HotInfoActivity.class);
                    intent.putExtra("subjectId", Integer.parseInt(data.productID));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        browseRecordBeans = app.getDBManger().GetAllRecords();
        // The manager is closed right after the read; the clear action closes it again through
        // app.CloseDBManger.
        app.getDBManger().closeDB();
        // A null or empty result leaves the adapter untouched.
        if (browseRecordBeans != null && browseRecordBeans.size() > 0) {
            adapter.setList(browseRecordBeans);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        // Reuses the shared setting menu, hiding two items and retitling the third as the clear
        // action.
        menu.findItem(R.id.action_post_topic).setVisible(false);
        menu.findItem(R.id.action_more).setVisible(false);
        menu.findItem(R.id.action_cancle).setTitle("清空");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 清空浏览记录
        if (item.getItemId() == R.id.action_cancle) {
            // Deletes the stored history first, then empties the adapter so the grid matches the
            // database.
            app.getDBManger().DeleteAllHistory();
            app.CloseDBManger();
            adapter.removeAll();
        }
        // Returns true for every item, so selections other than clear are also reported as
        // handled.
        return true;
    }
}
