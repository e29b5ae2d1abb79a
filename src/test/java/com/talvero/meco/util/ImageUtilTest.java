/*
 * Blurs a 20×10 bitmap whose left half is black and right half white, and checks three things: the
 * first white column becomes a shade between the two, a far-left pixel stays black, and the source
 * bitmap is left unchanged.
 */
package com.talvero.meco.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

	@Test
	public void blursThroughTheNativeLibraryAndLeavesTheShownImageAlone() {
		Bitmap half = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 10; y++)
				half.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// With no image set on the view, getImageBlur returns null.
		assertNull(ImageUtil.getImageBlur(view, 3));
		view.setImageBitmap(half);

		Bitmap blurred = ImageUtil.getImageBlur(view, 3);
		// Column 10 is the first white one; radius 3 mixes black into it, so its red channel falls
		// strictly between 0 and 255. Column 0 is more than 3 pixels from any white and stays pure
		// black.
		int edge = Color.red(blurred.getPixel(10, 5));
		assertTrue("edge pixel " + edge, edge > 0 && edge < 255);
		assertEquals(Color.BLACK, blurred.getPixel(0, 5));
		assertEquals(Color.WHITE, half.getPixel(10, 5));
	}
}
