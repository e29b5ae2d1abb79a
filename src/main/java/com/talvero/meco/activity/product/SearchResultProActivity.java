/*
 * Shows product search results in a two-column grid and lets the user re-sort them, filter them by
 * drama and role, page through them and start a new search. Every result request goes through
 * getSearchResultInfo, which reads the shared query state (searchContent, sortObject, dramaId,
 * roleId, pageNumber) and appends the response to totalProductListBeanList, the same list handed
 * to the adapter. Sort taps and filter choices reset pageNumber to 1, set is_add_suit and call
 * refreshData, while onLoadMoreItems only advances pageNumber. The left drawer lists dramas;
 * picking one slides in a role pane filled by getFromDramRole, and picking a role runs the
 * filtered search.
 */
package com.talvero.meco.activity.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.CosTopicDetailInfoActivity;
import com.talvero.meco.activity.Drama.DramaInfoActivity;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.adapter.FilterCategoryAdapter;
import com.talvero.meco.adapter.SearchResultProAdapter;
import com.talvero.meco.adapter.SelectFilterCategoryAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.CategoryListBean;
import com.talvero.meco.bean.DramaListBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.bean.RoleListBean;
import com.talvero.meco.bean.SubjectsBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid items are ProductListBean entries; subject results are converted into this type so one list
 * can hold both kinds.
 */
public class SearchResultProActivity extends BaseRecycleListActivity<ProductListBean> {
    private EditText input;
    private ImageView search_img;
    private SearchResultProAdapter searchResultProAdapter;
    private Menu msgMenu;
    /**
     * Query text from the launching intent's searchContent extra. It stays empty when the extra is
     * absent, and it is the only request value that gets URL-encoded.
     */
    private String searchContent = "";
    /**
     * Results gathered across all loaded pages. The adapter receives this very list through
     * setList, so item click positions index it directly; it is cleared before each first-page
     * reload.
     */
    private List<ProductListBean> totalProductListBeanList = new ArrayList<>();
    /**
     * Rows requested per page, also given to mRecycler.setPageSize so the list and the request
     * agree on the size.
     */
    private int pageSize = 40;
    /**
     * One-based page index. It is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int pageNumber = 1;
    /**
     * roleId and dramaId are set from the drawer filters. categoryId is never assigned in this
     * class, so it is always sent as an empty value.
     */
    private String roleId = "";
    private String categoryId = "";
    /**
     * Holds only the last chosen sort as "key:flag", e.g. "sortPrice:1"; a new sort tap replaces
     * it rather than combining with it.
     */
    private String sortObject = "";
    private String dramaId = "";
    /**
     * Taken from the propertyIds intent extra and forwarded unchanged with every search.
     */
    private String propertyIds = "";
    /**
     * Each of the three toggles holds the flag the next tap on its sort control will send.
     * Starting at 1, the first tap sends ":1" and flips the toggle to 0; the second tap sends ":0"
     * and flips it back to 1.
     */
    private int recommend = 1;
    private int sortPrice = 1;

    private int addedTime = 1;
    //绑定控件,筛选
    @InjectView(R.id.select_txt)
    TextView select_txt;
    @InjectView(R.id.select_all_layout)
    LinearLayout select_all_layout;
    @InjectView(R.id.recommend_txt)
    TextView recommend_txt;
    @InjectView(R.id.sortPrice_layout)
    LinearLayout sortPrice_layout;
    @InjectView(R.id.sortPrice_txt)
    TextView sortPrice_txt;
    @InjectView(R.id.price_tag)
    ImageView price_tag;
    @InjectView(R.id.addTime_layout)
    LinearLayout addTime_layout;
    @InjectView(R.id.addTime_txt)
    TextView addTime_txt;
    @InjectView(R.id.addTime_tag)
    ImageView addTime_tag;

    /**
     * True while the next successful response should put its subjects at the head of the list. It
     * is cleared once they are added so later pages don't repeat them, and every reload sets it
     * again.
     */
    private boolean is_add_suit = true;

