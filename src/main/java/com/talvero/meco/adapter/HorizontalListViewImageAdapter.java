/*
 * Fills a HorizontalListView with square thumbnails, one per picture path in the list, each loaded
 * from Constants.Meco_ImageLoadURL plus the path, with drama_image_default as placeholder.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HorizontalListViewImageAdapter extends BaseListAdapter<String> {
    private int Imagewidth;

    public HorizontalListViewImageAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Imagewidth = (width - MyTools.dip2px(ctx, 50)) / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String picture = getList().get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.horizontal_item, parent, false);
            holder = new ViewHolder();
            holder.productImage = (ImageView) convertView.findViewById(R.id.product_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.productImage.getLayoutParams();
        // Each side is a third of the display width minus 40 px, for example 1080 / 3 - 40 = 320;
        // the cast requires product_image to sit directly in a FrameLayout.
        params.width = width / 3 - 40;
        params.height = width / 3 - 40;
        holder.productImage.setLayoutParams(params);

        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + picture, holder.productImage, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        return convertView;
    }

    /**
     * Holds the thumbnail view so it is looked up only when a view is inflated.
     */
    private class ViewHolder {
        ImageView productImage;
    }

}
