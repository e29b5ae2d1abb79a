/*
 * Shows one step of a two-step pre-purchase progress bar: a numbered status badge, a description
 * and a divider on each side. The position attribute sets the initial look once, during
 * construction. setContent later switches between active and inactive styles.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvero.meco.R;

/**
 * 预购阶段 状态监控
 */
public class PrebuyView extends FrameLayout {

    private TextView des;
    /**
     * Values compared with the position attribute; Left is also the default when the attribute is
     * absent.
     */
    private final int Left = 0;
    private final int Right = 1;

    public PrebuyView(Context context) {
        super(context);
        Init(context, null);
    }

    public PrebuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context, attrs);
    }

    public PrebuyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context, attrs);
    }

    private void Init(Context ctx, AttributeSet attrs){
        // Passing true attaches the inflated layout to this FrameLayout, so findViewById below can
        // reach its views.
        LayoutInflater.from(ctx).inflate(R.layout.precell_status, this,true);
        des = (TextView) findViewById(R.id.content);
        // A view created from code has no attrs, so neither branch runs and the badge keeps the
        // layout's own number and background.
        if(attrs!=null) {
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PrebuyView);
            TextView status = (TextView) findViewById(R.id.status);
            // Reads the position attribute, defaulting to Left. Any other value takes the
            // second-step branch.
            int position = mTypedArray.getInt(R.styleable.PrebuyView_position, Left);
            mTypedArray.recycle();
            // The first step hides its left divider and the second step hides its right one, so
            // the outer ends of the bar have no line.
            if (position == Left) {
                findViewById(R.id.leftDivider).setVisibility(INVISIBLE);
                status.setText("1");
                status.setBackgroundResource(R.drawable.precell_state_paycash);
                des.setTextColor(getContext().getResources().getColor(R.color.color_yellow));
            }else {
                status.setText("2");
                findViewById(R.id.rightDivider).setVisibility(INVISIBLE);
                status.setBackgroundResource(R.drawable.precell_state_nonactivite);
                des.setTextColor(getContext().getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Only the badge background and text color follow isActivite; the step number set in Init
     * stays as it was.
     */
    public void setContent(String content,boolean isActivite){
        if(isActivite){
            ((TextView) findViewById(R.id.status)).setBackgroundResource(R.drawable.precell_state_paycash);
            des.setTextColor(getContext().getResources().getColor(R.color.color_yellow));
        }else {
            ((TextView) findViewById(R.id.status)).setBackgroundResource(R.drawable.precell_state_nonactivite);
            des.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
        des.setText(content);
    }

}
