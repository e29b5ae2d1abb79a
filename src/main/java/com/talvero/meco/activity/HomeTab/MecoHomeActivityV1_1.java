/*
 * Runs a home screen: a two-column product grid in a SuperRecyclerView, with a header row at
 * position 0 that holds adverts, categories, headlines and hot-sale subjects. On start it shows
 * whatever each section last stored in the app cache, then after one second runs a chain of
 * requests: adverts, categories, headlines, hot sale, recommended items. Each step that succeeds
 * caches its section and calls the next; a failed step ends the chain through getDataFail.
 * Pull-to-refresh reruns the whole chain from page 1, while load-more only raises pageNum and
 * fetches recommended items. pageNum, isLoadData and the inherited needShowProgress are shared by
 * these callbacks.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.MecoHomeAdatper;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.bean.homeCategoryBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.data.ResultCode;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class MecoHomeActivityV1_1 extends BaseActivity {
    /**
     * Cache keys, one per section, under which each response is stored and then read back by
     * putDataToDisplay on the next start.
     */
    private static final String TopAdverting = "TopAdvertiewng";

    private static final String CategoryList = "CategoryList";

    private static final String HeadlineString = "HeadlineString";

    private static final String HotSale = "HotSale";

    private static final String NewProduct = "NewProduct";

    private Button HomeSearch;

    /**
     * Page of recommended items to request, starting at 1. Refresh resets it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int pageNum = 1;

    @InjectView(R.id.superRecyclerView)
    SuperRecyclerView mRecycler;

    private MecoHomeAdatper adapter;

    /**
     * Page size for recommended items, passed both to the recycler and to each request.
     */
    private int pageSize = 40;

    /**
     * Becomes true once recommended items are shown, from the cache or the network. While it is
     * false, getDataFail shows the error view with a retry.
     */
    private boolean isLoadData = false;

    /**
     * Held so onResume can switch the message icons. It is null until onCreateOptionsMenu has run.
     */
    private Menu msgMenu;

    @Override
    protected int getBackIcon() {
        return R.drawable.icon_small_logo;
    }

    @Override
    protected int getContentView() {
        // Turns off swipe-back and status bar colouring as a side effect of supplying the layout.
        setSwipeBackEnable(false);
        isNeedSetStatusBarColor = false;
        return R.layout.super_recycler_view_item;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only one of the two message items is ever visible: action_msg when there are unread
        // messages, action_no_msg otherwise.
        if (msgMenu != null) {
            if (app.getNotReadMessage()) {
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);

            } else {
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }
        }

    }

    @Override
    protected void initView() {
        setCustomTitle("");
        final GridLayoutManager manager = new GridLayoutManager(ctx, 2);

        // Position 0 is the header and spans both columns, while each product takes one span. For
        // example, positions 1 and 2 share the first product row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0) ? manager.getSpanCount() : 1;
            }
        });
        mRecycler.setRefreshingColorResources(R.color.orange_600, R.color.orange_700, R.color.orange_800,
                R.color.orange_900);
        mRecycler.setLayoutManager(manager);
        mRecycler.setPageSize(pageSize);
        mRecycler.NeedLoadMoreContent();
        mRecycler.getRecyclerView().setHasFixedSize(true);
        mRecycler.getRecyclerView().setPadding(0, 0, 0, 0);

        InitSearhView();

    }

    @Override
    protected void initListener() {
        // Clears any click handler on the toolbar navigation icon, which here shows the logo from
        // getBackIcon.
        ScreentView.getToolbar().setNavigationOnClickListener(null);

        HomeSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MecoHomeActivityV1_1.this.startActivity(new Intent(ctx, HomeSearchActivity.class));

            }
        });

        mRecycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 makes dealData clear the list before adding, so refresh replaces the grid
                // rather than appending to it.
                pageNum = 1;
                getTopAdverting();
            }
        });
        mRecycler.setOnloadMorelistener(new PagingListView.onLoadingMore() {

            @Override
            public void onLoadMoreItems() {
                // Only the recommended-items request runs for load-more. If that page fails,
                // receive lowers pageNum back.
                pageNum++;
                getRecommendedNewItem();
            }
        });

        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The adapter list has no entry for the header, so grid position 3 maps to list
                // index 2. An empty is_suit opens a product, "1" opens a subject as built by
                // dealData, and any other value does nothing.
                if (position > 0) {
                    ProductListBean data = adapter.getList().get(position - 1);
                    if (TextUtils.isEmpty(data.getIs_suit())) {
                        Intent intent = new Intent(ctx, ProuductDetailInfoActivity.class);
                        intent.putExtra("productId", data.getProductId());
                        MecoHomeActivityV1_1.this.startActivity(intent);
                    } else if ("1".equals(data.getIs_suit())) {
                        Intent intent = new Intent(ctx, HotInfoActivity.class);
                        intent.putExtra("subjectId", Integer.parseInt(data.getProductId()));
                        MecoHomeActivityV1_1.this.startActivity(intent);
                    }
                }

            }
        });

        ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecycler.getRecyclerView().scrollVerticallyTo(0);
            }
        });

        mRecycler.getRecyclerView()
                .setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                        // The back-to-top button is shown only after scrolling more than two
                        // screen heights.
                        ScreentView.showBackTop(scrollY > 2 * screenHeight);
                    }

                    @Override
                    public void onDownMotionEvent() {

                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                    }
                });
    }

    /**
     * HomeSearch is assigned only here, and initListener attaches its click handler.
     */
    private void InitSearhView() {
        View temp = getLayoutInflater().inflate(R.layout.home_search_item, null);
        HomeSearch = (Button) temp.findViewById(R.id.homeSearch);
        ScreentView.setHeadCustomLayout(temp);
        HomeSearch.setText("绝美手办  樱花少女");
    }

    @Override
    protected void initData() {
        // The adapter exists only from this point, so putDataToDisplay and every fetch fill it
        // after this line.
        adapter = new MecoHomeAdatper(ctx);
        mRecycler.setAdapter(adapter);
        putDataToDisplay();
    }

    /**
     * Fills the adapter from cached strings first, so something is on screen before the network
     * answers.
     */
    private void putDataToDisplay() {
        String mtopAdvert = app.getCache().getAsString(TopAdverting);
        String mCategoryList = app.getCache().getAsString(CategoryList);
        String mHeadline = app.getCache().getAsString(HeadlineString);
        String mHotSale = app.getCache().getAsString(HotSale);
        String mNewProduct = app.getCache().getAsString(NewProduct);

        // A section is set only when its cached string is non-empty, so a missing key leaves that
        // section as the adapter had it.
        if (!TextUtils.isEmpty(mtopAdvert)) {
            adapter.setTopAdvert(JSON.parseArray(mtopAdvert, AdvertingBean.class));
        }
        if (!TextUtils.isEmpty(mCategoryList)) {
            adapter.setCategorydata(JSON.parseArray(mCategoryList, homeCategoryBean.class));
        }
        if (!TextUtils.isEmpty(mHeadline)) {
            adapter.setHeadLinedata(JSON.parseArray(mHeadline, HeadLineBean.class));
        }

        if (!TextUtils.isEmpty(mHotSale)) {
            adapter.setHotSaleData(JSON.parseArray(mHotSale, HotSaleBean.class));
        }
        if (!TextUtils.isEmpty(mNewProduct)) {
            // The cached string is the raw first-page response, replayed through dealData with
            // pageNum still 1.
            dealData(JSON.parseObject(mNewProduct));
        }
        // The one-second delay lets the cached content be shown before the spinner and the request
        // chain start.
        startGetData(1000);
        // When cached items were shown, getDataFail from here on shows no error view, only ending
        // the spinner and progress.
        isLoadData = !TextUtils.isEmpty(mNewProduct);
    }

    @Override
    protected void refreshData(Intent intent) {
        // Reloads only when the intent carries the network-refresh flag set to true, starting
        // again from page 1.
        if (intent.getBooleanExtra("android.intent.action.FreshNetWork", false)) {
            pageNum = 1;
            startGetData(1000);
        }

    }

    /**
     * Posted on the recycler after the delay, it turns on the spinner and then starts the chain at
     * its first step.
     */
    private void startGetData(int time) {
        mRecycler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRecycler.getSwipeToRefresh().setRefreshing(true);
                getTopAdverting();
            }
        }, time);
    }

    /**
     * First step of the chain; getTopAdverting is also the entry point for refresh and retry. The
     * progress dialog is shown only while needShowProgress is true.
     */
    private void getTopAdverting() {
        if (needShowProgress) {
            showProgress(true);
        }

        ApiParams params = new ApiParams();
        params.put("positionIds", Constants.PositionId);
        params.put("languageCode", "cn-cn");
        params.put("webType", 3);
        params.put("websiteId", 9);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);

        ApiHelper.get(ctx, "advert/advert/queryAdvert.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // A response without "adverts" clears the section. A response whose "adverts"
                    // lacks this position key leaves the previous adverts in place.
                    if (MyTools.isHaveKeyAndContent(json, "adverts")) {
                        JSONObject json1 = JSON.parseObject(json.getString("adverts"));
                        if (MyTools.isHaveKeyAndContent(json1, Constants.PositionId)) {
                            adapter.setTopAdvert(
                                    JSON.parseArray(json1.getString(Constants.PositionId), AdvertingBean.class));
                        }
                    } else {
                        adapter.setTopAdvert(null);
                    }
                    // The cache takes whatever the adapter now holds, so in that kept-adverts case
                    // the old adverts are stored again.
                    app.getCache().put(TopAdverting, adapter.getTopAdvert());
                    getCategoryData();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });
    }

    /**
     * Hides the refresh spinner after 500 ms rather than at once.
     */
    private void OnRefreshComplete() {
        mRecycler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRecycler.getSwipeToRefresh().setRefreshing(false);
            }
        }, 500);
    }

    /**
     * Every failure ends the progress dialog and the spinner. The error view appears only when no
     * recommended items have been shown yet, and its retry turns the progress dialog on and
     * restarts from adverts.
     */
    private void getDataFail(ResultCode code) {
        dismissProgress();
        OnRefreshComplete();
        if (!isLoadData) {
            ErrorHappen(code, new DataErrorCallBack() {

                @Override
                public void onRetry() {
                    needShowProgress = true;
                    getTopAdverting();
                }
            });
        }
    }

    private void getCategoryData() {
        ApiParams params = new ApiParams();
        params.put("propertyId", "103373");

        // Category counts for one fixed property id. A missing "list" clears the categories before
        // caching.
        ApiHelper.get(ctx, "mecoo/search/getPropertyCount.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "list")) {
                        adapter.setCategorydata(JSON.parseArray(json.getString("list"), homeCategoryBean.class));
                    } else {
                        adapter.setCategorydata(null);
                    }
                    app.getCache().put(CategoryList, adapter.getCategorydata());
                    getHeadLineData();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });
    }

    /**
     * Headlines are always the first page of 5 news items, whatever pageNum holds.
     */
    public void getHeadLineData() {
        ApiParams params = new ApiParams();
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        ApiHelper.get(ctx, "mecoo/news/getNewsList.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "list")) {
                        adapter.setHeadLinedata(JSON.parseArray(json.getString("list"), HeadLineBean.class));
                    } else {
                        adapter.setHeadLinedata(null);
                    }
                    app.getCache().put(HeadlineString, adapter.getHeadLinedata());
                    getHotSaleData();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });
    }

    private void getHotSaleData() {
        ApiParams params = new ApiParams();
        params.put("num", "3");

        // Requests 3 recommended subjects for the hot-sale section.
        ApiHelper.get(ctx, "mecoo/subject/getRecommedSubjects.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "subjects")) {
                        adapter.setHotSaleData(JSON.parseArray(json.getString("subjects"), HotSaleBean.class));
                    } else {
                        adapter.setHotSaleData(null);
                    }

                    app.getCache().put(HotSale, adapter.getHotSaleData());

                    // Last header step; it hands over to the item fetch, which uses the current
                    // pageNum.
                    getRecommendedNewItem();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });
    }

    /**
     * Shared by the end of the chain and by load-more, so it is the only place the spinner and
     * progress end on success.
     */
    private void getRecommendedNewItem() {
        ApiParams params = new ApiParams();
        params.put("pageNo", pageNum);
        params.put("pageSize", pageSize);

        ApiHelper.get(ctx, "mecoo/recommend/getRecommendedNewItem.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                // Progress and spinner end whether or not the request succeeds. Clearing
                // needShowProgress keeps later refreshes from showing the progress dialog unless a
                // retry sets it again.
                if (needShowProgress) {
                    dismissProgress();
                }
                OnRefreshComplete();
                needShowProgress = false;
                if (result.isSuccess()) {
                    dealData(JSON.parseObject(result.getObj().toString()));
                    // Only page 1 is cached, so the next start shows just the first page from the
                    // cache.
                    if (pageNum == 1) {
                        app.getCache().put(NewProduct, result.getObj().toString());
                    }
                    isLoadData = true;
                } else if (pageNum > 1) {
                    // The page that did not load is requested again on the next load-more.
                    pageNum--;
                }

            }
        });
    }

    /**
     * Builds one page of grid entries: subjects first, turned into ProductListBean with is_suit
     * "1" and their id as productId, then the plain products. For example, 2 subjects and 38
     * products give 40 entries, with the subjects at grid positions 1 and 2 on page 1.
     */
    private void dealData(JSONObject json) {
        List<ProductListBean> data = new ArrayList<ProductListBean>();

        if (MyTools.isHaveKeyAndContent(json, "subjects")) {
            List<HotSaleBean> cos = JSON.parseArray(json.getString("subjects"), HotSaleBean.class);
            for (HotSaleBean temp : cos) {
                ProductListBean cosdata = new ProductListBean();
                cosdata.setIs_suit("1");
                cosdata.setFirstPictureUrl(temp.getPictureUrl());
                cosdata.setProductPrice(temp.getPromotionPriceTotal());
                cosdata.setProductName(temp.getName());
                cosdata.setProductId(String.valueOf(temp.getId()));
                data.add(cosdata);
            }
        }

        if (MyTools.isHaveKeyAndContent(json, "products")) {
            data.addAll(JSON.parseArray(json.getString("products"), ProductListBean.class));
        }

        // Page 1 replaces the list, while any later page is appended to it.
        if (pageNum == 1 && adapter != null) {
            if (adapter.getList() != null) {
                adapter.getList().clear();
            }
        }
        adapter.addAll(data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        msgMenu = menu;
        // Hides whichever message item does not match the current unread state, as onResume does
        // later.
        if (app.getNotReadMessage()) {
            menu.findItem(R.id.action_no_msg).setVisible(false);
        } else {
            menu.findItem(R.id.action_msg).setVisible(false);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When the user is not logged in, any menu item opens WXEntryActivity instead of acting.
        if (!app.getUserLoginState()) {
            startActivity(new Intent(this, WXEntryActivity.class));
            return true;
        }

        // Both message items open MessageActivity. They differ only in which icon is visible.
        switch (item.getItemId()) {
            case R.id.action_msg:
                Intent intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.action_no_msg:
                Intent noIntent = new Intent(this, MessageActivity.class);
                startActivity(noIntent);
                break;
        }
        return true;
    }
}
