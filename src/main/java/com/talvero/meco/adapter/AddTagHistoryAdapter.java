/*
 * Renders each AddTagBean as a history row with its tag name and description. It inflates
 * add_tag_history_item only when no recycled view is offered, and otherwise reuses the ViewHolder
 * kept in the view's tag.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.AddTagBean;

public class AddTagHistoryAdapter extends BaseListAdapter<AddTagBean> {


    public AddTagHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.add_tag_history_item, null);
            holder = new ViewHolder(convertView);
        }

        AddTagBean itemBean = getList().get(position);
        holder.history_name_txt.setText(itemBean.getTagname());
        holder.history_content_txt.setText(itemBean.getDesc());
        return convertView;
    }

    public static class ViewHolder {
        private TextView history_name_txt;
        private TextView history_content_txt;

        /**
         * Registers itself as the inflated view's tag; getView depends on this to recover the
         * holder from a recycled row.
         */
        public ViewHolder(View view) {
            history_name_txt = (TextView) view.findViewById(R.id.history_name_txt);
            history_content_txt = (TextView) view.findViewById(R.id.history_content_txt);
            view.setTag(this);
        }
    }

}
