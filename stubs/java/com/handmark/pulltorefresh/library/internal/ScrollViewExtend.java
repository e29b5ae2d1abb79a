// Stand-in for the pull-to-refresh library's internal ScrollViewExtend
// (com.handmark.pulltorefresh.library.internal), which no registry serves: a scroll view that
// reports its scrolling and scrolls to a position; the served ObservableScrollView does both.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public class ScrollViewExtend extends ObservableScrollView {
    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
