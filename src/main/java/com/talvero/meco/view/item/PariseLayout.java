/*
 * Shows a horizontal row of up to ten avatar slots for the people who liked an item, separated by
 * white dividers. The last slot holds either a round count bubble or a tenth avatar. Init builds
 * nineteen children once: nine HeadLayouts each followed by a divider, then an ImageView at index
 * 18, so slots sit at even indices. onMeasure sizes them on the first pass, setTotalNum picks the
 * count text and what fills the last slot, and setCommentData fills the slots from the list;
 * setData runs these in the order the bubble drawable needs.
 */
package com.talvero.meco.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvero.meco.R;
import com.talvero.meco.bean.FavoriteMembersBean;
import com.talvero.meco.util.MyTools;

import java.util.ArrayList;
import java.util.List;

public class PariseLayout extends LinearLayout {

	private Context ctx;
	private View view;
	private int ChildSize = 0;
	/**
	 * item 个数
	 * 默认10个
	 */
	private int childNum = 10;
	
	/**
	 * Child index of the last slot: slots and dividers alternate, so slot n sits at 2n, which
	 * gives 18 for ten slots.
	 */
	private int lastViewPosition = (childNum - 1)*2;
	/**
	 * 分隔条宽度
	 */
	private int defaultDiverWith = 5;
	/**
	 * Divider width in pixels, converted from defaultDiverWith dp in Init; onMeasure also
	 * subtracts the nine gaps with it.
	 */
	private int divderWith = 0;
	
	private List<FavoriteMembersBean> mList;
	
	private String totalNum = "";
	
	private int defaultFontsize = 15;
	private int fontsize = 0;
	private int snsId=-1;

	/**
	 * Set by the first measure pass that finds children, so slot sizes are computed and applied
	 * only once.
	 */
	private boolean isAdded = false;

	
	public PariseLayout(Context context){
		super(context);
		Init(context);
	}
	
	public PariseLayout(Context context,AttributeSet attrs){
		super(context,attrs);
		Init(context);
	}
	
	public PariseLayout(Context context,AttributeSet attrs,int defStyleAttr){
		super(context,attrs,defStyleAttr);
		Init(context);
	}
	
	private void Init(Context context){
		ctx = context;
		setOrientation(HORIZONTAL);
		
		divderWith = MyTools.dipToPixels(defaultDiverWith, context);
		
		addViewToContainer();
	}
	
	private void addViewToContainer(){
		for(int i = 0 ; i < childNum;i++){
			if(i != childNum -1){
				getContentView(true);
				getDividerView();
			}else{
				getlastView();
			}
		}
	}
	
	/**
	 * 最后一个View 是否是ImageView
	 */
	private boolean lastViewIsImageView(){
		boolean isImageView = false;
		// Caches the ImageView in view so setTotalNum can put it back after it has been swapped
		// for a HeadLayout.
		View mView = getChildAt(lastViewPosition);
		if(mView instanceof ImageView){
			view = mView;
			isImageView = true;
		}
		return isImageView;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(!isAdded){
			if(getChildCount() > 0){
				isAdded = true;
				int totalW =  getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//总空间大小
				// Splits the inner width evenly after the nine gaps; e.g. 1000 px inner width and
				// 10 px dividers give (1000 - 90) / 10 = 91 px square slots.
				ChildSize = (totalW - divderWith*(childNum -1))/childNum;

				for(int i = 0;i<getChildCount();i++){
					View child = getChildAt(i);
					if(child instanceof HeadLayout){
						HeadLayout temp = (HeadLayout) child;
						temp.setLayoutParams(new LayoutParams(ChildSize, ChildSize));
						temp.setWidth(ChildSize);
					}else if(child instanceof ImageView){
						child.setLayoutParams(new LayoutParams(ChildSize, ChildSize));
					}else{
						// Any other child is a divider, kept at divider width and full height.
						child.setLayoutParams(new LayoutParams(divderWith, LayoutParams.MATCH_PARENT));
					}
				}
			}
		}
	}
	
	/**
	 * 添加分隔条
	 */
	private View getDividerView(){
		View view = new View(ctx);
		view.setBackgroundColor(ctx.getResources().getColor(R.color.color_white));
		view.setLayoutParams(new LayoutParams(divderWith, LayoutParams.MATCH_PARENT));
		addView(view);
		return view;
	}
	
