/*
 * RecyclerView adapter over NewCommentBean items that inflates new_comment_item rows with a null
 * parent, so the row gets no layout params from the RecyclerView at inflation. Binding is handed
 * straight to BaseRecycleAdapter.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.NewCommentBean;

public class NewCommentAdapter extends BaseRecycleAdapter<NewCommentBean>{

	public NewCommentAdapter(Context context) {
		super(context);
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
		return new newCommentViewHolder(mInflater.inflate(R.layout.new_comment_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		// Binding is left entirely to BaseRecycleAdapter; nothing here reads the item at pos.
		super.onBindViewHolder(holder, pos);
	}
	
	public class newCommentViewHolder extends RecyclerView.ViewHolder{
		private TextView name;
		public newCommentViewHolder(View itemView) {
			super(itemView);
		}		
	}

}
