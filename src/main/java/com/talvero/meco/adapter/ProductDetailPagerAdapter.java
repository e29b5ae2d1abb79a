package com.talvero.meco.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.image.ProductPictureFullscreen;

/**
 * The pictures at the top of a product or subject page, one page each, as the server's paths
 * under urlPrefix. Tapping a picture opens it full screen with request code 32; the screen's
 * onActivityResult turns the pager to the picture the viewer was left at ("currentExitPosition").
 */
public class ProductDetailPagerAdapter extends PagerAdapter {

    /** Request code of the full-screen viewer. */
    public static final int REQUEST_FULLSCREEN = 32;

    private final Context ctx;
    private final String[] urls;

    public ProductDetailPagerAdapter(Context ctx, String urlPrefix, String[] pictures) {
        this.ctx = ctx;
        urls = new String[pictures.length];
        for (int i = 0; i < pictures.length; i++)
            urls[i] = urlPrefix + pictures[i];
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(urls[position], image,
                DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ProductPictureFullscreen.class);
                intent.putExtra("pictureArr", urls);
                intent.putExtra("position", position);
                if (ctx instanceof Activity) {
                    ((Activity) ctx).startActivityForResult(intent, REQUEST_FULLSCREEN);
                    ((Activity) ctx).overridePendingTransition(0, 0);
                } else {
                    ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
