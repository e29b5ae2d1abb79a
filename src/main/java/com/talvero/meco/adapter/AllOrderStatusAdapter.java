/*
 * Shows each order of the list as a card in a RecyclerView, with item count, total price, product
 * rows and the action buttons that fit its state. onBindViewHolder hides every state layout, then
 * reveals one chosen from the order's state string and pay flag, and attaches click handlers.
 * Those handlers open other screens or call the server to cancel, confirm receipt or remind
 * shipping. Cancel and confirm reload the hosting activity on a "0" result code. For orders in
 * delivery or completed, latest tracking text is fetched and written into the holder only if it
 * still shows the same order.
 */
package com.talvero.meco.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.ExpressTracksActivity;
import com.talvero.meco.activity.BuyActivity.OrderCommentActivity;
import com.talvero.meco.activity.DrawBackActivity;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.LogisticBean;
import com.talvero.meco.bean.OrderBean;
import com.talvero.meco.bean.OrderInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.NonScrollListView;
import com.talvero.meco.view.dialog.AnimationDialog;
import com.talvero.meco.view.dialog.CustomDialog;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.SettlementPayActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 全部订单状态
 * 
 * */
public class AllOrderStatusAdapter extends BaseRecycleAdapter<OrderInfoBean> {
	/**
	 * Kept as AllOrderActivity rather than a plain Context so the server callbacks can call
	 * refreshData() after a successful cancel or confirm.
	 */
	private AllOrderActivity mContext;
	/**
	 * Shared loading dialog, built once per adapter and used only by cancelOrder; confirmOrderInfo
	 * builds its own.
	 */
	private AnimationDialog animationDialog;
	public AllOrderStatusAdapter(AllOrderActivity context) {
		super(context);
		this.mContext = context;
		animationDialog = new AnimationDialog(mContext, "加载中...");
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AllOrderItemViewHolder(mInflater.inflate(R.layout.allorder_status_item, parent, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder Holder, final int position) {
		super.onBindViewHolder(Holder, position);
		MLog.e("order_info","==================="+mList.get(position).getProductList().size());
		// Holders are recycled, so the layout revealed for an earlier order must be hidden before
		// exactly one is shown again for this one.
		hideAllLayout((AllOrderItemViewHolder) Holder);
		final AllOrderItemViewHolder holder = (AllOrderItemViewHolder) Holder;
		final OrderBean orderBean = mList.get(position).getOrder();
		// Records which order this holder now shows; getOrderExpressInfo compares it on reply to
		// drop tracking results that arrive after the holder was rebound to another order.
		holder.boundCid = orderBean.getOrdersCid();
		// Both tracking texts go back to the placeholder on every bind, and the click handlers
		// test for this exact text, so a fetch that never succeeds leaves the row marked as having
		// no tracking.
		holder.express_info_txt.setText("暂无物流信息");
		holder.express_sign_txt.setText("暂无物流信息");
		String state = orderBean.getOrdersEstate();//订单状态
		int isPay = orderBean.getOrdersPay();//支付状态
		// Sums buy quantities over all product lines, e.g. lines with 2 and 3 give "共5件".
		int total_count = 0;
		for (int i = 0 ;i < mList.get(position).getProductList().size();i ++){
			total_count += mList.get(position).getProductList().get(i).getBuyNum();
		}
		holder.total_count.setText("共"+total_count + "件，合计: ");
		// Total is order amount plus the logistics cost parsed from its string, e.g. 99.5 and "10"
		// give 109.5 before formatting; Double.parseDouble throws on null or non-numeric text.
		holder.total_price.setText(DisplayUtil.getMoneyDisplay(orderBean.getAmount() + Double.parseDouble(orderBean.getLogisticsCosts2())));
		boolean is_show_comment = false;
		// Branches are tested in order and the first match wins: UnderOrders with pay flag 0 is
		// awaiting payment, while UnderOrders with pay flag 1 falls through to the
		// wait-for-merchant branch further down; anything unmatched shows the invalid layout.
		if (state.equals("UnderOrders") && isPay == 0){//待付款
    		holder.no_pay_layout.setVisibility(View.VISIBLE);
    	}else if ((state.equals("Approved")) && (isPay == 1 || isPay == 4) || (state.equals("LogisticsPeihuo") && (isPay == 1 || isPay == 4)) || (state.equals("LogisticsCompleted") && (isPay == 1 || isPay == 4))){//待发货
    		holder.no_shipped_layout.setVisibility(View.VISIBLE);
    	}else if (state.equals("DeliveryTOCustomers") && isPay == 1){
    		//已发货，待收货
    		holder.receiving_confirm_layout.setVisibility(View.VISIBLE);
    		// Status 0 makes the tracking reply go into express_info_txt, the text shown in the
    		// awaiting-receipt layout.
    		getOrderExpressInfo(holder,orderBean.getOrdersCid(),0);
    		
    	}else if (state.equals("CompletionOFOrders") && isPay == 1){
    		//订单完成,换货完成
    		holder.exchange_complete_layout.setVisibility(View.VISIBLE);
    		// Status 1 sends the reply to express_sign_txt instead, and only this completed branch
    		// turns on the comment option for the product rows.
    		getOrderExpressInfo(holder,orderBean.getOrdersCid(),1);
    		is_show_comment = true;
    		
    	}else if ((state.equals("UnderOrders") || state.equals("payConfirm")) && isPay == 1){
    		//已全额付款等待商家确认
    		holder.wait_shipped_layout.setVisibility(View.VISIBLE);
    	}else{
    		//其余状态均视为无效订单
    		holder.invalid_order_layout.setVisibility(View.VISIBLE);
    		
    	}
		// The comment flag is set before setList so the nested adapter has it when it builds rows
		// from the new list.
		holder.allOrderAdapter.setIsComment(is_show_comment);
		holder.allOrderAdapter.setList(mList.get(position).getProductList(),mList.get(position).getOrder());
		
		// Listeners are set on every bind, replacing those from the previous order; they capture
		// this bind's orderBean and position.
		holder.confirm_drawback_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent orderIntent = new Intent(mContext,
						DrawBackActivity.class);
				mContext.startActivity(orderIntent);
			}
		});
		holder.drawback_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent orderIntent = new Intent(mContext,
						DrawBackActivity.class);
				mContext.startActivity(orderIntent);
			}
		});
		holder.remind_shipp_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { //提醒发货
				remindExpress(orderBean.getOrdersCid());
			}
		});
		holder.cancel_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { //取消订单
				// A fresh dialog layout is inflated on each tap, so radio selections never carry
				// over between taps.
				View layout = LayoutInflater.from(mContext).inflate(R.layout.cancel_order_dialog,null);
				final CustomDialog customDialog = new CustomDialog(mContext, layout);
				Button btn_cancle = (Button)layout.findViewById(R.id.btn_cancle);
				Button btn_ok = (Button)layout.findViewById(R.id.btn_ok);
				final RadioGroup radio_group = (RadioGroup)layout.findViewById(R.id.radio_group);
				final RadioButton no_want_buy_check = (RadioButton)layout.findViewById(R.id.no_want_buy_check);
				final RadioButton reset_buy_check = (RadioButton)layout.findViewById(R.id.reset_buy_check);
				final RadioButton date_check = (RadioButton)layout.findViewById(R.id.date_check);
				final RadioButton other_check = (RadioButton)layout.findViewById(R.id.other_check);
				btn_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						customDialog.dismiss();
						
					}
				});
				btn_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// At least one of the four reasons must be checked before anything is
						// sent.
						if (!no_want_buy_check.isChecked() && !reset_buy_check.isChecked() && !date_check.isChecked() && !other_check.isChecked()){
							Toast.makeText(mContext,"请选择取消订单的原因",Toast.LENGTH_SHORT).show();
						}else{
							// The reason sent to the server is the label text of whichever button
							// the group reports as checked.
							RadioButton radioButton = (RadioButton)radio_group.findViewById(radio_group.getCheckedRadioButtonId()); 
							String reason = radioButton.getText().toString();
							cancelOrder(orderBean.getOrdersId(),reason);
							customDialog.dismiss();							
						}
					}
				});
				customDialog.show();
				
			}
		});
		holder.buy_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { //付款
				// Pays for an existing order: passes its id, cid, tag 0 and the same formatted
				// total shown on the row.
				Intent confirmIntent = new Intent(mContext,
						SettlementPayActivity.class);
				confirmIntent.putExtra("orderId", orderBean.getOrdersId());
				confirmIntent.putExtra("ordersCid", orderBean.getOrdersCid());
				confirmIntent.putExtra("order_tag", 0);
				confirmIntent.putExtra("orderPrice", DisplayUtil.getMoneyDisplay(orderBean.getAmount() + Double.parseDouble(orderBean.getLogisticsCosts2())));
				mContext.startActivity(confirmIntent);
			}
		});
		holder.order_comment_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the first product line of the order to the comment screen.
				mContext.startActivity(new Intent(mContext, OrderCommentActivity.class).putExtra("data", (Serializable) mList.get(position).getProductList().get(0)));
				
			}
		});
		holder.cofirm_shipp_txt.setOnClickListener(new View.OnClickListener() { //确认收货
			
			@Override
			public void onClick(View v) {
				final DefaultDialog defaultDialog = new DefaultDialog(mContext);
				// The count in the prompt is the number of product lines, not the summed quantity
				// shown in total_count.
				defaultDialog.setDescription("确认收货" + mList.get(position).getProductList().size() + "件商品吗？");
				defaultDialog.setCanceledOnTouchOutside(false);
				defaultDialog.setDialogListener(new DialogSelectListener() {

					@Override
					public void onChlidViewClick(View paramView) {
						switch (paramView.getId()) {
						case R.id.btn_cancle:
							defaultDialog.dismiss();
							break;
						case R.id.btn_ok:
							defaultDialog.dismiss();
							// Receipt is confirmed only from the OK button, after the dialog is
							// closed.
							confirmOrderInfo(mList.get(position).getOrder().getOrdersId());
							
							break;

						default:
							break;
						}
					}
				});
				defaultDialog.show();
				
			}
		});
		holder.express_info_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tracking is treated as available only when the text differs from the
				// placeholder, so this literal must stay identical to the one set on bind and in
				// getOrderExpressInfo.
				if (holder.express_info_txt.getText().toString().equals("暂无物流信息")){
					MyToast("暂无物流信息");
				}else{
					mContext.startActivity(new Intent(mContext,
							ExpressTracksActivity.class).putExtra("orderId", mList.get(position).getOrder().getOrdersCid())
							.putExtra("data", (Serializable)mList.get(position).getProductList()));
				}
			}
		});
		holder.express_sign_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (holder.express_sign_txt.getText().toString().equals("暂无物流信息")){
					MyToast("暂无物流信息");
				}else{
					mContext.startActivity(new Intent(mContext,
							ExpressTracksActivity.class).putExtra("orderId", mList.get(position).getOrder().getOrdersCid())
							.putExtra("data", (Serializable)mList.get(position).getProductList()));
				}
			}
		});
		
		
	}
	
	/**
	 * Only the six state layouts are hidden; the tracking layouts sit inside them and need no
	 * separate reset.
	 */
	private void hideAllLayout(AllOrderItemViewHolder holder){
		holder.no_pay_layout.setVisibility(View.GONE);
		holder.no_shipped_layout.setVisibility(View.GONE);
		holder.receiving_confirm_layout.setVisibility(View.GONE);
		holder.wait_shipped_layout.setVisibility(View.GONE);
		holder.exchange_complete_layout.setVisibility(View.GONE);
		holder.invalid_order_layout.setVisibility(View.GONE);
	}
	
	/**
	 * Each holder owns one nested AllOrderAdapter, created once in its constructor and refilled on
	 * every bind.
	 */
	private class AllOrderItemViewHolder extends RecyclerView.ViewHolder {
		LinearLayout no_pay_layout,no_shipped_layout,receiving_confirm_layout,wait_shipped_layout,exchange_complete_layout;
		LinearLayout invalid_order_layout,express_info_layout,express_sign_layout;
		TextView cancel_txt,buy_txt,drawback_txt, order_comment_txt;
		TextView confirm_drawback_txt,cofirm_shipp_txt,express_info_txt,express_sign_txt,total_count,total_price;
		NonScrollListView nonlistview;
		TextView remind_shipp_txt;
		AllOrderAdapter allOrderAdapter;
		String boundCid;
		public AllOrderItemViewHolder(View view) {
			super(view);
			no_pay_layout = (LinearLayout) view.findViewById(R.id.no_pay_layout);
			cancel_txt = (TextView) view.findViewById(R.id.cancel_txt);
			buy_txt = (TextView) view.findViewById(R.id.buy_txt);
			no_shipped_layout = (LinearLayout) view.findViewById(R.id.no_shipped_layout);
			drawback_txt = (TextView) view.findViewById(R.id.drawback_txt);
			receiving_confirm_layout = (LinearLayout) view.findViewById(R.id.receiving_confirm_layout);
			express_info_txt = (TextView) view.findViewById(R.id.express_info_txt);
			wait_shipped_layout = (LinearLayout) view.findViewById(R.id.wait_shipped_layout);
			confirm_drawback_txt = (TextView) view.findViewById(R.id.confirm_drawback_txt);
			cofirm_shipp_txt = (TextView) view.findViewById(R.id.cofirm_shipp_txt);
			exchange_complete_layout = (LinearLayout) view.findViewById(R.id.exchange_complete_layout);
			order_comment_txt = (TextView) view.findViewById(R.id.order_comment_txt);
			invalid_order_layout = (LinearLayout) view.findViewById(R.id.invalid_order_layout);
			nonlistview = (NonScrollListView) view.findViewById(R.id.nonlistview);
			express_sign_txt = (TextView) view.findViewById(R.id.express_sign_txt);
			express_sign_layout = (LinearLayout) view.findViewById(R.id.express_sign_layout);
			express_info_layout = (LinearLayout) view.findViewById(R.id.express_info_layout);
			total_count = (TextView) view.findViewById(R.id.total_count);
			total_price = (TextView) view.findViewById(R.id.total_price);
			remind_shipp_txt = (TextView) view.findViewById(R.id.remind_shipp_txt);
			allOrderAdapter = new AllOrderAdapter(mContext);
			nonlistview.setAdapter(allOrderAdapter);
		}  
	}
	
	/**
	 * 取消订单
	 * 
	 * */
	private void cancelOrder(String orderId,String reason) {
		// Sends the order id and the chosen reason; success needs both a successful result and a
		// "0" code in its JSON, after which the activity reloads the list.
		ApiParams params = new ApiParams();
		params.put("ordersId", orderId);
		params.put("reason", reason);
		
		animationDialog.show();
		ApiHelper.get(mContext, "member/order/upadteOrdersEstate.htm", params,
				new ApiCallBack() {

					@Override
					public void receive(Result result) {
						// The dialog is dismissed before the result is checked, so it closes on
						// failure too.
						if (AllOrderStatusAdapter.this.animationDialog != null
								&& AllOrderStatusAdapter.this.animationDialog
										.isShowing()) {
							AllOrderStatusAdapter.this.animationDialog.dismiss();
						}
						if (result.isSuccess()) {
							
							if (JSON.parseObject(result.getObj().toString()).getString("code").equals("0")){
								Toast.makeText(mContext,"订单取消成功",Toast.LENGTH_SHORT).show();
								mContext.refreshData();
							}else{
								Toast.makeText(mContext,"订单取消失败",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mContext,"订单取消出现异常",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	
	/**
	 * 确认收货
	 * 
	 * */
	private void confirmOrderInfo(String orderId) {
		// A dialog local to this call, so overlapping confirmations each dismiss their own.
		final AnimationDialog animationDialog = new AnimationDialog(mContext,
				"正在确认收货...");
		animationDialog.show();
		ApiParams params = new ApiParams();
		params.put("ordersId", orderId);
		animationDialog.show();
		ApiHelper.get(mContext, "member/order/confirmReceipt.htm", params,
				new ApiCallBack() {

					@Override
					public void receive(Result result) {
						if (animationDialog != null
								&& animationDialog.isShowing()) {
							animationDialog.dismiss();
						}
						if (result.isSuccess()) {
							
							if (JSON.parseObject(result.getObj().toString()).getString("code").equals("0")){
								Toast.makeText(mContext,"确认收货成功",Toast.LENGTH_SHORT).show();
								mContext.refreshData();
							}else{
								Toast.makeText(mContext,"确认收货失败",Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mContext,"确认收货出现异常",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	/**
	 * 查询物流，获取最新物流轨迹
	 * 
	 * */
	private void getOrderExpressInfo(final AllOrderItemViewHolder holder,final String ordersCid,final int status) {
		// Request keys are cid, pj and deviceType; only the cid varies per order.
		ApiParams params = new ApiParams();
		params.put("cid", ordersCid);
		params.put("pj", "mecoo");
		params.put("deviceType", 4);
		ApiHelper.get(mContext,
				"sp/courier/getDeliveryInfoByOrderCid.htm", params,
				new ApiCallBack() {

					@Override
					public void receive(Result result) {
						// Drops the reply if the holder has since been bound to a different order,
						// so tracking text never lands on the wrong card.
						if (!TextUtils.equals(ordersCid, holder.boundCid)) {
							return;
						}
						if (result.isSuccess()) {
							 try{
								 if (result.isSuccess()) {
									String data = result.getObj().toString();
									// A reply whose text is the plain "提交成功" message carries no
									// tracking JSON and is skipped.
									if (data != null && !data.equals("提交成功")){
										JSONObject json = JSON.parseObject(data);
										// Walks result, then lastResult, then data; any missing
										// level leaves the placeholder text as it was.
										if (json.getString("result") != null && json.containsKey("result")){
											JSONObject temp = JSON.parseObject(json.getString("result"));
											if (temp.containsKey("lastResult")){
												JSONObject jsonLastResult = temp.getJSONObject("lastResult");
												if (jsonLastResult.containsKey("data")){
													List<LogisticBean> list = JSON.parseArray(jsonLastResult.getString("data"), LogisticBean.class);
													
													// Element 0 of the data array is used as the latest
													// tracking entry, written to one of the two texts
													// according to status.
													if (list != null && !list.isEmpty() && list.get(0) != null){
														 if (status == 0){
						                					 holder.express_info_txt.setText(list.get(0).getContext());
						                				 }else if (status == 1){
						                					 holder.express_sign_txt.setText(list.get(0).getContext());
						                				 }
													}else{
														 // An empty array resets both texts, so the click
														 // handlers report no tracking.
														 holder.express_info_txt.setText("暂无物流信息");
														 holder.express_sign_txt.setText("暂无物流信息");
													}
												}
											}
										 }
									}
								}
						
							}catch (Exception e) {
						        // A parse failure is printed and ignored, leaving the placeholder
						        // in place.
						        e.printStackTrace();
							}
					}  else{
						 holder.express_info_txt.setText("暂无物流信息");
						 holder.express_sign_txt.setText("暂无物流信息");
					}
				 }
		    });
	}
	
	/**
     * 提醒发货
     */
    private void remindExpress(String ordersCid){
    	// Only a successful reply gives feedback; a failed reminder shows nothing.
    	ApiParams params = new ApiParams();
    	params.put("ordersCid", ordersCid);
    	ApiHelper.get(ctx, "member/order/requestShipping.htm", params, new ApiCallBack(){

			@Override
			public void receive(Result result) {
				if(result.isSuccess()){
					MyToast("提醒发货成功");
				}
			}
    		
    	});
    }
}
