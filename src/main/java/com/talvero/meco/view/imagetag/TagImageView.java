package com.talvero.meco.view.imagetag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talvero.meco.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The layer of tags over a picture. Each tag view stands at its point, kept on it as the tags
 * R.id.tag_point_x and R.id.tag_point_y (pixels in this view): an ImageTagAnimation pointing LEFT
 * has its right edge there, any other tag its left edge. A brand marker shows where a tag is being
 * added.
 */
public class TagImageView extends FrameLayout {

    private final List<View> tagViews = new ArrayList<View>();
    /** Tags that are moved back inside this view once their size is known. */
    private final Set<View> fitInside = new HashSet<View>();
    private View brandTag;

    public TagImageView(Context context) {
        super(context);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a tag at (x, y); fitInside keeps the whole tag inside this view. */
    public void addTextTag(View tag, int x, int y, boolean fitInside) {
        tag.setTag(R.id.tag_point_x, x);
        tag.setTag(R.id.tag_point_y, y);
        if (fitInside)
            this.fitInside.add(tag);
        tagViews.add(tag);
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public List<View> getTagViewList() {
        return tagViews;
    }

    public void clearTagList() {
        for (View tag : tagViews)
            removeView(tag);
        tagViews.clear();
        fitInside.clear();
    }

    /** Moves a tag to a new point, inside this view. */
    public void moveTag(View tag, int x, int y) {
        tag.setTag(R.id.tag_point_x, x);
        tag.setTag(R.id.tag_point_y, y);
        fitInside.add(tag);
        requestLayout();
    }

    /** Turns a tag's label to the other side of its dot, the dot staying where it is. */
    public void ChangeDirection(View tag) {
        if (!(tag instanceof ImageTagAnimation))
            return;
        ImageTagAnimation imageTag = (ImageTagAnimation) tag;
        int x = (Integer) tag.getTag(R.id.tag_point_x);
        if (imageTag.getDirection() == ImageTagAnimation.ImageTagAnimationDirection.LEFT) {
            imageTag.setDirection(ImageTagAnimation.ImageTagAnimationDirection.RIGHT);
            x -= imageTag.getDotWidth();
        } else {
            imageTag.setDirection(ImageTagAnimation.ImageTagAnimationDirection.LEFT);
            x += imageTag.getDotWidth();
        }
        moveTag(tag, x, (Integer) tag.getTag(R.id.tag_point_y));
    }

    /** Shows the marker of a tag being added, 36 x 30 px from (x, y). */
    public void addBrandTag(int x, int y) {
        if (brandTag == null) {
            brandTag = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.argb(0xB0, 0xFF, 0xFF, 0xFF));
            shape.setStroke(2, Color.argb(0x80, 0, 0, 0));
            brandTag.setBackgroundDrawable(shape);
            addView(brandTag, new LayoutParams(36, 30));
        }
        brandTag.setTag(R.id.tag_point_x, x);
        brandTag.setTag(R.id.tag_point_y, y);
        brandTag.setVisibility(VISIBLE);
        requestLayout();
    }

    public void hideBrandTag() {
        if (brandTag != null)
            brandTag.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object px = child.getTag(R.id.tag_point_x);
            if (!(px instanceof Integer) || child.getVisibility() == GONE)
                continue;
            int x = (Integer) px, y = (Integer) child.getTag(R.id.tag_point_y);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            boolean pointsLeft = child instanceof ImageTagAnimation
                    && ((ImageTagAnimation) child).getDirection() == ImageTagAnimation.ImageTagAnimationDirection.LEFT;
            if (fitInside.contains(child) && width > 0) {
                x = pointsLeft ? Math.max(w, Math.min(x, width)) : Math.max(0, Math.min(x, width - w));
                y = Math.max(0, Math.min(y, height - h));
                child.setTag(R.id.tag_point_x, x);
                child.setTag(R.id.tag_point_y, y);
            }
            int l = pointsLeft ? x - w : x;
            child.layout(l, y, l + w, y + h);
        }
    }
}
