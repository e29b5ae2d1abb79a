/*
 * Shows a product's comments in a paged SuperRecyclerView, 40 per page, for the product ID passed
 * in the launching Intent. initData requests page 1, and each load-more callback advances pageNum
 * and requests the next page. Every successful response appends the parsed comments to an adapter
 * that is created on the first success. needShowProgress gates the progress dialog: it is cleared
 * after any response and set again only by the first-page retry, so later pages load without the
 * dialog.
 */
package com.talvero.meco.activity.product;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.productCommentAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.ReviewsListBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.List;

public class ProductCommentListActivity extends BaseActivity {
    @InjectView(R.id.superRecyclerView)
    SuperRecyclerView mRecycler;

    private productCommentAdapter adapter;

    /**
     * The same value is sent as pc.pageSize and given to the recycler through setPageSize, so both
     * agree on the page length.
     */
    private int pageSize=40;
    /**
     * Page index starting at 1, sent as pc.pageNo. Whether it equals 1 decides how a failed
     * response is handled.
     */
    private int pageNum=1;

    @Override
    protected int getContentView() {
        return R.layout.super_recycler_view_item;
    }

    @Override
    protected void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.getRecyclerView().setHasFixedSize(true);
        mRecycler.NeedLoadMoreContent();
        mRecycler.setPageSize(pageSize);
    }

    @Override
    protected void initListener() {
        mRecycler.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // The page number is raised before the request and is lowered again if the
                // request fails.
                pageNum++;
                getCommentList();
            }
        });
    }

    @Override
    protected void initData() {
        setCustomTitle("更多评价");
        getCommentList();
    }

    private void getCommentList(){
        if (needShowProgress)
            showProgress(true);
        ApiParams params = new ApiParams();
        params.put("pc.productId",getIntent().getStringExtra("ProductId"));
        params.put("pc.websiteId", 9);
        params.put("pc.languageCode","cn-cn");
        params.put("pc.pageSize", pageSize);
        params.put("pc.pageNo",pageNum);
        params.put("pc.sortObject", "default");
        params.put("deviceType","4");
        ApiHelper.get(ctx, "products/productComment/listComment.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Progress and the load-more indicator are reset before success is checked, so
                // both end on success and on failure alike.
                dismissProgress();
                needShowProgress=false;
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()){
                    if (adapter==null){
                        adapter=new productCommentAdapter(ctx);
                        mRecycler.setAdapter(adapter);
                    }
                    // The result object is turned back into text and parsed again. Comments are
                    // added only when listResults and its results key both have content and the
                    // parsed array is non-empty, so an empty page adds nothing.
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json,"listResults")){
                        JSONObject listjson=json.getJSONObject("listResults");
                        if (MyTools.isHaveKeyAndContent(listjson,"results")){
                            List<ReviewsListBean> temlist= JSON.parseArray(listjson.getString("results"),ReviewsListBean.class);
                            if(temlist != null && temlist.size() > 0){
                                adapter.addAll(temlist);
                            }
                        }
                    }
                }else{
                    // Only a first-page failure shows the error view with retry; a later page
                    // failure rolls the page number back so the next load-more asks for it again.
                    if (pageNum==1){
                        // The retry sets needShowProgress so the dialog shows again for the
                        // repeated first-page request.
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress=true;
                                getCommentList();
                            }
                        });
                    }else{
                        // Example: load-more moves pageNum from 2 to 3; if that request fails it
                        // returns to 2, and the next scroll asks for page 3 again.
                        pageNum--;
                    }
                }
            }
        });
    }
}
