/*
 * Shows a shared post with its paged comment list and an input bar for posting comments or
 * replies. initData takes the post either as a serialized bean from the intent or fetches it by
 * id, then loads the first page of comments; refresh goes back to page 1 and load-more moves
 * pageNo forward. pageNo is shared by the loaders and SubmitComment, which appends a new comment
 * only while the list holds fewer than pageNo times pageSize items. The input view holds the share
 * id and parent comment id that a submit sends; tapping a comment points it at that comment, and a
 * successful send points it back at the share.
 */
package com.talvero.meco.activity.MeCoBa;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.LinearLayoutItemDecoration;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.CommentAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.CommentsDetailBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;
import com.talvero.meco.wxapi.WXEntryActivity;

import java.net.URLEncoder;
import java.util.List;

/**
 * 分享详情页面
 */
public class ShareItemDetailActiviy extends BaseActivity {
    @InjectView(R.id.list)
    SuperRecyclerView mRecycle;
    @InjectView(R.id.onsizeChange)
    MyLinerLayout mOnChange;
    @InjectView(R.id.inputView)
    MecoInputView inputView;
    private CommentAdapter adapter;
    private SunShareBean bean;
    /**
     * Share id sent as snsId; -1 means the intent carried none, and a bean from the intent
     * replaces it.
     */
    private int snsID;
    /**
     * One-based page last requested; raised before a load-more request and stepped back when that
     * page is empty or fails.
     */
    private int pageNo = 1;
    /**
     * Comments per request, also given to the list view and used with pageNo to bound how many
     * items may be held.
     */
    private int pageSize = 60;

    @Override
    protected int getContentView() {
        return R.layout.activiy_share_item_detail;
    }

