/*
 * Shows the member's pre-sell orders as a paged list in the swipe-to-refresh recycler that the
 * base list activity supplies. `initData`, `onRefresh`, `onLoadMoreItems` and `refreshData` each
 * set `pageNum` and call `getOrderInfos`. That callback parses the `orderInfo` and `pageInfo`
 * fields, puts the total in the title, creates the adapter on the first success, then replaces the
 * rows for page 1 or appends them for later pages. A "refresh" `MyAdvanceEvent` received while
 * registered, from `initView` to `onDestroy`, reloads from page 1. The options menu shows one of
 * two message icons, chosen by the app's unread flag.
 */
package com.talvero.meco.activity.BuyActivity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.adapter.MyAdvanceAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.OrderInfoBean;
import com.talvero.meco.bean.PageInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.MyAdvanceEvent;
import com.talvero.meco.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyAdvanceActivity extends BaseRecycleListActivity<OrderInfoBean> {
    private Menu msgMenu;
    private List<OrderInfoBean> orderInfoBeanList;
    private MyAdvanceAdapter myAdvanceAdapter;
    /**
     * Sent as the `pageSize` request parameter and also handed to the recycler in `initListener`,
     * so both use the same rows-per-page value of 15.
     */
    private int pageSize = 15;
    /**
     * 1-based page requested next: reset to 1 by `initData`, `refreshData` and `onRefresh`, and
     * incremented by `onLoadMoreItems`.
     */
    private int pageNum = 1;
    /**
     * When true, the next request shows the blocking progress view; `getOrderInfos` clears it on
     * use, so only the first load and a retry after an error show it.
     */
    private boolean is_load = true;

    public MyAdvanceActivity() {
        this.orderInfoBeanList = new ArrayList<OrderInfoBean>();
    }

    @Override
    protected int getContentView() {
        return R.layout.all_order_layout;
    }

    /**
     * EventBus calls this by its method name once `initView` has registered the activity; any
     * message other than "refresh" is ignored.
     */
    public void onEvent(MyAdvanceEvent event) {
        if (event.getMsg().equals("refresh")) {
            refreshData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomCountTitle("我的预定", "");
        // Paired with the `unregister` in `onDestroy`, so events are delivered for the whole life
        // of the screen.
        EventBus.getDefault().register(this);
        setNullImage(R.drawable.not_found);
        setNullEmptyImg(R.drawable.myadvance_not_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // `msgMenu` stays null until `onCreateOptionsMenu` has run; later resumes, for example
        // returning from `MessageActivity`, re-sync the icons with the unread flag.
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
    protected boolean isSwipeToDismissEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Empties the shown rows at once, before the response arrives; the adapter is still null if no
     * request has succeeded yet.
     */
    public void refreshData() {
        if (myAdvanceAdapter != null) {
            myAdvanceAdapter.getList().clear();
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

    /**
     * Requests page `pageNum` of `pageSize` orders; `pageNo` and `pageSize` are sent as strings
     * built from the fields.
     */
    private void getOrderInfos() {
        if (is_load) {
            showProgress(true);
            is_load = false;
        }
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("searchContent", "");
        params.put("ordersEstate", "0");
        params.put("pageNo", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("lastMonth", "");
        params.put("type", "");
        params.put("websiteId", "9");
        params.put("websiteIdFilter", "");
        params.put("websiteIdLastView", "1");
        params.put("isComment", "1");
        params.put("isPreSell", "1");
        ApiHelper.get(ctx, "member/order/getOrdersByMemberId.htm", params,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        // All three indicators are stopped whatever the outcome, since the
                        // blocking view, the swipe spinner or load-more may have started this
                        // request.
                        dismissProgress();
                        mRecycler.getSwipeToRefresh().setRefreshing(false);
                        mRecycler.OnloadMoreComplete();
                        if (result.isSuccess()) {
                            JSONObject json = JSON.parseObject(result.getObj().toString());
                            List<OrderInfoBean> tempData = JSON.parseArray(
                                    json.getString("orderInfo"),
                                    OrderInfoBean.class);
                            PageInfoBean pageInfoBean = JSON.parseObject(
                                    json.getString("pageInfo"),
                                    PageInfoBean.class);
                            // The count comes from `pageInfo`, so with 23 orders the title gets
                            // "(23)" even when only 15 rows are shown.
                            setCustomCountTitle("我的预定", "(" + pageInfoBean.getTotalCount() + ")");
                            // The adapter is created lazily on the first successful response and
                            // reused for every later page.
                            if (myAdvanceAdapter == null) {
                                myAdvanceAdapter = new MyAdvanceAdapter(MyAdvanceActivity.this);
                                mRecycler.setAdapter(myAdvanceAdapter);
                            }
                            // An empty or missing page adds nothing and stops here, and an empty
                            // page 1 also empties the shown rows; the title count has already
                            // been updated.
                            if (tempData == null || tempData.size() <= 0) {
                                if (pageNum == 1 && myAdvanceAdapter.getList() != null) {
                                    myAdvanceAdapter.getList().clear();
                                    myAdvanceAdapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // For page 1 the old rows are cleared and then refilled, which
                            // replaces them; for page 2 the next 15 rows are appended after the
                            // first 15.
                            orderInfoBeanList.addAll(tempData);
                            if (tempData != null) {
                                if (pageNum == 1 && myAdvanceAdapter.getList() != null) {
                                    myAdvanceAdapter.getList().clear();
                                }
                                myAdvanceAdapter.addAll(tempData);
                            }
                        } else {
                            // On failure the base class handles the result code; a retry sets
                            // `is_load` again, so it shows the progress view and requests the same
                            // `pageNum`.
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
        // Unlike `refreshData`, the rows stay visible until the response replaces them, and
        // `is_load` is cleared so only the swipe spinner shows.
        pageNum = 1;
        is_load = false;
        getOrderInfos();
    }

    @Override
    public void onLoadMoreItems() {
        // The page number is advanced before the request, so a retry after an error asks for the
        // advanced page.
        pageNum++;
        getOrderInfos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu for `onResume` and hides whichever icon does not match the current unread
        // state.
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        msgMenu = menu;
        if (app.getNotReadMessage()) {
            menu.findItem(R.id.action_no_msg).setVisible(false);
        } else {
            menu.findItem(R.id.action_msg).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A logged-out user is sent to `WXEntryActivity` whichever item was tapped.
        if (!app.getUserLoginState()) {
            startActivity(new Intent(this, WXEntryActivity.class));
        } else {
            switch (item.getItemId()) {
                // Both message icons open the same `MessageActivity`; only their visibility
                // differs.
                case R.id.action_msg:
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent noIntent = new Intent(this, MessageActivity.class);
                    startActivity(noIntent);
                    break;
                default:
                    break;
            }
        }
        // Returns true for every item, whether or not it matched a case.
        return true;
    }
}
