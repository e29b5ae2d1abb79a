/*
 * Lists subjects from the subject list endpoint page by page. Tapping a subject opens
 * HotInfoActivity with its role name as title and its id. initData loads the first page with a
 * progress indicator. Each load-more callback raises pageNum and calls getHotSaleList, whose
 * response callback appends to an adapter created on the first success.
 */
package com.talvero.meco.activity.Drama;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.HotSaleAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.List;

public class HotCosActivity extends BaseActivity {
	
	@InjectView(R.id.superRecyclerView)
	SuperRecyclerView mRecycler;
	
	private int pageSize = 40;
	/**
	 * 1-based "pageNo". It rises before each load-more request and drops back when the request
	 * fails or the response has no "subjects" value, so that page is asked for again.
	 */
	private int pageNum = 1;
	
	private HotSaleAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.super_recycler_view_item;
	}

	@Override
	protected void initView() {
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.getRecyclerView().setHasFixedSize(true);
        // 10 dp is converted to pixels for the current screen and used as padding on all four
        // sides.
        int pending = MyTools.dipToPixels(10, ctx);
        mRecycler.getRecyclerView().setPadding(pending,pending,pending,pending);
        mRecycler.NeedLoadMoreContent();
        
        mRecycler.setPageSize(pageSize);
	}

	@Override
	protected void initListener() {
		mRecycler.setOnloadMorelistener(new PagingListView.onLoadingMore() {
			
			@Override
			public void onLoadMoreItems() {
				pageNum++;
				getHotSaleList();
			}
		});
		
		mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			
			@Override
			public void onItemClick(RecyclerView parent, View view, int position, long id) {
				Intent intent = new Intent(ctx, HotInfoActivity.class);
				intent.putExtra("title", adapter.getList().get(position).getRoleName());
				// HotInfoActivity reads subjectId with getIntExtra, so it falls back to 0 when the
				// extra is not an int.
				intent.putExtra("subjectId", adapter.getList().get(position).getId());
				
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		setCustomTitle("热销Cos");
		// Only this first load and error retries show progress; the callback clears the flag
		// before any load-more request.
		needShowProgress = true;
		getHotSaleList();
	}

	private void getHotSaleList() {
		if(needShowProgress){
			showProgress(true);
		}
			
		ApiParams params = new ApiParams();
		params.put("pageNo", pageNum);
		params.put("pageSize", pageSize);
		
		ApiHelper.get(ctx, "mecoo/subject/getSubjectsList.htm", params, new ApiCallBack() {
			
			@Override
			public void receive(Result result) {
				dismissProgress();
				needShowProgress = false;
				// Ends the load-more state on every response, so another page can be requested
				// later.
				mRecycler.OnloadMoreComplete();
				
				if(result.isSuccess()){
					
					JSONObject json = JSON.parseObject(result.getObj().toString());
					
					// Created on the first successful response and reused, so each page is
					// appended to the same list.
					if(adapter == null){
						adapter = new HotSaleAdapter(ctx);
						mRecycler.setAdapter(adapter);
					}
					
					// A missing or empty subjects value undoes the increment: page 2 with no
					// subjects sets pageNum back to 1. A value that parses to an empty list
					// appends nothing.
					if(json != null && json.containsKey("subjects") && !TextUtils.isEmpty(json.getString("subjects"))){
						List<HotSaleBean> list = JSON.parseArray(json.getString("subjects"),HotSaleBean.class);
						
						if(list != null && list.size() > 0)
							adapter.addAll(list);
					}else{
						pageNum -- ;
					}
				}else{
					// A failure on page 1 shows the error view with a retry that reloads with
					// progress; a failure on a later page only undoes the increment.
					if(pageNum == 1){
						ErrorHappen(result.getCode(), new DataErrorCallBack() {
							
							@Override
							public void onRetry() {
								needShowProgress = true;
								getHotSaleList();
							}
						});
					}else{
						pageNum -- ;
					}
				}
			}
		});
	}
}
