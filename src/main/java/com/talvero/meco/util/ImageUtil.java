package com.talvero.meco.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talvero.meco.JniBlur.ImageBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps: blurred copies, thumbnails decoded from files, and saving to files.
 */
public class ImageUtil {

	/**
	 * A blurred copy of what imageView shows, made with the native blur of the given radius, or
	 * null when it shows nothing.
	 */
	public static Bitmap getImageBlur(ImageView imageView, int radius) {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
		} else {
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
			if (w <= 0 || h <= 0) {
				return null;
			}
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
		}
		ImageBlur.blurBitMap(bitmap, radius);
		return bitmap;
	}

	/**
	 * The image file at path decoded to fit within width x height (sampled down, then scaled
	 * keeping its proportions); with crop, scaled to cover them and cut to exactly that size.
	 * Null if the file can't be decoded.
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		double scaleX = options.outWidth / (double) width;
		double scaleY = options.outHeight / (double) height;
		double scale = crop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, (int) scale);
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null) {
			return null;
		}
		int newWidth = (int) Math.max(1, Math.round(options.outWidth / scale));
		int newHeight = (int) Math.max(1, Math.round(options.outHeight / scale));
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, newWidth, newHeight, true);
		if (scaled != decoded) {
			decoded.recycle();
		}
		if (!crop) {
			return scaled;
		}
		Bitmap cropped = Bitmap.createBitmap(scaled, Math.max(0, (newWidth - width) / 2),
				Math.max(0, (newHeight - height) / 2), Math.min(width, newWidth), Math.min(height, newHeight));
		if (cropped != scaled) {
			scaled.recycle();
		}
		return cropped;
	}

	/**
	 * Saves bitmap as a new JPEG file in the app's cache folder and returns it.
	 */
	public static File saveBitmapToFile(Context context, Bitmap bitmap) {
		return saveBitmapToFile(context, bitmap,
				new File(context.getCacheDir(), "meco_" + System.currentTimeMillis() + ".jpg"));
	}

	/**
	 * Writes bitmap as a JPEG into file, replacing what it held, and returns file; if the write
	 * fails, file doesn't exist afterwards.
	 */
	public static File saveBitmapToFile(Context context, Bitmap bitmap, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
		return file;
	}
}
