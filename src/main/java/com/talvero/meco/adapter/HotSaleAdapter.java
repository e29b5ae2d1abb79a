/*
 * Binds HotSaleBean items into RecyclerView rows inflated from home_item_topic, showing the item
 * name and a picture loaded from Constants.Meco_ImageLoadURL plus homePictureUrl, with
 * home_switch_load as placeholder.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotSaleAdapter extends BaseRecycleAdapter<HotSaleBean> {


    public HotSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout_ attributes, so the
        // RecyclerView's layout manager supplies default layout parameters for the row.
        return new hotSaleViewHolder(mInflater.inflate(R.layout.home_item_topic, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        hotSaleViewHolder mHolder = (hotSaleViewHolder) holder;
        if (mHolder != null) {
            HotSaleBean bean = getList().get(position);
            mHolder.desc.setText(bean.getName());
            // The image shown comes from homePictureUrl; without one the row's image is cleared.
            if (!TextUtils.isEmpty(bean.getHomePictureUrl())) {
                ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getHomePictureUrl(), mHolder.image, DisplayUtil.getDisplayImageOptions(R.drawable.home_switch_load));
            } else {
                // Cancelling the pending load matters for recycled rows: otherwise the previous
                // item's download could finish into this view after it is cleared.
                ImageLoader.getInstance().cancelDisplayTask(mHolder.image);
                mHolder.image.setImageDrawable(null);
            }
        }
    }

    /**
     * Holds the picture and name views, looked up once per inflated row.
     */
    private class hotSaleViewHolder extends RecyclerView.ViewHolder {
        private DynamicHeightImageView image;
        private TextView desc;

        public hotSaleViewHolder(View itemview) {
            super(itemview);
            image = (DynamicHeightImageView) itemview.findViewById(R.id.image);
            desc = (TextView) itemview.findViewById(R.id.desc);
        }
    }
}
