/*
 * Shows the roles the server returns for the member's sex in a grid and lets the user pick
 * several. Each tap flies a check mark from the tapped picture to the toolbar's my_gene icon,
 * raises the badge count there, and moves that role's id from the grid into a comma-separated
 * list. The complete action sends the list with the member id. On success it runs a chain of
 * requests, each started from the previous callback: log in with the phone and password passed in
 * the intent, save the member info, merge the shopping cart, merge the wishlist, then finish.
 * Intent extras are read in initData before the first request, because getData needs the sex.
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
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.bean.RoleBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SaveUserInfoUtil;
import com.talvero.meco.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择二次元基因
 */
public class SelectMyGeneActivity extends BaseActivity {
    /**
     * Overwritten from the intent in initData before any request uses it.
     */
    private String memberId = "0";
    /**
     * Also read from the intent; getData passes it through Integer.parseInt, so the extra must be
     * a number such as 1 or 2.
     */
    private String sex = "1";
    private String phone;
    private String password;
    private String loginType;
    private ImageView shop_cart_img;
    /**
     * Recreated by every setAnim call, and each call adds a fresh full-screen layer to the window.
     */
    private ViewGroup anim_mask_layout;//动画层
    private ImageView buyImg;//动画图片
    private BadgeView buyNumView;
    /**
     * Number of roles picked so far, shown on the badge; it only grows.
     */
    private int buyNum = 0;
    /**
     * Ids of the picked roles, each followed by a comma: picking ids 3 then 7 gives 3,7, and the
     * trailing comma is kept when the string is sent.
     */
    private String roleIds = "";
    /**
     * Filled by getData; the adapter holds this same list, so rows it removes also vanish here.
     */
    private List<RoleBean> roleBeanList;
    @InjectView(R.id.gridview)
    GridView gridview;
    private ProductAdapter productAdapter;

    @Override
    protected int getContentView() {
        return R.layout.select_my_gene_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("我的二次元基因");
        shop_cart_img = (ImageView) findViewById(R.id.shop_cart_img);
    }

    /**
     * Asks the server for roles with type 2 and the current sex. On success the obj payload is
     * parsed as JSON, its list field becomes RoleBean objects, and a new adapter is set on the
     * grid. On failure the grid gets no adapter and stays empty.
     */
    private void getData() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("type", 2);
        params.put("sex", Integer.parseInt(sex));
        ApiHelper.get(ctx, "mecoo/role/getRoles.htm",
                params,
                new ApiCallBack() {


                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            JSONObject json = JSON.parseObject(result.getObj().toString());
                            roleBeanList=JSON.parseArray(json.getString("list"),RoleBean.class);
                            productAdapter = new ProductAdapter();
                            gridview.setAdapter(productAdapter);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Stores all intent extras first, then requests roles, because getData reads sex.
     */
    @Override
    protected void initData() {
        memberId = getIntent().getStringExtra("memberId");
        sex = getIntent().getStringExtra("sex");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        loginType = getIntent().getStringExtra("loginType");
        getData();
    }

    /**
     * @return 创建动画层
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param vg   动画层
     * @param view view
     * @return 动画层上的view
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Scales the view from zero to 1.4 times its size about its centre over one second, then hands
     * it to setAnim with the same start point.
     */
    private void ShowFromSmallToBig(View view, final int[] start_location) {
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
                setAnim(view, start_location);
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Puts v on a new layer at start_location and moves it toward shop_cart_img, which initView
     * must have found. The move is the difference of the two window positions: a start of (100,
     * 800) and an icon at (600, 50) give endX 500 and endY -750.
     */
    private void setAnim(final View v, int[] start_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画图片添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);
        int[] end_location = new int[2];//存储动画结束位置的X、Y坐标
        shop_cart_img.getLocationInWindow(end_location);

        int endX = end_location[0] - start_location[0];
        MLog.e("sdfsdf", "==动画位移的X坐标=========" + endX);
        int endY = end_location[1] - start_location[1];

        // The horizontal part runs at a steady speed while the vertical part below accelerates, so
        // together the image travels along a curve rather than a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画次数
        translateAnimationX.setFillAfter(true);

        // false keeps each child's own interpolator instead of one shared by the set; the 800 ms
        // duration set below is applied to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);//动画时间
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                v.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Hides the flying image, counts the pick, and rebuilds the my_gene icon with a new
            // BadgeView at its top right showing buyNum, for example 3 after the third pick.
            @Override
            public void onAnimationEnd(Animation animation) {

                v.setVisibility(View.GONE);
                buyNum++;
                ImageView imageView = new ImageView(SelectMyGeneActivity.this);
                imageView.setImageResource(R.drawable.gene_container);
                ScreentView.getToolbar().getMenu().findItem(R.id.my_gene).setActionView(imageView);
                ScreentView.getToolbar().invalidate();
                buyNumView = new BadgeView(SelectMyGeneActivity.this, ScreentView.getToolbar().getMenu().findItem(R.id.my_gene).getActionView());
                buyNumView.setTextColor(Color.WHITE);
                buyNumView.setTextSize(12);
                buyNumView.setText("" + buyNum);
                buyNumView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                buyNumView.show();
            }
        });
    }

