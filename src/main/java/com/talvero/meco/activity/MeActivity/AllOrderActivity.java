/*
 * Shows the member's orders in a paged list with pull-to-refresh, load-more and swipe-to-dismiss.
 * Every load goes through getOrderInfos, which requests page pageNum of size pageSize and either
 * refills the adapter for page 1 or appends later pages. EventBus messages can close the screen or
 * reload it from page 1. The toolbar shows either the read or the unread message icon, chosen by
 * the app's unread flag.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.AllOrderStatusAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.OrderInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.CloseEvent;
import com.talvero.meco.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderActivity extends BaseRecycleListActivity<OrderInfoBean> {
    /**
     * Created on the first successful response and reused after that.
     */
    private AllOrderStatusAdapter allOrderStatusAdapter;
    /**
     * Appended with every non-empty page; the rows on screen come from the adapter's own list.
     */
    private List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    private Menu msgMenu;

    private int pageSize = 15;
    private int pageNum = 1;
    /**
     * True before the first load and before each retry, so only those show the progress dialog;
     * other loads rely on the swipe spinner.
     */
    private boolean is_load = true;
    @Override
    protected int getContentView() {
        return R.layout.all_order_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent receives CloseEvents only
        // while the screen exists.
        EventBus.getDefault().register(this);
        setCustomTitle("全部订单");
        setNullImage(R.drawable.not_found);
        setNullTopTxt("您还没买过东西喔");
        setNullBottomTxt("Meow~挑点儿什么跟我回家呢？");
        setNullEmptyImg(R.drawable.order_no_msg);
    }
    @Override
    protected boolean isSwipeToDismissEnabled(){
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The unread flag can change while the screen is away, so the visible icon is resynced on
        // each resume; before the menu exists msgMenu is null and this is skipped.
        if (msgMenu != null) {
            if(app.getNotReadMessage()){
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            }else{
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }
        }
    }
    /**
     * all_order_close finishes the screen and refresh reloads page 1; any other message is
     * ignored.
     */
    public void onEvent(CloseEvent event) {
        if(event.getMsg().equals("all_order_close")){
            finish();
        }else if(event.getMsg().equals("refresh")){
            refreshData();
        }

    }

    /**
     * Empties the adapter at once, then reloads from page 1, showing the progress dialog only if
     * is_load is still set.
     */
    public void refreshData(){
        if(allOrderStatusAdapter != null){
            allOrderStatusAdapter.removeAll();
        }
        pageNum = 1;
        getOrderInfos();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {
        // The recycler gets the same page size that each request sends.
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        getOrderInfos();
    }

    @Override
    public void onClick(View v) {

    }


    private void getOrderInfos(){
        if(is_load){
            showProgress(true);
            is_load = false;
        }
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("searchContent", "");
        // Fixed filter values are sent with every request; only pageNo changes between calls.
        params.put("ordersEstate", "0");
        params.put("pageNo", ""+pageNum);
        params.put("pageSize", ""+pageSize);
        params.put("lastMonth", "");
        params.put("type", "");
        params.put("websiteId", "9");
        params.put("websiteIdFilter", "");
        params.put("websiteIdLastView", "1");
        ApiHelper.get(ctx, "member/order/getOrdersByMemberId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Both indicators stop before the result is checked, so a failed request does not
                // leave them running.
                dismissProgress();
                mRecycler.getSwipeToRefresh().setRefreshing(false);
                mRecycler.OnloadMoreComplete();
                if(result.isSuccess()){
                    JSONObject jsonObj = JSON.parseObject(result.getObj().toString());
                    List<OrderInfoBean> tempData = JSON.parseArray(jsonObj.getString("orderInfo"), OrderInfoBean.class);
                    if (allOrderStatusAdapter == null) {
                        allOrderStatusAdapter = new AllOrderStatusAdapter(AllOrderActivity.this);
                        mRecycler.setAdapter(allOrderStatusAdapter);
                    }
                    // An empty or missing page ends handling here. On page 1 the rows already
                    // shown are removed first.
                    if(tempData != null && tempData.size()>0){
                        orderInfoBeanList.addAll(tempData);
                    }else{
                        if (pageNum == 1) {
                            allOrderStatusAdapter.removeAll();
                        }
                        return;
                    }

                    // Reached only with a non-empty page. Page 1 replaces the current rows and
                    // later pages append, so after two full pages the list holds 30 orders.
                    if (tempData != null) {
                        if (pageNum == 1) {
                            if (allOrderStatusAdapter.getList() != null) {
                                allOrderStatusAdapter.getList().clear();
                            }
                        }
                        allOrderStatusAdapter.addAll(tempData);
                    }
                }else{
                    // Failures go to the inherited error handling; its retry reloads the same page
                    // with the progress dialog.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            is_load = true;
                            getOrderInfos();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // A swipe refresh keeps the dialog off, since the swipe spinner is already showing.
        is_load = false;
        getOrderInfos();
    }

    @Override
    public void onLoadMoreItems() {
        // Each load-more requests the next page number.
        pageNum++;
        getOrderInfos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        // Kept for onResume; exactly one of the two message icons stays visible.
        msgMenu = menu;
        if(app.getNotReadMessage()){
            menu.findItem(R.id.action_no_msg).setVisible(false);
        }else{
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Without a login, any item opens the login screen; with one, both message icons open
        // MessageActivity.
        if(!app.getUserLoginState()){
            Intent loginIntent = new Intent(this, WXEntryActivity.class);
            startActivity(loginIntent);
        }else{
            switch (id){
                case R.id.action_msg:
                    Intent intent = new Intent(this,MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent noIntent = new Intent(this,MessageActivity.class);
                    startActivity(noIntent);
                    break;
            }
        }
        return true;
    }
}
