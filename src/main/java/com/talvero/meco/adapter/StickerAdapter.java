/*
 * Shows stickers from the base adapter's list and loads each picture asynchronously with
 * ImageLoader. The outcome of each load is recorded on the matching StickerBean. The load listener
 * finds its bean through the position stored as the image view's tag, so the flag lands on the
 * entry the view was last bound to.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.StickerBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class StickerAdapter extends BaseRecycleAdapter<StickerBean> {

	public StickerAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new StickerAdapterViewHolder(mInflater.inflate(
				R.layout.sticker_adapter_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		StickerAdapterViewHolder mholder = (StickerAdapterViewHolder) viewHolder;
		if (mholder != null) {
			StickerBean Bean = getList().get(position);
			// The tag is set before the load starts because the callbacks run later and read the
			// position back from the view, not from this method's argument.
			mholder.stickerImager.setTag(position);
			ImageLoader.getInstance().displayImage(
					Constants.Meco_ImageLoadURL + Bean.getPic(),
					mholder.stickerImager,
					DisplayUtil
							.getDisplayImageOptions(R.drawable.ocean_cycle),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Success stores true on the bean; the failure callback below stores
							// false for the same bean.
							getList().get((Integer) view.getTag()).setImageLoadOkay(
									true);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							getList().get((Integer) view.getTag()).setImageLoadOkay(
									false);
						}
					});
		}
	}

	/**
	 * Uses ImageLoader's synchronous call, which blocks the calling thread until it returns a
	 * bitmap, or null if loading fails.
	 */
	public Bitmap getImageBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}

	private class StickerAdapterViewHolder extends RecyclerView.ViewHolder {

		public DynamicHeightImageView stickerImager;

		public StickerAdapterViewHolder(View itemView) {
			super(itemView);
			stickerImager = (DynamicHeightImageView) itemView
					.findViewById(R.id.imageSticker);
		}
	}
}
