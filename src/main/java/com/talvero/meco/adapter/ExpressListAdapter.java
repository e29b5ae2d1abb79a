/*
 * Binds logistics messages into a RecyclerView. onCreateViewHolder inflates one row layout and
 * caches its three text views in ExpressViewHolder. onBindViewHolder fills those views from the
 * bean at that position, formatting the creation time as a zero-padded year/month/day with a
 * 24-hour hour:minute.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.ExpressInfoBean;
import com.talvero.meco.util.MyTools;

/**
 * 物流列表: each logistics message's date, title and content.
 */
public class ExpressListAdapter extends BaseRecycleAdapter<ExpressInfoBean> {

    public ExpressListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpressViewHolder(mInflater.inflate(R.layout.item_express_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this one holder type.
        ExpressViewHolder holder = (ExpressViewHolder) viewHolder;
        ExpressInfoBean bean = mList.get(position);
        holder.date.setText(MyTools.getTimeFormat("yyyy/MM/dd HH:mm", bean.getCreateTime()));
        holder.title.setText(bean.getMessageTitle());
        holder.content.setText(bean.getMessageContent());
    }

    /**
     * Looks up the row's views once, so rebinding a recycled row needs no further findViewById
     * calls.
     */
    private class ExpressViewHolder extends RecyclerView.ViewHolder {
        private TextView date, title, content;

        public ExpressViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.express_date_txt);
            title = (TextView) itemView.findViewById(R.id.express_title_txt);
            content = (TextView) itemView.findViewById(R.id.express_content_txt);
        }
    }
}
