/*
 * Shows a paged list of share posts, loaded from one of three server endpoints chosen by the
 * "fromWhere" argument read in onAttach. onViewCreated sets up the list and adapter, then loads
 * page 1. Load-more raises pageNum before requesting. Pull-to-refresh and the refresh broadcast
 * clear the adapter and reset pageNum to 1, so page 1 replaces the list instead of being appended.
 * Every response callback stops the progress and refresh indicators and appends the parsed
 * "result" array. A failure on page 1 shows a retry error, and a failure on a later page rolls
 * pageNum back so that page is requested again.
 */
package com.talvero.meco.activity.MeCoBa.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.discover.TopicOfProductActivity;
import com.talvero.meco.adapter.SunShareFragmentAdapter;
import com.talvero.meco.base.BaseFragment;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Meco_cycle_fragment extends BaseFragment {

    @InjectView(R.id.list)
    SuperRecyclerView shareList;
    @InjectView(R.id.inputView)
    MecoInputView inputView;

    @InjectView(R.id.onsizeChange)
    MyLinerLayout onsizeChange;

    /**
     * 1-based page index sent with each request; the load-more, refresh and failure paths all
     * change it.
     */
    private int pageNum = 1;
    /**
     * The same value goes to the server and to shareList.setPageSize, so the two must stay equal.
     */
    private int pageSize = 20;
    /**
     * Stays 0 when no matching argument is given; getDataRefresh then matches no branch and
     * nothing is loaded.
     */
    private int fromWhere = 0; //区分数据来源
    /**
     * Read only when fromWhere is From_snsTag and sent only by getSharedListByTagId.
     */
    private int snsTagId = 0; //话题详情对应的板块id
    private SunShareFragmentAdapter adapter;
    public static final int From_MyShare = 1; //我的分享
    public static final int From_MyParise = 2; //我的赞
    public static final int From_snsTag = 3; //话题详情

    @Override
    protected int getContentView() {
        return R.layout.meco_topic_layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();//得到传过来的数据
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, which leaves the list without a source.
            fromWhere = bundle.getInt("fromWhere");
            if (fromWhere == From_snsTag)
                snsTagId = bundle.getInt("snsTagId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareList.setRefreshingColorResources(R.color.orange_600, R.color.orange_700, R.color.orange_800, R.color.orange_900);
        shareList.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        shareList.setLayoutManager(new LinearLayoutManager(ctx));
        shareList.setPageSize(pageSize);
        shareList.NeedLoadMoreContent();
        initListener();
        // The adapter is built after initListener, which is why the listener bodies check it for
        // null.
        adapter = new SunShareFragmentAdapter(ctx, screenWidth);
        adapter.setKeyboardStatusListener(onsizeChange);
        adapter.setInputView(inputView);
        adapter.addHeaderData(null);
        if (fromWhere == From_snsTag) { //话题详情中有添加一个头部视图
            // When fromWhere is From_snsTag, the host activity must be a TopicOfProductActivity,
            // or this cast throws.
            adapter.setHeadView(((TopicOfProductActivity) ctx).headViewInCycle);
        }
        shareList.setAdapter(adapter);
        // The first load shows the progress dialog; each response callback clears this flag, so
        // later pages load without it.
        needShowProgress = true;
        getDataRefresh();
    }


    @Override
    protected void refreshData(Intent intent) {
        // Runs when the intent carries a true "android.intent.action.FreshNetWork" extra or has
        // the "android.intent.action.BrcoaCast_fresh" action.
        if (intent.getBooleanExtra("android.intent.action.FreshNetWork", false) || intent.getAction().equals("android.intent.action.BrcoaCast_fresh")) {
            if (adapter != null) adapter.getList().clear();
            pageNum = 1;
            shareList.getSwipeToRefresh().setRefreshing(true);
            getDataRefresh();
            // After reloading, the list is scrolled back to the top, 200 ms later, on the view's
            // queue.
            shareList.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          shareList.getRecyclerView().scrollVerticallyTo(0);
                                      }
                                  }
                    , 200L);

        }
    }


    //初始化监听
    private void initListener() {
        //加载更多
        shareList.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // The page is raised before the request; a failed response lowers it again. For
                // example, if page 3 fails, pageNum returns to 2 and the next load-more asks for 3
                // again.
                pageNum++;
                getDataRefresh();
            }
        });
        //刷新
        shareList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first makes the page-1 response replace the existing rows.
                if (adapter != null && adapter.getList() != null)
                    adapter.getList().clear();
                pageNum = 1;
                getDataRefresh();
            }
        });
        //滚动时,停止加载图片
        shareList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Image loading runs only while the list is idle and stops as soon as a drag or
                // fling starts.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoader.getInstance().resume();
                } else {
                    ImageLoader.getInstance().stop();
                }
            }
        });
    }

    /**
     * Picks the endpoint from fromWhere; any value other than the three constants does nothing.
     */
    private void getDataRefresh() {
        if (fromWhere == From_MyShare)
            getMySharedList();
        else if (fromWhere == From_MyParise)
            getSharedList();
        else if (fromWhere == From_snsTag) //话题详情
            getSharedListByTagId();
    }

    /**
     * 话题详情-交流
     */
    private void getSharedListByTagId() {
        if (needShowProgress) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("tagId", snsTagId);
        params.put("userid", app.getUserId_2());
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        // Asks for posts under the topic snsTagId for this user, one page at a time.
        ApiHelper.get(ctx, "mecoo/barThread/getSharedListByTagId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // These indicator resets run before the result is checked, so they happen on
                // success and failure alike.
                dismissProgress();
                shareList.OnloadMoreComplete();
                shareList.getSwipeToRefresh().setRefreshing(false);
                needShowProgress = false;
                isYetLoadData = true;
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    // Rows are appended only when MyTools.isHaveKeyAndContent accepts the "result"
                    // key; otherwise the list is left as it was.
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        List<SunShareBean> list = JSON.parseArray(jsonObject.getString("result"), SunShareBean.class);
                        // An empty or null page appends nothing, so an exhausted list simply stops
                        // growing.
                        if (list != null && list.size() > 0) {
                            adapter.addAll(list);
                        }
                    }
                } else {
                    // Only a failed first page replaces the screen with an error; its retry shows
                    // progress again and repeats the same page.
                    if (pageNum == 1) {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getSharedListByTagId();
                            }
                        });
                    } else {
                        // Undoes the increment from load-more so the failed page can be requested
                        // again.
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * 我的分享
     */
    private void getMySharedList() {
        if (needShowProgress) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        params.put("currentPage", pageNum);
        params.put("pageSize", pageSize);
        // Loads the current user's own shares with the same paging and response handling as the
        // topic request.
        ApiHelper.get(ctx, "mecoo/barThread/getMySharedList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                shareList.OnloadMoreComplete();
                shareList.getSwipeToRefresh().setRefreshing(false);
                needShowProgress = false;
                isYetLoadData = true;
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        List<SunShareBean> list = JSON.parseArray(jsonObject.getString("result"), SunShareBean.class);
                        if (list != null && list.size() > 0) {
                            adapter.addAll(list);
                        }
                    }
                } else {
                    if (pageNum == 1) {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getMySharedList();
                            }
                        });
                    } else {
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * 分享列表(我的点赞)
     */
    private void getSharedList() {
        if (needShowProgress) showProgress(true);
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        // This endpoint takes the page index as "nowPage", not "currentPage".
        params.put("nowPage", pageNum);
        params.put("pageSize", pageSize);
        // The flag limits the list to posts this user has liked.
        params.put("isMyFavorite", true); //我的点赞
        ApiHelper.get(ctx, "mecoo/barThread/getSharedList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress = false;
                shareList.OnloadMoreComplete();
                shareList.getSwipeToRefresh().setRefreshing(false);
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        List<SunShareBean> list = JSON.parseArray(jsonObject.getString("result"), SunShareBean.class);
                        if (list != null && list.size() > 0) {
                            adapter.addAll(list);
                        }
                    }
                } else {
                    if (pageNum == 1) {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getSharedList();
                            }
                        });
                    } else {
                        pageNum--;
                    }
                }
            }
        });
    }
}
