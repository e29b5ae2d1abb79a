/*
 * Shows presale items in a two-column grid, loading 40 per page and appending each page to the
 * adapter. initData loads page 1 with a progress dialog, and load-more increments pageNum and
 * fetches the next page. A back-to-top button appears once the list has scrolled more than two
 * screen heights and scrolls it back to the top when tapped. Tapping an item opens a product or
 * topic detail screen according to its psType. There is no pull-to-refresh, so pageNum only grows
 * through load-more and steps back after a failed later page.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.CosTopicDetailInfoActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.PresellAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.PreSellListBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.List;

public class PresellActivity extends BaseActivity {

    @InjectView(R.id.superRecyclerView)
    SuperRecyclerView presellList;

    /**
     * One-based page index sent to the server as pageNo.
     */
    private int pageNum = 1;
    /**
     * Sent as pageSize and also given to the list through setPageSize.
     */
    private int pageSize = 40;
    /**
     * Created in initView before any request is made, so the response callback can append to it
     * without a null check.
     */
    private PresellAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.super_recycler_view_item;
    }

    @Override
    protected void initView() {
        setCustomTitle("新品预售");

        presellList.setLayoutManager(new GridLayoutManager(ctx, 2));
        presellList.getRecyclerView().setHasFixedSize(true);
        presellList.getRecyclerView().setPadding(0, 0, 0, 0);
        presellList.setPageSize(pageSize);
        presellList.NeedLoadMoreContent();

        adapter = new PresellAdapter(ctx);
        presellList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presellList.getRecyclerView().scrollVerticallyTo(0);
            }
        });

        presellList.getRecyclerView().setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                // The threshold is twice the screen height in pixels. For example, with
                // screenHeight 1920 the button shows once scrollY exceeds 3840, and it hides again
                // below that.
                if (scrollY > screenHeight * 2) {
                    ScreentView.showBackTop(true);
                } else {
                    ScreentView.showBackTop(false);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        presellList.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {

                // The click position indexes the adapter's list directly. A psType of 1 passes
                // psId as a string productId, and 2 passes it as an int subjectId, so psId must
                // then hold a decimal integer or parseInt throws. Any other type does nothing.
                PreSellListBean data = adapter.getList().get(position);
                if (data.getPsType() == 1) {
                    Intent intent = new Intent(ctx, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", data.getPsId());
                    startActivity(intent);
                } else if (data.getPsType() == 2) {
                    Intent intent = new Intent(ctx, CosTopicDetailInfoActivity.class);
                    intent.putExtra("subjectId", Integer.parseInt(data.getPsId()));
                    startActivity(intent);
                }
            }
        });

        presellList.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request; the failure branch steps it back if
                // this page fails.
                pageNum++;
                findPreSellList();
            }
        });
    }

    @Override
    protected void initData() {
        // Set only for this first load and for a first-page retry. The response callback clears it
        // so that load-more pages run without the dialog.
        needShowProgress = true;
        findPreSellList();
    }


    private void findPreSellList() {

        if (needShowProgress) {
            showProgress(false);
        }

        ApiParams params = new ApiParams();
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);

        ApiHelper.get(ctx, "mecoo/preSell/findPreSellList.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                // These resets run on success and on failure alike, so the load-more state always
                // ends when a response arrives.
                needShowProgress = false;
                dismissProgress();
                presellList.OnloadMoreComplete();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "results")) {
                        List<PreSellListBean> listBeans = JSON.parseArray(
                                json.getString("results"), PreSellListBean.class);
                        if (listBeans != null && listBeans.size() > 0) {
                            // Pages are appended in arrival order, and an empty page leaves the
                            // grid unchanged.
                            adapter.addAll(listBeans);
                        }
                    }

                } else {

                    // Only a failed first page shows the retry UI; a later page failure steps
                    // the page back so the next load-more asks for it again.
                    if (pageNum > 1) {
                        pageNum--;
                    } else if (pageNum == 1) {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                findPreSellList();
                            }
                        });

                    }
                }

            }
        });
    }
}
