/*
 * Binds product reviews into rows that show the reviewer's avatar, name and comment text.
 * onBindViewHolder takes the review at the position, builds the avatar URL by putting
 * Constants.Meco_ImageLoadURL in front, and renders the comment as HTML.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ReviewsListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class productCommentAdapter extends BaseRecycleAdapter<ReviewsListBean>{

	public productCommentAdapter(Context context) {
		super(context);
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new productCommentViewholde(mInflater.inflate(R.layout.product_comment_item, parent,false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		productCommentViewholde mholder = (productCommentViewholde) holder;
		
		if(mholder != null){
			ReviewsListBean bean = getList().get(position);
			ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+ bean.getAvatarUrl() , mholder.image, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
			
			mholder.name.setText(bean.getMemberName());
			
			// The pattern matches a single backslash, so every backslash is removed before the
			// text is parsed as HTML; for example a\"b becomes a"b. getCommentContent must not
			// return null here.
			mholder.comment.setText(Html.fromHtml(bean.getCommentContent().replaceAll("\\\\", "")));
		}
		
	}
	
	/**
	 * Holds the avatar, name and comment views of product_comment_item.
	 */
	private class productCommentViewholde extends RecyclerView.ViewHolder{

		private RoundImageView image;
		private TextView name,comment;
		
		public productCommentViewholde(View view) {
			super(view);

			image = (RoundImageView) view.findViewById(R.id.image);
			name = (TextView) view.findViewById(R.id.name);
			comment = (TextView) view.findViewById(R.id.comment);
		}
		
	}
	
}
