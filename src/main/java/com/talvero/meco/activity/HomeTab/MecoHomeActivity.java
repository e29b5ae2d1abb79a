/*
 * Builds and fills the home screen: a banner carousel, a scrolling headline strip, one section per
 * recommended drama category and a hot-sale section, all stacked in mContainer. initData starts a
 * chain of four requests: adverts, then headlines, then categories, then hot sales. Each success
 * callback starts the next request and any failure goes to getDataFail, so later sections load
 * only after earlier ones succeed. needShowProgress shows the progress view for a full load and is
 * cleared by the last request, while isLoadData turns true once the chain finishes and from then
 * on suppresses the retry error screen. Pull-to-refresh clears the container back to the banner
 * and headline views and reruns the chain, and taps on banners, roles and topics open detail
 * screens using ids looked up in the lists kept in fields.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meco.lib.view.SwipeRefreshLayoutExtend;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.DramaInfoActivity;
import com.talvero.meco.activity.Drama.DramaListActivity;
import com.talvero.meco.activity.Drama.HotCosActivity;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.adapter.HeadLineAdapter;
import com.talvero.meco.adapter.HomeImageSwitchAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.bean.DramasBean;
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.data.ResultCode;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.CircleFlowIndicator;
import com.talvero.meco.view.DynamicHeightImageView;
import com.talvero.meco.view.HomeItemView;
import com.talvero.meco.view.RoundRectImageView;
import com.talvero.meco.view.ScrollVertialTextView;
import com.talvero.meco.view.ViewFlow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.List;

/**
 * 首页
 */
public class MecoHomeActivity extends BaseActivity {
    /**
     * Becomes true once the load chain completes or cached content is shown; while it is false,
     * getDataFail offers the error screen with retry.
     */
    private boolean isLoadData = false;
    @InjectView(R.id.container)
    LinearLayout mContainer;
    //新闻
    private View HeadLine;
    //顶部广告
    private View viewTop;

    private ViewFlow mViewFlow = null;
    private HomeImageSwitchAdapter mImageSwitchAdapter;
    private CircleFlowIndicator mIndicator;
    /**
     * Cache keys read by putDataToDisplay; each cached value is parsed as a JSON array of adverts,
     * headlines, categories or hot sales.
     */
    private static final String TopAdverting = "TopAdvertiewng";
    private static final String HeadlineString = "HeadlineString";
    private static final String CategoryList = "CategoryList";
    private static final String HotSale = "HotSale";

    /**
     * Banner adverts from the last response; banner taps index into it by adapter position, and
     * its size decides whether the auto-flow timer runs, which happens only with more than one
     * advert.
     */
    private List<AdvertingBean> topAdvert;
    private ScrollVertialTextView scrollVertialTextView;

    /**
     * Category list that the role and more-button click handlers read at tap time by group and
     * slot index, so it must match the sections currently shown.
     */
    private List<DramasBean> dramsData;
    private List<HotSaleBean> hotSaleData;

    /**
     * Banner height in pixels, computed on the first layout pass and saved with the instance
     * state; it stays 0 until measured.
     */
    private int height = 0;


    private Button HomeSearch;
    @InjectView(R.id.ptr_layout)
    SwipeRefreshLayoutExtend ptrLayout;

    /**
     * 设置图标
     */
    @Override
    protected int getBackIcon() {
        return R.drawable.icon_small_logo;
    }

    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.main_fragment_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("");
        // Clears the toolbar's navigation click listener, so tapping the logo icon does nothing.
        ScreentView.getToolbar().setNavigationOnClickListener(null);
        ptrLayout.setEnabled(true);

        ptrLayout.setColorSchemeResources(R.color.orange_600, R.color.orange_700,
                R.color.orange_800, R.color.orange_900);

        // Order matters: the banner is added at index 0 before the headline is inserted at index
        // 1, and refreshData re-adds them at the same indices.
        InitSearhView();

        InitTopView();

