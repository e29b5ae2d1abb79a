package com.talvero.meco.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RootView's DrawerLayout. It stays out of its content's touches until a screen gives it a drawer
 * menu (needDrawerLayoutFunction); then the drawer can be opened and swiped.
 */
public class MyDrawerLayout extends DrawerLayout {

    private boolean drawerNeeded;

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the drawer on: unlocks it and lets it take its touches. */
    public void needDrawerLayoutFunction() {
        drawerNeeded = true;
        setDrawerLockMode(LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drawerNeeded && super.onInterceptTouchEvent(ev);
    }
}
