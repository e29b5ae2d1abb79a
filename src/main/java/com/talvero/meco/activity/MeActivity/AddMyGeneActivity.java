/*
 * Lists the roles the user can add as genes in a grid. On each tap a check icon flies toward the
 * cart image while the server is asked to add that role. initData loads the roles, filtered by the
 * user's sex, and builds the adapter over the returned list. The adapter and the activity share
 * that one list object, so removing a tapped entry removes it from both. The flight runs on a
 * transparent overlay laid over the whole window; when it ends, buyNum grows and a badge on the
 * toolbar's gene item shows the new count.
 */
package com.talvero.meco.activity.MeActivity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.RoleBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

/**
 * 添加二次元基因
 */
public class AddMyGeneActivity extends BaseActivity {

    @InjectView(R.id.gridview)
    GridView gridview;
    private ProductAdapter productAdapter;
    /**
     * Set from each successful role response; the adapter keeps a reference to this same list
     * object, not a copy.
     */
    private List<RoleBean> roleBeanList;
    /**
     * Rebuilt at the end of every fly animation and attached to the gene item's current action
     * view.
     */
    private BadgeView buyNumView;
    private ImageView shop_cart_img;
    /**
     * Counts finished fly animations, not server confirmations, so it rises even when the add
     * request fails.
     */
    private int buyNum = 0;
    /**
     * Holds the latest overlay from createAnimLayout; each animation replaces it with a new one.
     */
    private ViewGroup anim_mask_layout;
    private ImageView buyImg;

    @Override
    protected int getContentView() {
        return R.layout.select_my_gene_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("添加二次元基因");
        shop_cart_img = (ImageView) findViewById(R.id.shop_cart_img);
    }


