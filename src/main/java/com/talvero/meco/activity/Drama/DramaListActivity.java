/*
 * Fetches recommended dramas and lays them out in a three-column grid. Whether the intent has a
 * "type" extra decides the mode: with it, the screen gets a back icon and swipe-back, sends that
 * type to the server and keeps only the matching group; without it, type stays -1 and every group
 * is merged. getDramaList does both the first load and, through the error callback, each retry.
 * Tapping a cell passes its name and id to DramaInfoActivity.
 */
package com.talvero.meco.activity.Drama;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.DramlistAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.DramasBean;
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集: the drama tab, or, opened from a home group's "more" with "type" and "title", the dramas of
 * that group. Tapping a drama opens DramaInfoActivity.
 */
public class DramaListActivity extends BaseActivity {

    private SuperRecyclerView mRecycler;
    private DramlistAdapter adapter;
    /** The group's type, or -1 in the tab, which shows every group's dramas. */
    private int type = -1;
    /**
     * Sent as "num" with every request; nothing in this class changes it.
     */
    private int num = 40;

    /** Only the screen opened from home goes back; the tab has none. */
    @Override
    protected boolean isNeedShowBackIcon() {
        return getIntent().hasExtra("type");
    }

    @Override
    protected int getContentView() {
        // Swipe-back is enabled by the same test as the back icon.
        setSwipeBackEnable(getIntent().hasExtra("type"));
        return R.layout.super_recycler_view_item;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        String title = getIntent().getStringExtra("title");
        setCustomTitle(title == null ? "剧集" : title);
        mRecycler = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        mRecycler.setLayoutManager(new GridLayoutManager(ctx, 3));
        mRecycler.getRecyclerView().setHasFixedSize(true);
        // Ten dp of padding on each side of the inner RecyclerView, converted to pixels for this
        // screen's density.
        int pending = MyTools.dipToPixels(10, ctx);
        mRecycler.getRecyclerView().setPadding(pending, pending, pending, pending);
    }

    @Override
    protected void initListener() {
        mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                DramasListBean bean = adapter.getList().get(position);
                Intent intent = new Intent(ctx, DramaInfoActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("dramaId", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // needShowProgress is read by getDramaList, and the response handler clears it, so only
        // the first load and each retry show progress.
        needShowProgress = true;
        getDramaList();
    }

    /**
     * The dramas come in groups, as on the home page; the group of this type is shown, or all of
     * them in the tab, each drama once.
     */
    private void getDramaList() {
        if (needShowProgress)
            showProgress(true);
        ApiParams params = new ApiParams();
        params.put("num", num);
        if (type != -1)
            params.put("type", type);
        ApiHelper.get(ctx, "mecoo/drama/getRecommedDramas.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Progress is dismissed before success is checked, so both the list and the error
                // view replace it.
                dismissProgress();
                needShowProgress = false;
                if (result.isSuccess()) {
                    // The adapter is made on the first successful response only; later responses
                    // reuse it.
                    if (adapter == null) {
                        adapter = new DramlistAdapter(ctx);
                        mRecycler.setAdapter(adapter);
                    }
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    List<DramasListBean> dramas = new ArrayList<DramasListBean>();
                    // A response without a "list" entry leaves dramas empty, and setList below
                    // then clears the grid.
                    if (MyTools.isHaveKeyAndContent(json, "list")) {
                        List<Integer> ids = new ArrayList<Integer>();
                        for (DramasBean group : JSON.parseArray(json.getString("list"), DramasBean.class)) {
                            // In the tab (type -1) no group is skipped for its type; a group with
                            // a null list is always skipped.
                            if ((type != -1 && group.getType() != type) || group.getList() == null)
                                continue;
                            for (DramasListBean drama : group.getList()) {
                                // A drama found in several groups is kept once, in the place of
                                // its first group: for groups [A,B] and [B,C] the grid shows A, B,
                                // C.
                                if (!ids.contains(drama.getId())) {
                                    ids.add(drama.getId());
                                    dramas.add(drama);
                                }
                            }
                        }
                    }
                    adapter.setList(dramas);
                } else {
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // The retry shows progress again, because the failed response cleared
                            // the flag.
                            needShowProgress = true;
                            getDramaList();
                        }
                    });
                }
            }
        });
    }
}
