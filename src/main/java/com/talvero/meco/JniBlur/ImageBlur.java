/*
 * Exposes native blur routines for an int pixel array or a Bitmap; the static initializer loads
 * their library when the class is first used.
 */
package com.talvero.meco.JniBlur;

import android.graphics.Bitmap;

public class ImageBlur {
	public static native void blurIntArray(int[] pix, int w, int h, int r);

	static {
		System.loadLibrary("MecoImageBlur");
	}

	public static native void blurBitMap(Bitmap bitmap, int r);
}
