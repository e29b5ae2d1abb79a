/*
 * Feeds an endlessly cycling image banner: getCount reports Integer.MAX_VALUE and getView maps
 * each position onto the real AdvertingBean list by modulo. Each image click is forwarded, with
 * the index in the real list, to the onViewFlowClick listener set through setOnClick.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeImageSwitchAdapter extends BaseListAdapter<AdvertingBean> {

    public HomeImageSwitchAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {

        // Returns the raw position, not a bean, so a caller needing the ad must apply the same
        // modulo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.home_activity_imageswitch_item, null);
                holder = new ViewHolder(convertView);
                try {
                    convertView.setTag(holder);
                } catch (Exception e) {
                    return convertView;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 循环轮播：按实际数据条数取模
            final int index = position % getList().size();
            AdvertingBean bean = getList().get(index);
            ImageLoader.getInstance().displayImage(Constants.ImageServer + bean.getPicture(), holder.image, DisplayUtil.getDisplayImageOptions(R.drawable.home_switch_load));
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no listener is set; the listener gets the index
                    // within the real list, not the adapter position.
                    if (onClick != null)
                        onClick.onViewClick(v, index);
                }
            });
            return convertView;
        } catch (Exception e) {
        }
        return convertView;
    }


    private onViewFlowClick onClick;

    public void setOnClick(onViewFlowClick onClick) {
        this.onClick = onClick;

    }

    private class ViewHolder {
        public DynamicHeightImageView image;

        /**
         * Also stores itself as the view's tag, which is how getView finds it on a reused
         * convertView.
         */
        public ViewHolder(View view) {
            image = (DynamicHeightImageView) view.findViewById(R.id.imageView);
            view.setTag(this);
        }

    }

    public interface onViewFlowClick {

        void onViewClick(View v, int position);
    }

}
