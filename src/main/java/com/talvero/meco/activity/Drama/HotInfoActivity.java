/*
 * Shows one subject as a blurred background image above a horizontal list, where the first row
 * summarizes the subject and the products follow. initData creates the adapter and calls
 * getSubjectInfo, which requests the subject by the subjectId extra and the user id. On success it
 * loads and blurs the header image, hands the subject to the adapter, builds the rows with
 * addSomething and saves a history record through the DB manager. viewBack stays hidden until a
 * successful response. Tapping any row after the first opens CosTopicDetailInfoActivity with the
 * subject the adapter holds.
 */
package com.talvero.meco.activity.Drama;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.adapter.HotsaleInfoAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HistorySaveBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class HotInfoActivity extends BaseActivity {
	
	@InjectView(R.id.cosInfoBac)
	ImageView cosInfoBac;
	@InjectView(R.id.cosInfolist)
	SuperRecyclerView cosInfolist;
	@InjectView(R.id.viewBack)
	View viewBack;
	
	private HotsaleInfoAdapter adapter;

	@Override
	protected int getBackIcon() {
		return R.drawable.icon_back_white;
	}

	@Override
	protected int getContentView() {
		return R.layout.hotcos_detail;
	}

	@Override
	protected void initView() {
		ScreentView.setToolbarOverflow();
		ScreentView.setToolbarBackResource(R.drawable.top_back);
		
		// Stays hidden until getSubjectInfo succeeds; the success path then shows it and sets the
		// toolbar background.
		viewBack.setVisibility(View.GONE);
		
		cosInfolist.setLayoutManager(new LinearLayoutManager(ctx,LinearLayoutManager.HORIZONTAL, false));
	}

	@Override
	protected void initListener() {
		cosInfolist.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			
			@Override
			public void onItemClick(RecyclerView parent, View view, int position, long id) {
				
				// Position 0 is the summary row that addSomething inserts, so taps on it open
				// nothing.
				if(position > 0){
					Intent intent = new Intent(ctx, CosTopicDetailInfoActivity.class);
					intent.putExtra("data", adapter.getCosHeadInfo());
					
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		setCustomTitle("");
		adapter = new HotsaleInfoAdapter(ctx);
		cosInfolist.setAdapter(adapter);
		
		needShowProgress = true;
		getSubjectInfo();
	}
	
	private void getSubjectInfo(){
		
		if(needShowProgress)
			showProgress(true);
		
		ApiParams params = new ApiParams();
		
		// A missing subjectId extra sends 0.
		params.put("subjectId", getIntent().getIntExtra("subjectId", 0));
		params.put("memberId",app.getUserId_2());
		params.put("deviceType", 4);
		
		ApiHelper.get(ctx, "mecoo/subject/getSubjectInfo.htm", params, new ApiCallBack() {
			
			@Override
			public void receive(Result result) {
				dismissProgress();
				needShowProgress = false;
				
				if(result.isSuccess()){
					viewBack.setVisibility(View.VISIBLE);
					ScreentView.setToolbarBackGround(0, R.color.color_black);
					
					JSONObject json = JSON.parseObject(result.getObj().toString());
					
					// Nothing further happens unless the response holds a non-empty subject value.
					if(json != null && json.containsKey("subject") && !TextUtils.isEmpty(json.getString("subject"))){
						
						HotSaleBean headdata = JSON.parseObject(json.getString("subject"),HotSaleBean.class);
						
						if(headdata != null){
							// The image URL is the Meco_ImageLoadURL prefix plus the subject's
							// appPictureUrl; cos_back comes in through the display options.
							ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + headdata.getAppPictureUrl(), cosInfoBac, DisplayUtil.getDisplayImageOptions(R.drawable.cos_back),new SimpleImageLoadingListener(){

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view, loadedImage);
									
									// Once the image is shown, the blur with argument 30 runs in
									// doInBackground, and onPostExecute sets the blurred bitmap on
									// the main thread.
									new AsyncTask<Void, Void, Bitmap>(){

										@Override
										protected Bitmap doInBackground(Void... params) {
											return ImageUtil.getImageBlur(cosInfoBac,30);
										}

										@Override
										protected void onPostExecute(Bitmap result) {
											super.onPostExecute(result);
											cosInfoBac.setImageBitmap(result);
										}
										
									}.execute();
								} 
								
							});
							
							// The adapter keeps the subject; row taps later pass it on through
							// getCosHeadInfo.
							adapter.setCosHeadInfo(headdata);
							
							// The subject is parsed again as a raw JSONObject to read products and
							// the history fields.
							JSONObject data = JSON.parseObject(json.getString("subject"));
							if(data.containsKey("products") && !TextUtils.isEmpty(data.getString("products"))){
								List<ProductListBean> list = JSON.parseArray(data.getString("products"),ProductListBean.class);
								if(list != null && list.size() > 0){
									// The summary row and the list are set only when at least one
									// product parsed.
									addSomething(list,headdata.getName(),headdata.getPictureUrl());
									adapter.setList(list);
								}
								
								// The record is saved whenever a non-empty products value exists,
								// even if it parsed to no items. Its type is 1, and it holds the
								// subject's pictureUrl, name, priceTotal and id.
								HistorySaveBean htsave = new HistorySaveBean();
								htsave.type = 1;
								htsave.picture = data.getString("pictureUrl");
								htsave.name = data.getString("name");
								htsave.price = data.getDoubleValue("priceTotal");
								htsave.productID = data.getString("id");
								
								app.getDBManger().AddHistory(htsave);
								// The DB manager is closed right after the insert.
								app.CloseDBManger();
							}
						}
					}
				}else{
					ErrorHappen(result.getCode(), new DataErrorCallBack() {
						
						@Override
						public void onRetry() {
							needShowProgress = true;
							getSubjectInfo();
						}
					});
				}
			}
		});
	}

	/**
	 * Builds the summary row and changes the passed list in place, then also returns it. Each
	 * product's price is added to the summary's price, and each product's picture URL gets the
	 * LoadImageURL_v prefix. Then the summary, with a Meco_ImageLoadURL image, goes to index 0.
	 * For products priced 10 and 25, the summary's price grows by 35, and the list grows from 2
	 * rows to 3.
	 */
	private List<ProductListBean> addSomething(List<ProductListBean> list,String name,String image){
		ProductListBean headbean = new ProductListBean();
		headbean.setFirstPictureUrl(Constants.Meco_ImageLoadURL + image);
		headbean.setProductName(name);
		
		for(ProductListBean bean : list){
			headbean.setProductPrice(headbean.getProductPrice() + bean.getProductPrice());
			bean.setFirstPictureUrl(Constants.LoadImageURL_v + bean.getFirstPictureUrl());
		}
		
		list.add(0,headbean);
		return list;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cosInfoBac.destroyDrawingCache();
		System.gc();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the cart menu and swaps the cart item's icon for the white version.
		getMenuInflater().inflate(R.menu.menu_shoppingcart, menu);
		
		menu.findItem(R.id.action_shoppingcart).setIcon(getResources().getDrawable(R.drawable.icon_shopping_cart_white));
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the cart item opens the shopping cart, but every selection returns true.
		if(item.getItemId() == R.id.action_shoppingcart){
			goToShoppingCart();
		}
		return true;
	}
}
