package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;

/**
 * The pages of the full-screen picture viewer: one fitted picture per page. The pictures are full
 * URLs; from a cos topic they may be paths under the subject pictures' prefix, and from web content
 * they may start with "//". With no pictures the single URL is shown.
 */
public class ProductPictureFullscreenAdapter extends PagerAdapter {

    private final Context ctx;
    private final String[] images;
    private boolean fromWebViewData;
    private boolean fromCos;

    public ProductPictureFullscreenAdapter(Context ctx, String url, String[] images) {
        this.ctx = ctx;
        this.images = images != null && images.length > 0 ? images : new String[]{url};
    }

    public void setIsFromWebViewData(boolean fromWebViewData) {
        this.fromWebViewData = fromWebViewData;
    }

    public void isFromCos(boolean fromCos) {
        this.fromCos = fromCos;
    }

    private String resolve(String picture) {
        if (picture == null)
            return "";
        if (fromWebViewData && picture.startsWith("//"))
            return "http:" + picture;
        if (fromCos && !picture.contains("://"))
            return Constants.LoadImageURL_v + picture;
        return picture;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoader.getInstance().displayImage(resolve(images[position]), image,
                DisplayUtil.getDisplayImageOptions(R.drawable.image_loading));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