        InitHeadLineView();
    }


    private void InitSearhView() {
        View temp = getLayoutInflater().inflate(R.layout.home_search_item, null);
        HomeSearch = (Button) temp.findViewById(R.id.homeSearch);
        // The inflated search bar becomes the custom header, and its button is kept in HomeSearch
        // so initListener can attach the click handler.
        ScreentView.setHeadCustomLayout(temp);
        HomeSearch.setText("商品搜索");
    }

    private void InitHeadLineView() {
        HeadLine = getLayoutInflater().inflate(R.layout.head_news_layout, null);
        scrollVertialTextView = (ScrollVertialTextView) HeadLine.findViewById(R.id.test);
        mContainer.addView(HeadLine, 1);
    }

    /**
     * 顶部轮播图
     */
    private void InitTopView() {
        viewTop = getLayoutInflater().inflate(R.layout.home_activity_imageswitch, null);
        mViewFlow = (ViewFlow) viewTop.findViewById(R.id.app_viewflow);
        // The listener is registered before the view is attached, and the height is set once the
        // first layout pass has measured the width.
        AutoSetPictureViewLayout(viewTop);
        mIndicator = (CircleFlowIndicator) viewTop.findViewById(R.id.app_cfindicator);
        mContainer.addView(viewTop, 0);
    }

    /**
     * 自动设置高度
     *
     * @param view
     */
    private void AutoSetPictureViewLayout(final View view) {
        try {
            ViewTreeObserver vto2 = view.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call so the height is computed only once per
                    // registration; onNewIntent registers it again.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = view.getMeasuredWidth();
                    //原图大小
                    ViewGroup.LayoutParams linearParams = mViewFlow.getLayoutParams();
                    // Keeps a 1080:640 aspect ratio from the measured width with integer
                    // truncation; e.g. width 1080 gives 640, and width 720 gives 460800 / 1080 =
                    // 426.
                    linearParams.height = width * 640 / 1080;
                    height = linearParams.height;
                    mViewFlow.setLayoutParams(linearParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        HomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, HomeSearchActivity.class));
            }
        });

        ptrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    protected void initData() {
        // A first load shows the progress view; getHotSaleData hides it and clears the flag at the
        // end of the chain.
        needShowProgress = true;
        getTopAdverting();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both save overloads store the measured banner height, so it can be applied on restore
        // without waiting for a new layout pass.
        outState.putInt("height", height);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt("height", height);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int data = savedInstanceState.getInt("height");
        // A value of 0 means the height was never measured, so the layout params are left as
        // inflated.
        if (data > 0) {
            ViewGroup.LayoutParams linearParams = mViewFlow.getLayoutParams();
            linearParams.height = data;
            mViewFlow.setLayoutParams(linearParams);
        }
    }

    /**
     * 填充数据
     */
    private void putDataToDisplay() {
        // Renders from the cache only when all four cached strings are non-empty; otherwise it
        // falls back to a full load with the progress view, as initData does.
        String mtopAdvert = app.getCache().getAsString(TopAdverting);
        String mHeadline = app.getCache().getAsString(HeadlineString);
        String mCategoryList = app.getCache().getAsString(CategoryList);
        String mHotSale = app.getCache().getAsString(HotSale);
        if (!TextUtils.isEmpty(mtopAdvert) &&
                !TextUtils.isEmpty(mHeadline) &&
                !TextUtils.isEmpty(mCategoryList) &&
                !TextUtils.isEmpty(mHotSale)) {
            if (!TextUtils.isEmpty(mtopAdvert)) {
                topAdvert = JSON.parseArray(mtopAdvert, AdvertingBean.class);
                if (topAdvert != null && topAdvert.size() > 0) {
                    SetTopData();
                }
            }

            if (!TextUtils.isEmpty(mHeadline)) {
                List<HeadLineBean> data = JSON.parseArray(mHeadline, HeadLineBean.class);
                if (data != null && data.size() > 0) {
                    scrollVertialTextView.setAdapter(new HeadLineAdapter(ctx, data));
                    scrollVertialTextView.startSchedul();
                }
            }

            if (!TextUtils.isEmpty(mCategoryList)) {
                dramsData = JSON.parseArray(mCategoryList, DramasBean.class);
                if (dramsData != null && dramsData.size() > 0) {
                    SetDramsData();
                }
            }

            if (!TextUtils.isEmpty(mHotSale)) {
                hotSaleData = JSON.parseArray(mHotSale, HotSaleBean.class);
                if (hotSaleData != null && hotSaleData.size() > 0) {
                    SetHotsaleData();
                }
            }

            // With cached content on screen, marking the data as loaded keeps a later failure from
            // replacing it with the error screen; the spinner then shows while refreshData fetches
            // fresh data.
            isLoadData = true;
            ptrLayout.setRefreshing(true);

            refreshData();


        } else {
            needShowProgress = true;
            getTopAdverting();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The carousel auto-flows only with at least two banners, while the headline scroller is
        // started and stopped together with the activity.
        if (topAdvert != null && topAdvert.size() > 1) {
            mViewFlow.startAutoFlowTimer();
        }
        scrollVertialTextView.startSchedul();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (topAdvert != null && topAdvert.size() > 1) {
            mViewFlow.stopAutoFlowTimer();
        }
        scrollVertialTextView.stopSchedul();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        if (app.isNetworkAvailable()) {
            // Removing all views drops the category and hot-sale sections from the previous load;
            // the banner and headline views are kept in fields and re-inserted, so the new
            // sections append after them.
            mContainer.removeAllViews();
            mContainer.addView(viewTop, 0);
            mContainer.addView(HeadLine, 1);
            getTopAdverting();
        } else {
            // Without a network connection the current content stays in place and only the spinner
            // is stopped.
            MyToast("网络未连接");
            OnRefreshComplete();
        }
    }

    @Override
    protected void refreshData(Intent intent) {

    }

    private void OnRefreshComplete() {
        // The spinner is switched off 500 ms later rather than at once.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.setRefreshing(false);
            }
        }, 500);
    }

    private void SetTopData() {
        // A new adapter is built on each call, and its click callback maps the adapter position
        // back into topAdvert.
        mImageSwitchAdapter = new HomeImageSwitchAdapter(ctx);
        mImageSwitchAdapter.setOnClick(new HomeImageSwitchAdapter.onViewFlowClick() {
            @Override
            public void onViewClick(View view, int position) {
                DealWithOnClick(topAdvert.get(position));
            }
        });
        mImageSwitchAdapter.setList(topAdvert);
        mViewFlow.setAdapter(mImageSwitchAdapter);
        mViewFlow.setmSideBuffer(topAdvert.size()); // 实际图片张数
        mViewFlow.setFlowIndicator(mIndicator);
        mViewFlow.setSelection(0); // 设置初始位置
    }

    /**
     * 解析类似于MecoType=1&MecoParams=2
     *
     * @param key
     * @param url
     */
    private String getWeWant(String key, String url) {
        // Returns the value of the first pair whose name equals key, e.g. key "MecoParams" in
        // "MecoType=1&MecoParams=2" gives "2". All the text after the first '=' is returned, ""
        // for a pair with nothing after it. Returns "" when no pair matches.
        String[] params = url.split("&");
        for (int i = 0; i < params.length; i++) {
            String[] data = params[i].split("=", 2);
            if (data[0].equals(key)) {
                return data[1];
            }
        }
        return "";
    }

    /**
     * 处理附加数据
     *
     * @param title
     * @param str
     * @return
     */
    private boolean dealWithOtherInfo(String title, String str) {
        boolean isdeal = false;
        Intent intent;
        // Returns true whenever both markers appear, even if MecoType is neither 1 nor 2. In that
        // case nothing opens, and the caller skips the web view too. A value that is not a decimal
        // int returns false, so the caller opens the web view.
        if (str.contains("MecoType") && str.contains("MecoParams")) {
            try {
            switch (Integer.parseInt(getWeWant("MecoType", str))) {
                // Type 1 sends the parsed MecoParams as subjectId to the hot-topic screen, and
                // type 2 sends it as dramaId to the drama screen; the banner title is passed along
                // in both cases.
                case 1:
                    intent = new Intent(ctx, HotInfoActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("subjectId", Integer.parseInt(getWeWant("MecoParams", str)));
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(ctx, DramaInfoActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("dramaId", Integer.parseInt(getWeWant("MecoParams", str)));
                    startActivity(intent);
                    break;
            }
            } catch (NumberFormatException e) {
                return false;
            }
            isdeal = true;
        }
        return isdeal;
    }


    private void DealWithOnClick(AdvertingBean bean) {
        // Link type 5 opens the product page with getLinkTypeId as productId; type 6 first tries
        // the in-app routing in dealWithOtherInfo and opens the web view only when that returns
        // false; any other type does nothing.
        switch (bean.getLinkType()) {
            case 5:
                Intent it = new Intent(ctx, ProuductDetailInfoActivity.class);
                it.putExtra("productId", bean.getLinkTypeId());
                ctx.startActivity(it);
                break;
            case 6:
                // The URL goes through MyTools.isUrlOkay both for the marker check and for the web
                // view content.
                if (!dealWithOtherInfo(bean.getTitle(), MyTools.isUrlOkay(bean.getUrl()))) {
                    Intent intentWeb = new Intent(ctx, WebViewActivity.class);
                    intentWeb.putExtra("title", bean.getTitle());
                    intentWeb.putExtra("home", true);
                    intentWeb.putExtra("way", true);
                    intentWeb.putExtra("content", MyTools.isUrlOkay(bean.getUrl()));
                    ctx.startActivity(intentWeb);
                }
                break;
            default:

                break;
        }
    }


    /**
     * Always stops the progress view and the spinner; the error screen appears only while nothing
     * has loaded yet, and its retry restarts the whole chain from the adverts with the progress
     * view.
     */
    private void getDataFail(ResultCode code) {
        dismissProgress();
        OnRefreshComplete();
        if (isLoadData == false) {
            ErrorHappen(code, new DataErrorCallBack() {
                @Override
                public void onRetry() {
                    needShowProgress = true;
                    getTopAdverting();
                }
            });
        }

    }

    /**
     * 获取顶部广告
     */
    private void getTopAdverting() {
        if (needShowProgress) {
            showProgress(true);
        }

        ApiParams params = new ApiParams();
        // Constants.PositionId is both the requested position and the key under "adverts" whose
        // array becomes topAdvert.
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
                    // Without an "adverts" key, the banner keeps its previous visibility and
                    // topAdvert keeps its previous value; the chain still moves on to the
                    // headlines.
                    if (MyTools.isHaveKeyAndContent(json, "adverts")) {
                        JSONObject json1 = JSON.parseObject(json.getString("adverts"));
                        topAdvert = JSON.parseArray(json1.getString(Constants.PositionId), AdvertingBean.class);
                        if (topAdvert != null && topAdvert.size() > 0) {
                            viewTop.setVisibility(View.VISIBLE);
                            SetTopData();
                        } else {
                            viewTop.setVisibility(View.GONE);
                        }
                    }
                    getHeadLineData();
                } else {
                    getDataFail(result.getCode());
                }

            }
        });

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-registers the one-shot layout listener so the banner height is recomputed on the next
        // layout pass.
        AutoSetPictureViewLayout(viewTop);
    }

    /**
     * 获取新闻列表数据
     */
    public void getHeadLineData() {
        ApiParams params = new ApiParams();
        // Requests only the first page, holding at most five headlines.
        params.put("pageNo", 1);
        params.put("pageSize", 5);
        ApiHelper.get(ctx, "mecoo/news/getNewsList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // The headline strip is hidden when the "list" key is missing or its array is
                    // empty, and the chain still goes on to the categories.
                    if (MyTools.isHaveKeyAndContent(json, "list")) {
                        List<HeadLineBean> data = JSON.parseArray(json.getString("list"), HeadLineBean.class);
                        if (data != null && data.size() > 0) {
                            HeadLine.setVisibility(View.VISIBLE);
                            scrollVertialTextView.setAdapter(new HeadLineAdapter(ctx, data));
                            scrollVertialTextView.startSchedul();
                        } else {
                            HeadLine.setVisibility(View.GONE);
                        }
                    } else {
                        HeadLine.setVisibility(View.GONE);
                    }
                    getCategorylistData();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });

    }

    /**
     * 设置角色信息
     *
     * @param groupId
     * @param list
     * @param itemView
     */
    private void AddDramsView(final int groupId, List<DramasListBean> list, HomeItemView itemView) {
        // Always adds three slots so each row keeps three equal columns; slots past the end of the
        // list get a blank white view with no click handler, e.g. a list of 2 fills slots 0 and 1
        // and leaves slot 2 blank.
        for (int i = 0; i < 3; i++) {
            View view;
            if (i >= list.size()) {
                view = new View(ctx);
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                view = getLayoutInflater().inflate(R.layout.role_view, null);
                final RoundRectImageView itemImage = (RoundRectImageView) view.findViewById(R.id.itemImage);
                if (!TextUtils.isEmpty(list.get(i).getPictureUrl())) {
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + list.get(i).getPictureUrl(), itemImage, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
                }

                TextView name = (TextView) view.findViewById(R.id.name);
                name.setText(list.get(i).getName());

                // Group and slot index are stored on the view, the slot as a string in the content
                // description, and read back on tap; e.g. tag 1 with "2" opens
                // dramsData.get(1).getList().get(2).
                view.setTag(groupId);
                view.setContentDescription(String.valueOf(i));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int groudid = (int) v.getTag();
                        int index = Integer.parseInt(v.getContentDescription().toString());
                        Intent intent = new Intent(ctx, DramaInfoActivity.class);
                        intent.putExtra("title", dramsData.get(groudid).getList().get(index).getName());
                        intent.putExtra("dramaId", dramsData.get(groudid).getList().get(index).getId());
                        startActivity(intent);

                    }
                });
            }

            // A width of 0 with weight 1 splits the row equally among the three slots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            view.setLayoutParams(params);
            itemView.addRoleView(view);
        }
    }


    private void SetDramsData() {
        // Sections are appended in list order after the banner and headline; the group id set on
        // each one lets its more button look up that category's type and name.
        for (int i = 0; i < dramsData.size(); i++) {
            DramasBean bean = dramsData.get(i);
            final HomeItemView itemView = new HomeItemView(ctx);
            itemView.setItemName(bean.getTypeName());
            itemView.setGroupId(i);
            AddDramsView(i, bean.getList(), itemView);
            itemView.setHaveMoreListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, DramaListActivity.class);
                    intent.putExtra("type", dramsData.get(itemView.getGroupId()).getType());
                    intent.putExtra("title", dramsData.get(itemView.getGroupId()).getTypeName());
                    startActivity(intent);
                }
            });
            mContainer.addView(itemView);
        }
    }

    /**
     * 获取推荐剧集列表
     */
    public void getCategorylistData() {
        ApiParams params = new ApiParams();
        params.put("num", "3");
        ApiHelper.get(ctx, "mecoo/drama/getRecommedDramas.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // When "list" is missing or empty, no section is added and the chain still
                    // continues to the hot sales.
                    if (MyTools.isHaveKeyAndContent(json, "list")) {
                        String content = json.getString("list");
                        dramsData = JSON.parseArray(content, DramasBean.class);
                        if (dramsData != null && dramsData.size() > 0) {
                            SetDramsData();
                        }
                    }
                    getHotSaleData();
                } else {
                    getDataFail(result.getCode());
                }
            }
        });

    }

    /**
     * 热销专题
     *
     * @param des
     * @param pic
     * @return
     */
    private View getHotSaleView(String des, String pic) {
        View view = getLayoutInflater().inflate(R.layout.home_item_topic, null);
        DynamicHeightImageView itemImage = (DynamicHeightImageView) view.findViewById(R.id.image);
        // The picture path is appended to Constants.Meco_ImageLoadURL, and nothing is loaded when
        // the path is empty.
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + pic, itemImage,
                    DisplayUtil.getDisplayImageOptions(R.drawable.home_switch_load));
        }
        TextView name = (TextView) view.findViewById(R.id.desc);
        name.setText(des);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    private void SetHotsaleData() {
        // Builds one section holding every topic; each topic view's tag is its index in
        // hotSaleData, which is read back on tap to open that topic with its role name as title
        // and its id as subjectId.
        HomeItemView itemView = new HomeItemView(ctx);
        itemView.setItemName("热销cos");
        itemView.setHaveMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, HotCosActivity.class));
            }
        });
        for (int i = 0; i < hotSaleData.size(); i++) {
            HotSaleBean bean = hotSaleData.get(i);
            View view = getHotSaleView(bean.getName(), bean.getHomePictureUrl());
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotSaleBean temp = hotSaleData.get((int) v.getTag());
                    Intent intent = new Intent(ctx, HotInfoActivity.class);
                    intent.putExtra("title", temp.getRoleName());
                    intent.putExtra("subjectId", temp.getId());
                    startActivity(intent);
                }
            });
            itemView.addTopicView(view);
        }
        mContainer.addView(itemView);
        // The carousel timer starts here, after the last section has been added, and only when
        // there is more than one banner.
        if (topAdvert != null && topAdvert.size() > 1) {
            mViewFlow.startAutoFlowTimer();
        }
    }

    /**
     * 获取热销列表
     */
    private void getHotSaleData() {
        ApiParams params = new ApiParams();
        params.put("num", "10");
        ApiHelper.get(ctx, "mecoo/subject/getRecommedSubjects.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // As the last request in the chain, it ends the progress view and the spinner
                // before checking the result, so a failure here still clears them;
                // needShowProgress is reset for later refreshes.
                if (needShowProgress) {
                    dismissProgress();
                }
                OnRefreshComplete();
                needShowProgress = false;
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "subjects")) {
                        String content = json.getString("subjects");
                        hotSaleData = JSON.parseArray(content, HotSaleBean.class);
                        if (hotSaleData != null && hotSaleData.size() > 0) {
                            SetHotsaleData();
                        }
                    }
                    // Set after the final request of the chain succeeds, whether or not it
                    // returned any subjects.
                    isLoadData = true;
                } else {
                    getDataFail(result.getCode());
                }
            }
        });

    }

    private View getAdviceView() {
        View view = getLayoutInflater().inflate(R.layout.home_advice_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        final Button btnSub1 = (Button) view.findViewById(R.id.btnAdvice);
        final EditText adviceInput1 = (EditText) view.findViewById(R.id.adviceInput);
        // The submit button starts disabled and is enabled only while the input is non-empty;
        // clearing the input after a submit disables it again through the watcher.
        btnSub1.setEnabled(false);
        btnSub1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSuggestInfo(adviceInput1.getText().toString());
                adviceInput1.setText("");
            }
        });
        adviceInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    btnSub1.setEnabled(false);
                } else {
                    btnSub1.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;

    }


    /**
     * 提交建议
     */
    private void uploadSuggestInfo(String content) {
        // The dialog loading style is used for the upload and switched back to the inline style
        // when the response arrives, whether it succeeded or not; only success shows a toast.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        // The text is URL-encoded before it is added to the request parameters.
        params.put("content", URLEncoder.encode(content));
        ApiHelper.get(ctx, "mecoo/feedback/suggest.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                loadingType = LoadingType.TypeInside;
                if (result.isSuccess()) {
                    MyToast("提交成功，感谢你的参与！");
                }
            }
        });

    }


}
