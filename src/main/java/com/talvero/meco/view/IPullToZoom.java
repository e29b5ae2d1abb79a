/*
 * Contract for a pull-to-zoom view built around a root view of type T, exposing its header and
 * zoom views, its mode flags and a hook for styled XML attributes.
 */
package com.talvero.meco.view;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
	
	public boolean isHideHeader();

	public boolean isParallax();

	public boolean isPullToZoomEnabled();

	public boolean isZooming();

	public View getHeaderView();

	public T getRootView();

	public View getZoomView();

	public void handleStyledAttributes(TypedArray typedArray);
}
