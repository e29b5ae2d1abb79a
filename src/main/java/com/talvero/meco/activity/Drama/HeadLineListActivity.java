/*
 * Shows a paged list of headline items from the news list endpoint and opens a detail screen for a
 * tapped item. initData loads page 1. Each load-more callback raises pageNum and calls
 * getHeadLineData again. That method's response callback appends items to an adapter created on
 * the first success. pageNum is rolled back when a later page fails or returns an empty list, so
 * the next load-more asks for that page again. The tapped position is kept in selection, so the
 * detail screen's result can update that item's comment count.
 */
package com.talvero.meco.activity.Drama;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.LinearLayoutItemDecoration;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.HeadLineListAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.io.Serializable;
import java.util.List;

public class HeadLineListActivity extends BaseActivity {
	
	/**
	 * Request code for the detail screen; onActivityResult acts only on results that carry it.
	 */
	private static final int Result_info = 32;

	@InjectView(R.id.superRecyclerView)
	SuperRecyclerView mRecycler;
	
	private int pageNum = 1;
	private int pageSize = 40;
	
	private HeadLineListAdapter adapter;
	/**
	 * Index of the last tapped item; -1 until an item is tapped.
	 */
	private int selection = -1;

	@Override
	protected int getContentView() {
		return R.layout.super_recycler_view_item;
	}

	@Override
	protected void initView() {
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.getRecyclerView().setHasFixedSize(true);
        mRecycler.getRecyclerView().setPadding(0, 0, 0, 0);
        mRecycler.NeedLoadMoreContent();
        mRecycler.getRecyclerView().addItemDecoration(new LinearLayoutItemDecoration(getResources().getDrawable(R.drawable.item_decoration),1));
        
        // Gives the recycler the same page length that each request sends as pageSize.
        mRecycler.setPageSize(pageSize);
	}

	@Override
	protected void initListener() {
		mRecycler.setOnloadMorelistener(new PagingListView.onLoadingMore() {
			
			@Override
			public void onLoadMoreItems() {
				pageNum++;
				getHeadLineData();
			}
		});
		
		mRecycler.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			
			@Override
			public void onItemClick(RecyclerView parent, View view, int position,
					long id) {
				
				selection = position;
				
				Intent intent = new Intent(ctx, HeadLineDetailInfoActivity.class);
				// The tapped adapter item is cast to Serializable and passed under the key
				// HeadLineBean.
				intent.putExtra("HeadLineBean", (Serializable) adapter.getList().get(position));
				startActivityForResult(intent,Result_info);
			}
		});
	}

	@Override
	protected void initData() {
		setCustomTitle("头条列表");
		// Only this first load and error retries show the progress indicator; the response
		// callback turns it off, so load-more requests run without it.
		needShowProgress = true;
		getHeadLineData();
	}
	
	public void getHeadLineData(){
		 if(needShowProgress){
			 showProgress(true);
		 }
		 
		 ApiParams params = new ApiParams();
		 params.put("pageNo", pageNum);
		 params.put("pageSize", pageSize);
		 
		 ApiHelper.get(ctx, "mecoo/news/getNewsList.htm", params, new ApiCallBack() {
			
			@Override
			public void receive(Result result) {
				dismissProgress();
				needShowProgress = false;
				// Ends the load-more state on every response, success or not, so a later scroll
				// can trigger another page.
				mRecycler.OnloadMoreComplete();
				
				if(result.isSuccess()){
					
					JSONObject json = JSON.parseObject(result.getObj().toString());

					// Created on the first successful response and reused after that, so later
					// pages append to the same list.
					if(adapter == null){
						adapter = new HeadLineListAdapter(ctx);
						mRecycler.setAdapter(adapter);
					}
					
					if(MyTools.isHaveKeyAndContent(json, "list")){
						List<HeadLineBean> data = JSON.parseArray(json.getString("list"), HeadLineBean.class);
						
						// A null or empty page undoes the increment: if page 3 returns no items,
						// pageNum goes back to 2, and the next load-more requests page 3 again.
						if(data != null && data.size() > 0)
							adapter.addAll(data);
						else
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
								getHeadLineData();
							}
						});
					}else{
						pageNum -- ;
					}
				}
			}
		});
	 }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful return from the detail screen applies. The returned commentCount
		// replaces the selected item's count, and the item's current count is the default when the
		// extra is absent.
		if(requestCode == Result_info && resultCode == RESULT_OK){
			try {
				adapter.getList().get(selection).setCommentCount(data.getIntExtra("commentCount", adapter.getList().get(selection).getCommentCount()));
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			
		}
	}
}
