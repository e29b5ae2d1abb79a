// Stand-in for tandong's BottomView library (com.tandong.bottomview), which no registry
// serves: a dialog in the given theme that shows the given layout as a full-width panel at
// the bottom of the screen, sliding in with the given window animation.
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomView {
    private final Dialog dialog;
    private final View view;
    private int animation;

    public BottomView(Context context, int theme, int layout) {
        dialog = new Dialog(context, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(view);
    }

    /** The panel's content, inflated from the layout. */
    public View getView() {
        return view;
    }

    /** The window animation style the panel shows and hides with. */
    public void setAnimation(int animationStyle) {
        animation = animationStyle;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animation != 0) {
            window.setWindowAnimations(animation);
        }
        dialog.show();
    }

    public void dismissBottomView() {
        dialog.dismiss();
    }
}
