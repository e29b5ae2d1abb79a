/*
 * Shows the user's viewing history as grid cards with price, name and picture. The bean type picks
 * the image base URL and whether the suit_txt marker appears, and each bind also sets the card's
 * margins by position parity using a padding derived from 2 dp.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.HistorySaveBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * description:用户查看历史adapter
 */
public class HistoryAdapter extends BaseRecycleAdapter<HistorySaveBean> {

    /**
     * Base spacing unit in pixels from DisplayUtil.dipToPixels(2, ...); the outer side of each
     * card gets four times this.
     */
    private int padding = 0;

    public HistoryAdapter(Context context) {
        super(context);
        padding = DisplayUtil.dipToPixels(2, context.getResources());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemViewHolder(mInflater.inflate(R.layout.product_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryItemViewHolder mholder = (HistoryItemViewHolder) holder;

        HistorySaveBean bean = getList().get(position);
        if (mholder != null) {
            mholder.money.setText(DisplayUtil.getMoneyDisplay(bean.price));
            mholder.desc.setText(bean.name);
            String url = "";
            // Type 0 uses Constants.LoadImageURL_l and hides the marker, type 1 uses
            // Constants.Meco_ImageLoadURL and shows it; any other type leaves url empty and the
            // marker as this holder last had it.
            if (bean.type == 0) {
                mholder.suit_txt.setVisibility(View.GONE);
                url = Constants.LoadImageURL_l + bean.picture;
            } else if (bean.type == 1) {
                mholder.suit_txt.setVisibility(View.VISIBLE);
                url = Constants.Meco_ImageLoadURL + bean.picture;
            }
            ImageLoader.getInstance().displayImage(url, mholder.productPic, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        }
        // The cast requires a GridLayoutManager. Even positions get the wide margin on the left,
        // odd ones on the right: with padding 6 px an even card gets left 24, right 6, top and
        // bottom 6, and an odd card the mirror.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (position % 2 == 0) {
            lp.leftMargin = padding * 4;
            lp.rightMargin = padding;
            lp.bottomMargin = padding;
            lp.topMargin = padding;
        } else {
            lp.bottomMargin = padding;
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding * 4;
        }
        holder.itemView.setLayoutParams(lp);
    }

    private class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private DynamicHeightImageView productPic;// 商品图片
        private TextView money;// 商品价格
        private TextView desc;// 商品描述
        private ImageView suit_txt;// 写真类型标识

        public HistoryItemViewHolder(View view) {
            super(view);
            productPic = (DynamicHeightImageView) view.findViewById(R.id.productPic);
            money = (TextView) view.findViewById(R.id.money);
            desc = (TextView) view.findViewById(R.id.desc);
            suit_txt = (ImageView) view.findViewById(R.id.suit_txt);
            // The marker starts hidden; onBindViewHolder then sets it per type.
            suit_txt.setVisibility(View.GONE);
        }
    }
}
