/*
 * Shows a paged list of system messages for the message control id passed in the launching intent.
 * initData and onRefresh load page 1, and onLoadMoreItems moves pageNumber forward before loading.
 * Each getSystemInfo call requests one page of pageSize items and parses the nested JSON reply. It
 * creates the adapter on first use, clears the list for page 1 and appends the new items. It then
 * sends the ids of the loaded messages in a second request that marks them read. pageNumber and
 * the adapter are shared by these callbacks, so each request reflects the last refresh or
 * load-more.
 */
package com.talvero.meco.activity.MeActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.SystemMessageAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.SystemMessageBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;

import java.util.List;

public class SystemMessageActivity extends BaseRecycleListActivity<SystemMessageBean> {

    /**
     * Replaced in initView by the intent extra, which is null if the extra is absent, and sent
     * with every page request.
     */
    private String messageControlId = "";
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Page index starting at 1; onRefresh resets it to 1 and each load-more adds one before
     * requesting.
     */
    private int pageNumber = 1;
    /**
     * Sent to the server as pageSize and also given to mRecycler in initListener, so both use the
     * same full-page size.
     */
    private int pageSize = 5;

    @Override
    protected int getContentView() {
        return R.layout.sys_msg_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomTitle("系统消息");
        setIsSwipe(false);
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
        // The activity itself receives the refresh and load-more callbacks handled by onRefresh
        // and onLoadMoreItems below.
        mRecycler.setRefreshListener(this);
        mRecycler.setPageSize(pageSize);
    }

    @Override
    protected void initData() {
        getSystemInfo();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getSystemInfo();
    }

    @Override
    public void onLoadMoreItems() {
        // The page number rises before the request, so after page 1 the first load-more asks for
        // pageNo 2.
        pageNumber++;
        getSystemInfo();
    }

    /**
     * Builds the query from messageControlId, pageNumber and pageSize. On failure it passes the
     * result code to UserStateErrorHappen with a retry that repeats the request with the current
     * pageNumber.
     */
    private void getSystemInfo() {
        showProgress(true);
        ApiParams apiParams = new ApiParams();
        apiParams.put("messageControlId", messageControlId);
        apiParams.put("messageChanel", 1);
        apiParams.put("memberId", app.getUserId_2());
        apiParams.put("messageType", 1);
        apiParams.put("pageNo", pageNumber);
        apiParams.put("pageSize", pageSize);
        ApiHelper.get(this, "mc/message/findPageMessageByControlId.htm", apiParams, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Ends the list's load-more state whether the request succeeded or not.
                mRecycler.OnloadMoreComplete();
                if (result.isSuccess()) {
                    // The reply is parsed in two steps: the obj string becomes an object, and its
                    // "result" string is parsed again. That object's "list" string becomes the
                    // bean list below.
                    JSONObject resultArray = JSON.parseObject(JSON.parseObject(result.getObj().toString()).getString("result"));
                    List<SystemMessageBean> systemMessageBeanList
                            = JSON.parseArray(resultArray.getString("list"), SystemMessageBean.class);
                    // The adapter is created and attached on the first successful reply and reused
                    // afterwards.
                    if (systemMessageAdapter == null) {
                        systemMessageAdapter = new SystemMessageAdapter(SystemMessageActivity.this);
                        mRecycler.setAdapter(systemMessageAdapter);
                    }
                    if (systemMessageBeanList != null && systemMessageBeanList.size() > 0) {
                        // Page 1 replaces the current items, as on refresh; later pages are
                        // appended after them.
                        if (pageNumber == 1 && systemMessageAdapter.getList() != null) {
                            systemMessageAdapter.getList().clear();
                        }
                        systemMessageAdapter.addAll(systemMessageBeanList);
                        // Mark the loaded messages as read, ids joined by commas
                        String ids = "";
                        for (int m = 0; m < systemMessageBeanList.size(); m++) {
                            // For loaded ids 7 and 9 this builds "7,9," with the trailing comma
                            // included.
                            ids += systemMessageBeanList.get(m).getId() + ",";
                        }
                        setMessageReadStatus(ids);
                    }
                } else {
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getSystemInfo();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the comma-joined ids as messageRecordId with readStatus 2. The empty callback ignores
     * the reply, so the list is unaffected either way.
     */
    private void setMessageReadStatus(String ids) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("messageType", 1);
        apiParams.put("messageRecordId", ids);
        apiParams.put("memberId", app.getUserId_2());
        apiParams.put("readStatus", 2);
        ApiHelper.get(this, "mc/message/updateMessageReadStatus.htm", apiParams, new ApiCallBack() {
            @Override
            public void receive(Result result) {

            }
        });
    }
}
