/*
 * Binds a list of dramas to a RecyclerView, each row showing the drama's name and picture taken
 * from getList().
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
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DramlistAdapter extends BaseRecycleAdapter<DramasListBean> {


    public DramlistAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent ignores the layout's root params, so the RecyclerView's
        // layout manager gives each row default params.
        return new DramlistViewHolder(mInflater.inflate(R.layout.role_view,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DramlistViewHolder mholder = (DramlistViewHolder) viewHolder;
        DramasListBean bean = getList().get(position);
        mholder.name.setText(bean.getName());
        // An empty picture URL skips the image request and shows the default drama image.
        if (!TextUtils.isEmpty(bean.getPictureUrl())) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL
                            + bean.getPictureUrl(),
                    mholder.itemImage, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        } else {
            // Cancelling first keeps a load still pending from this view's earlier item from
            // replacing the default image after recycling.
            ImageLoader.getInstance().cancelDisplayTask(mholder.itemImage);
            mholder.itemImage.setImageResource(R.drawable.drama_image_default);
        }
    }

    public class DramlistViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView itemImage;
        private TextView name;

        public DramlistViewHolder(View itemView) {
            super(itemView);
            itemImage = (RoundRectImageView) itemView.findViewById(R.id.itemImage);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }


}
