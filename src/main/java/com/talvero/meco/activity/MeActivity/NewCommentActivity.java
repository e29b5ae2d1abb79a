/*
 * Shows a list of comments built locally, with no network call. Each loadData call returns 11 new,
 * empty NewCommentBean objects and advances pageNumber. When pageNumber is 1 on entry, it first
 * empties the adapter. Refresh and load-more post delayed Runnables that add loadData's result to
 * the adapter.
 */
package com.talvero.meco.activity.MeActivity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import com.talvero.meco.R;
import com.talvero.meco.adapter.NewCommentAdapter;
import com.talvero.meco.base.BaseRecycleListActivity;
import com.talvero.meco.bean.NewCommentBean;

import java.util.ArrayList;

public class NewCommentActivity extends BaseRecycleListActivity<NewCommentBean> {

    private NewCommentAdapter newCommentAdapter;
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    protected int getContentView() {
        return R.layout.new_comment_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        setCustomTitle("新的评论");
        setIsSwipe(false);
    }
    /**
     * Example: onRefresh sets pageNumber to 1, so loadData calls removeAll, then sets pageNumber
     * to 2 and returns 11 items, which replace the old rows. A later load-more finds 2, keeps the
     * rows and appends 11 more.
     */
    protected ArrayList loadData() {
        if(pageNumber == 1 )
            if(newCommentAdapter != null )
        newCommentAdapter.removeAll();
        pageNumber++;
        ArrayList<NewCommentBean> commentBeans = new ArrayList<>();
        for (int i = 0; i < 11 ; i++) {
            NewCommentBean commentBean = new NewCommentBean();
            commentBeans.add(commentBean);
        }
        return commentBeans;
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
    }

    @Override
    protected void initData() {
        newCommentAdapter = new NewCommentAdapter(this);
        mRecycler.setAdapter(newCommentAdapter);
        // The first call runs with pageNumber 1, so removeAll is called on the newly created,
        // empty adapter before the initial 11 items are added.
        newCommentAdapter.addAll(loadData());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shoppingcart, menu);
        return true;
    }

    @Override
    public void onRefresh() {
        Handler handler = new Handler();
        // The Handler is tied to the calling thread's looper, and the Runnable runs there after
        // 1000 ms.
        handler.postDelayed(new Runnable() {
            public void run() {
                MyToast("下拉刷新成功！");
                pageNumber =1;
                newCommentAdapter.addAll(loadData());
            }
        }, 1000);

    }

    @Override
    public void onLoadMoreItems() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                newCommentAdapter.addAll(loadData());
                // Load-more completion is signalled only after the delayed items have been added.
                mRecycler.OnloadMoreComplete();
            }
        }, 500);
    }
}