    /**
     * Fetches roles with an empty type and the user's sex. On success the "list" array inside the
     * result object becomes roleBeanList and a new adapter is set on the grid. On failure only the
     * progress indicator is closed and the grid keeps what it showed.
     */
    private void getData() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("type", "");
        params.put("sex", app.getUserSex());
        ApiHelper.get(ctx, "mecoo/role/getRoles.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject jsonObj = JSON.parseObject(result.getObj().toString());
                    roleBeanList = JSON.parseArray(jsonObj.getString("list"), RoleBean.class);

                    productAdapter = new ProductAdapter();
                    gridview.setAdapter(productAdapter);

                }
            }
        });
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The roles load once here; getData is private and called nowhere else, so the grid is not
        // reloaded after adds.
        getData();
    }

    /**
     * 创建动画层，铺满整个窗口
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added directly to the decor view, so it sits above both the toolbar and
        // the content and spans the whole window.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param v              动画执行的view
     * @param start_location 动画开始的位置
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The icon is added first and then given its margins by addViewToAnimLayout, which returns
        // the same view.
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//存储动画结束位置的X、Y坐标
        // Example: a tap at (120, 640) with the cart image at (880, 90) gives endX 760 and endY
        // -550, the offsets from the icon's start point to the cart.
        shop_cart_img.getLocationInWindow(end_location);  //购物车控件在窗口中的位置

        //计算位移
        int endX = end_location[0] - start_location[0];// 动画位移的X坐标
        MLog.e("sdfsdf", "==动画位移的X坐标=========" + endX);
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标

        // X moves at a constant rate while Y accelerates, so together the icon follows a curve
        // rather than a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);


        // false lets each child keep its own interpolator, and the set's 800 ms duration then
        // applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);//动画时间
        view.startAnimation(set);

        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once per finished flight: it hides the icon, counts the add, then rebuilds
                // the toolbar badge.
                v.setVisibility(View.GONE);
                buyNum++;
                ImageView imgview = new ImageView(AddMyGeneActivity.this);
                imgview.setImageResource(R.drawable.gene_container);
                // The my_gene item gets a fresh container image as its action view. The new badge
                // is attached to that image at its top right and shows buyNum in white size-12
                // text, so after three finished flights it reads 3.
                ScreentView.getToolbar().getMenu().findItem(R.id.my_gene).setActionView(imgview);
                ScreentView.getToolbar().invalidate();
                buyNumView = new BadgeView(AddMyGeneActivity.this, ScreentView.getToolbar().getMenu().findItem(R.id.my_gene).getActionView());
                buyNumView.setTextColor(Color.WHITE);
                buyNumView.setTextSize(12);
                buyNumView.setText("" + buyNum);
                buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                buyNumView.show();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /*添加整个ImageView和位置*/
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Turns the start location into the left and top margins of wrap-content params, so inside
        // the overlay the icon appears where the tapped image was.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    private void ShowFromSmallToBig(final View view, final int[] start_location) {
        // Grows the view from zero to 1.4 times its size about its centre over one second, then
        // starts setAnim with the same view and start point.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        view.setAnimation(animation);
        animation.startNow();

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 在该方法内开启平移动画：即分类小球轨迹动画
                setAnim(view, start_location);
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Reuses the shared right_setting menu: five of its items are hidden, and my_gene gets the
     * container image as its action view so the badge can later sit on it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.right_setting, menu);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        menu.findItem(R.id.action_complete).setVisible(false);
        ImageView imgview = new ImageView(this);
        imgview.setImageResource(R.drawable.gene_container);
        menu.findItem(R.id.my_gene).setActionView(imgview);
        ScreentView.getToolbar().invalidate();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as handled and nothing else happens.
        item.getItemId();
        return true;
    }

    /**
     * Reads from the list captured in the constructor, so it shows the roles of the response that
     * created it.
     */
    private class ProductAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<RoleBean> dataLsit;

        public ProductAdapter() {
            inflater = LayoutInflater.from(AddMyGeneActivity.this);
            dataLsit = roleBeanList;
        }

        @Override
        public int getCount() {
            return dataLsit.size();
        }

        @Override
        public Object getItem(int position) {
            return dataLsit.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Holder reuse: new rows inflate grid_item and cache their three child views in the
            // tag, and recycled rows read them back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.item_image = (CircleImageView) convertView.findViewById(R.id.item_image);
                holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
                holder.del_img = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The delete marker in grid_item is hidden on every row of this screen.
            holder.del_img.setVisibility(View.GONE);
            // The listener is set again on every bind, so it captures this row's current position.
            holder.item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tap sequence: record where the picture sits in the window, start the check
                    // icon's flight from there, request the add for this role, then drop the role
                    // from the shared list and redraw, so the grid shrinks by one while the icon
                    // flies.
                    int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                    v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
                    buyImg = new ImageView(AddMyGeneActivity.this);// buyImg是动画的图片
                    buyImg.setImageResource(R.drawable.check_box_selected);
                    setAnim(buyImg, start_location);// 开始执行动画

                    // The role id is read before the removal below, which shifts later positions
                    // down by one.
                    addUserGene(dataLsit.get(position).getRoleId());
                    dataLsit.remove(position);
                    notifyDataSetChanged();
                }
            });

            // 设置名称
            holder.item_text.setText(dataLsit.get(position).getRoleName());
            // 设置图片
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + dataLsit.get(position).getRolePic(), holder.item_image,
                    DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            // By here the name is set, and the picture is requested from
            // Constants.Meco_ImageLoadURL plus rolePic, with display options built from
            // drama_image_default.
            return convertView;
        }

        class ViewHolder {
            CircleImageView item_image;
            TextView item_text;
            ImageView del_img;
        }
    }


    /**
     * Sends the user's member id and a role id to the add-role endpoint. A toast appears only on
     * success; a failure just closes the progress indicator.
     */
    private void addUserGene(String id){
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("roleId", id);
        ApiHelper.get(ctx, "mecoo/member/addRole.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Cleared after every response, whatever the outcome.
                needShowProgress = false;
                if (result.isSuccess()) {
                    MyToast("操作成功");
                }
            }
        });
    }
}
