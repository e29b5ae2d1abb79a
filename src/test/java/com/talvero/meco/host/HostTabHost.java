package com.talvero.meco.host;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.TabActivity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow only records tabs and never starts a tab's activity.
 * This pass-through shadow lets the real TabHost run, as on a device (robolectric.properties).
 */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
	@RealObject private TabHost realTabHost;

	/** ShadowView's constructor would stand in for TabHost's own, which reads the tab layout. */
	@Implementation
	protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		Shadow.invokeConstructor(TabHost.class, realTabHost, from(Context.class, context),
				from(AttributeSet.class, attrs), from(int.class, defStyleAttr), from(int.class, defStyleRes));
	}

	/** The same for TabActivity, whose own getTabHost returns the one that its layout holds. */
	@Implements(TabActivity.class)
	public static class HostTabActivity extends ShadowActivityGroup {
	}

	/** The same for TabHost.TabSpec, so that its content intent reaches the LocalActivityManager. */
	@Implements(TabHost.TabSpec.class)
	public static class HostTabSpec {
	}
}
