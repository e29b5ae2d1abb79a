/*
 * Shows drama topics in a three-column grid, loaded page by page from getDramaTopicList.
 * onViewCreated sets up the grid and requests page 1; on load-more it advances pageNo and requests
 * again. Each successful reply is appended to an adapter made on the first success. A failed
 * load-more steps pageNo back, and a failed first page shows the error view with a retry.
 */
package com.talvero.meco.activity.discover.frament;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.FindLogoFragmentAdapter;
import com.talvero.meco.base.BaseFragment;
import com.talvero.meco.bean.FindDramaBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.SearchView;

import java.util.List;

/**
 * 剧集列表
 */
public class FindDramaFragment extends BaseFragment {

    @InjectView(R.id.list)
    SuperRecyclerView dramaList;
    private SearchView search_view;
    private FindLogoFragmentAdapter mAdapter;
    private int pageNo = 1;//默认显示第一页
    /**
     * The same value goes to the server and to the list; 42 fills 14 rows of the three-column
     * grid.
     */
    private int pageSize = 42;//每页条数

    @Override
    protected int getContentView() {
        return R.layout.find_drama_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 3);
        dramaList.setLayoutManager(layoutManager);
        dramaList.getRecyclerView().setHasFixedSize(true);
        // Turns on load-more; the callback set below does the paging.
        dramaList.NeedLoadMoreContent();
        dramaList.setPageSize(pageSize);

        search_view = (SearchView) view.findViewById(R.id.search_view);
        dramaList.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
            }
        });

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        dramaList.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // pageNo rises before the request, so after page 1 the next call asks for page 2.
                pageNo += 1;
                getDramaTopicList();
            }
        });
        // Only this first load and a retry show the progress indicator; each reply clears the
        // flag, so load-more runs without it.
        needShowProgress = true;
        getDramaTopicList();
    }

    private void getDramaTopicList() {
        if(needShowProgress){
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("currentPage", pageNo);
        params.put("pageSize", pageSize);
        ApiHelper.get(ctx, "mecoo/barLabel/getDramaTopicList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Every reply, successful or not, stops the progress indicator, the refresh
                // spinner and the load-more state.
                dismissProgress();
                needShowProgress = false;
                dramaList.getSwipeToRefresh().setRefreshing(false);
                dramaList.OnloadMoreComplete();
                if(result.isSuccess()){
                    // Created on the first successful reply only, so a first load that fails
                    // leaves the list without an adapter.
                    if (mAdapter == null) {
                        mAdapter = new FindLogoFragmentAdapter(ctx);
                        dramaList.setAdapter(mAdapter);
                    }
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        List<FindDramaBean> dramaBeanList = JSON.parseArray(jsonObject.getString("result"), FindDramaBean.class);
                        // An empty or unreadable page adds nothing, and pageNo keeps its advanced
                        // value.
                        if (dramaBeanList == null || dramaBeanList.size() == 0) {
                            return;
                        }
                        mAdapter.addAll(dramaBeanList);
                    }
                }else if(pageNo > 1){
                    // A failed load-more keeps the same page for the next attempt.
                    pageNo -= 1;
                }else{
                    // The first page failed: show the error with a retry that loads page 1 again
                    // with the progress indicator.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            needShowProgress = true;
                            getDramaTopicList();
                        }
                    });
                }
            }
        });
    }

}
