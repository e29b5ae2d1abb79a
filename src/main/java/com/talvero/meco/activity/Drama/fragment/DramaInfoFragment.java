/*
 * Shows one drama's products in a paged two-column grid whose first row is a full-width header.
 * The drama id comes from the fragment arguments on attach, and each page is fetched from
 * getDramaProducts.htm into a DramaInfoAdapter. The first unfiltered page also fills the header
 * with the drama and its role list. Every page can add topics and products. When the adapter
 * reports a role choice, paging restarts at page one with a role filter, and scroll position
 * drives a back-to-top button on the host activity's ScreentView.
 */
package com.talvero.meco.activity.Drama.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.adapter.DramaInfoAdapter;
import com.talvero.meco.base.BaseFragment;
import com.talvero.meco.bean.DramaRoleBean;
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.List;

public class DramaInfoFragment extends BaseFragment implements DramaInfoAdapter.onRoleSelectionListener{
    private DramaInfoAdapter adapter;
    @InjectView(R.id.superRecyclerView)
    SuperRecyclerView mRecycler;
    /**
     * One-based page index: it is incremented before a load-more fetch and decremented again when
     * that later page fails, so a retry asks for the same page.
     */
    private int pageNum = 1;
    private int pageSize = 40;
    /**
     * When true, roleId is sent as a filter; onRoleSelect sets it false only for the value -1.
     */
    public boolean isFromRole = false;
    /**
     * The value -3 means no role has been chosen yet; the drama header and role list are read from
     * the response only while roleId is -3 and pageNum is 1.
     */
    public int roleId = -3;
    /**
     * Stays 0 when the fragment has no arguments bundle, and getInt also yields 0 when the bundle
     * lacks the dramaId key.
     */
    private int dramaid = 0;

    @Override
    protected int getContentView() {
        return R.layout.super_recycler_view_item;
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            dramaid = bundle.getInt("dramaId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // Set before the first fetch so it shows progress; receive clears the flag, so load-more
        // pages run without the progress indicator.
        needShowProgress =  true;
        getDramProducts();
    }

    protected void initView(){
        final GridLayoutManager manager= new GridLayoutManager(ctx,2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and spans the whole row (2 columns); every other item
                // takes one column, so positions 1 and 2 share the second row.
                return position == 0 ? manager.getSpanCount() : 1;
            }
        });
        mRecycler.setLayoutManager(manager);
        // The same 40 as the pageSize request parameter.
        mRecycler.setPageSize(pageSize);
        mRecycler.NeedLoadMoreContent();
        mRecycler.getRecyclerView().setHasFixedSize(true);
        mRecycler.getRecyclerView().setPadding(0, 0, 0, 0);
    }


    protected void initListener(){
        mRecycler.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                pageNum++;
                getDramProducts();
            }
        });
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The header occupies position 0, so the product index is position minus one;
                // tapping position 3 opens the product at list index 2.
                if (position > 0) {
                    Intent intent = new Intent(ctx,ProuductDetailInfoActivity.class);
                    intent.putExtra("productId",adapter.getList().get(position - 1).getProductId());
                    startActivity(intent);
                }
            }
        });

        mRecycler.getRecyclerView().setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The button becomes visible only after scrolling more than twice the screen
                // height, and it is hidden again below that.
                activity.ScreentView.showBackTop(scrollY > screenHeight * 2);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        activity.ScreentView.getBackToTopbutton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.getRecyclerView().scrollVerticallyTo(0);
            }
        });
    }

    public void getDramProducts(){
        if(needShowProgress) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId",app.getUserId_2());
        params.put("dramaId",dramaid);
        // Without a chosen role, including after the -1 selection, no roleId parameter is sent.
        if(isFromRole)
            params.put("roleId",roleId);
        params.put("pageNo",pageNum);
        params.put("pageSize",pageSize);
        // The topic paging is fixed at page 1 of 4 on every request, independent of pageNum.
        params.put("cosPageNo",1);
        params.put("cosPageSize",4);
        params.put("deviceType", 4);
        ApiHelper.get(ctx, "mecoo/drama/getDramaProducts.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // These run for both success and failure, so the progress indicator and the
                // load-more state are always released.
                dismissProgress();
                needShowProgress = false;
                mRecycler.OnloadMoreComplete();
                if(result.isSuccess()){
                    // The adapter is created on the first successful response and registers this
                    // fragment as its role listener, so onRoleSelect cannot run before adapter
                    // exists.
                    if(adapter == null){
                        adapter = new DramaInfoAdapter(ctx);
                        adapter.setListener(DramaInfoFragment.this);
                        mRecycler.setAdapter(adapter);
                    }
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if(json != null) {
                        // After any role selection roleId no longer equals -3, so the header keeps
                        // the drama and role list from the first load and is not overwritten by
                        // filtered results.
                        if (pageNum == 1 && roleId == -3) {
                            if(MyTools.isHaveKeyAndContent(json , "drama"))
                                adapter.setDraminfo(JSON.parseObject(json.getString("drama"), DramasListBean.class));

                            if(MyTools.isHaveKeyAndContent(json , "roleList"))
                                adapter.setRoleList(JSON.parseArray(json.getString("roleList"), DramaRoleBean.class));
                        }

                        // Topics are read from subjectPage.subjects on every successful page, not
                        // only the first.
                        if(MyTools.isHaveKeyAndContent(json , "subjectPage")){
                            JSONObject jsonsubjectPage = JSON.parseObject(json.getString("subjectPage"));
                            if(MyTools.isHaveKeyAndContent(jsonsubjectPage , "subjects"))
                                adapter.setCosTopic(JSON.parseArray(jsonsubjectPage.getString("subjects"),HotSaleBean.class));
                        }

                        List<ProductListBean> list;
                        if(MyTools.isHaveKeyAndContent(json , "productPage")){
                            JSONObject jsonproductPage = JSON.parseObject(json.getString("productPage"));
                            if(MyTools.isHaveKeyAndContent(jsonproductPage , "products")){
                                list = JSON.parseArray(jsonproductPage.getString("products"),ProductListBean.class);
                                // Products are appended to what the adapter already holds; a
                                // missing or empty products array leaves the list unchanged.
                                if(list !=null &&list.size() > 0)
                                    adapter.addAll(list);
                            }
                        }
                    }

                }else{
                    // A failed first page shows the error state with a retry that refetches with
                    // progress. A failed later page only rolls pageNum back.
                    if(pageNum == 1)
                        ErrorHappen(result.getCode(),new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getDramProducts();
                            }
                        });
                    else
                        pageNum--;
                }
            }
        });
    }

    @Override
    public void onRoleSelect(int roleId) {
       // -1 clears the filter because isFromRole becomes false. roleId still changes from -3, so
       // later responses do not reload the header.
       this.isFromRole = roleId != -1;

        this.roleId = roleId;
        needShowProgress =  true;
        loadingType = LoadingType.TypeDialog;
        pageNum = 1;
        // The old products are cleared before refetching page 1; otherwise the filtered results
        // would be appended after them.
        adapter.getList().clear();
        getDramProducts();
    }

}
