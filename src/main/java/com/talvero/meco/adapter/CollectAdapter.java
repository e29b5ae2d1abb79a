/*
 * Shows the user's saved products in a RecyclerView, each row with an image, a name and a
 * formatted price. Tapping a row's cancel area opens a confirmation dialog. Confirming sends a
 * removal request to the wishlist endpoint, and only a successful reply drops the entry from the
 * list. Tapping the detail area opens the product detail screen with the row's product id. The
 * removal request identifies the user by member id when logged in, and otherwise by a device UUID
 * sent as a cookie.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.R;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.MyCollectBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectAdapter extends BaseRecycleAdapter<MyCollectBean> {


    /**
     * Used to build the dialog and to start the detail screen. Starting an activity from it
     * without a new-task flag requires it to be an Activity context.
     */
    private Context mContext;

    public CollectAdapter(Context mcontext) {
        super(mcontext);
        this.mContext = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so the row's layout params come from the RecyclerView, but
        // does not attach it, because the RecyclerView adds the view itself.
        return new ViewHolder(mInflater.inflate(R.layout.collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        super.onBindViewHolder(baseHolder, position);
        ViewHolder holder = (ViewHolder) baseHolder;

        // The image URL is the constant prefix joined with the bean's picture path. The drawable
        // passed to the options builder is the fallback image.
        ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + mList.get(position).getPictureUrl(),
                holder.pro_logo, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        holder.pro_name.setText(mList.get(position).getProductName());
        holder.pro_price.setText(DisplayUtil.getMoneyDisplay(mList.get(position).getProductPrice()));

        // Listeners are replaced on every bind, so a recycled view's clicks use the position of
        // the row it is currently showing.
        holder.cancel_praise_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built for each tap, and its listener closes over this row's
                // position.
                final DefaultDialog defaultDialog = new DefaultDialog(mContext);
                //ok为确定  cancel为取消
                defaultDialog.setDescription("确定删除本条收藏记录吗？");
                // Touching outside closes the dialog without sending any request.
                defaultDialog.setCanceledOnTouchOutside(true);
                defaultDialog.setDialogListener(new DialogSelectListener() {
                    @Override
                    public void onChlidViewClick(View paramView) {
                        // Any child id other than the two buttons is ignored and leaves the dialog
                        // open.
                        switch (paramView.getId()) {
                            case R.id.btn_cancle:
                                defaultDialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                // The dialog is closed before the request starts, so it is not
                                // left on screen while the network call runs.
                                defaultDialog.dismiss();
                                cancelCollect(position, mList.get(position).getProductId());
                                break;
                            default:
                                break;
                        }
                    }
                });
                defaultDialog.show();

            }
        });

        holder.detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进商品详情
                Intent intent = new Intent(mContext, ProuductDetailInfoActivity.class);
                // The detail screen reads the product id from the "productId" extra.
                intent.putExtra("productId", mList.get(position).getProductId());
                mContext.startActivity(intent);
            }
        });
    }

    //取消收藏
    private void cancelCollect(final int position, String ids) {
        // Builds the removal request for one product, then updates the list only after the server
        // confirms.
        ApiParams params = new ApiParams();
        params.put("productId", ids);
        params.put("websiteId", 9);
        // A logged-in user is identified by member id; otherwise the UUID from MyTools is sent as
        // a cookie.
        if (app.getUserLoginState()) {
            params.put("memberId", app.getUserId_2());
        } else {
            params.put("cookie", MyTools.getUUID(ctx));
        }

        // The bean is captured before the call, so the later removal goes by object equality
        // rather than by index. This still hits the right entry if rows have shifted while the
        // request was pending.
        final MyCollectBean bean = mList.get(position);
        ApiHelper.get(mContext, "sp/wishlist/removeWishlist.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // On failure nothing changes and the row stays visible.
                if (result.isSuccess()) {
                    JSON.parseObject(result.getObj().toString());
                    // Removes the entry that was requested for removal, then redraws the
                    // whole list.
                    mList.remove(bean);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();   //返回给定列表中element元素的个数
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Looks up each row's views once per inflated layout so that binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;

        ImageView pro_logo;
        TextView pro_name;
        TextView pro_price;
        LinearLayout cancel_praise_layout;
        LinearLayout detail_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both textView and pro_price look up R.id.pro_price, so they hold the same TextView.
            textView = (TextView) itemView.findViewById(R.id.pro_price);

            pro_logo = (ImageView) itemView.findViewById(R.id.pro_logo);
            pro_name = (TextView) itemView.findViewById(R.id.pro_name);
            pro_price = (TextView) itemView.findViewById(R.id.pro_price);
            cancel_praise_layout = (LinearLayout) itemView.findViewById(R.id.cancel_praise_layout);
            detail_layout = (LinearLayout) itemView.findViewById(R.id.detail_layout);

        }
    }

}
