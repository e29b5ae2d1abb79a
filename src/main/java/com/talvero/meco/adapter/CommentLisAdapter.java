/*
 * Fills a ListView with comments on a headline and lets a logged-in user toggle a like on each
 * one. getView reuses recycled rows through a holder stored in the view's tag, and fills in the
 * name, text, like count, date, like icon and avatar. Tapping the like area sends either the like
 * or the unlike request, chosen by the row's current liked flag; a user who is not logged in is
 * sent to WXEntryActivity instead. On success the flag flips, the count changes by one locally,
 * and the list redraws. The context is cast to HeadLineDetailInfoActivity for the progress dialog,
 * so the adapter only works inside that screen.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.HeadLineDetailInfoActivity;
import com.talvero.meco.base.BaseListAdapter;
import com.talvero.meco.bean.HeadLineCommentBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.RoundImageView;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommentLisAdapter extends BaseListAdapter<HeadLineCommentBean> {
    public CommentLisAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentLisViewholder holder;
        // New rows get a holder that tags itself onto the view; recycled rows read that tag back
        // instead of looking up their children again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_display_item, null);
            holder = new CommentLisViewholder(convertView);
        } else {
            holder = (CommentLisViewholder) convertView.getTag();
        }
        HeadLineCommentBean bean = getList().get(position);
        holder.nickName.setText(bean.getNickName());
        holder.comment.setText(bean.getContent());
        // The like count is shown after a fixed text prefix.
        holder.pariseNum.setText("赞" + bean.getLikeCount());
        holder.date.setText(MyTools.getTimeFormat("yy/MM/dd HH:mm", bean.getCreateTime()));
        // Only the value 1 counts as liked; any other value shows the default icon.
        if (bean.getLiked() == 1) {                                                               //判断是赞还是不赞

            holder.pariseImage.setImageResource(R.drawable.icon_check_favorite);
        } else {
            holder.pariseImage.setImageResource(R.drawable.icon_favorite_default);

        }

        // The position is kept on the view's tag and read back at click time, so a recycled
        // container reports the row it is currently bound to.
        holder.favoriteConainter.setTag(position);
        holder.favoriteConainter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getUserLoginState()) {
                    int position = (Integer) v.getTag();
                    // The current flag decides the endpoint: a liked comment is sent to unlike,
                    // and any other comment is sent to like.
                    if (getList().get(position).getLiked() == 1) {
                        likeAndUnlike("mecoo/news/unlike.htm", position);
                    } else {
                        likeAndUnlike("mecoo/news/like.htm", position);
                    }
                } else {
                    ((HeadLineDetailInfoActivity) ctx).startActivity(new Intent(ctx, WXEntryActivity.class));
                }
            }
        });


        // With an empty avatar path no image request is made and the placeholder image is shown.
        if (!TextUtils.isEmpty(bean.getAvatarUrl())) {

            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getAvatarUrl(),
                    holder.image, DisplayUtil.getDisplayImageOptions(R.drawable.gary_shap));
        } else {
            // Cancels any pending load on this recycled view so that an earlier row's avatar
            // cannot land on top of the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.gary_shap);
        }

        return convertView;
    }


    /**
     * Holds one row's child views and stores itself as the row's tag, which is what lets getView
     * reuse it.
     */
    private class CommentLisViewholder {
        private RoundImageView image;
        private TextView nickName;
        private TextView comment;
        private TextView date;

        private TextView pariseNum;

        private LinearLayout favoriteConainter;

        private ImageView pariseImage;


        public CommentLisViewholder(View view) {
            image = (RoundImageView) view.findViewById(R.id.image);
            nickName = (TextView) view.findViewById(R.id.nickName);
            comment = (TextView) view.findViewById(R.id.comment);
            date = (TextView) view.findViewById(R.id.date);
            pariseNum = (TextView) view.findViewById(R.id.pariseNum);
            favoriteConainter = (LinearLayout) view.findViewById(R.id.favoriteConainter);
            pariseImage = (ImageView) view.findViewById(R.id.pariseImage);
            view.setTag(this);
        }
    }

    /**
     * 点赞功能
     */
    private void likeAndUnlike(String url, final int position) {
        ((HeadLineDetailInfoActivity) ctx).loadingType = LoadingType.TypeDialog;
        ((HeadLineDetailInfoActivity) ctx).showProgress(true);
        // Sends the logged-in member id and the row's comment id. The progress dialog is shown
        // first and is dismissed whatever the outcome.
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("commentId", getList().get(position).getCommentId());
        ApiHelper.get(ctx, url, params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                ((HeadLineDetailInfoActivity) ctx).dismissProgress();
                // On failure the flag and the count stay as they were.
                if (result.isSuccess()) {


                    // The flip is based on the flag at reply time. For example, liked 0 with count
                    // 5 becomes liked 1 with count 6, and the reverse takes 6 back to 5.
                    if (getList().get(position).getLiked() == 1) {                                   //判断是点赞还是取消赞
                        getList().get(position).setLiked(0);
                        getList().get(position).setLikeCount(getList().get(position).getLikeCount() - 1);
                    } else {
                        getList().get(position).setLiked(1);
                        getList().get(position).setLikeCount(getList().get(position).getLikeCount() + 1);
                    }

                    // Redraws so the row shows the new icon and count.
                    notifyDataSetChanged();
                }


            }


        });

    }
}