    /**
     * Inflates right_setting, hides four of its items, and gives my_gene an image action view,
     * which is where the badge is attached after each pick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_setting, menu);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.gene_container);
        menu.findItem(R.id.my_gene).setActionView(imageView);
        ScreentView.getToolbar().invalidate();
        return true;
    }

    /**
     * Only action_complete does anything: it sends roleIds, which is empty if nothing was picked.
     * true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_complete:
                setUserGene(roleIds);
                break;
        }
        return true;
    }

    /**
     * Logs in with the phone and password from the intent, plus loginType as the source, the
     * device IP and the app version. State 0 with a memberInfo object saves that info, posts
     * UpdateHeaderEvent and starts the cart merge. States 1 and 2 show a toast, and any other
     * state or a failed result leaves the activity open. String concatenation sends a missing
     * loginType as the text null.
     */
    private void successLogin(final String phone, final String password) {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.phone", phone);
        params.put("m.password", password);
        params.put("m.source", "" + loginType);
        params.put("m.ip", MyTools.getLocalIpAddress(this));
        params.put("m.version", MyTools.getVersionCode(this));
        ApiHelper.post(ctx, "mecoo/member/memberLogin.htm",
                params,
                new ApiCallBack() {


                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        needShowProgress = false;
                        if (result.isSuccess()) {
                            JSONObject json = JSON.parseObject(result.getObj().toString());
                            if (json.getString("state").equals("0")) {
                                if (json.containsKey("memberInfo")) {
                                    String content = json.getString("memberInfo");
                                    MemberInfoBean memberInfoBean = JSON.parseObject(content, MemberInfoBean.class);
                                    if (memberInfoBean != null) {
                                        SaveUserInfoUtil.saveUserInfo(SelectMyGeneActivity.this, memberInfoBean, "0");
                                        EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                                        mergeShoppingCart("" + loginType);
                                    }
                                }
                            } else if (json.getString("state").equals("1")) {
                                MyToast("手机号未注册");
                            } else if (json.getString("state").equals("2")) {
                                MyToast("密码错误");
                            }
                        }
                    }
                });
    }

    /**
     * Sends the chosen role ids for memberId to the member update endpoint and, only on success,
     * moves on to successLogin.
     */
    private void setUserGene(String id) {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.memberId", memberId);
        params.put("m.roleIds", id);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm",
                params,
                new ApiCallBack() {


                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        needShowProgress = false;
                        if (result.isSuccess()) {
                            JSON.parseObject(result.getObj().toString());

                            successLogin(phone, password);
                        }
                    }
                });
    }

    /**
     * Second-to-last step of the chain: merges the cart kept under the device UUID into the
     * member's cart. The member id comes from app.getUserId_2() rather than the memberId field.
     * ShoppingCartUpdateEvent is posted and the wishlist merge starts whatever the result.
     */
    private void mergeShoppingCart(String loginType) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cookieId", MyTools.getUUID(ctx));
        params.put("memberId", app.getUserId_2());
        params.put("loginType", loginType);
        params.put("languageCode", "cn-cn");
        params.put("websiteId", "9");
        params.put("websiteIdLastView", "1");
        ApiHelper.get(SelectMyGeneActivity.this, "sp/shoppingCart/mergeShoppingCart.htm",
                params,
                new ApiCallBack() {

                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        EventBus.getDefault().post( new ShoppingCartUpdateEvent(1));
                        mergerWishlist();
                    }
                });
    }
    /**
     * Merges the device's wishlist into the member's and finishes the activity after any response,
     * so this is where the flow ends.
     */
    private void mergerWishlist() {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("cookie", MyTools.getUUID(ctx));
        params.put("memberId", app.getUserId_2());
        params.put("langCode", "cn-cn");
        params.put("websiteId", "9");
        ApiHelper.get(SelectMyGeneActivity.this, "sp/wishlist/mergeWishlist.htm",
                params,
                new ApiCallBack() {

                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        finish();

                    }
                });
    }

    /**
     * 角色适配器
     */
    private class ProductAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<RoleBean> dataLsit;

        public ProductAdapter() {
            inflater = LayoutInflater.from(SelectMyGeneActivity.this);
            // The same list object, not a copy, so removals here change roleBeanList too.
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
            // The position serves as the id, so ids shift when a row is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.item_image = (CircleImageView) convertView
                        .findViewById(R.id.item_image);
                holder.item_text = (TextView) convertView
                        .findViewById(R.id.item_text);
                holder.del_img = (ImageView) convertView
                        .findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The delete icon is always hidden in this grid.
            holder.del_img.setVisibility(View.GONE);
            holder.item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start point is the tapped picture's window position, which is the origin
                    // of the flight in setAnim.
                    int[] start_location = new int[2];
                    v.getLocationInWindow(start_location);//获取点击图片的位置
                    buyImg = new ImageView(SelectMyGeneActivity.this);//buyImg是动画的图片
                    buyImg.setImageResource(R.drawable.check_box_selected);
                    setAnim(buyImg, start_location);//开始执行动画
                    // The id must be read before the row is removed. For example, with rows A, B,
                    // C, tapping B adds B's id and leaves A, C, and the refresh then shows C at
                    // position 1.
                    roleIds=roleIds+(dataLsit.get(position).getRoleId()+",");
                    dataLsit.remove(position);
                    notifyDataSetChanged();
                }
            });

            holder.item_text.setText(dataLsit.get(position).getRoleName());
            // The picture URL is Constants.Meco_ImageLoadURL followed by the role's picture path,
            // with display options built from drama_image_default.
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + dataLsit.get(position).getRolePic(), holder.item_image, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            return convertView;
        }

        class ViewHolder {
            ImageView del_img;
            CircleImageView item_image;
            TextView item_text;
        }
    }
}
