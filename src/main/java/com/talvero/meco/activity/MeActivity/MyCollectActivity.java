/*
 * Shows the user's wishlist as a paged list. initData shows progress and fetches page 1,
 * onLoadMoreItems fetches the next page, and onRefresh resets to page 1 before fetching. Each
 * response is appended to myCollectBeanList, and the whole accumulated list is handed to the
 * adapter. The adapter is created on the first successful response. A logged-in user is identified
 * by member id and a guest by a device UUID sent as a cookie.
 */
package com.talvero.meco.activity.MeActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.CollectAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.MyCollectBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseRecycleListActivity<MyCollectBean> {

    private CollectAdapter collectAdapter;
    private int pageNumber = 1;
    /**
     * Holds the items of every page loaded so far. Only onRefresh clears it, so load-more keeps
     * appending to it.
     */
    private List<MyCollectBean> myCollectBeanList = new ArrayList<>();
    /**
     * The same value is sent to the server as pageSize and given to mRecycler.setPageSize in
     * initListener, so both use one page length.
     */
    private int pageSize = 10;

    @Override
    protected int getContentView() {
        return R.layout.my_collect_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomTitle("我的收藏");
        setNullTopTxt("收藏夹为空");
        setNullBottomTxt("家里是没有草的大荒漠哎╮(╯▽╰)╭ \n 我去搬点儿能种的草肥来");
        setNullImage(R.drawable.not_found);
        setNullEmptyImg(R.drawable.mycollect_empty_img);
    }

    public void loadCollectData(){
        ApiParams apiParams =new ApiParams();
        // A logged-in user's wishlist is looked up by memberId; otherwise the request carries a
        // per-device UUID under "cookie".
        if(app.getUserLoginState()){
            apiParams.put("memberId",app.getUserId_2());
        }else{
            apiParams.put("cookie",MyTools.getUUID(ctx));
        }
        apiParams.put("websiteId",9);
        apiParams.put("langCode","cn-cn");
        apiParams.put("pageNo",pageNumber);
        apiParams.put("pageSize",pageSize);
        apiParams.put("sort","new");
        ApiHelper.get(ctx, "sp/wishlist/userWishlist.htm", apiParams, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Load-more completion is signalled before the success check, so it is also
                // reported when the request fails.
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    List<MyCollectBean> temp = JSON.parseArray(jsonObject.getString("wishlist"),MyCollectBean.class);
                    // The adapter is built once, inside the first successful callback, so the list
                    // has no adapter until data has arrived.
                    if(collectAdapter== null){
                        collectAdapter =new CollectAdapter(MyCollectActivity.this);
                        mRecycler.setAdapter(collectAdapter);
                    }
                    // A missing or empty "wishlist" entry leaves the accumulated list unchanged,
                    // but setList still runs with the existing items.
                    if(temp != null){
                        myCollectBeanList.addAll(temp);
                    }
                    collectAdapter.setList(myCollectBeanList);
                } else {
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            showProgress(true);
                            // A retry reuses the current pageNumber, so a failed page 3 is
                            // requested again as page 3.
                            loadCollectData();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void initListener() {
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
    }

    @Override
    protected void initData() {
        showProgress(true);
        loadCollectData();
    }

    @Override
    public void onLoadMoreItems() {
        // The page number is advanced before the request. After the first load (page 1), scrolling
        // to the end asks for page 2.
        pageNumber ++;
        loadCollectData();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // The list is cleared before the request is sent, so the fresh page 1 replaces the old
        // items instead of being appended after them.
        myCollectBeanList.clear();
        loadCollectData();
    }
}
