package com.talvero.meco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.talvero.meco.activity.BuyActivity.ExpressTracksActivity;
import com.talvero.meco.activity.Drama.DramaListActivity;
import com.talvero.meco.activity.HomeTab.MecoHomeActivityV1_1;
import com.talvero.meco.activity.HomeTab.ShoppingCartActivity;
import com.talvero.meco.activity.HomeTab.TabMeActivity;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.event.MainEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start's four tabs, the cart badge, back twice to leave, and the tabtag and push intents. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static {
		TestServer.server();
	}

	@Test
	public void tabsBadgeAndBackTwice() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Right after setup, before any click, the first tab shows the home activity.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MecoHomeActivityV1_1);
		main.findViewById(R.id.tab_meco).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof DramaListActivity);
		main.findViewById(R.id.tab_shoppingcart).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ShoppingCartActivity);
		main.findViewById(R.id.tab_me).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TabMeActivity);

		((MyApplication) main.getApplication()).setBagNum(150);
		EventBus.getDefault().post(new MainEvent("RefreshBadgeNum"));
		assertEquals("99+", main.badgeNum.getText().toString());
		((MyApplication) main.getApplication()).setBagNum(0);
		// With a count of zero the badge is hidden as INVISIBLE, which keeps its space, rather
		// than GONE.
		EventBus.getDefault().post(new MainEvent("RefreshBadgeNum"));
		assertEquals(View.INVISIBLE, main.badgeNum.getVisibility());

		// The first back press only leaves the screen open; the second, sent straight after,
		// finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabtagAndPushIntentsRoute() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// tabtag 2 selects the shopping cart, the third of the tabs in the click order above, and
		// also checks its tab button.
		controller.newIntent(new Intent().putExtra("tabtag", 2));
		assertTrue(controller.get().getLocalActivityManager().getCurrentActivity() instanceof ShoppingCartActivity);
		assertTrue(controller.get().mTabShoppingcart.isChecked());

		// A push of type 2 opens the delivery tracks screen, passing targetId on as the orderIds
		// extra.
		controller.newIntent(new Intent().putExtra("push_info", "{\"pushType\":2,\"targetId\":\"17\"}"));
		// getNextStartedActivity removes the intent it returns, so each started intent can be read
		// only once.
		Intent opened = shadowOf((Activity) controller.get()).getNextStartedActivity();
		assertEquals(ExpressTracksActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("17", opened.getStringExtra("orderIds"));
	}
}
