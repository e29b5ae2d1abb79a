/*
 * Backs a draggable grid of a member's roles, each cell showing a round image, a name and an
 * optional delete badge. reorderItems and setHideItem let a drag-aware grid move a role to a new
 * slot and blank the cell being dragged. visiable toggles the delete badges on every cell. Tapping
 * a badge sends a deleteRole request for the member, and on success the role with that id is
 * removed. The constructor stores the caller's list itself, so reordering and deletion change that
 * same list object.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.bean.RoleBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    /**
     * Replaced by the constructor's list, which must support set and remove.
     */
    private List<RoleBean> list = new ArrayList<RoleBean>();
    private Context context;
    /**
     * -1 means no cell is hidden; any other value blanks the cell at that position.
     */
    private int mHidePosition = -1;
    private LayoutInflater mInflater;
    private String memberId;

    public DragAdapter(Context context, List<RoleBean> channelList, String memberId) {
        this.list = channelList;
        this.memberId = memberId;
        this.context = context;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * When true, every cell shows its delete badge.
     */
    public boolean visiable = false;// 设置是否可见

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are reordered.
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A fresh view is inflated on every call, so a cell made INVISIBLE for a drag never
        // carries that state into another position.
        View view = mInflater.inflate(R.layout.grid_item, null);
        CircleImageView mImageView = (CircleImageView) view.findViewById(R.id.item_image);
        TextView mTextView = (TextView) view.findViewById(R.id.item_text);
        ImageView delImageView = (ImageView) view.findViewById(R.id.del_img);

        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + list.get(position).getRolePic(),
                mImageView, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        mTextView.setText(list.get(position).getRoleName());

        if (visiable) {
            delImageView.setVisibility(View.VISIBLE);
        } else {
            delImageView.setVisibility(View.GONE);

        }
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        delImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the role id and the position. The removal itself matches on id.
                delGene(list.get(position).getRoleId(), position);
            }
        });
        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        RoleBean temp = list.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);
    }

    /**
     * Call with -1 to show all cells again. Every cell is redrawn so the change takes effect.
     */
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    /**
     * Sets the badge flag and redraws so every cell shows or hides its badge.
     */
    public void isVisiable(boolean isTrue) {
        setVisiable(isTrue);
        notifyDataSetChanged();

    }

    /**
     * Asks the server to delete one role for this adapter's member, and changes the list only on
     * success.
     */
    private void delGene(final String geneId, final int position) {
        ApiParams params = new ApiParams();
        params.put("memberId", memberId);
        params.put("roleId", geneId);
        ApiHelper.get(context, "mecoo/member/deleteRole.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    // Removes the item with the deleted role id, wherever it now sits, only after
                    // the server reports success.
                    for (int i = 0; i < list.size(); i++) {
                        if (geneId.equals(list.get(i).getRoleId())) {
                            list.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }
}
