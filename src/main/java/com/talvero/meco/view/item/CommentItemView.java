/*
 * Shows a post's comments as a vertical stack of rows. setData clears earlier rows, then inflates
 * one row per comment up to showNum and appends a final "see all comments" row; when the list is
 * null or empty it hides the whole view instead. Clicks on rows are forwarded to the registered
 * onItemClickListener, which gets the values stored on each row's tag and content description.
 * After each setData, the optional lastView is shown or hidden to match this view.
 */
package com.talvero.meco.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvero.meco.R;
import com.talvero.meco.bean.CommentsBean;
import com.talvero.meco.view.SpecialTextView;

import java.util.List;

/**
 * 评论展示
 */
public class CommentItemView extends LinearLayout {
	private Context context;
	
	/**
	 * Static, so changing it alters the row limit for every instance; e.g. with 5 comments and the
	 * value 3, only the first 3 rows are built.
	 */
	public static int showNum = 3; //最多显示的评论条数
	
	/**
	 * Read only while rows are being built, so it must be set before setData to take effect.
	 */
	private boolean isClickable = true;
	private onItemClickListener listener;
	/**
	 * Sibling view whose visibility follows this one after each setData.
	 */
	private View lastView; 
	/**
	 * itemView:点击的父容器
	 * index: 帖子id
	 * 
	 * */
	public interface onItemClickListener{
		/**
		 * 
		 * @param comment_id 评论id
		 * @param comment_name 评论人名称
		 */
		void onItemClick(View itemView,int index,int comment_id,String comment_name);
		
		/**
		 * @param index 帖子在列表中的位置
		 */
		void onMoreClick(int index);
	}
	public CommentItemView(Context paramContext) {
		super(paramContext);
		Init(paramContext);
	}

	public CommentItemView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		Init(paramContext);
	}

	public CommentItemView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		Init(paramContext);
	}	
	private void Init(Context paramContext) {
		this.context = paramContext;
		setPadding(0, 10, 0, 0);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(paramContext.getResources().getColor(android.R.color.white));
	}
	
	//设置adapter数据
	private void setItemView(final View itemView,final int position,int sun_id, final List<CommentsBean> list){
		for (int i = 0; i < list.size() && i < showNum; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_commentview, null);
			//定义item
			CommentsBean data = list.get(i);
			view.setClickable(isClickable);
			view.setEnabled(isClickable);
			if(isClickable){
				// The bean and sun_id are stored on the row itself, so the click handler can
				// recover them from the clicked view.
				view.setTag(data);
				view.setContentDescription(String.valueOf(sun_id));
				view.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View paramView) {
						CommentsBean temp = (CommentsBean) paramView.getTag();
						if(listener != null){
							// The second argument is the sun_id stored above, parsed back from the
							// content description, not the loop index.
							listener.onItemClick(itemView, Integer.parseInt(paramView.getContentDescription().toString()), temp.getId(),temp.getMember_name());
						}
					}
				});
			}	
			//定义头像
			HeadLayout userLogo = (HeadLayout) view.findViewById(R.id.headLogo);
			userLogo.setVisibility(View.GONE);
			//定义消息
			SpecialTextView content = (SpecialTextView) view.findViewById(R.id.commentContent);

			content.setContent_fromSNS(data.getMember_name(),data.getReplay_member(), data.getContent());									
			
			addView(view);
		}
		
		// The "see all" row is appended after any non-empty list, even one shorter than showNum.
		setMoreView(position);
		
	}
		
	//显示更多按钮
	public void setMoreView(final int index){
		View moreView = LayoutInflater.from(context).inflate(R.layout.item_commentview, null);
	
		//定义头像
		moreView.findViewById(R.id.headLogo).setVisibility(View.GONE);
		//定义消息
		SpecialTextView content = (SpecialTextView) moreView.findViewById(R.id.commentContent);
		content.setText("查看所有评论");
		// The post position is stored on the tag and unboxed back to int on click.
		moreView.setTag(index);
		moreView.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View paramView) {
				if(listener != null){
					listener.onMoreClick((Integer)paramView.getTag());
				}
			}
		});
			
		addView(moreView);
	}

	/**
	 * 
	 * @param itemVIew
	 * @param position
	 * @param sun_id
	 * @param list
	 */
	public void setData(View itemVIew,int position,int sun_id, List<CommentsBean> list){
		if (itemVIew != null) {
			// Records the post position on the caller's view under btn_action_tag.
			itemVIew.setTag(R.id.btn_action_tag, position);
		}
		
		// Clearing first stops repeated calls, such as rebinding a reused list row, from stacking
		// rows.
		this.removeAllViews();
		
		if (list != null && list.size() > 0) {
			setVisibility(View.VISIBLE);
			
			setItemView(itemVIew,position,sun_id,list);						
		}else {
			setVisibility(View.GONE);
		}

		// Runs after the visibility decision above, so lastView is hidden exactly when the list
		// was null or empty.
		if(lastView != null){
			if (this.getVisibility() != View.VISIBLE) {
				lastView.setVisibility(View.GONE);
			}else {
				lastView.setVisibility(View.VISIBLE);
			}			
		}
	}
	
	public void setItemClickable(boolean isable){
		isClickable = isable;
	}
	
	
	public void setOnItemClick(onItemClickListener listener){
		this.listener = listener;
	}
	
	public void setLastView(View lastView){
		this.lastView = lastView;
	}
}
