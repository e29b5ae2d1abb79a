package com.talvero.meco.host;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow only records tabs and never starts a tab's activity.
 * This pass-through shadow lets the real TabHost run, as on a device (robolectric.properties).
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {

	/** The same for TabActivity, whose own getTabHost returns the one that its layout holds. */
	@Implements(TabActivity.class)
	public static class HostTabActivity extends ShadowActivityGroup {
	}

	/** The same for TabHost.TabSpec, so that its content intent reaches the LocalActivityManager. */
	@Implements(TabHost.TabSpec.class)
	public static class HostTabSpec {
	}
}
