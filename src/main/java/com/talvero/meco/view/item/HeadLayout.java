/*
 * Draws a circular avatar with a smaller circular badge at its bottom-right corner, sizing both
 * from the available width. The avatar takes the full width and the badge one third of it. Both
 * children start at zero size and get their real sizes on the first measure with a positive inner
 * width, or from an explicit setWidth call. setHeadImageView loads both images through ImageLoader
 * and hides the badge when no badge path is given.
 */
package com.talvero.meco.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvero.meco.base.MyApplication;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeadLayout extends FrameLayout {
	//头像大小默认
	private int width = 0;
	/**
	 * The share of the width cut away to get the badge size.
	 */
	private float offset = 2.0f/3.0f;
	//头像子布局
	private CircleImageView head;
	private CircleImageView levle;
	
	private float xoffset = 0.0f;
	private float size = 0.0f;
	/**
	 * Ensures the measure-driven sizing happens only once.
	 */
	private boolean isParamsSet = false;
	private MyApplication app;

	public HeadLayout(Context context) {
		this(context,null,0);
	}

	public HeadLayout(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public HeadLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		Init(context);
	}
	/**
	 * Example: a width of 90 gives an xoffset of 60 and a badge size of 30.
	 */
	private void getSize(int paramWidth){
		width = paramWidth;
		
		xoffset = width*offset;
		
		size = width - xoffset;
	}
	private void Init(Context context){
		app =  (MyApplication) context.getApplicationContext();
		//初始化大ImageView头像
		float paramWidth = width;
		head = new CircleImageView(context);
		head.setScaleType(ImageView.ScaleType.CENTER_CROP);
		head.setClickable(true);
		
		// width is still 0 here, so the avatar starts at zero size until setWidth runs.
		FrameLayout.LayoutParams paramshead = new FrameLayout.LayoutParams((int)paramWidth,(int)paramWidth);
		paramshead.gravity = Gravity.CENTER;
		head.setLayoutParams(paramshead);
		
		// setWidth finds the avatar at index 0 and the badge at index 1, so this order must hold.
		addView(head,0);
		
		//监听事件
		InitListener();
		
		//初始化小Imageview层级
		float param = size;		
		levle = new CircleImageView(context);
		levle.setScaleType(ImageView.ScaleType.CENTER_CROP);
		levle.setClickable(false);		
		
		// Lets the badge show this layout's pressed state.
		levle.setDuplicateParentStateEnabled(true);//跟随父控件的按下等状态
		
		FrameLayout.LayoutParams paramslevle = new FrameLayout.LayoutParams((int)param,(int)param);
		paramslevle.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
		levle.setLayoutParams(paramslevle);
		
		addView(levle,1);
		
	}
	//首次测量后按实际宽度设置子布局大小
	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		if(isParamsSet)
			return;
		if(getChildCount() > 0){
			int width = getMeasuredWidth();
			// Inner width excluding horizontal padding; if it is not positive, sizing is retried
			// on the next measure.
			width = width - getPaddingLeft() - getPaddingRight();
			if(width <= 0)
				return;
			isParamsSet = true;
			setWidth(width);
			// Measures again so this pass uses the new child layout params.
			super.onMeasure(paramInt1, paramInt2);
		}
	}
	
	/**
	 * 按宽度设置头像和等级图标的大小
	 * @param width
	 */
	public void setWidth(int width){
		getSize(width);
		View view1 = getChildAt(0);
		FrameLayout.LayoutParams paramshead = new FrameLayout.LayoutParams(width,width);
		paramshead.gravity = Gravity.CENTER;
		view1.setLayoutParams(paramshead);
		
		View view2 = getChildAt(1);
		FrameLayout.LayoutParams paramslevle = new FrameLayout.LayoutParams((int)size,(int)size);
		paramslevle.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		view2.setLayoutParams(paramslevle);
	}
	
	
	

	//设置用户头像事件监听器
	private void InitListener(){
		head.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View paramView) {
				try { //输出用户id
					// The tag is the user id set by setHeadImageView; before that it is null, and
					// the resulting exception is caught.
					MLog.e("用户id", paramView.getTag().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void displayImage(CircleImageView paramBarCircleAdapterImageView,String paramStr2){
		// Paths are relative to the configured image base URL; display options are built from the
		// app's default head logo.
		ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+paramStr2, paramBarCircleAdapterImageView, DisplayUtil.getDisplayImageOptions(app.getDefaultHeadLogo()));
	}

	public void setHeadImageView(int id,String uri,String uriUserLavel){
		// Stores the user id so the avatar click can log it.
		head.setTag(id);
		displayImage(head, uri);
		// With no badge path, the badge is hidden rather than left showing a previous image.
		if (!TextUtils.isEmpty(uriUserLavel)) {
			levle.setVisibility(View.VISIBLE);
			displayImage(levle, uriUserLavel);
		}else {
			levle.setVisibility(View.GONE);
		}
		
	}
	
}
