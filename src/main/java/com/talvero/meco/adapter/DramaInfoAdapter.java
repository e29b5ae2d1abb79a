/*
 * Shows a drama detail page as one RecyclerView list. Row 0 is a header holding the drama's info
 * and follow button, a horizontal role filter and a list of hot topics, and every later row is a
 * product card. Callers push data in through the setters. The header reads draminfo, roleList and
 * cosTopic each time it is bound, so it shows new values only on its next bind. Tapping a role
 * moves the selection flag inside roleList and reports the role id through
 * onRoleSelectionListener; the follow button calls the follow or unfollow endpoint and flips
 * draminfo's followed flag on success.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.DramaRoleBean;
import com.talvero.meco.bean.DramasListBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.DynamicHeightImageView;
import com.talvero.meco.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DramaInfoAdapter extends BaseRecycleAdapter<ProductListBean> {
    /**
     * May stay null, in which case role taps only change the highlight.
     */
    private onRoleSelectionListener listener;
    private DramasListBean draminfo;
    private List<DramaRoleBean> roleList;
    private List<HotSaleBean> cosTopic; // 热搜话题

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public interface onRoleSelectionListener {
        void onRoleSelect(int id);
    }

    public void setListener(onRoleSelectionListener listener) {
        this.listener = listener;
    }

    public void setDraminfo(DramasListBean draminfo) {
        this.draminfo = draminfo;
    }

    /**
     * Refills the same list object: first a synthetic entry with role id -1 that starts selected,
     * then the given roles with their own isSelect flags unchanged. The argument must not be null,
     * since addAll(null) throws NullPointerException.
     */
    public void setRoleList(List<DramaRoleBean> roleList) {
        if (this.roleList == null) {
            this.roleList = new ArrayList<>();
        }
        this.roleList.clear();
        DramaRoleBean roles = new DramaRoleBean();
        roles.setRoleName("全部角色");
        roles.setIsSelect(true);
        roles.setRoleId(-1);
        this.roleList.add(roles);
        this.roleList.addAll(roleList);

    }

    public void setCosTopic(List<HotSaleBean> cosTopic) {
        this.cosTopic = cosTopic;
    }

    public DramaInfoAdapter(Context ctx) {
        super(ctx);
        // Base gap for product cards, 2 dp converted to pixels; cards use one or two times this
        // value as margins.
        padding = DisplayUtil.dipToPixels(2, ctx.getResources());
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so 4 products give 5 rows: position 0 is the header and
        // positions 1 to 4 show list indexes 0 to 3.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == VIEW_TYPE_HEADER ? new DramsInfoHeadViewHolder(mInflater.inflate(R.layout.drama_head_view, viewGroup, false)) :
       new DramsInfoItemViewHolder(mInflater.inflate(R.layout.product_list_item, viewGroup, false));
    }

    /**
     * Field initializers run before the constructor body, so this = 0 does not undo the value set
     * in the constructor.
     */
    private int padding = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Product rows subtract one to skip the header, so position 1 binds list index 0.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            onBindHeadView(viewHolder);
        } else
            onBindItemView(viewHolder, position - 1);

        // The cast requires a GridLayoutManager, or it throws ClassCastException. With padding p,
        // position 2 gets left p and right 2p, position 3 gets left 2p and right p, both get p top
        // and bottom, and the header gets none.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        if (position == 0) {
            lp.bottomMargin =0;
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.rightMargin = 0;
        } else if (position % 2 == 0) {
            lp.bottomMargin = padding;
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding * 2;
        } else {
            lp.leftMargin = padding * 2;
            lp.rightMargin = padding;
            lp.bottomMargin = padding;
            lp.topMargin = padding;
        }
        viewHolder.itemView.setLayoutParams(lp);

    }


    /**
     * Here position is already a list index. It shows the formatted price, the name and the first
     * picture, with the default drama image as the placeholder.
     */
    private void onBindItemView(RecyclerView.ViewHolder holder, final int position) {
        DramsInfoItemViewHolder mholder = (DramsInfoItemViewHolder) holder;
        ProductListBean bean = getList().get(position);
        if (mholder != null) {
            mholder.money.setText(DisplayUtil.getMoneyDisplay(bean.getProductPrice()));
            mholder.desc.setText(bean.getProductName());
            ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + bean.getFirstPictureUrl(), mholder.productPic,
                    DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        }
    }


    /**
     * Hides the whole drama section (view1) when no drama is set. A followed value of 0 gives the
     * follow label, and any other value gives the unfollow label.
     */
    private void setDramsInfo(DramsInfoHeadViewHolder holder) {
        if (draminfo != null) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.title.setText(draminfo.getName());
            holder.instruction.setText(draminfo.getDesc());
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + draminfo.getPictureUrl(),
                    holder.dramaimage, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            if (draminfo.getFollowed()==0) {
                holder.btnFavorite.setText("关注本剧集");
            } else {
                holder.btnFavorite.setText("取消关注");
            }
            holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users go to login and no request is sent. The flag is read at tap
                    // time, so after a successful toggle the next tap calls the opposite endpoint.
                    if (!app.getUserLoginState())
                        activity.ShowLoginActivity();
                    else {
                        if (draminfo.getFollowed() == 0)
                            fllowSubjectOrNot("mecoo/drama/follow.htm", (Button) v);
                        else
                            fllowSubjectOrNot("mecoo/drama/unfollow.htm", (Button) v);
                    }
                }
            });
        } else {
            holder.view1.setVisibility(View.GONE);
        }

    }

    /**
     * Sends memberId and dramaId to the given endpoint while a dialog-style progress is shown.
     * Only a successful result flips followed (0 to 1, or anything else to 0) and the label; on
     * failure both stay as they were.
     */
    private void fllowSubjectOrNot(String url, final Button btn) {
        activity.loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("dramaId", draminfo.getId());
        ApiHelper.get(ctx, url, params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    if (draminfo.getFollowed() == 0) {
                        draminfo.setFollowed(1);
                        btn.setText("取消关注");
                    } else {
                        draminfo.setFollowed(0);
                        btn.setText("关注本剧集");
                    }
                }
            }
        });
    }

    /**
     * Moves the single selection to position and returns false, or returns true when it is already
     * selected. The scan stops at the first selected entry from the end, so it relies on at most
     * one being selected. Example: with the synthetic entry selected, tapping index 2 clears index
     * 0, selects 2 and returns false; tapping 2 again returns true.
     */
    private boolean ClearRoleSelectAndSelect(int position) {
        for (int i = roleList.size() - 1; i >= 0; i--) {
            if (roleList.get(i).isSelect()) {
                if (i == position) {
                    return true;
                }
                roleList.get(i).setIsSelect(false);
                break;
            }
        }
        roleList.get(position).setIsSelect(true);
        return false;

    }

    /**
     * Every header bind builds a new DramsRoleAdapter over the same roleList. A null or empty
     * roleList hides the role section (view2).
     */
    private void setRoleList(DramsInfoHeadViewHolder holder) {
        if (roleList != null && roleList.size() > 0) {
            holder.view2.setVisibility(View.VISIBLE);
            final DramsRoleAdapter adapter = new DramsRoleAdapter(ctx);
            holder.dramaRoleList.setAdapter(adapter);
            holder.dramaRoleList.setLayoutManager(new LinearLayoutManager(ctx,
                    LinearLayoutManager.HORIZONTAL, false));
            adapter.setList(roleList);
            ItemClickSupport itemClick = ItemClickSupport.addTo(holder.dramaRoleList);
            itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                    // A repeat tap on the selected role does nothing. A change redraws the row and
                    // reports the role id, which is -1 for the synthetic first entry.
                    if (!ClearRoleSelectAndSelect(position)) {
                        ((DramsRoleAdapter) holder.dramaRoleList.getAdapter()).notifyDataSetChanged();
                        if (listener != null) {
                            listener.onRoleSelect(roleList.get(position).getRoleId());
                        }
                    }
                }
            });
        } else {
            holder.view2.setVisibility(View.GONE);
        }

    }

    /**
     * Inflating with a null parent drops the layout's root params, so full width and wrapped
     * height are set here. An empty picture skips the image load.
     */
    private View getHotSaleView(String des, String pic) {
        View view = mInflater.inflate(R.layout.home_item_topic, null);

        DynamicHeightImageView itemImage = (DynamicHeightImageView) view.findViewById(R.id.image);
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL
                            + pic,
                    itemImage, DisplayUtil.getDisplayImageOptions(R.drawable.home_switch_load));
        }
        TextView name = (TextView) view.findViewById(R.id.desc);
        name.setText(MyTools.getStringHost(des));
        android.widget.LinearLayout.LayoutParams params = new
                android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;

    }

    /**
     * removeAllViews keeps a rebind from appending duplicate topics. Each view's tag holds its
     * list index, which the click uses to send that topic's role name and id to HotInfoActivity as
     * title and subjectId; ctx must be a BaseActivity for the cast.
     */
    public void setCosTopic(DramsInfoHeadViewHolder holder) {
        if (cosTopic != null && cosTopic.size() > 0) {
            holder.cosTopContainter.setVisibility(View.VISIBLE);
            holder.cosTopContainter.removeAllViews();
            for (int i = 0; i < cosTopic.size(); i++) {
                View view = getHotSaleView(cosTopic.get(i).getName(), cosTopic.get(i).getHomePictureUrl());
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, HotInfoActivity.class);
                        intent.putExtra("title", cosTopic.get((Integer) v.getTag()).getRoleName());
                        intent.putExtra("subjectId", cosTopic.get((Integer) v.getTag()).getId());
                        ((BaseActivity) ctx).startActivity(intent);
                    }
                });
                holder.cosTopContainter.addView(view);
            }
        } else {
            holder.cosTopContainter.setVisibility(View.GONE);
        }
    }


    /**
     * view1 wraps the drama info, view2 the role row and cosTopContainter the topics.
     */
    private class DramsInfoHeadViewHolder extends RecyclerView.ViewHolder {
        private RoundRectImageView dramaimage;
        private TextView title;
        private TextView instruction;
        private Button btnFavorite;
        private RecyclerView dramaRoleList;
        private View view1, view2;
        private LinearLayout cosTopContainter;

        public DramsInfoHeadViewHolder(View view) {
            super(view);
            dramaimage = (RoundRectImageView) view.findViewById(R.id.dramaimage);
            title = (TextView) view.findViewById(R.id.title);
            instruction = (TextView) view.findViewById(R.id.instruction);
            btnFavorite = (Button) view.findViewById(R.id.btnFavorite);
            dramaRoleList = (RecyclerView) view.findViewById(R.id.dramaRoleList);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            cosTopContainter = (LinearLayout) view.findViewById(R.id.cosTopContainter);

        }
    }


    /**
     * Binds the three header sections in a fixed order, and each one shows or hides itself from
     * its own data.
     */
    private void onBindHeadView(RecyclerView.ViewHolder holder) {
        DramsInfoHeadViewHolder mholder = (DramsInfoHeadViewHolder) holder;
        if (mholder != null) {
            setDramsInfo(mholder);
            setRoleList(mholder);
            setCosTopic(mholder);
        }
    }


    private class DramsInfoItemViewHolder extends RecyclerView.ViewHolder {

        private DynamicHeightImageView productPic;
        private TextView money;
        private TextView desc;

        public DramsInfoItemViewHolder(View view) {
            super(view);
            productPic = (DynamicHeightImageView) view.findViewById(R.id.productPic);
            money = (TextView) view.findViewById(R.id.money);
            desc = (TextView) view.findViewById(R.id.desc);
        }
    }


}