    // 筛选弹出层
    private View popupWindowView;
    /**
     * Views of the left drawer, looked up in initPopWindow; list_view shows dramas and
     * category_listView shows the roles of the chosen drama.
     */
    private RelativeLayout all_layout;
    private TextView cancel_txt;
    private ListView list_view;
    LinearLayout back_img;
    TextView select_name;
    ListView category_listView;
    LinearLayout main_layout;
    LinearLayout select_layout;
    /**
     * Each of these lists is filled from the first successful response that contains it and then
     * kept. A null parse leaves the field null, so a later response can still fill it.
     */
    List<CategoryListBean> categoryListBeanList;
    List<RoleListBean> roleListBeanList;
    List<DramaListBean> dramaListBeanList;

    /**
     * Both adapters are created in the search callback; selectFilterCategoryAdapter later receives
     * its role rows from getFromDramRole.
     */
    private FilterCategoryAdapter filterCategoryAdapter;
    private SelectFilterCategoryAdapter selectFilterCategoryAdapter;

    // 左侧菜单 ------------
    Animation mShowAction;
    Animation mHiddenAction;
    Animation mMainShowAction;
    Animation mMainHiddenAction;

    // 上次查询的内容
    SPUtil last_sp;

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, so a full page of 40 products fills 20 rows.
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected int getContentView() {
        return R.layout.search_result_pro_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // msgMenu stays null until onCreateOptionsMenu runs, so the first resume skips this. Later
        // resumes swap the two message icons to match the current unread state.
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
        super.initView();
        // Each of the four 200 ms slides moves horizontally by the view's own width. The role pane
        // enters from the right (1.0 to 0) and leaves to the right, while the main pane leaves to
        // the left (0 to -1) and returns from the left, so the two panes swap like pages.
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);

        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);

        mMainShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mMainShowAction.setDuration(200);


        mMainHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mMainHiddenAction.setDuration(200);
        // Search history lives in the "last_data_info" preferences under the recommend_story key,
        // and addStorySearch writes it.
        last_sp = new SPUtil(SearchResultProActivity.this,"last_data_info",Context.MODE_MULTI_PROCESS);
        // Missing extras keep the empty defaults, so a plain launch sends an empty query.
        if (getIntent().getStringExtra("searchContent") != null) {
            searchContent = getIntent().getStringExtra("searchContent");
        }
        if (getIntent().getStringExtra("propertyIds") != null) {
            propertyIds = getIntent().getStringExtra("propertyIds");
        }
        setNullTopTxt("查无此货");
        setNullBottomTxt("已发送该宝贝的通缉令给Meco君了");
        setNullImage(R.drawable.not_found_img);
        setNullEmptyImg(R.drawable.search_empty_msg);
        // --------- 设置搜索部头部局
        View temp = getLayoutInflater().inflate(R.layout.home_search_deatil_item, null);
        input = (EditText) temp.findViewById(R.id.edtSearch);
        search_img = (ImageView) temp.findViewById(R.id.search_img);
        // The inflated search bar replaces the default header; input and search_img are wired up
        // in initListener.
        ScreentView.setHeadCustomLayout(temp);
        HideKeyboard();
        // initPopWindow assigns list_view and category_listView, which the search callback uses
        // when it sets the drawer adapters.
        initPopWindow();
    }

    @Override
    protected void initListener() {
        ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.getRecyclerView().scrollVerticallyTo(0);
            }
        });
        mRecycler.getRecyclerView().setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The back-to-top button appears once the list has scrolled more than two screen
                // heights, e.g. past 3840 px on a screen 1920 px tall.
                ScreentView.showBackTop(scrollY > screenHeight * 2);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
        mRecycler.setPageSize(pageSize);
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Routing depends on is_suit. "0" is the value given to entries built from
                // subjects in getSearchResultInfo, "1" opens the drama screen, and any other
                // value, including null, opens product detail with the id as a string.
                if (totalProductListBeanList.get(position).getIs_suit() != null && totalProductListBeanList.get(position).getIs_suit().equals("0")) { //cos专题
                    Intent intent;
                    // Subjects with presell data open the topic detail screen and the rest open
                    // the hot info screen. Both need productId to be a decimal integer string for
                    // Integer.parseInt.
                    if (totalProductListBeanList.get(position).getPresellSubject() != null) { // 预售商品
                        intent = new Intent(ctx, CosTopicDetailInfoActivity.class);
                    } else {
                        intent = new Intent(ctx, HotInfoActivity.class);
                    }
                    intent.putExtra("subjectId", Integer.parseInt(totalProductListBeanList.get(position).getProductId()));
                    startActivity(intent);
                } else if (totalProductListBeanList.get(position).getIs_suit() != null && totalProductListBeanList.get(position).getIs_suit().equals("1")) {
                    // 趴子专题
                    Intent intent = new Intent(ctx, DramaInfoActivity.class);
                    intent.putExtra("title", totalProductListBeanList.get(position).getProductName());
                    intent.putExtra("dramaId", Integer.parseInt(totalProductListBeanList.get(position).getProductId()));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchResultProActivity.this, ProuductDetailInfoActivity.class);
                    intent.putExtra("productId", totalProductListBeanList.get(position).getProductId());
                    startActivity(intent);
                }
            }
        });

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, while
                // empty input shows a toast and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) input.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (input.getText().toString().equals("")) {
                        MyToast("请输入搜索内容");
                        return false;
                    } else {
                        // A non-empty query is saved to history and opens a fresh instance of this
                        // activity; the current results stay underneath it in the back stack.
                        addStorySearch(input.getText().toString());
                        Intent searchIntent = new Intent(SearchResultProActivity.this,
                                SearchResultProActivity.class);
                        searchIntent.putExtra("searchContent", input.getText().toString());
                        startActivity(searchIntent);
                    }
                    return true;
                }
                return false;
            }
        });
        // Same flow as the keyboard search action, triggered by tapping search_img.
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) input.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (input.getText().toString().equals("")) {
                    MyToast("请输入搜索内容");
                } else {
                    addStorySearch(input.getText().toString());
                    Intent searchIntent = new Intent(SearchResultProActivity.this,
                            SearchResultProActivity.class);
                    searchIntent.putExtra("searchContent", input.getText().toString());
                    startActivity(searchIntent);
                }
            }
        });
        // 筛选
        select_all_layout.setOnClickListener(this);
        recommend_txt.setOnClickListener(this);
        sortPrice_layout.setOnClickListener(this);
        addTime_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three sort labels are reset to black first, so only the tapped one is highlighted
        // afterwards.
        recommend_txt.setTextColor(getResources().getColor(R.color.color_black));
        sortPrice_txt.setTextColor(getResources().getColor(R.color.color_black));
        addTime_txt.setTextColor(getResources().getColor(R.color.color_black));
        switch (v.getId()) {
            case R.id.recommend_txt:// 推荐商品
                recommend_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                pageNumber = 1;
                is_add_suit = true;
                totalProductListBeanList.clear();
                // The first tap sends recommend:1 and the next sends recommend:0, alternating from
                // then on.
                if (recommend == 1) {
                    sortObject = "recommend:1";
                    recommend = 0;
                } else {
                    sortObject = "recommend:0";
                    recommend = 1;
                }
                refreshData();
                break;
            case R.id.sortPrice_layout:// 价格
                sortPrice_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                pageNumber = 1;
                is_add_suit = true;
                totalProductListBeanList.clear();
                // Price sort alternates the same way and swaps its arrow: the ":1" request shows
                // the up icon and the ":0" request shows the down icon.
                if (sortPrice == 1) {
                    sortObject = "sortPrice:1";
                    sortPrice = 0;
                    price_tag.setImageResource(R.drawable.search_price_up);
                } else {
                    sortObject = "sortPrice:0";
                    sortPrice = 1;
                    price_tag.setImageResource(R.drawable.search_price_down);
                }
                refreshData();
                break;
            case R.id.addTime_layout: // 时间
                addTime_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                pageNumber = 1;
                is_add_suit = true;
                totalProductListBeanList.clear();
                // Added-time sort alternates like price and reuses the same arrow images for its
                // own tag.
                if (addedTime == 1) {
                    sortObject = "addedTime:1";
                    addedTime = 0;
                    addTime_tag.setImageResource(R.drawable.search_price_up);
                } else {
                    sortObject = "addedTime:0";
                    addedTime = 1;
                    addTime_tag.setImageResource(R.drawable.search_price_down);
                }
                refreshData();
                break;
            case R.id.select_all_layout:
                // The filter button only opens or closes the drawer; the search runs later, when a
                // role or the reset text is tapped.
                ScreentView.ToggleDrawer();
                break;
        }
    }

    /**
     * Callers must reset pageNumber and is_add_suit before calling. This method only switches to
     * dialog-style loading, forces the spinner and requests with the current query state.
     */
    private void refreshData() {
        loadingType = LoadingType.TypeDialog;
        needShowProgress = true;
        totalProductListBeanList.clear();
        getSearchResultInfo(searchContent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        msgMenu = menu;
        // Only one of the two message icons stays visible, chosen by the unread-message flag.
        if (app.getNotReadMessage()) {
            menu.findItem(R.id.action_no_msg).setVisible(false);
        } else {
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While logged out, any menu tap opens WXEntryActivity instead; once logged in, both
        // message icons open MessageActivity.
        if (!app.getUserLoginState()) {
            startActivity(new Intent(SearchResultProActivity.this, WXEntryActivity.class));
        } else {
            switch (item.getItemId()) {
                case R.id.action_msg: {
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                }
                break;
                case R.id.action_no_msg: {
                    Intent noIntent = new Intent(this, MessageActivity.class);
                    startActivity(noIntent);
                }
                break;
                default:
                    break;
            }
        }
        // Every item is reported as handled, so nothing is passed on to the superclass.
        return true;
    }

    /**
     * History is one comma-terminated string of at most four entries, newest last, and a repeated
     * query is left where it already is. Example: with "a,b,c,d," and the new query "e", the split
     * gives four items, so the first is dropped and the result is "b,c,d,e,".
     */
    private void addStorySearch(String recommendSearchBean) {
        String story = last_sp.getValue("recommend_story","");
        // split drops the trailing empty piece, so "a,b," gives two items. An empty story gives
        // one empty item, which stays under the limit, and story becomes just the new entry
        // followed by a comma.
        String[] list = story.split(",");
        // 判断是否包含
        boolean is_contain = false;
        for (int i = 0; i < list.length ; i++) {
            if (list[i].equals(recommendSearchBean)) {
                is_contain = true;
                break;
            }
        }
        if (!is_contain) {
            // 若已有4条及以上，去除第一条
            if (list.length >= 4) {
                story = list[1] + "," + list[2] + "," + list[3] + ",";
            }
            story = story + recommendSearchBean + ",";
            last_sp.putValue("recommend_story",story);
        }
    }

    @Override
    protected void initData() {
        // 查询的数据
        searchResultProAdapter = new SearchResultProAdapter(this);
        // The first request shows the spinner. Its callback clears needShowProgress, so later page
        // loads run without it.
        mRecycler.setAdapter(searchResultProAdapter);
        needShowProgress = true;
        getSearchResultInfo(searchContent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreItems() {
        // The page is advanced before the request, and a failed page above 1 is undone in the
        // callback. For example, if page 3 fails, pageNumber returns to 2 and the next load-more
        // asks for page 3 again.
        pageNumber++;
        getSearchResultInfo(searchContent);
    }

    /**
     * The parameter shadows the field of the same name, and the retry closure below captures this
     * parameter.
     */
    private void getSearchResultInfo(final String searchContent) {
        if (needShowProgress) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("s.searchContent", URLEncoder.encode(searchContent));
        params.put("s.categoryId", categoryId);
        params.put("s.roleId", roleId);
        params.put("s.brandId", "");
        params.put("s.resultType", "");
        params.put("s.sortObject", sortObject);
        params.put("s.pageSize", pageSize);
        params.put("s.pageNo", pageNumber);
        // 趴子
        params.put("s.dramaId", dramaId);
        params.put("s.deviceType", "4");
        params.put("s.memberId", app.getUserId_2());
        params.put("s.propertyIds", propertyIds);

        ApiHelper.get(this, "mecoo/search/search.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Both success and failure end the load-more state and hide the dialog before the
                // result is examined.
                mRecycler.OnloadMoreComplete();
                dismissProgress();
                needShowProgress = false;
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    List<ProductListBean> productListBeanList = JSON.parseArray(json.getString("products"),
                            ProductListBean.class);
                    List<SubjectsBean> subjectsBeanList = JSON.parseArray(json.getString("subjects"),
                            SubjectsBean.class);
                    // The category, role and drama lists are parsed only while their field is
                    // still null. The drawer options therefore come from the first response, and
                    // later sorts or pages do not change them.
                    if (categoryListBeanList == null) {
                        categoryListBeanList = JSON.parseArray(json.getString("categoryList"), CategoryListBean.class);
                    }
                    if (roleListBeanList == null) {
                        // A "全部" entry with no role id always sits at index 0; the role click
                        // handler maps position 0 to an empty roleId.
                        roleListBeanList = new ArrayList<>();
                        RoleListBean roleListBean = new RoleListBean();
                        roleListBean.setRoleName("全部");
                        roleListBeanList.add(roleListBean);
                        List<RoleListBean> tempRoleListBeanList = JSON.parseArray(json.getString("roleList"), RoleListBean.class);
                        if (tempRoleListBeanList != null) {
                            roleListBeanList.addAll(tempRoleListBeanList);
                        }
                    }

                    // 添加专题
                    if (subjectsBeanList != null && subjectsBeanList.size() > 0 && is_add_suit) {
                        for (int m = 0; m < subjectsBeanList.size(); m++) {
                            ProductListBean productListBean = new ProductListBean();
                            productListBean.setIs_suit("0"); // 专题
                            productListBean.setProductId(subjectsBeanList.get(m).getId());
                            productListBean.setProductPrice(subjectsBeanList.get(m).getPromotionPriceTotal());
                            productListBean.setProductName(subjectsBeanList.get(m).getName());
                            productListBean.setFirstPictureUrl(subjectsBeanList.get(m).getPictureUrl());
                            productListBean.setPresellSubject(subjectsBeanList.get(m).getPresellSubject());
                            totalProductListBeanList.add(productListBean);
                        }
                        is_add_suit = false;
                    }
                    // 添加商品
                    if (productListBeanList != null) {
                        totalProductListBeanList.addAll(productListBeanList);
                    }
                    //------ 筛选菜单的内容
                    if (dramaListBeanList == null) {
                        dramaListBeanList = JSON.parseArray(json.getString("dramaList"), DramaListBean.class);
                    }
                    // The drama adapter is rebuilt from the cached list on every successful
                    // response.
                    if (dramaListBeanList != null) {
                        filterCategoryAdapter = new FilterCategoryAdapter(SearchResultProActivity.this,
                                dramaListBeanList);
                        list_view.setAdapter(filterCategoryAdapter);
                    }
                    if (roleListBeanList != null) {
                        // The role adapter is replaced each time with an empty list, so the role
                        // pane has no rows until getFromDramRole calls setData. Both adapters are
                        // set in this same callback, so the role adapter exists before any drama
                        // row can be tapped.
                        selectFilterCategoryAdapter = new SelectFilterCategoryAdapter(SearchResultProActivity.this, new ArrayList<RoleListBean>(),"");
                        category_listView.setAdapter(selectFilterCategoryAdapter);
                    }
                    // The adapter gets the same list object each time, now holding every page
                    // loaded so far.
                    searchResultProAdapter.setList(totalProductListBeanList);
                } else {
                    // A first-page failure goes to the shared error handling, with a retry that
                    // runs the same query again with the spinner. A failure on a later page just
                    // steps pageNumber back.
                    if (pageNumber == 1 ) {
                        UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getSearchResultInfo(searchContent);
                            }
                        });
                    } else {
                        pageNumber--;
                    }
                }
            }

        });
    }

    private void initPopWindow() {
        popupWindowView = ScreentView.setLeftMenuView(R.layout.search_product_filter_pop_layout);
        all_layout = (RelativeLayout) popupWindowView.findViewById(R.id.all_layout);
        cancel_txt = (TextView) popupWindowView.findViewById(R.id.cancel_txt);
        list_view = (ListView) popupWindowView.findViewById(R.id.list_view);
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) all_layout.getLayoutParams();
        // The drawer is two thirds of the screen wide; the width is multiplied before dividing to
        // keep integer precision, e.g. 1080 px gives 720 px.
        linearParams.width = MyTools.getScreenWidth(this) * 2 / 3;
        all_layout.setLayoutParams(linearParams);
        back_img = (LinearLayout) popupWindowView.findViewById(R.id.back_img);
        select_name = (TextView) popupWindowView.findViewById(R.id.select_name);
        category_listView = (ListView) popupWindowView.findViewById(R.id.category_listView);
        main_layout = (LinearLayout) popupWindowView.findViewById(R.id.main_layout);
        select_layout = (LinearLayout) popupWindowView.findViewById(R.id.select_layout);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a drama slides the role pane in from the right while the main pane
                // slides out to the left. It also sets dramaId at once, so any later search,
                // load-more included, is filtered by that drama even if no role is picked.
                select_name.setText(filterCategoryAdapter.getListData().get(position).getDramaName());
                select_layout.startAnimation(mShowAction);
                main_layout.startAnimation(mMainHiddenAction);
                select_layout.setVisibility(View.VISIBLE);
                main_layout.setVisibility(View.GONE);
                dramaId = filterCategoryAdapter.getListData().get(position).getDramaId();
                //------ 刷新角色列表
                getFromDramRole(dramaId);
            }
        });

        category_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the "全部" entry, meaning no role filter.
                if (position == 0) {
                    roleId = "";
                } else {
                    roleId = selectFilterCategoryAdapter.getListData().get(position).getRoleId();
                }
                select_layout.startAnimation(mHiddenAction);
                main_layout.startAnimation(mMainShowAction);
                select_layout.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                // Starts the filtered search from page 1 with subjects re-added, marks the filter
                // label as active and closes the drawer.
                pageNumber = 1;
                is_add_suit = true;
                totalProductListBeanList.clear();
                refreshData();
                select_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                ScreentView.ToggleDrawer();
            }
        });
        // 左侧的选择菜单 点击反回
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back only swaps the panes; dramaId keeps the value set by the drama tap.
                select_layout.startAnimation(mHiddenAction);
                main_layout.startAnimation(mMainShowAction);
                select_layout.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
            }
        });
        // 全部***************
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both filters and reloads from page 1; refreshData empties the result list
                // itself.
                roleId = "";
                dramaId = "";
                pageNumber = 1;
                is_add_suit = true;
                refreshData();
                ScreentView.ToggleDrawer();
            }
        });
    }


    // 刷新角色表单
    private void getFromDramRole(String dramaIds) {
        // The spinner shows only while needShowProgress is still set, and getSearchResultInfo's
        // callback clears that flag.
        if (needShowProgress) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        // Uses the same endpoint and parameters as a normal search, but with the role filter
        // cleared and the given drama, so the response lists that drama's roles; only roleList is
        // read from it.
        params.put("s.searchContent", URLEncoder.encode(searchContent));
        params.put("s.categoryId", categoryId);
        params.put("s.roleId","");
        params.put("s.brandId", "");
        params.put("s.resultType", "");
        params.put("s.sortObject", sortObject);
        params.put("s.pageSize", pageSize);
        params.put("s.pageNo", pageNumber);
        // 趴子
        params.put("s.dramaId", dramaIds);
        params.put("s.deviceType", "4");
        params.put("s.memberId", app.getUserId_2());
        params.put("s.propertyIds", propertyIds);
        ApiHelper.get(this, "mecoo/search/search.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Only a successful response updates the role rows; on failure the pane keeps what
                // it showed.
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    List<RoleListBean> tempRoleListBeanList =  JSON.parseArray(json.getString("roleList"), RoleListBean.class);
                    // A local list that shadows the roleListBeanList field, so the cached field is
                    // left unchanged.
                    List<RoleListBean> roleListBeanList = new ArrayList<>();
                    // "全部" is put first either way, so an empty or missing roleList still gives
                    // the pane one row.
                    if (tempRoleListBeanList == null) { // roleList 为空就添加一个全部的表单
                        RoleListBean roleListBean = new RoleListBean();
                        roleListBean.setRoleName("全部");
                        roleListBeanList.add(roleListBean);
                    } else {
                        RoleListBean roleListBean = new RoleListBean();
                        roleListBean.setRoleName("全部");
                        roleListBeanList.add(roleListBean);
                        roleListBeanList.addAll(tempRoleListBeanList);
                    }
                    selectFilterCategoryAdapter.setData(roleListBeanList, "");
                }
            }
        });
    }


}
