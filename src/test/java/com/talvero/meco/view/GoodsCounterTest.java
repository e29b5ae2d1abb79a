/*
 * Inflates the GoodsCounter from the SKU dialog layout and checks its bounds: after inItState(4,
 * 5, 3) the count reads 3 with plus disabled. Minus stops at 1, and SetNum(1) from outside
 * disables minus as well.
 */
package com.talvero.meco.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.talvero.meco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsCounterTest {

	@Test
	public void staysBetweenOneAndTheSmallerOfUserMaxAndStock() {
		// Taking the counter from the real dialog layout inflates its inner buttons and text
		// exactly as the app does.
		GoodsCounter counter = (GoodsCounter) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.sku_select_dialog_view, null).findViewById(R.id.numbar);
		counter.inItState(4, 5, 3);
		assertEquals(3, counter.getNum());
		assertEquals("3", ((TextView) counter.findViewById(R.id.tvBagNum)).getText().toString());
		assertFalse(counter.findViewById(R.id.ivBagPlus).isEnabled());

		// Two taps take the count from 3 to 2 and then to 1; at 1 minus turns off and plus turns
		// back on.
		counter.findViewById(R.id.ivBagSub).performClick();
		counter.findViewById(R.id.ivBagSub).performClick();
		assertEquals(1, counter.getNum());
		assertFalse(counter.findViewById(R.id.ivBagSub).isEnabled());
		assertTrue(counter.findViewById(R.id.ivBagPlus).isEnabled());

		// A count set back to one from outside can't be lowered either.
		counter.findViewById(R.id.ivBagPlus).performClick();
		// The plus tap raised the count to 2, so SetNum(1) must disable minus again on its own.
		counter.SetNum(1);
		assertFalse(counter.findViewById(R.id.ivBagSub).isEnabled());
	}
}
