/*
 * Draws a row of role chips, each styled as checked or unchecked from its isSelect flag. The
 * adapter only reads the flags; DramaInfoAdapter changes them on a tap and calls
 * notifyDataSetChanged so the row is redrawn.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.DramaRoleBean;

public class DramsRoleAdapter extends BaseRecycleAdapter<DramaRoleBean> {
    public DramsRoleAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DramsRoleViewHoler(mInflater.inflate(R.layout.cos_role_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DramsRoleViewHoler mHolder = (DramsRoleViewHoler) viewHolder;
        if (mHolder != null) {
            DramaRoleBean bean = getList().get(i);
            // Both branches set the background and the text color, so a recycled chip never keeps
            // the style of the role it showed before.
            if (bean.isSelect()) {
                mHolder.selectBac.setBackgroundResource(R.drawable.checked_item_shape);
                mHolder.content.setTextColor(ctx.getResources().getColor(R.color.color_yellow));
            } else {
                mHolder.selectBac.setBackgroundResource(R.drawable.unchecked_item_shape);
                mHolder.content.setTextColor(ctx.getResources().getColor(R.color.color_light_black));
            }
            mHolder.content.setText(bean.getRoleName());
        }
    }

    private class DramsRoleViewHoler extends RecyclerView.ViewHolder {
        private TextView content;
        private RelativeLayout selectBac;

        public DramsRoleViewHoler(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.content);
            selectBac = (RelativeLayout) view.findViewById(R.id.selectBac);
        }
    }
}
