/*
 * Lists themes from getTopicListData, either all of them or, when the fromFavorite argument is
 * set, the ones the server returns for isMyFavorite, with the search bar hidden. onAttach reads
 * the argument, onViewCreated sets up the list and loads page 1, pull-to-refresh clears the list
 * and reloads page 1, and load-more advances pageNo. getData appends each successful page to an
 * adapter made on the first success, and refreshData reloads from page 1 when handed an intent
 * with FreshNetWork set.
 */
package com.talvero.meco.activity.discover.frament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.FindThemeFragmentAdapter;
import com.talvero.meco.base.BaseFragment;
import com.talvero.meco.bean.FindThemeBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.SearchView;

import java.util.List;

/**
 * 主题列表
 */
public class FindThemeFragment extends BaseFragment {

    @InjectView(R.id.list)
    SuperRecyclerView topicList;
    private SearchView search_view;
    private FindThemeFragmentAdapter mAdapter;
    private int pageNo = 1;//默认显示第一页
    private int pageSize = 40;//每页条数
    /**
     * Read from the fromFavorite argument in onAttach; false when there are no arguments. It is
     * sent as isMyFavorite and passed to the adapter.
     */
    private boolean isFromMyFavorite = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if(args != null){
            // getBoolean gives false when the key is missing.
            isFromMyFavorite = args.getBoolean("fromFavorite");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.find_theme_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        search_view = (SearchView) view.findViewById(R.id.search_view);
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if(isFromMyFavorite){
            search_view.setVisibility(View.GONE);
        }

        topicList.setRefreshingColorResources(R.color.orange_600, R.color.orange_700,
                R.color.orange_800, R.color.orange_900);

        topicList.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        topicList.setLayoutManager(new LinearLayoutManager(ctx));
        // The list gets the same page size of 40 that getData sends to the server.
        topicList.setPageSize(pageSize);
        topicList.NeedLoadMoreContent();
        topicList.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
            }
        });

        //下拉刷新
        topicList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the shown rows first, so the reply replaces the
                // list instead of being appended after the old rows.
                pageNo = 1;
                if(mAdapter != null && mAdapter.getList() != null){
                    mAdapter.getList().clear();
                    mAdapter.notifyDataSetChanged();
                }
                getData();
            }
        });
        //上拉加载
        topicList.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // pageNo rises before the request; if it fails, the callback steps it back.
                pageNo += 1;
                getData();
            }
        });
        // Only this first load shows the progress indicator; the callback clears the flag.
        needShowProgress = true;
        getData();
    }

    private void getData(){
        if(needShowProgress){
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        params.put("currentPage", pageNo);
        params.put("pageSize", pageSize);
        params.put("isMyFavorite", isFromMyFavorite);
        ApiHelper.get(ctx, "mecoo/barLabel/getTopicListData.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress = false;
                isYetLoadData = true;
                // Every reply, successful or not, stops the load-more state and the refresh
                // spinner.
                topicList.OnloadMoreComplete();
                topicList.getSwipeToRefresh().setRefreshing(false);
                if(result.isSuccess()){
                    if (mAdapter == null) {
                        mAdapter = new FindThemeFragmentAdapter(ctx);
                        // The favorites mode is set before the adapter is attached; the adapter is
                        // made only once, on the first success.
                        mAdapter.setInMyFavorite(isFromMyFavorite);
                        topicList.setAdapter(mAdapter);
                    }
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        List<FindThemeBean> themes = JSON.parseArray(jsonObject.getString("result"), FindThemeBean.class);
                        // An empty or unreadable page adds nothing, and pageNo stays advanced.
                        if (themes == null || themes.size() == 0) {
                            return;
                        }
                        mAdapter.addAll(themes);
                    } else {
                        //当请求成功返回数据是空时，关闭loading
                        topicList.getSwipeToRefresh().setRefreshing(false);
                    }
                }else if(pageNo == 1){
                    // A failed first page shows the error with a retry; the retry does not set
                    // needShowProgress, so no progress indicator appears for it.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getData();
                        }
                    });
                }else{
                    // A failed later page steps pageNo back so the next load-more asks for the
                    // same page.
                    pageNo -= 1;
                }
            }
        });
    }

    @Override
    protected void refreshData(Intent intent) {
        if (intent.getBooleanExtra("FreshNetWork", false)) {
            if(mAdapter != null){
                if(mAdapter.getList() != null){
                    mAdapter.getList().clear();
                }
                pageNo = 1;
                getData();
            }
        }
    }
}