    @Override
    protected void initView() {
        setCustomTitle("详情");
        mRecycle.setRefreshingColorResources(R.color.orange_600, R.color.orange_700,
                R.color.orange_800, R.color.orange_900);
        mRecycle.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        mRecycle.addItemDecoration(new LinearLayoutItemDecoration(getResources().getDrawable(R.drawable.item_decoration), 1));
        mRecycle.setLayoutManager(new LinearLayoutManager(ctx));
        mRecycle.setPageSize(pageSize);
        adapter = new CommentAdapter(ctx);
        adapter.ScreenWidth(screenWidth);
        adapter.setInputView(inputView);
        mRecycle.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mRecycle.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                // Incrementing first makes the request ask for the next page; getCommentsBySnsId
                // steps it back if that page yields nothing.
                pageNo++;
                getCommentsBySnsId();
            }
        });
        mRecycle.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before refetching so page 1 does not land after the old
                // items; the null check covers an adapter with no list yet.
                pageNo = 1;
                if (adapter.getList() != null) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                }
                getCommentsBySnsId();
            }
        });
        inputView.setOnCliksListener(new MecoInputView.onBtnClickListener() {
            @Override
            public void onBtnSend(String content) {
                // 提交评论
                SubmitComment(content);
            }
        });
        mRecycle.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Replying needs a logged-in user; otherwise the tap opens the login screen.
                if (app.getUserLoginState()) {
                    //回复评论
                    if (position - 1 >= 0) {
                        // Rows are offset by one from the comment list, so row 0 has no comment
                        // and a tap there does nothing; otherwise the reply targets that comment's
                        // id as parent.
                        inputView.sethint(adapter.getList().get(position - 1).getMember_name());
                        inputView.setId(bean.getId(), adapter.getList().get(position - 1).getId());
                        inputView.ShowForceView();
                    }
                } else {
                    // 跳转登录页面
                    startActivity(new Intent(ctx, WXEntryActivity.class));
                }
            }
        });
        // Any touch on the list hides the soft keyboard (flag 2 is HIDE_NOT_ALWAYS); returning
        // false lets the list still scroll and handle clicks.
        mRecycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mRecycle.getWindowToken(), 2);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // A full bean under Intent_ExtraData takes priority over a bare id under Intent_SNSID;
        // with neither, the screen shows an error and closes.
        bean = (SunShareBean) getIntent().getSerializableExtra("Intent_ExtraData");
        snsID = getIntent().getIntExtra("Intent_SNSID", -1);
        // Only the first load shows progress, because getCommentsBySnsId clears this flag on its
        // first reply.
        needShowProgress = true;
        if (bean != null) {
            adapter.setBean(bean);
            snsID = bean.getId();
            inputView.sethint(bean.getMember_name());
            // Parent id 0 points the input at the share itself, not at a comment.
            inputView.setId(bean.getId(), 0);
            getCommentsBySnsId();
        } else if (snsID != -1) {
            // 获取分享详情
            getShareInfo();
        } else {
            MyToast("运行错误");
            finish();
        }
    }

    // 获取分享详情
    private void getShareInfo() {
        if (needShowProgress) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("snsid", snsID);
        params.put("userid", app.getUserId_2());
        ApiHelper.get(ctx, "mecoo/barThread/getShareInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // On success with a share the progress is left up; the comments request that follows
                // dismisses it.
                if (result.isSuccess()) {
                    JSONObject obj = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(obj, "result")) {
                        bean = JSON.parseObject(obj.getString("result"), SunShareBean.class);
                        if (bean != null) {
                            inputView.sethint(bean.getMember_name());
                            inputView.setId(bean.getId(),0);
                            adapter.setBean(bean);
                            getCommentsBySnsId();
                        }
                    }
                    // Covers both a missing result key and a null parse; progress is dismissed
                    // here because no comments request will follow.
                    if (bean == null) {
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // A retry fetches the share again with the same snsID.
                            getShareInfo();
                        }
                    });
                }
            }
        });
    }

    // 获取评论列表
    private void getCommentsBySnsId() {
        if (needShowProgress) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("snsId", snsID);
        params.put("currentPage", pageNo);
        params.put("pageSize", pageSize);
        ApiHelper.get(ctx, "mecoo/barThreadComment/getCommentsBySnsId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Every reply, success or failure, ends the progress and the load-more state, and
                // turns progress display off for later requests.
                dismissProgress();
                needShowProgress = false;
                mRecycle.OnloadMoreComplete();
                if (result.isSuccess()) {
                    JSONObject object = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(object, "result")) {
                        List<CommentsDetailBean> list = JSON.parseArray(
                                object.getString("result"), CommentsDetailBean.class);
                        // An empty page undoes the increment, so the next load-more asks for the
                        // same page again. Example: page 3 comes back empty, pageNo goes back to
                        // 2, and the next load-more requests page 3 again. An empty page 1 stays
                        // page 1, so that a comment sent then is still appended.
                        if (list != null && list.size() > 0) {
                            // Pages are appended, never replaced, so only refresh clears the list;
                            // the container is made visible on the first non-empty page.
                            adapter.addAll(list);
                            if (mOnChange.getVisibility() != View.VISIBLE) {
                                mOnChange.setVisibility(View.VISIBLE);
                            }
                        } else if (pageNo > 1) {
                            // 判断没数据时的情况
                            pageNo--;
                        }
                    } else if (pageNo > 1) {
                        // 判断没数据时的情况
                        pageNo--;
                    }
                } else {
                    // A failure also steps back so a later load-more asks for the same page, while
                    // a retry restores the failed page directly: page 4 fails, pageNo drops to 3,
                    // and the retry sets it back to 4 and requests page 4.
                    final int failedPage = pageNo;
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            pageNo = failedPage;
                            getCommentsBySnsId();
                        }
                    });
                }
            }
        });
    }

    // 提交评论
    private void SubmitComment(String content) {
        // Switches the shared progress style to a dialog before showing it.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        // Index 0 is the share id and index 1 the parent comment id, or 0 for the share itself, as
        // set by initData, getShareInfo, a comment tap or the last send.
        params.put("snsId", inputView.getids()[0]);
        params.put("parentId", inputView.getids()[1]);
        // The text is URL-encoded with the platform default charset before it goes into the query.
        params.put("commentContent", URLEncoder.encode(content));
        ApiHelper.get(ctx, "mecoo/barThreadComment/publishComment.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject object = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(object, "result")) {
                        MyToast("评论成功");
                        CommentsDetailBean bean = JSON.parseObject(object.getString("result"),
                                CommentsDetailBean.class);
                        // The local bean shadows the field, hence the qualified access; the input
                        // is reset to target the share whatever comment was being replied to.
                        inputView.sethint(ShareItemDetailActiviy.this.bean.getMember_name());
                        inputView.setId(ShareItemDetailActiviy.this.bean.getId(),0);
                        inputView.ClearInput();
                        // The new comment is appended only while the loaded pages are not full:
                        // with pageNo 2 and pageSize 60, 95 items let it be added, but 120 do not.
                        // After adding, the list scrolls to its last row.
                        if (adapter != null && adapter.getCount() < pageNo * pageSize) {
                            adapter.add(bean);
                            mRecycle.getRecyclerView().scrollVerticallyToPosition(adapter.getItemCount() - 1);
                        }

                    }
                } else {
                    MyToast("评论失败");
                }
            }
        });
    }
}
