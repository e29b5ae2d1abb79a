/*
 * Fills a RecyclerView with two cards when the product list is non-empty: a header card describing
 * the subject held in cosHeadInfo, and a product card built from the first list entry plus the
 * subject's price and picture. The constructor computes card width and side gaps from the screen
 * width. Once the product image has been measured, they are recomputed from its height and every
 * card is rebound. The header button switches the subject's follow state through a GET request,
 * and the bean flag and label change only when the request succeeds. The header text is filled
 * only after setCosHeadInfo has supplied a subject.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseFunctionActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import photoview.PercentProgressBar;

public class HotsaleInfoAdapter extends BaseRecycleAdapter<ProductListBean> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Pixel sizes given in dp and converted in the constructor; defaultDivider and ItemWidth are
     * overwritten again after the product image is measured.
     */
    private int defaultDivider = 35;
    private int headLeftMarign = 20;
    private int headRightMarign = 5;
    private int itemMarign = 5;
    private int ItemWidth = 0;

    private HotSaleBean cosHeadInfo;

    /**
     * The context must be a BaseFunctionActivity, because its screenWidth is read here. For
     * example, if 35dp converts to 105px on a 1080px screen, ItemWidth starts at 1080 - 210 = 870.
     */
    public HotsaleInfoAdapter(Context context) {
        super(context);
        defaultDivider = DisplayUtil.dipToPixels(defaultDivider, context.getResources());
        ItemWidth = ((BaseFunctionActivity) context).screenWidth - defaultDivider * 2;
        headLeftMarign = DisplayUtil.dipToPixels(headLeftMarign, context.getResources());
        headRightMarign = DisplayUtil.dipToPixels(headRightMarign, context.getResources());
        itemMarign = DisplayUtil.dipToPixels(itemMarign, context.getResources());
    }

    public void setCosHeadInfo(HotSaleBean cosHeadInfo) {
        this.cosHeadInfo = cosHeadInfo;
    }

    public HotSaleBean getCosHeadInfo() {
        return cosHeadInfo;
    }

    @Override
    public int getItemCount() {
        // The count does not follow the list size: any non-empty list yields exactly one header at
        // position 0 and one product card at position 1.
        return getList() != null && getList().size() != 0 ? 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_HEADER ? new HotsaleInfoHeaderViewHolder(mInflater.inflate(R.layout.hotcos_info_header, parent, false)) : new HotsaleInfoItemViewHolder(mInflater.inflate(R.layout.hotcos_info_products, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The existing RecyclerView layout params are changed in place and set back at the end, so
        // width and margins are reapplied on every bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            if (cosHeadInfo != null) {
                dealWithHeader(holder);
            }
            // The header is one divider wider than the product card.
            params.width = ItemWidth + defaultDivider;
        } else {
            // Adapter positions are offset by one because of the header, so adapter position 1
            // reads list index 0.
            dealWithItem(holder, position - 1);
            params.width = ItemWidth;
        }

        // Margins depend on the card's place in the row: the first card gets a quarter divider on
        // the left, the last card a full divider on the right, and any card between them gets
        // itemMarign on both sides.
        if (position == 0) {
            params.rightMargin = headRightMarign;
            params.leftMargin = defaultDivider / 4;
        } else if (position == getItemCount() - 1) {
            params.rightMargin = defaultDivider;
            params.leftMargin = itemMarign;
        } else {
            params.rightMargin = params.leftMargin = itemMarign;
        }
        holder.itemView.setLayoutParams(params);

    }

    /**
     * 处理HeaderListItem
     *
     * @param holder
     */
    private void dealWithHeader(final RecyclerView.ViewHolder holder) {
        HotsaleInfoHeaderViewHolder mHolder = (HotsaleInfoHeaderViewHolder) holder;
        if (mHolder != null) {
            // A followed value of 0 means not followed, and the label then offers to follow; any
            // other value offers to unfollow.
            if (cosHeadInfo.getFollowed() == 0) {
                mHolder.btnFavorite.setText("关注本辑");
            } else {
                mHolder.btnFavorite.setText("取消关注");
            }
            mHolder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The endpoint is chosen from the flag at click time, not at bind time, so the
                    // flag changed by a previous successful request decides the next action. Users
                    // who are not logged in are sent to the login screen and no request is made.
                    if (app.getUserLoginState()) {
                        if (cosHeadInfo.getFollowed() == 0) {
                            fllowSubjectOrNot("mecoo/subject/follow.htm", (TextView) v);
                        } else {
                            fllowSubjectOrNot("mecoo/subject/unfollow.htm", (TextView) v);
                        }
                    } else {
                        activity.ShowLoginActivity();
                    }
                }
            });
            mHolder.checkRecord.setText(cosHeadInfo.getFollowNum() + " 次浏览");
            // The description is decoded by MyTools first and then rendered as HTML.
            mHolder.des.setText(Html.fromHtml(MyTools.getStringDecode(cosHeadInfo.getDesc())));
            mHolder.name.setText(cosHeadInfo.getName());
        }
    }

    /**
     * Shows a dialog-style progress indicator and sends the current user's id and the subject id
     * to the given endpoint. The progress is dismissed on every response. On failure the flag and
     * label stay as they were.
     */
    private void fllowSubjectOrNot(String url, final TextView view) {
        activity.loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("subjectId", cosHeadInfo.getId());
        ApiHelper.get(ctx, url, params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // Flips the local flag so that the label and the next click match the server
                    // state without reloading the header.
                    if (cosHeadInfo.getFollowed() == 0) {
                        cosHeadInfo.setFollowed(1);
                        view.setText("取消关注");
                    } else {
                        cosHeadInfo.setFollowed(0);
                        view.setText("关注本辑");
                    }

                }
            }
        });
    }

    /**
     * 处理商品Item
     *
     * @param holder
     */
    private void dealWithItem(final RecyclerView.ViewHolder holder, int position) {
        final HotsaleInfoItemViewHolder mHolder = (HotsaleInfoItemViewHolder) holder;
        if (mHolder != null) {
            ProductListBean bean = getList().get(position);

            // The product name is shown only for list index 0, which is the only index reached
            // while the count is two.
            if (position == 0) {
                mHolder.productdes.setVisibility(View.VISIBLE);
                mHolder.productdes.setText(bean.getProductName());
            } else {
                mHolder.productdes.setVisibility(View.GONE);
            }

            // The price and the image come from the subject in cosHeadInfo, not from the product
            // bean; only the name comes from the bean.
            mHolder.moneyDis.setText(DisplayUtil.getMoneyDisplay(cosHeadInfo.getPromotionPriceTotal()));
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + cosHeadInfo.getAppPictureUrl(),
                    mHolder.productImage,
                    DisplayUtil.getDisplayImageOptions(R.drawable.transparent),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mHolder.loadImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mHolder.loadImage.setVisibility(View.GONE);
                        }

                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String s, View view, int current, int total) {
                            // Converts the byte progress into a rounded percentage; for example,
                            // current 512 of total 2048 gives 25.
                            int percent = (int) Math.round(current * 1.0 / total * 1.0 * 100);
                            MLog.e("图片加载进度", percent + "%");
                            mHolder.loadImage.setProgress(percent);
                        }
                    });
        }
    }

    private class HotsaleInfoHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView btnFavorite, des, name, checkRecord;

        public HotsaleInfoHeaderViewHolder(View view) {
            super(view);
            btnFavorite = (TextView) view.findViewById(R.id.btnFavorite);
            des = (TextView) view.findViewById(R.id.des);
            name = (TextView) view.findViewById(R.id.name);
            checkRecord = (TextView) view.findViewById(R.id.checkRecord);
        }

    }

    private class HotsaleInfoItemViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView productImage;
        private TextView productdes, moneyDis;
        private PercentProgressBar loadImage;

        public HotsaleInfoItemViewHolder(View view) {
            super(view);
            productImage = (RoundRectImageView) view.findViewById(R.id.productImage);
            productdes = (TextView) view.findViewById(R.id.productdes);
            moneyDis = (TextView) view.findViewById(R.id.moneyDis);
            loadImage = (PercentProgressBar) view.findViewById(R.id.loadImage);

            // This runs once per holder: the listener removes itself on the first layout pass and
            // then reads the image's measured height.
            productImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    productImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int viewHeight = productImage.getMeasuredHeight();
                    // The card width follows a fixed 0.68:1.2 width-to-height ratio. For example,
                    // a height of 600px gives 340px, and on a 1080px screen the divider becomes
                    // (1080 - 340) / 2 = 370, which centres the card.
                    ItemWidth = (int) ((0.68 / 1.2) * viewHeight);

                    defaultDivider = (((BaseFunctionActivity) ctx).screenWidth - ItemWidth) / 2;

                    // Rebinds every card so that the new width and divider replace the constructor
                    // values in each layout param.
                    notifyDataSetChanged();

                }
            });
        }
    }

}
