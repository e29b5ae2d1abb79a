package com.talvero.meco.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The search bar at the top of the discover lists: a rounded grey field with a hint, that the
 * screen opens its search from when clicked.
 */
public class SearchView extends TextView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
            background.setCornerRadius(16 * density);
            setBackgroundDrawable(background);
        }
        setGravity(Gravity.CENTER);
        setMinHeight((int) (32 * density));
        setClickable(true);
        if (getHint() == null)
            setHint("搜索");
    }
}
