package com.talvero.meco.util;

import android.content.res.Resources;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

/**
 * Sizes, image loading options and prices as the screens show them.
 */
public class DisplayUtil {

	/** dip in pixels for these resources' screen density, rounded. */
	public static int dipToPixels(int dip, Resources resources) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				resources.getDisplayMetrics()));
	}

	/**
	 * Options that show the drawable resId while loading, for an empty URL and on failure, and
	 * cache the image in memory and on disk.
	 */
	public static DisplayImageOptions getDisplayImageOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/** A price as shown to the user, e.g. "￥12.50". */
	public static String getMoneyDisplay(double money) {
		return String.format(Locale.US, "￥%.2f", money);
	}
}
