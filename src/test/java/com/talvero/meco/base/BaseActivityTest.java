package com.talvero.meco.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void rootViewHostsTheScreenUnderItsToolbarAndTitle() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title_txt)).getText().toString());
		assertNotNull(about.getSupportActionBar());
		assertNotNull(about.findViewById(R.id.content));
	}
}
