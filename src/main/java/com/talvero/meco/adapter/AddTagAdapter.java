/*
 * Renders each AddTagBean as a list row with the tag name and, for types 1 to 3, a short label
 * word; type 0 hides the label. Rows reuse a recycled view together with the ViewHolder stored as
 * its tag.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.AddTagBean;

public class AddTagAdapter extends BaseListAdapter<AddTagBean> {

    public AddTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_image_tag_description, null);
            holder = new ViewHolder(convertView);
        }

        AddTagBean itemBean = getList().get(position);
        holder.image_tag_content.setText(itemBean.getTagname());
        // Visibility is reset on every bind because rows are recycled; without this, a row last
        // used for type 0 would keep its label hidden. A type outside 0 to 3 shows the label with
        // whatever text the recycled row last held.
        holder.tagTv.setVisibility(View.VISIBLE);
        holder.type_img.setVisibility(View.GONE);
        switch (itemBean.getType()) {
            case 0:
                holder.tagTv.setVisibility(View.GONE);
                break;
            case 1:
                //type: 1('话题'),2('品牌'),3('商品')
                holder.tagTv.setText("话题");
                break;
            case 2:
                holder.tagTv.setText("品牌");
                break;
            case 3:
                holder.tagTv.setText("商品");
                break;
        }


        return convertView;
    }


    private class ViewHolder {
        private TextView image_tag_content;
        private TextView tagTv;
        private ImageView type_img;

        /**
         * Stores itself as the view's tag so getView can read it back from convertView.
         */
        public ViewHolder(View view) {
            tagTv = (TextView) view.findViewById(R.id.image_tag_tv);
            type_img = (ImageView) view.findViewById(R.id.type_img);
            image_tag_content = (TextView) view.findViewById(R.id.image_tag_content);
            view.setTag(this);
        }
    }
}
