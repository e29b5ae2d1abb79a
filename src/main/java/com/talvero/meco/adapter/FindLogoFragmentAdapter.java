/*
 * Shows each FindDramaBean as a single rounded picture in a RecyclerView, loaded from
 * Meco_ImageLoadURL followed by the bean's pic value.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.FindDramaBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FindLogoFragmentAdapter extends BaseRecycleAdapter<FindDramaBean> {
    public FindLogoFragmentAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FindLogoViewHolder(mInflater.inflate(R.layout.find_drama_fragment_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FindLogoViewHolder mholder = (FindLogoViewHolder) viewHolder;
        if (mholder != null) {
            FindDramaBean bean = getList().get(i);
            // An empty pic skips the network load and shows the default drama image directly.
            if (!TextUtils.isEmpty(bean.getPic())) {
                ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL
                                + bean.getPic(), mholder.logo_name,
                        DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            } else {
                // Cancelling first keeps a load still pending from this view's earlier item from
                // overwriting the default image after recycling.
                ImageLoader.getInstance().cancelDisplayTask(mholder.logo_name);
                mholder.logo_name.setImageResource(R.drawable.drama_image_default);
            }
        }
    }

    private class FindLogoViewHolder extends RecyclerView.ViewHolder {
        public RoundRectImageView logo_name;

        public FindLogoViewHolder(View view) {
            super(view);
            logo_name = (RoundRectImageView) view.findViewById(R.id.itemImage);

        }
    }
}
