/*
 * Binds HeadLineBean items into RecyclerView rows inflated from head_line_item, showing the title,
 * HTML-rendered content, the comment count and an optional picture.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表适配器
 */
public class HeadLineListAdapter extends BaseRecycleAdapter<HeadLineBean> {


    public HeadLineListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadLineListViewHolder(mInflater.inflate(R.layout.head_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadLineListViewHolder mHolder = (HeadLineListViewHolder) holder;
        if (mHolder != null) {
            HeadLineBean bean = getList().get(position);
            mHolder.title.setText(bean.getTitle());
            // The content goes through MyTools.getStringHost before Html.fromHtml renders its
            // markup as styled text.
            mHolder.content.setText(Html.fromHtml(MyTools.getStringHost(bean.getContent())));
            // Appending "" turns the count into a String; passing an int to setText would be read
            // as a string resource id.
            mHolder.commentCount.setText(bean.getCommentCount() + "");
            // Picture paths are relative and get Constants.Meco_ImageLoadURL in front, with
            // ocean_cycle as the placeholder.
            if (!TextUtils.isEmpty(bean.getPictureUrl())) {
                ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getPictureUrl(), mHolder.image, DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
            } else {
                // Without a picture, any pending load for this recycled view is cancelled before
                // the drawable is cleared, so a late download from the previous row cannot appear
                // here.
                ImageLoader.getInstance().cancelDisplayTask(mHolder.image);
                mHolder.image.setImageDrawable(null);
            }

        }
    }

    private class HeadLineListViewHolder extends RecyclerView.ViewHolder{
       private DynamicHeightImageView image;
        private TextView title;
        private TextView content;
        private TextView commentCount;

        public HeadLineListViewHolder(View view) {
            super(view);
            image = (DynamicHeightImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            commentCount = (TextView) view.findViewById(R.id.commentCount);
        }
    }
}
