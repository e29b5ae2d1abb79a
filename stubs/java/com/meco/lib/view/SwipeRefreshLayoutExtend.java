// Stand-in for com.meco.lib's SwipeRefreshLayoutExtend, a library that no registry serves:
// the pull-down-to-refresh layout of the support library, inflatable from a layout.
package com.meco.lib.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayoutExtend extends SwipeRefreshLayout {
    public SwipeRefreshLayoutExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
