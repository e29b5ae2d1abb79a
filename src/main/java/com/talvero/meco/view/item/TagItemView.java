/*
 * Shows a square image with tappable text tags laid over it, taking its ImageView, TagImageView
 * and TextView from children 0, 1 and 2. getView binds those children lazily, and each setter
 * calls it before touching them. setData loads a remote image and places tags from a TagsBean by
 * percentage coordinates scaled to the measured width. setBackImage and setBackBitmap switch to
 * publishing mode with a local picture and no show/hide taps. Tag clicks are forwarded with the
 * tag's bean to an onTagClickListener.
 */
package com.talvero.meco.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.SunShareImageTagBean;
import com.talvero.meco.bean.TagsBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.imagetag.ImageTagAnimation;
import com.talvero.meco.view.imagetag.TagImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class TagItemView extends FrameLayout {

	private onTagClickListener listener;
	private Context ctx;
	private ImageView backImage;
	private TagImageView tag;
	private TextView Best;
	private int width;
	/**
	 * Publishing mode; it has to be set before the first getView, since the tap listeners are
	 * attached only while binding and only when this is false.
	 */
	private boolean isInPublishTag = false;
	
	public TagItemView(Context context){
		super(context);
		Init(context);
	}
	
	public TagItemView(Context context,AttributeSet attrs){
		super(context,attrs);
		Init(context);
	}
	
	public TagItemView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		Init(context);
	}
	
	@Override
	protected void attachViewToParent(View child, int index,
			ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
		MLog.e("我有进啊！");
	}
	
	public void Init(Context context){
		ctx = context;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Inner width, used both as the side of the square and as the scale for tag coordinates.
		width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
	}
	
	private void setViewHeight(){
		if(width == 0)
			throw new IllegalArgumentException("width must bigger 0");
		
		ViewGroup.LayoutParams params = getLayoutParams();
		// Forces a square by copying width into height; a width of 0 throws above.
		params.width = params.height = width;
		setLayoutParams(params);
	}
	
	private void getView(){
		// Each child is bound once; later calls skip binding, so the listener choice made on the
		// first call stays.
		if(backImage == null){
			View child = getChildAt(0);
			if(child instanceof ImageView){
				backImage = (ImageView) child;
				if(!isInPublishTag){
					backImage.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping the image shows the tag layer again after a tap on the layer
							// has hidden it.
							tag.setVisibility(VISIBLE);
						}
					});
				}
			}
		}
		
 		if(tag == null){
 			View child = getChildAt(1);
 			if(child instanceof TagImageView){
 				tag = (TagImageView) child;
 				if(!isInPublishTag){
 					tag.setOnClickListener(new OnClickListener() {
 						
 						@Override
 						public void onClick(View v) {
 							tag.setVisibility(GONE);
 						}
 					});
 				}
 			}
 		}
 		
 		if(Best == null){
 			View child = getChildAt(2);
 			if(child instanceof TextView){
 				Best = (TextView) child;
 			}
 		}
	}
	
	private void displayImage(String url){
		if(backImage == null)
			throw new IllegalArgumentException("DisplayImageOptions and image must not be null");
		
		// Paths are appended to a fixed base URL, with ocean_cycle passed to the display options.
		ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + url, backImage, DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
	}
	
	public void setBackImage(String File){
		isInPublishTag = true;//发布
		getView();
		// Published previews keep the recommended label hidden.
		isBest(0);
		Bitmap bm = BitmapFactory.decodeFile(File);
		backImage.setImageBitmap(bm);
	}
	
	/**
	 * 通过Bitmap设置背景图
	 */
	public void setBackBitmap(Bitmap bitmap) {
		isInPublishTag = true;//发布
		getView();
		isBest(0);
		backImage.setImageBitmap(bitmap);
	}
	
	public void setWidth(int width){
		this.width = width;
		setViewHeight();
	}
	
	public void setData(String Url,TagsBean data,boolean isScroll){
		getView();

		// While scrolling, tags are cleared and the placeholder is shown instead of loading the
		// network image.
		if(isScroll){
			tag.clearTagList();
			backImage.setImageResource(R.drawable.ocean_cycle);
		}else{
			addTags(data);
			displayImage(Url);
		}
	}
	
	
	/**
	 * 添加标签
	 */
	private void addTag(List<SunShareImageTagBean> list) {
		tag.setVisibility(VISIBLE);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SunShareImageTagBean tagbean = list.get(i);
				ImageTagAnimation Atag = new ImageTagAnimation(ctx);
				Atag.setIsMove(false);
				Atag.setTV(tagbean.getTagname());
				// Direction 4 draws the tag with its left background; every other value uses the
				// right one.
				if (tagbean.getDirection() == 4) {
					Atag.setLeftBg(true, tagbean.getType());
				} else {
					Atag.setRightBg(true, tagbean.getType());
				}

				Atag.setTag(R.id.tag_data_bean, tagbean);
				Atag.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							// Passes the bean stored on the clicked view, i.e. the
							// SunShareImageTagBean set just above.
							listener.onTagClick(v
									.getTag(R.id.tag_data_bean));
						}
					}
				});
				// Both axes scale by width because the view is square; e.g. point_x 37.456 gives
				// 0.37, which at width 1080 becomes x = 399 after the int cast.
				int x = (int) (getRelativePosition(tagbean
						.getPoint_x()) * width);
				int y = (int) (getRelativePosition(tagbean
						.getPoint_y()) * width);
				tag.addTextTag(Atag, x, y,
						false);
			}
		}
	}
	
	private double getRelativePosition(double d) {
		// Builds each BigDecimal from the double's decimal string, so dividing by 100 rounds
		// half-up to exactly two places.
		BigDecimal b1 = new BigDecimal(Double.toString(d));
		BigDecimal b2 = new BigDecimal(Double.toString(100));
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/** 添加标签*/
	private void addTags(TagsBean bean){
		// Clears earlier tags first so tags from a previous call do not remain.
		tag.clearTagList();
		addTag(bean.getNormal());
	}

	/**
	 * 是否推荐
	 * @param best
	 */
	public void isBest(int best){
		// Only 1 shows the recommended label; any other value hides it.
		if(best == 1){
			Best.setVisibility(View.VISIBLE);
		}else{
			Best.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取标签个数
	 */
	public int getTagListCount(){
		// A null tag list counts as zero.
		return tag.getTagViewList() == null ? 0 : tag.getTagViewList().size();
	}
	
	/**
	 * 添加品牌标签
	 */
	public void addTag(int x, int y) {
		tag.addBrandTag(x, y);
	}
	
	/**
	 * 获取标签显示View
	 */
	public TagImageView getTagImageView(){
		return tag;
	}
	
	/**
	 * 设置标签点击事件
	 * @param onClickListener
	 */
	public void setOnTagListener(onTagClickListener onClickListener) {
		listener = onClickListener;
	}
	
	public interface onTagClickListener{
		/** 标签点击事件*/
		public void onTagClick(Object tagData);
	}
	
}
