/*
 * Extends RoundImageView so its drawable can darken while pressed. Once setIsNeedColorFilter
 * enables this, down and move events tint the drawable gray and up or cancel events clear the
 * tint.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class RoundRectImageView extends RoundImageView {

    private boolean isNeedColorFilter=false;//点击后是否需要背景加灰色过滤，即遮罩

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        Init();
    }

    public RoundRectImageView(Context context){
        this(context,null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void Init(){
        if(isNeedColorFilter){
            setClickable(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isNeedColorFilter) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        parent.requestDisallowInterceptTouchEvent(false);
                        // MULTIPLY with 0xCC on each channel scales every color to 204/255, about
                        // 80 percent, so the image darkens but stays recognizable.
                        getDrawable().setColorFilter(0xFFCCCCCC, PorterDuff.Mode.MULTIPLY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        parent.requestDisallowInterceptTouchEvent(true);
                        getDrawable().clearColorFilter();
                        break;
                }
            }
        }
        // Always reached, so the filter code never consumes the event and normal click handling
        // still runs.
        return super.onTouchEvent(event);
    }

    public void setIsNeedColorFilter( boolean isNeedColorFilter){
        this.isNeedColorFilter=isNeedColorFilter;
    }
}
