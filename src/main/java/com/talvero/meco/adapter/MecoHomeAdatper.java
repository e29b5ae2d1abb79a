/*
 * Adapter for a home-screen RecyclerView. Position 0 is a single header built from four lists
 * (adverts, categories, headlines, hot-sale topics), and every later position shows one product
 * from the base adapter's list. The header lists are only stored by their setters and are read
 * again each time the header binds, so new data shows on the next bind. A header section whose
 * list is null or empty is hidden. Advert and topic clicks start activities; an advert link string
 * is parsed to pick a specific screen, with a web view as the fallback.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.DramaInfoActivity;
import com.talvero.meco.activity.Drama.HotCosActivity;
import com.talvero.meco.activity.Drama.HotInfoActivity;
import com.talvero.meco.activity.HomeTab.PresellActivity;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseRecycleAdapter;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.bean.HotSaleBean;
import com.talvero.meco.bean.ProductListBean;
import com.talvero.meco.bean.homeCategoryBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.CircleFlowIndicator;
import com.talvero.meco.view.DynamicHeightImageView;
import com.talvero.meco.view.HomeCategoryView;
import com.talvero.meco.view.HomeItemView;
import com.talvero.meco.view.ScrollVertialTextView;
import com.talvero.meco.view.ViewFlow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 主页适配器
 *
 */
public class MecoHomeAdatper extends BaseRecycleAdapter<ProductListBean> {

    /**
     * The header has its own view type so it gets a different layout from the product cells.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private List<AdvertingBean> topAdvert;// 顶部广告
    private HomeImageSwitchAdapter mImageSwitchAdapter;// 顶部广告adapter
    private List<HeadLineBean> headLinedata;// 头条数据
    private List<HotSaleBean> hotSaleData;//热销推荐
    private List<homeCategoryBean> categorydata;//二级分类数据
    /**
     * Holds 2 dp converted to pixels by DisplayUtil.dipToPixels in the constructor. It is the base
     * unit for the grid cell margins in onBindViewHolder.
     */
    private int padding = 0;

    public MecoHomeAdatper(Context context) {
        super(context);
        padding = DisplayUtil.dipToPixels(2,context.getResources());
    }

    /**
     * The extra slot is the header at position 0, so adapter positions run one ahead of the
     * product list indices.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The header and product layouts are inflated with the parent but not attached, so the
        // RecyclerView gets the parent's layout params type.
        return viewType == VIEW_TYPE_HEADER ? new MecoHomeHeadViewHolder(mInflater
                .inflate(R.layout.meco_home_view, parent, false)) :
                new productItemViewHolder(mInflater.inflate(R.layout.product_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracting one turns the adapter position into a product list index, so position 1
        // binds list item 0.
        if (getItemViewType(position) == VIEW_TYPE_HEADER)
            onBindHeadView(holder);
        else
            onBindItemView(holder, position - 1);
        // The cast assumes the RecyclerView uses a GridLayoutManager; any other layout manager
        // would throw ClassCastException here. The header gets zero margins. Product cells get a
        // wider gap on one side, and the side alternates by position parity. With padding p,
        // position 2 gets left p and right 4p, and position 3 gets left 4p and right p.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if(position == 0){
            lp.bottomMargin = 0;
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.rightMargin = 0;
        }else  if(position%2 == 0){
            lp.bottomMargin = padding;
            lp.topMargin = padding;
            lp.leftMargin = padding;
            lp.rightMargin = padding*4;
        }else{
            lp.bottomMargin = padding;
            lp.topMargin = padding;
            lp.leftMargin = padding*4;
            lp.rightMargin = padding;
        }
        holder.itemView.setLayoutParams(lp);
    }

    /**
     * Fills the four header sections in a fixed order. Each section decides on its own whether to
     * show or hide based on its list.
     */
    private void onBindHeadView(RecyclerView.ViewHolder holder) {
        final MecoHomeHeadViewHolder mholder = (MecoHomeHeadViewHolder) holder;
        if (mholder != null) {
            setTopAdvertInfo(mholder);
            setCategoryData(mholder);
            setHeadLineData(mholder);
            setCosTopic(mholder);
        }
    }