	public View getContentView(boolean isAdded){
		HeadLayout view = new HeadLayout(ctx);
		// ChildSize is still 0 when this is called from Init; the first onMeasure replaces these
		// params with the real size.
		view.setLayoutParams(new LayoutParams(ChildSize, ChildSize));
		if(isAdded)
			addView(view);
		return view;
	}
	
	/**
	 * 获取显示总数的Drawable
	 */
	private TextDrawable getTextDrawable(){
		TextDrawable drawable = TextDrawable
				.builder()
				.beginConfig()
				.fontSize(fontsize)
				.textColor(ctx.getResources().getColor(R.color.color_black))
				.endConfig()
				.buildRound(totalNum, ctx.getResources().getColor(R.color.color_line3));

		return drawable;
	}
	
	/**
	 * 最后一个View
	 */
	private View getlastView(){
		ImageView image = new ImageView(ctx);
		image.setClickable(true);
		image.setLayoutParams(new LayoutParams(ChildSize, ChildSize));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The bubble uses totalNum and fontsize as they are now; doSomething redraws it once a
		// count has been set.
		image.setImageDrawable(getTextDrawable());
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		addView(image);
		return image;
	}
	
	/**
	 * 隐藏所有头像
	 */
	private void hideAllView(){
		for(int i=0 ; i<getChildCount() ; i++){
			View child = getChildAt(i*2);
			if(child instanceof HeadLayout || child instanceof ImageView){
				child.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void doSomething(List<FavoriteMembersBean> list){
		mList = list;
		if(getChildCount() > 0){
			hideAllView();
			for(int i =0;i<childNum;i++){
				View child = getChildAt(i*2);
				child.setVisibility(View.VISIBLE);
				FavoriteMembersBean bean = list.get(i);
				
				if(child instanceof HeadLayout){
					HeadLayout temp = (HeadLayout) child;
					temp.setHeadImageView(bean.getMember_id(), bean.getMember_logo(),bean.getSns_medal_logo());
				}else if(child instanceof ImageView){
					ImageView image = (ImageView) child;
					// The count slot is redrawn with the current totalNum and tagged with snsId,
					// so setTotalNum has to run before this.
					image.setImageDrawable(getTextDrawable());
					image.setTag(snsId);
				}

				// Stops after the last list entry or the tenth slot, whichever comes first; e.g. a
				// list of 3 fills slots 0 to 2.
				if(i + 1 >= list.size() || i + 1 >= childNum){
					break;
				}
			}
		}
	}
	
	public void setCommentData(List<FavoriteMembersBean> list){
		// A null or empty list hides the whole row and clears the stored id.
		if(null == list || (null != list && list.isEmpty())){
			snsId=-1;
			setVisibility(View.GONE);
		}else{
			doSomething(list);
			setVisibility(View.VISIBLE);
		}
	}
	
	public void setData(int size,int id,List<FavoriteMembersBean> list){
		// The count and the last-slot choice are set before setCommentData draws the bubble.
		snsId=id;
		setTotalNum(size);
		setCommentData(list);
	}
	
	/**
	 * Repeats the given list ten times and sends it through the same path as setData, with the
	 * repeated list's size as the count.
	 */
	public void test(int size,int id,List<FavoriteMembersBean> list){
		List<FavoriteMembersBean> mTempList = new ArrayList<FavoriteMembersBean>();
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		mTempList.addAll(list);
		
		list = mTempList;
		mList = list;
		snsId=id;
		setTotalNum(list.size());
		setCommentData(list);
	}
	
	
	/**
	 * 获取保存数据
	 */
	public List<FavoriteMembersBean> getData(){
		return mList;
	}

	/**
	 * 设置点赞人数
	 * @param num
	 */
	public void setTotalNum(int num){
		// Counts above 999 show as 999+ and are drawn 3 dp smaller so the longer text fits the
		// bubble.
		if(num > 999){
			fontsize = MyTools.dipToPixels(defaultFontsize - 3, ctx);
			totalNum = "999+";
		}else{
			fontsize = MyTools.dipToPixels(defaultFontsize, ctx);
			totalNum = String.valueOf(num);
		}
		
		// With exactly ten likers every slot shows an avatar, so the count bubble gives way to a
		// new HeadLayout; any other count restores the cached bubble if a HeadLayout holds that
		// slot.
		if(num == childNum){
			if(lastViewIsImageView()){
				removeViewAt(lastViewPosition);
				addView(getContentView(false),lastViewPosition);
			}
		}else{
			if(!lastViewIsImageView()){
				removeViewAt(lastViewPosition);
				addView(view, lastViewPosition);
			}
		}
		
	}
	
}
