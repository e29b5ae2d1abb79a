/*
 * Binds system messages into RecyclerView rows. Each row shows a date, a title, the content and up
 * to three picture thumbnails taken from the message's picture list. onCreateViewHolder inflates
 * system_message_item, and SystemMessageViewHolder looks up its views once; onBindViewHolder then
 * fills them from mList at the given position. Every picture URL is built by putting
 * Constants.LoadImageURL_l in front of the bean's picture URL. Tapping a thumbnail opens
 * ProductPictureFullscreen with the full array of those URLs and the tapped index, so the viewer
 * can page through every picture, not only the three thumbnails.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.PicturesBean;
import com.talvero.meco.bean.SystemMessageBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.RoundImageView;
import com.talvero.meco.view.SquareLayout;
import com.talvero.meco.view.image.ProductPictureFullscreen;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SystemMessageAdapter extends BaseRecycleAdapter<SystemMessageBean> {

    public SystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(mInflater.inflate(R.layout.system_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        SystemMessageViewHolder holder = (SystemMessageViewHolder) viewHolder;
        // The bean is final so the click listeners below can read its pictures when they are
        // tapped, not only at bind time.
        final SystemMessageBean systemMessageBean = mList.get(position);
        
        // The creation time goes to MyTools.getTimeFormat with the pattern yyyy/MM/dd, so the row
        // shows a date with no time of day.
        holder.date_time.setText(MyTools.getTimeFormat("yyyy/MM/dd", systemMessageBean.getCreateTime()));
        holder.action_title.setText(systemMessageBean.getMessageTitle());
        holder.action_content.setText(systemMessageBean.getMessageContent());

        // Holders are recycled, so all three thumbnail slots are hidden first; otherwise a message
        // with one picture could still show the second and third thumbnails left from an earlier
        // row. INVISIBLE keeps each slot's space, so the visible thumbnails stay in their fixed
        // places.
        holder.first_layout.setVisibility(View.INVISIBLE);
        holder.second_layout.setVisibility(View.INVISIBLE);
        holder.third_layout.setVisibility(View.INVISIBLE);
        
        // When the picture list is null or empty, the whole picture strip is GONE, so it takes no
        // height in the row.
        if(systemMessageBean.getPictures() != null && systemMessageBean.getPictures().size() > 0){
        	holder.all_image_layout.setVisibility(View.VISIBLE);
        }else{
        	holder.all_image_layout.setVisibility(View.GONE);
        }
        

        // Each of the three checks reveals one slot and loads one picture into it. A list of two
        // pictures passes only the first two checks, so the third slot stays invisible. Pictures
        // after the third get no thumbnail.
        if (systemMessageBean.getPictures() != null && systemMessageBean.getPictures().size() >= 1) {
        	holder.first_layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + systemMessageBean.getPictures().get(0).getPictureUrl(), holder.first_img, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));

        }
        if (systemMessageBean.getPictures() != null && systemMessageBean.getPictures().size() >= 2) {
        	holder.second_layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + systemMessageBean.getPictures().get(1).getPictureUrl(), holder.second_img, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        }
        if (systemMessageBean.getPictures() != null && systemMessageBean.getPictures().size() >= 3) {
        	holder.third_layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + systemMessageBean.getPictures().get(2).getPictureUrl(), holder.third_img, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        }
        
        // Builds the full-URL array for the viewer from every picture, not just the first three;
        // with five pictures the array has five entries while only indices 0 to 2 have thumbnails.
        // A null list gives an empty array.
        int pictureCount = systemMessageBean.getPictures() != null ? systemMessageBean.getPictures().size() : 0;
        String[] image = new String[pictureCount];
        for(int i=0 ; i < pictureCount; i++){
        	image[i] = Constants.LoadImageURL_l+systemMessageBean.getPictures().get(i).getPictureUrl();
        }
        final String[] images = image;

        // Each of the three listeners passes the same array, its own slot index as position, and
        // the URL at that index, so the viewer opens on the tapped picture; isFromCos is false in
        // all three.
        holder.first_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(ctx,ProductPictureFullscreen.class);
                intent.putExtra("pictureArr", images);
                intent.putExtra("URL", Constants.LoadImageURL_l+systemMessageBean.getPictures().get(0).getPictureUrl());
                intent.putExtra("isFromCos", false);
                intent.putExtra("position", 0);
                ctx.startActivity(intent);
            }
        });

        holder.second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(ctx,ProductPictureFullscreen.class);
                intent.putExtra("pictureArr", images);
                intent.putExtra("URL", Constants.LoadImageURL_l+systemMessageBean.getPictures().get(1).getPictureUrl());
                intent.putExtra("isFromCos", false);
                intent.putExtra("position", 1);
                ctx.startActivity(intent);
            }
        });

        holder.third_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(ctx,ProductPictureFullscreen.class);
                intent.putExtra("pictureArr", images);
                intent.putExtra("URL", Constants.LoadImageURL_l+systemMessageBean.getPictures().get(2).getPictureUrl());
                intent.putExtra("isFromCos", false);
                intent.putExtra("position", 2);
                ctx.startActivity(intent);
            }
        });

    }

    /**
     * Looks up the views of system_message_item once per holder, so binding does not search the
     * view tree again.
     */
    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {

        private TextView date_time, action_title, action_content;

        private SquareLayout first_layout;
        private SquareLayout second_layout;
        private SquareLayout third_layout;

        private RoundImageView first_img;
        private RoundImageView second_img;
        private RoundImageView third_img;
        
        private LinearLayout all_image_layout;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            date_time = (TextView) itemView.findViewById(R.id.date_time);
            action_title = (TextView) itemView.findViewById(R.id.action_title);
            action_content = (TextView) itemView.findViewById(R.id.action_content);
            first_img = (RoundImageView) itemView.findViewById(R.id.first_img);
            second_img = (RoundImageView) itemView.findViewById(R.id.second_img);
            third_img = (RoundImageView) itemView.findViewById(R.id.third_img);
            first_layout = (SquareLayout) itemView.findViewById(R.id.first_layout);
            second_layout = (SquareLayout) itemView.findViewById(R.id.second_layout);
            third_layout = (SquareLayout) itemView.findViewById(R.id.third_layout);
            all_image_layout = (LinearLayout) itemView.findViewById(R.id.all_image_layout);
        }
    }

}
