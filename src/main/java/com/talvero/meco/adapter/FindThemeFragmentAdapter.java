/*
 * Binds FindThemeBean rows into a RecyclerView of topic cards, each showing a logo, tag name,
 * description, a follow button and a horizontal strip of pictures taken from a comma-separated
 * string. Tapping the card or the strip opens TopicOfProductActivity with the bean id as "snsID".
 * Tapping the follow button sends a logged-out user to WXEntryActivity; otherwise it calls
 * handlerSnsFavorite, whose server reply updates the bean and restyles the button through
 * setFavorite. The isInMyFavorite flag, set by the host through setInMyFavorite, decides whether
 * an unfollow removes the row or restyles the button.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.discover.TopicOfProductActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.FindThemeBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.HorizontalListView;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class FindThemeFragmentAdapter extends BaseRecycleAdapter<FindThemeBean> {
    /**
     * When true, a successful unfollow removes the bean from the list and the button is not
     * restyled after the reply; defaults to false.
     */
    private boolean isInMyFavorite = false;// 是否在我的关注列表里
    /**
     * Height in pixels given to the picture strip and its wrapper in onBindViewHolder, computed
     * once from the display width at construction.
     */
    private int Imagewidth;

    public FindThemeFragmentAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // A quarter of the width left after subtracting MyTools.dip2px(ctx, 50), plus
        // MyTools.dip2px(ctx, 20). For example, a 1080 px display with those calls returning 150
        // and 60 gives (1080 - 150) / 4 + 60 = 232 + 60 = 292, since integer division drops the
        // remainder.
        Imagewidth = (width - MyTools.dip2px(ctx, 50)) / 4 + MyTools.dip2px(ctx, 20);
    }

    /**
     * 设置是否在我的关注中
     * @param ifInMyFavorite
     */
    public void setInMyFavorite(boolean ifInMyFavorite) {
        // Only affects server replies handled after this call; rows already bound are not rebound
        // here.
        this.isInMyFavorite = ifInMyFavorite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.find_theme_fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        if (holder != null) {
            FindThemeBean bean = getList().get(position);
            // A non-empty logo URL is loaded asynchronously with drama_image_default as
            // placeholder. Otherwise a fixed drawable is chosen: guanzhu_lankou when the brand id
            // is present and not "0", default_topic when it is null or "0".
            if (bean.getLogo() != null && !bean.getLogo().equals("")) {
                ImageLoader.getInstance().displayImage(bean.getLogo(), holder.logo, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            } else {
                if (bean.getBrandid() != null && !bean.getBrandid().equals("0")) {
                    holder.logo.setImageResource(R.drawable.guanzhu_lankou);
                } else {
                    holder.logo.setImageResource(R.drawable.default_topic);
                }
            }
            // Brand rows (brand id neither null nor "0") show the tag name bare, other rows wrap
            // it as #name#; an empty or null tag name shows just "##".
            if (!TextUtils.isEmpty(bean.getTagname())) {
                if (bean.getBrandid() != null && !bean.getBrandid().equals("0")) {
                    holder.tagname.setText("" + bean.getTagname());
                } else {
                    holder.tagname.setText("#" + bean.getTagname() + "#");
                }

            } else {
                holder.tagname.setText("##");
            }
            // The button follows the bean's isFavorite value: 1 means followed, any other value
            // not followed.
            setFavorite(holder.btnFavorite, bean.getIsFavorite());
            // Descriptions are only shown for non-brand rows; brand rows and empty descriptions
            // get an empty string so a recycled holder never keeps the previous row's text.
            if (!TextUtils.isEmpty(bean.getDesc())) {
                if (bean.getBrandid() != null && !bean.getBrandid().equals("0")) {
                    holder.theme_content.setText("");
                } else {
                    holder.theme_content.setText(bean.getDesc());
                }
            } else {
                holder.theme_content.setText("");
            }
            if (!TextUtils.isEmpty(bean.getPic())) {
                // The pic field holds comma-separated image paths; "a.jpg,b.jpg" gives the strip
                // two entries, each later prefixed by Constants.Meco_ImageLoadURL in
                // HorizontalListViewImageAdapter.
                String[] urls = bean.getPic().split(",");
                List<String> list = Arrays.asList(urls);
                if (null != list && list.size() != 0) {
                    holder.horizon_layout.setVisibility(View.VISIBLE);
                    holder.imageViewList.setVisibility(View.VISIBLE);
                    // The strip and its clickable wrapper both get the Imagewidth height; the
                    // casts require both to sit inside a RelativeLayout in
                    // find_theme_fragment_item.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageViewList.getLayoutParams();
                    params.height = Imagewidth;
                    holder.imageViewList.setLayoutParams(params);
                    RelativeLayout.LayoutParams paramsl = (RelativeLayout.LayoutParams) holder.hlistview_lly.getLayoutParams();
                    paramsl.height = Imagewidth;
                    holder.hlistview_lly.setLayoutParams(paramsl);
                    // A new adapter is built on every bind, so a recycled holder shows only this
                    // row's pictures.
                    HorizontalListViewImageAdapter adapter = new HorizontalListViewImageAdapter(ctx);
                    adapter.addAll(list);
                    holder.imageViewList.setAdapter(adapter);
                } else {
                    holder.horizon_layout.setVisibility(View.GONE);
                }
            } else {
                holder.horizon_layout.setVisibility(View.GONE);
            }

            // The id travels as the view tag and is read back in the listener, which casts it to
            // Integer, so the bean id must box to Integer.
            holder.hlistview_lly.setTag(bean.getId());
            holder.hlistview_lly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, TopicOfProductActivity.class);
                    intent.putExtra("snsID", (Integer) v.getTag());
                    ctx.startActivity(intent);
                }
            });
            holder.all_layout.setTag(bean.getId());
            holder.all_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, TopicOfProductActivity.class);
                    intent.putExtra("snsID", (Integer) v.getTag());
                    ctx.startActivity(intent);
                }
            });
            holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a logged-in user, action 2 is requested when the bean is followed
                    // (isFavorite 1) and action 1 in every other case.
                    if (!app.getUserLoginState()) {
                        ctx.startActivity(new Intent(ctx, WXEntryActivity.class));
                    } else {
                        handlerSnsFavorite((TextView) v, bean, bean.getIsFavorite() == 1 ? 2 : 1);

                    }
                }
            });

            // Runs after the visibility choice above and resets the outer picture container's
            // height on every bind to a third of the display width minus 30 px, 330 for a 1080 px
            // display; the cast requires its parent to be a LinearLayout.
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.horizon_layout.getLayoutParams();
            lParams.height = width / 3 - 30;
            holder.horizon_layout.setLayoutParams(lParams);
        }
    }

    /**
     * Only two looks: 1 gives the followed label on topic_purple_bg, any other value the follow
     * label on topic_white_bg.
     */
    private void setFavorite(TextView view, int Favorite) {
        if (Favorite == 1) {
            view.setText("已关注");
            view.setTextColor(ctx.getResources().getColorStateList(R.color.text_yellow_press_white_selector));
            view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.topic_purple_bg));
        } else {
            view.setText("加关注");
            view.setTextColor(ctx.getResources().getColorStateList(R.color.color_gray));
            view.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.topic_white_bg));
        }
    }

    /**
     * 处理关注Topic
     */
    private void handlerSnsFavorite(final TextView view, final FindThemeBean bean, final int action) {
        // A dialog-style progress indicator is shown before the request and dismissed first on
        // every reply. The request sends userid, snsTagid (the bean id) and action, 1 to follow or
        // 2 to unfollow as chosen by the click listener.
        activity.loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        params.put("snsTagid", bean.getId());
        params.put("action", action);
        ApiHelper.get(ctx, "mecoo/barLabel/handlerSnsFavorite.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    // State changes only for a successful result whose object passes
                    // MyTools.isHaveKeyAndContent for actionStatus; other replies leave the bean
                    // and button as they were.
                    if (MyTools.isHaveKeyAndContent(json, "actionStatus")) {
                        // Status 1 applies the requested action. Any other status marks the bean
                        // followed, whatever action was sent.
                        if (json.getIntValue("actionStatus") == 1) {
                            if (action == 1) {
                                bean.setIsFavorite(1);
                                MyToast("已经关注");
                            } else {
                                MyToast("已经取消关注");
                                bean.setIsFavorite(0);
                                if (isInMyFavorite) {
                                    remove(bean);
                                }
                            }
                        } else {
                            bean.setIsFavorite(1);
                            MyToast("已经关注");
                        }
                        // Inside the favourite list the button is left alone, because an unfollow
                        // there removes the row instead.
                        if (!isInMyFavorite) {
                            setFavorite(view, bean.getIsFavorite());
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches the card's views once per inflated layout; the casts fix the view type
     * find_theme_fragment_item must use for each id.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView tagname;
        public TextView btnFavorite;
        public TextView theme_content;
        public HorizontalListView imageViewList;
        public LinearLayout hlistview_lly;
        private LinearLayout all_layout;
        private RelativeLayout horizon_layout;

        public ViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.logo);
            tagname = (TextView) view.findViewById(R.id.tagname);
            btnFavorite = (TextView) view.findViewById(R.id.btnFavorite);
            theme_content = (TextView) view.findViewById(R.id.theme_content);
            imageViewList = (HorizontalListView) view.findViewById(R.id.recomendList);
            hlistview_lly = (LinearLayout) view.findViewById(R.id.hlistview_lly);
            all_layout = (LinearLayout) view.findViewById(R.id.all_layout);
            horizon_layout = (RelativeLayout) view.findViewById(R.id.horizon_layout);
        }
    }


}
