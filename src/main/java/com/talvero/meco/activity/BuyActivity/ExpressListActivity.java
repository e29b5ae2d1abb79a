/*
 * Shows a paged, pull-to-refresh list of logistics messages for one message control id passed in
 * the Intent. initData, onRefresh and onLoadMoreItems all set or advance pageNum and then call
 * getExpressList, so pageNum is the state they share. Each successful page is parsed from
 * result.list, added to the adapter, and its ids are sent back in one call that marks them as
 * read. A failed request goes to UserStateErrorHappen with a retry that repeats the same page.
 */
package com.talvero.meco.activity.BuyActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.ExpressListAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.ExpressInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;

import java.util.List;

public class ExpressListActivity extends BaseRecycleListActivity<ExpressInfoBean> {

    private ExpressListAdapter expressListAdapter;

    /**
     * Replaced in initView by the "messageControlId" Intent extra, which is null if the caller did
     * not set it.
     */
    private String messageControlId = "";

    /**
     * Sent as the request's page size and given to the recycler, so both sides use 15 rows per
     * page.
     */
    private int pageSize = 15;
    /**
     * One-based page number: 1 on first load and on refresh, and one more for each load-more.
     */
    private int pageNum = 1;
    @Override
    protected int getContentView() {
        return R.layout.express_list_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomTitle("物流列表");
        messageControlId = getIntent().getStringExtra("messageControlId");
        setNullImage(R.drawable.message_no_msg);
        setNoShowNullEmptyImg();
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
        // Resets to the first page so the page-1 branch in the callback clears old rows.
        pageNum = 1;
        showProgress(true);
        getExpressList();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getExpressList();
    }

    @Override
    public void onLoadMoreItems() {
        // Raised before the request, so the callback sees the page it asked for, for example 2
        // after the first load-more.
        pageNum++;
        getExpressList();
    }

    /**
     * Builds the query from the current pageNum and the user id, then in the callback stops both
     * the refresh and load-more indicators before it looks at the result.
     */
    private void getExpressList(){
        ApiParams params = new ApiParams();
        params.put("pageNo",pageNum);
        params.put("pageSize",pageSize);
        params.put("messageChanel",1);
        params.put("messageControlId",messageControlId);
        params.put("memberId",app.getUserId_2());
        params.put("messageType",2);
        ApiHelper.get(this, "mc/message/findPageMessageByControlId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if(result.isSuccess()){
                    // The payload is nested: obj holds a "result" string, whose "list" field is
                    // the JSON array of ExpressInfoBean.
                    JSONObject obj = JSON.parseObject(result.getObj().toString());

                    String data = JSON.parseObject(obj.getString("result")).getString("list");
                    List<ExpressInfoBean> expressInfoBeanList = JSON.parseArray(data,ExpressInfoBean.class);
                    // The adapter is created lazily on the first successful response and reused
                    // for later pages and refreshes.
                    if(expressListAdapter==null){
                        expressListAdapter = new ExpressListAdapter(ExpressListActivity.this);
                        mRecycler.setAdapter(expressListAdapter);
                    }
                    // Page 1 clears the old rows, so a refresh that returns no rows empties the list.
                    if(pageNum==1){
                        if(expressListAdapter.getList()!=null){
                            expressListAdapter.getList().clear();
                        }
                        expressListAdapter.notifyDataSetChanged();
                    }
                    if(expressInfoBeanList!=null&&expressInfoBeanList.size()>0){
                        expressListAdapter.addAll(expressInfoBeanList);
                        // Joins the ids of this page only, each followed by a comma; for ids 7 and
                        // 9 the string is "7,9,".
                        String ids = "";
                        for(int m = 0;m<expressInfoBeanList.size();m++){
                            ids += expressInfoBeanList.get(m).getId()+",";
                        }
                        setMessageReadStatus(ids);
                    }
                }else{
                    // The retry calls getExpressList with the current pageNum, so it asks for the
                    // same page again.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getExpressList();
                        }
                    });
                }
            }
        });

    }

    /*
     * 设置该消息已读
     * mc/message/updateMessageReadStatus.htm
     */
    private void setMessageReadStatus(String messageId){
        ApiParams params = new ApiParams();
        params.put("messageType",2);
        params.put("messageRecordId",messageId);
        params.put("memberId",app.getUserId_2());
        params.put("readStatus",2);
        ApiHelper.get(this, "mc/message/updateMessageReadStatus.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {

            }
        });
    }
}
