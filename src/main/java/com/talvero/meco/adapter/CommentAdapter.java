/*
 * Shows one post as a header row followed by its comments in a RecyclerView. Position 0 is the
 * header, built in code as a HaiooCycleItemView sized by the width given to ScreenWidth. The
 * comment at list index i appears at adapter position i + 1. setBean supplies the header data and
 * redraws the list. When the header reports a comment action, the view given to setInputView shows
 * the reply hint and the keyboard. Deleting the post from the header closes the hosting screen.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.CommentsDetailBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.SpecialTextView;
import com.talvero.meco.view.item.HaiooCycleItemView;
import com.talvero.meco.view.item.HeadLayout;

public class CommentAdapter extends BaseRecycleAdapter<CommentsDetailBean> {


    /**
     * Read only when the header view is created, so ScreenWidth must be called before the first
     * layout pass, or the header gets the default width of 0.
     */
    private int ScreentWidth;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Header data. While it is null, the header row is created but never bound.
     */
    private SunShareBean bean;
    /**
     * Must be set before the header can report a comment action, because that callback uses it
     * without a null check.
     */
    private MecoInputView inputView;

    public CommentAdapter(Context context) {
        super(context);

    }

    public void ScreenWidth(int Width) {
        this.ScreentWidth = Width;
    }

    public void setBean(SunShareBean bean) {
        this.bean = bean;
        // Redraws every row so the header binds the new post.
        notifyDataSetChanged();
    }

    public void setInputView(MecoInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public int getItemCount() {
        // Even an empty comment list yields a count of 1, so the header row is always present.
        return super.getItemCount() + 1;   //列表条目数加上头部
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;     //重写此方法，使不同位置返回不同值用以返回不同的viewHolder实例，继而选择不同的渲染布局
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view is constructed directly rather than inflated, and its holder simply
        // wraps it.
        return viewType == VIEW_TYPE_HEADER ? new MecoBaItemViewHolder(new HaiooCycleItemView(ctx, ScreentWidth, false)) :
                new CommentViewHolder(mInflater.inflate(R.layout.comment_iem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            MLog.e("RecyclerView", "进来了");

            MecoBaItemViewHolder mHolder = (MecoBaItemViewHolder) holder;

            if (mHolder != null && bean != null) {
                mHolder.haiooCycleItemView.setData(bean);
                // The listener is reinstalled on every bind of the header.
                mHolder.haiooCycleItemView.setonActionListener(new HaiooCycleItemView.onActionListener() {
                    // Deleting the post finishes the hosting screen, so the context must be a
                    // BaseActivity for this cast to succeed.
                    @Override
                    public void ondeleteHappen(int position) {
                        ((BaseActivity) ctx).finish();
                    }

                    // Reply flow: the name the header passes in becomes the input hint, and then
                    // the input view is forced to show.
                    @Override
                    public void onCommentHappen(View view, int id, String name) {
                        //设置提示文字并显示键盘

                        inputView.sethint(name);
                        inputView.ShowForceView();

                    }
                });
            }

        } else {
            CommentViewHolder mHolder = (CommentViewHolder) holder;
            if (mHolder != null) {
                // Shifts past the header: adapter position 1 maps to list index 0, and position 3
                // maps to index 2.
                CommentsDetailBean bean = getList().get(position - 1);
                mHolder.userName.setText(bean.getMember_name());
                mHolder.userTime.setText(bean.getFormat_time());
                // The reply target and the text are passed together so the view can render both in
                // one line.
                mHolder.comment.setContent_fromComentlist(bean.getReplay_member(), bean.getContent());
                mHolder.userHeadLogo.setHeadImageView(bean.getMember_id(), bean.getMember_logo(), bean.getSns_medal_logo());
            }
        }

    }

    /**
     * Caches the avatar, name, time and comment views of one comment row.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder
    {


        private HeadLayout userHeadLogo;
        private TextView userName;
        private TextView userTime;
        private SpecialTextView comment;

        public CommentViewHolder(View view) {
            super(view);
            userHeadLogo = (HeadLayout) view.findViewById(R.id.userHeadLogo);
            userName = (TextView) view.findViewById(R.id.userName);
            userTime = (TextView) view.findViewById(R.id.userTime);
            comment = (SpecialTextView) view.findViewById(R.id.comment);

        }
    }

    private class MecoBaItemViewHolder extends RecyclerView.ViewHolder
    {
        private HaiooCycleItemView haiooCycleItemView;

        public MecoBaItemViewHolder(View view) {
            super(view);

            // The header's root view is itself the HaiooCycleItemView, so the holder casts rather
            // than looking up a child.
            haiooCycleItemView = (HaiooCycleItemView) view;

        }
    }


}
