/*
 * Fills each fan row with a nickname and a circular avatar, reusing recycled rows through
 * convertView. Without an avatar path, the app's default head logo is set directly. Otherwise the
 * path is appended to the image host prefix and loaded by ImageLoader with options built from that
 * default logo.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.CircleImageView;

/**
 * TA的粉丝: each fan's avatar and nickname.
 */
public class FansAdapter extends BaseListAdapter<MemberInfoBean> {

    public FansAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_fans, parent, false);
        MemberInfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.fans_name_txt)).setText(bean.getNickName());
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.fans_avatar_img);
        // Null or empty paths both use the default logo, which also replaces any avatar left on a
        // recycled row.
        if (TextUtils.isEmpty(bean.getAvatarUrl()))
            avatar.setImageResource(app.getDefaultHeadLogo());
        else
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getAvatarUrl(), avatar,
                    DisplayUtil.getDisplayImageOptions(app.getDefaultHeadLogo()));
        return convertView;
    }
}