    /**
     * A new HeadLineAdapter is built on every header bind, and the scroll schedule is started
     * again after it is set.
     */
    private void setHeadLineData(MecoHomeHeadViewHolder holder) {
        if (headLinedata != null && headLinedata.size() > 0) {// 加载头条数据
            holder.homeNews.setVisibility(View.VISIBLE);
            holder.scrollVertialTextView.setAdapter(new HeadLineAdapter(ctx, headLinedata));// 头条数据adapter
            holder.scrollVertialTextView.startSchedul();
        } else
            holder.homeNews.setVisibility(View.GONE);

    }

    private void setCategoryData(MecoHomeHeadViewHolder holder) {
        if (categorydata != null && categorydata.size() > 0) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setData(categorydata);
        } else
            holder.category.setVisibility(View.GONE);

    }

    /**
     * Runs on every header bind. Each run registers a new one-shot height listener, creates a new
     * switch adapter and resets the carousel to its first image.
     */
    private void setTopAdvertInfo(MecoHomeHeadViewHolder holder) {
        //设置顶部广告
        if (topAdvert != null && topAdvert.size() > 0) {
            holder.homeAdvert.setVisibility(View.VISIBLE);
            AutoSetPictureViewLayout(holder.mViewFlow);// 自动设置图片大小
            mImageSwitchAdapter = new HomeImageSwitchAdapter(ctx);
            // The listener reads the topAdvert field when the click happens, so it uses whatever
            // list is stored at that moment.
            mImageSwitchAdapter.setOnClick(new HomeImageSwitchAdapter.onViewFlowClick() {
                @Override
                public void onViewClick(View view, int position) {// 点击事件
                    DealWithOnClick(topAdvert.get(position));
                }
            });
            mImageSwitchAdapter.setList(topAdvert);// 设置数据
            holder.mViewFlow.setAdapter(mImageSwitchAdapter);
            holder.mViewFlow.setmSideBuffer(topAdvert.size());// 实际图片张数
            holder.mViewFlow.setFlowIndicator(holder.mIndicator);// 设定指示器
            holder.mViewFlow.setSelection(0);// 设置初始位置
            holder.mIndicator.requestLayout();
            // The timer only runs when there is more than one image to rotate through. It is
            // stopped otherwise, so a rebound header with a single image does not keep cycling.
            if (topAdvert.size() > 1)// 如果图片数量大于一，开启定时切换图片
                holder.mViewFlow.startAutoFlowTimer();// 启动自动播放
            else
                holder.mViewFlow.stopAutoFlowTimer();// 否则关闭定时器
        } else
            holder.homeAdvert.setVisibility(View.GONE);

    }

    /**
     * Expects "key=value" pairs joined by '&'. For "type=2&params=15", key "params" gives "15". A
     * missing key gives "0".
     */
    private String getWeWant(String key, String url) {
        // Each '&'-separated piece is checked in order, so the first piece whose key matches wins
        // when a key repeats.
        String[] params = url.split("&");
        for (int i = 0; i < params.length; i++) {
            // The limit of 2 keeps any later '=' inside the value: "a=b=c" gives key "a" and value
            // "b=c".
            String[] data = params[i].split("=", 2);
            if (data[0].equals(key)) {
                return data[1];
            }
        }
        return "0";
    }

    /**
     * Returns true only when the string opened one of the three known screens. The caller shows a
     * web view when it returns false.
     */
    private boolean dealWithOtherInfo(String title, String str) {
        boolean isdeal = true;
        // This is a plain substring test. Both words must appear somewhere in the string before
        // any parsing is tried.
        if (str.contains("type") && str.contains("params")) {
            try {
            // Worked example: "type=1&params=15" opens HotInfoActivity with subjectId 15.
            // "type=3&params=0" opens PresellActivity, and its params value is ignored. A missing
            // type key parses as 0 and falls into the default case.
            switch (Integer.parseInt(getWeWant("type", str))) {
                case 1:// 一般活动
                    Intent intent = new Intent(ctx, HotInfoActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("subjectId", Integer.parseInt(getWeWant("params", str)));
                    ((BaseActivity) ctx).startActivity(intent);
                    break;
                case 2:  // 剧【新页面】
                    Intent drama = new Intent(ctx, DramaInfoActivity.class);
                    drama.putExtra("title", title);
                    drama.putExtra("dramaId", Integer.parseInt(getWeWant("params", str)));
                    ((BaseActivity) ctx).startActivity(drama);
                    break;
                case 3:  // 去预售列表
                    ((BaseActivity) ctx).startActivity(new Intent(ctx, PresellActivity.class));
                    break;
                default:
                    isdeal = false;
                    break;
            }
            } catch (NumberFormatException e) {
                isdeal = false;
            }
        } else
            isdeal = false;
        return isdeal;
    }

    /**
     * Chooses a screen from the advert's link type. Type 5 opens a product detail by id, type 6
     * treats the url as a link, and any other type does nothing.
     */
    private void DealWithOnClick(AdvertingBean bean) {
        switch (bean.getLinkType()) {
            case 5:// 普通商品
                Intent pro_intent = new Intent(ctx, ProuductDetailInfoActivity.class);
                pro_intent.putExtra("productId", bean.getLinkTypeId());
                ctx.startActivity(pro_intent);
                break;
            case 6:// url地址

                    // The url is passed through MyTools.isUrlOkay for the link check and again for
                    // the web view content. If no known screen matches, the web view opens with
                    // the same string.
                    if (!dealWithOtherInfo(bean.getTitle(), MyTools.isUrlOkay(bean.getUrl()))) {
                        Intent res_intent = new Intent(ctx, WebViewActivity.class);
                        res_intent.putExtra("title", bean.getTitle());
                        res_intent.putExtra("home",true);
                        res_intent.putExtra("way", true);
                        res_intent.putExtra("content", MyTools.isUrlOkay(bean.getUrl()));
                        ctx.startActivity(res_intent);
                    }

                break;
            default:

                break;
        }
    }

    /**
     * The position given here is already a product list index, not an adapter position.
     */
    private void onBindItemView(RecyclerView.ViewHolder holder, int position) {
        productItemViewHolder mholder = (productItemViewHolder) holder;
        ProductListBean bean = getList().get(position);
        if (mholder != null) {
            mholder.money.setText(DisplayUtil.getMoneyDisplay(bean.getProductPrice()));
            mholder.desc.setText(bean.getProductName());
            String url = "";
            // An empty is_suit flag hides the marker and loads from Constants.LoadImageURL_l. The
            // value "1" shows the marker and loads from Constants.Meco_ImageLoadURL. Any other
            // value runs neither branch.
            if (TextUtils.isEmpty(bean.getIs_suit())) {
                mholder.isCost.setVisibility(View.GONE);
                url = Constants.LoadImageURL_l + bean.getFirstPictureUrl();
            } else if ("1".equals(bean.getIs_suit())) {
                mholder.isCost.setVisibility(View.VISIBLE);
                url = Constants.Meco_ImageLoadURL + bean.getFirstPictureUrl();
            }
            ImageLoader.getInstance().displayImage(url, mholder.productPic,
                    DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
        }
    }

    /**
     * Builds one topic cell for the cos topic row. When pic is empty, no image load is started.
     */
    private View getHotSaleView(String des, String pic) {
        // The view is inflated with no parent, so it gets no layout params from a parent. That is
        // why they are set explicitly below.
        View view = mInflater.inflate(R.layout.home_item_topic, null);
        DynamicHeightImageView itemImage = (DynamicHeightImageView) view.findViewById(R.id.image);
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + pic, itemImage, DisplayUtil
                    .getDisplayImageOptions(R.drawable.home_switch_load));
        }
        TextView name = (TextView) view.findViewById(R.id.desc);
        name.setText(MyTools.getStringHost(des));
        // Full width and content height, as a LinearLayout child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }


    /**
     * Rebuilds the hot-sale topic row from hotSaleData on every header bind. The "more" action
     * opens HotCosActivity.
     */
    public void setCosTopic(MecoHomeHeadViewHolder holder) {
        if (hotSaleData != null && hotSaleData.size() > 0) {
            holder.cosTopic.setVisibility(View.VISIBLE);
            holder.cosTopic.setItemName("cos 套装");
            // Old topic views are cleared first, so binding the header again does not stack
            // duplicate cells.
            holder.cosTopic.removeAllViews();
            holder.cosTopic.setHaveMoreListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//            	more热销推荐
                    ((BaseActivity) ctx).startActivity(new Intent(ctx, HotCosActivity.class));
                }
            });
            for (int i = 0; i < hotSaleData.size(); i++) {
                View view = getHotSaleView(hotSaleData.get(i).getName(), hotSaleData.get(i).getHomePictureUrl());
                // The tag stores the list index, and the shared click logic uses it to find the
                // bean for the view that was tapped.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, HotInfoActivity.class);
                        // The list is read when the click happens, using the role name as the
                        // title and the bean id as the subjectId.
                        intent.putExtra("title", hotSaleData.get((int) v.getTag()).getRoleName());
                        intent.putExtra("subjectId", hotSaleData.get((int) v.getTag()).getId());
                        ((BaseActivity) ctx).startActivity(intent);
                    }
                });
                holder.cosTopic.addTopicView(view);
            }
        } else
            holder.cosTopic.setVisibility(View.GONE);
    }

    /**
     * Caches the header's sub-views once per holder, so each bind only updates content and
     * visibility.
     */
    private class MecoHomeHeadViewHolder extends RecyclerView.ViewHolder {
        private View homeAdvert;// 首页切换广告试图
        private ViewFlow mViewFlow;// 自制viewPager
        private CircleFlowIndicator mIndicator;// 广告指示器
        private HomeCategoryView category;//二级分类数据
        private View homeNews;//首页头条
        private HomeItemView cosTopic;//cos套装
        private View productItem;//首页商品列表
        private ScrollVertialTextView scrollVertialTextView;
        private TextView productMore;

        public MecoHomeHeadViewHolder(View view) {
            super(view);
            homeAdvert = view.findViewById(R.id.homeAdvert);
            mViewFlow = (ViewFlow) homeAdvert.findViewById(R.id.app_viewflow);
            mIndicator = (CircleFlowIndicator) homeAdvert.findViewById(R.id.app_cfindicator);
            category = (HomeCategoryView) view.findViewById(R.id.category);
            homeNews = view.findViewById(R.id.homeNews);
            scrollVertialTextView = (ScrollVertialTextView) homeNews.findViewById(R.id.test);

            cosTopic = (HomeItemView) view.findViewById(R.id.cosTopic);

            // The product group's label is set once here rather than on each bind, because it
            // never changes.
            productItem = view.findViewById(R.id.productItem);
            ((TextView) productItem.findViewById(R.id.groupName)).setText("新品推荐");
            productMore = ((TextView) productItem.findViewById(R.id.groupMore));
            // INVISIBLE hides the "more" label but keeps its space in the layout.
            productMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the views of one product grid cell. isCost is the suit marker shown or hidden in
     * onBindItemView.
     */
    private class productItemViewHolder extends RecyclerView.ViewHolder {
        private DynamicHeightImageView productPic;
        private ImageView isCost;
        private TextView money;
        private TextView desc;

        public productItemViewHolder(View view) {
            super(view);
            productPic = (DynamicHeightImageView) view.findViewById(R.id.productPic);
            isCost = (ImageView) view.findViewById(R.id.suit_txt);
            money = (TextView) view.findViewById(R.id.money);
            desc = (TextView) view.findViewById(R.id.desc);
        }
    }

    /**
     * 布局完成后按 1080:640 的宽高比设置高度
     *
     * @param view
     */
    private void AutoSetPictureViewLayout(final ViewFlow view) {
        try {
            // The width is not known until layout has run, so the height is set from a global
            // layout callback.
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout() {
                    // The listener removes itself first, so it resizes only once per registration.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = view.getMeasuredWidth();
                    ViewGroup.LayoutParams linearParams = view.getLayoutParams();
                    // Multiplying before dividing keeps integer precision. A width of 1080 gives
                    // 640, and a width of 720 gives 460800 / 1080 = 426 after truncation.
                    linearParams.height = width * 640 / 1080;
                    view.setLayoutParams(linearParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only stores the list. Nothing is refreshed here, so the category section changes on the next
     * header bind.
     */
    public void setCategorydata(List<homeCategoryBean> categorydata) {
        this.categorydata = categorydata;
    }

    /**
     * Each getter returns the stored list serialized to a JSON string with fastjson, not the list
     * itself.
     */
    public String getCategorydata() {
        return JSON.toJSONString(categorydata);
    }

    /**
     * Only stores the reference. The advert click handler reads this field when a click happens,
     * so replacing it changes which bean a click resolves to.
     */
    public void setTopAdvert(List<AdvertingBean> topAdvert) {
        this.topAdvert = topAdvert;
    }

    public String getTopAdvert() {
        return JSON.toJSONString(topAdvert);
    }

    public void setHeadLinedata(List<HeadLineBean> headLinedata) {
        this.headLinedata = headLinedata;
    }

    public String getHeadLinedata() {
        return JSON.toJSONString(headLinedata);
    }

    public void setHotSaleData(List<HotSaleBean> hotSaleData) {
        this.hotSaleData = hotSaleData;
    }

    public String getHotSaleData() {
        return JSON.toJSONString(hotSaleData);
    }
}
