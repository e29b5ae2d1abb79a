/*
 * Wraps a screen in a shared shell: a toolbar with a title and a custom header area, a content
 * frame, an end-side drawer and a back-to-top button, all inflated together in Init. Callers put
 * their page in with setContentView and change the toolbar through the title and background
 * methods. In fragment mode the shell is removed right after construction, and content calls act
 * on this view itself instead of the content frame.
 */
package com.talvero.meco.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.talvero.meco.R;
import com.talvero.meco.util.MyTools;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class RootView extends FrameLayout {
    private FrameLayout mContent;
    private TextView mTitle;
    private LinearLayout mHeadCustomContainer;
    private Toolbar mtoolbar;
    private LayoutInflater mInflater;
    private View mToolbarLine;
    private LinearLayout toolbarRoot;
    private FrameLayout drawerLeft;
    private MyDrawerLayout drawer_layout;
    private FloatingActionButton fabTop;
    private AnimatorSet backTopAnim;
    /**
     * True from the start of a hide fade. This lets showBackTop treat a button that is still
     * VISIBLE but fading out as already hidden.
     */
    private boolean backTopHiding = false;

    /**
     * Set only by the boolean constructor. It decides whether content calls target the content
     * frame or this view directly.
     */
    private boolean isInFragment = false;

    public RootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    public RootView(Context context) {
        this(context,null);
    }

    public RootView(Context context,boolean isFragment) {
        this(context);
        isInFragment = isFragment;
        // Runs after Init, so the shell was already inflated and looked up. The fields still point
        // to the removed views.
        removeAllViews();
    }

    public RootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void Init(Context ctx){
        mInflater = LayoutInflater.from(ctx);
        mInflater.inflate(R.layout.activity_root_view,this,true);
        drawer_layout = (MyDrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so the drawer cannot be swiped open until a menu is set up.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLeft = (FrameLayout) findViewById(R.id.drawerLeft);
        mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarRoot = (LinearLayout) findViewById(R.id.toolbarRoot);
        mTitle = (TextView) findViewById(R.id.title_txt);
        mHeadCustomContainer = (LinearLayout) findViewById(R.id.HeadCustomContent);
        mToolbarLine = findViewById(R.id.toobarLine);
        mContent = (FrameLayout) findViewById(R.id.content);
        fabTop = (FloatingActionButton) findViewById(R.id.fabTop);
        //默认回到顶部按钮会有外部容器比如购物车底部的阴影要过顶
        setFabTopBottom(30);

    }

    public void HideToolBar(){
        toolbarRoot.setVisibility(GONE);
        // Clearing the top margin lets the content move up into the space the hidden toolbar left.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params.topMargin = 0;
        mContent.setLayoutParams(params);
    }

    /**
     * 标题栏是否可见
     */
    public boolean isToolBarVisibility(){
        return toolbarRoot.getVisibility()==VISIBLE;
    }

    @Override
    public void removeView(View view) {
        // A null view is ignored. Outside fragment mode, removal goes to the content frame,
        // matching setContentView, so shell views are not touched.
        if(view!=null){
            if(isInFragment){
                super.removeView(view);
            }else {
                mContent.removeView(view);
            }
        }
    }

    /**
     * Outside fragment mode the child is appended without clearing the frame, so repeated calls
     * stack views. In fragment mode the children are replaced. The given child is returned, even
     * when it is null.
     */
    public View setContentView(View child){
        if(child!=null){
            if(isInFragment){
                removeAllViews();
                addView(child);
            }else {
                mContent.addView(child);
            }
        }
        return child;
    }

    /**
     * A resource id of 0 means no layout and returns null. Inflating with a null parent means the
     * XML root's layout params are not applied when the view is added.
     */
    public View setContentView(int resoucreId){
        View child = null;
        if(resoucreId!=0){
            child = mInflater.inflate(resoucreId,null);;
            setContentView(child);
        }
        return child;
    }

    /**
     * Only inflates; the caller has to attach the result.
     */
    public View getContentView(int resoucreId){
         return mInflater.inflate(resoucreId,null);
    }

    public void setHeadCustomLayout(View view){
        mHeadCustomContainer.removeAllViews();
        mHeadCustomContainer.addView(view);
    }

    public Toolbar getToolbar(){
        return mtoolbar;
    }

    public void SetToolBarLineVisibility(int visibility){
        mToolbarLine.setVisibility(visibility);
    }

    /**
     * An Integer is taken as a string resource id. Any other type is cast to CharSequence and
     * throws ClassCastException if it is not one.
     */
    public void setTitle(Object object){
        if(object instanceof Integer) {
            mTitle.setText((Integer) object);
        }else {
            mTitle.setText((CharSequence) object);
        }
    }

    public void setCountTitle(Context context,Object object,String count){
        if(object instanceof Integer) {
            mTitle.setText((Integer) object);
        }else {
            mTitle.setText((CharSequence) object);
        }
        // Title and count are joined, and only the count range gets style1. Example: "Cart" plus
        // "(3)" gives "Cart(3)" with the span covering indices 4 to 7.
        SpannableString styledText = new SpannableString(object.toString() + count);//count是商品的数量
        styledText.setSpan(new TextAppearanceSpan(context, R.style.style1), object.toString().length(), object.toString().length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Giving the toolbar a background resource also hides the line under it.
     */
    public void setToolbarBackResource(int resource){
        mtoolbar.setBackgroundResource(resource);
        hideToolbarLine(true);
    }

    /**
     * 实现渐变过程的，上滑式完全展开可用此方法
     */
    public void setToolbarOverflow(){
        // With no top margin, content lies under the toolbar, which starts at half-opaque white.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params.topMargin = 0;
        mContent.setLayoutParams(params);
        //高度透明过渡
        setToolbarBackGround(0.5f, R.color.color_white);
    }
    /**
     * ratio is the alpha fraction from 0 to 1, applied to both the given color and the line color.
     * Only an exact 1 makes the line visible again; lower values leave its visibility unchanged.
     */
    public void setToolbarBackGround(float ratio,int ResouceId) {
        mtoolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(ratio, getResources().getColor(ResouceId)));
        //隐藏后这边设置无效
        mToolbarLine.setBackgroundColor(ScrollUtils.getColorWithAlpha(ratio, getResources().getColor(R.color.color_line)));
        if(ratio==1){
            hideToolbarLine(false);
        }
    }

    public void hideToolbarLine(boolean flag){
        mToolbarLine.setVisibility(flag?GONE:VISIBLE);
    }

    /**
     * Replaces any earlier menu. An id of 0 leaves the drawer alone and returns null. Because
     * attachToRoot is true, the value returned is drawerLeft itself, not the layout root.
     */
    public View setLeftMenuView(int resoucreId){
        View child = null;
        if(resoucreId!=0){
            drawerLeft.removeAllViews();
            drawer_layout.needDrawerLayoutFunction();
            child = mInflater.inflate(resoucreId, drawerLeft, true);
        }
        return child;
    }

    /**
     * Opens or closes the drawer on the END side, whichever state it is not in now.
     */
    public void ToggleDrawer() {
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
        } else {
            drawer_layout.openDrawer(Gravity.END);
        }
    }

    /**
     * Does nothing when the requested state matches the current one. Otherwise it cancels any
     * running fade and starts a 500 ms fade, with the direction taken from the button's current
     * visibility.
     */
    public void showBackTop(final boolean isShow){
        boolean shown = fabTop.getVisibility() == VISIBLE && !backTopHiding;
        if (isShow != shown) {
            if (backTopAnim != null) {
                backTopAnim.cancel();
            }
            backTopHiding = !isShow;
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateInterpolator());
            if(fabTop.getVisibility()==VISIBLE){
                set.playTogether(ObjectAnimator.ofFloat(fabTop, "alpha",1f,0f));
            }else {
                fabTop.setVisibility(VISIBLE);
                set.playTogether(ObjectAnimator.ofFloat(fabTop, "alpha", 0f, 1f));
            }
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A hide ends by removing the button from layout. A show needs no end step,
                    // because it was made VISIBLE before the fade began.
                    if(!isShow){
                        fabTop.setVisibility(GONE);
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            backTopAnim = set;
            set.setDuration(500).start();
        }
    }

    public FloatingActionButton getBackToTopbutton(){
        return fabTop;
    }

    /**
     * 距离底端的 突破底部的距离,参数为dp
     */
    public void setFabTopBottom(int distance){
        // Adds to the current bottom margin instead of replacing it, so each call raises the
        // button further. Example: Init adds 30 dp, and a later call with 20 leaves it 50 dp above
        // its layout margin.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fabTop.getLayoutParams();
        params.bottomMargin += MyTools.dipToPixels(distance,getContext());
        fabTop.setLayoutParams(params);
    }
}
