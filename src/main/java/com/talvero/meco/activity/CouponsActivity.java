/*
 * Shows the member's coupons in a pull-to-refresh list with two tabs, one for usable coupons and
 * one for used ones. initData shows a progress indicator and calls getCouponsInfo. Its response
 * fills two accumulating lists: the couponOutTime and coupons entries go into allCouponsBeanList,
 * and the couponHasUse entries go into allHasUseCouponsBeanList. The tab headers switch the
 * adapter between those lists, and the response handler refills the adapter with whichever tab is
 * shown. onRefresh empties both lists and resets the page before fetching, while onLoad moves to
 * the next page and appends.
 */
package com.talvero.meco.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.MyCouponsAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.CouponsBean;
import com.talvero.meco.bean.HasUseCouponsBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MLog;
import com.talvero.meco.view.MecoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 *
 */
public class CouponsActivity extends BaseActivity implements MecoRefreshLayout.OnRefreshListener {
    @InjectView(R.id.title_theme_check)
    TextView title_theme_check;

    @InjectView(R.id.logo_theme_check)
    TextView logo_theme_check;

    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.no_msg_layout)
    LinearLayout no_msg_layout;

    @InjectView(R.id.ptr_layout)
    MecoRefreshLayout ptrLayout;

    @InjectView(R.id.empty_img)
    ImageView empty_img;

    /**
     * Created on the first successful response, so it is null until then; onClick checks for that
     * before switching tabs.
     */
    private MyCouponsAdapter myCouponsAdapter;

    /**
     * Holds only the coupons array from the latest response; the adapter shows the two accumulated
     * lists instead.
     */
    private List<CouponsBean> couponsBeanList = new ArrayList<>();

    /**
     * Replaced by the parsed couponHasUse object on each successful response; the null check
     * before use covers a missing value.
     */
    private HasUseCouponsBean hasUseCouponsBean = new HasUseCouponsBean();

    //全部优惠券
    private List<CouponsBean> allCouponsBeanList = new ArrayList<>();

    //全部已使用的优惠券
    private List<CouponsBean> allHasUseCouponsBeanList = new ArrayList<>();


    /**
     * pageNumber is sent as pageNo2 and pageSize as pageSize2; onRefresh resets pageNumber to 1
     * and onLoad adds 1.
     */
    private int pageNumber = 1;
    private int pageSize = 50;


    @Override
    protected int getContentView() {
        return R.layout.coupons_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("我的福袋");
        ptrLayout.setColorSchemeResources(R.color.orange_600,
                R.color.orange_700,
                R.color.orange_800,
                R.color.orange_900);

        // Pull gestures call back onRefresh and onLoad on this activity.
        ptrLayout.setOnRefreshListener(this);

        //空列表图片
        empty_img.setImageResource(R.drawable.conpous_empty_img);


    }

    @Override
    protected void initListener() {
        // Both tab headers route to onClick, which tells them apart by view id.
        title_theme_check.setOnClickListener(this);
        logo_theme_check.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The progress shown here is dismissed at the start of the response callback, on success
        // and on error alike.
        showProgress(true);
        getCouponsInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_theme_check://可用优惠券

                title_theme_check.setTextColor(getResources().getColor(R.color.color_white));//选中文字白色
                logo_theme_check.setTextColor(getResources().getColor(R.color.color_black));//未选中文字黑色
                // The selected tab loses its background and the other gets a corner shape; the
                // response handler reads this background to know which tab is shown.
                title_theme_check.setBackground(null);
                logo_theme_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_corner_shape));

                if (myCouponsAdapter != null) {
                    // false goes with the usable list; the used tab passes true.
                    myCouponsAdapter.setListData(allCouponsBeanList, false);
                    MLog.e("laodfs", "======couponsBeanList====");
                }

                // The empty-state layout shows when the adapter is missing or its list is empty,
                // so before the first response a tab switch keeps it visible.
                if (myCouponsAdapter != null && myCouponsAdapter.getListData() != null && myCouponsAdapter.getListData().size() != 0) {
                    no_msg_layout.setVisibility(View.GONE);
                } else {
                    no_msg_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.logo_theme_check://已使用优惠券

                title_theme_check.setTextColor(getResources().getColor(R.color.color_black));//未选中文字黑色
                logo_theme_check.setTextColor(getResources().getColor(R.color.color_white));//选中文字白色
                title_theme_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_corner_shape));
                logo_theme_check.setBackground(null);
                if (myCouponsAdapter != null) {
                    myCouponsAdapter.setListData(allHasUseCouponsBeanList, true);
                }
                if (myCouponsAdapter != null && myCouponsAdapter.getListData() != null && myCouponsAdapter.getListData().size() != 0) {
                    no_msg_layout.setVisibility(View.GONE);
                } else {
                    no_msg_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 优惠券信息
     */
    private void getCouponsInfo() {
        // memberId comes from the app's user id, language and website are fixed values, and paging
        // uses the current pageNumber.
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("languageCode", "cn-cn");
        params.put("websiteId", "9");
        params.put("pageNo2", pageNumber);
        params.put("pageSize2", pageSize);

        ApiHelper.get(this, "member/coupon/getCoupons.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Both indicators stop before the result is checked, so they also end on failure.
                dismissProgress();
                ptrLayout.setRefreshing(false);

                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    couponsBeanList = JSON.parseArray(json.getString("coupons"), CouponsBean.class);
                    hasUseCouponsBean = JSON.parseObject(json.getString("couponHasUse"), HasUseCouponsBean.class);

                    HasUseCouponsBean outHasUseCouponsBean = JSON.parseObject(json.getString("couponOutTime"), HasUseCouponsBean.class);

                    // couponOutTime coupons are added before the coupons array. For example, two
                    // out-of-time and three available coupons give a five-item usable list with
                    // the out-of-time ones at positions 0 and 1.
                    if (outHasUseCouponsBean != null && outHasUseCouponsBean.getCoupons() != null) {
                        allCouponsBeanList.addAll(outHasUseCouponsBean.getCoupons());
                    }

                    if ((couponsBeanList) != null) {
                        allCouponsBeanList.addAll(couponsBeanList);
                    }

                    // These lists only grow here; onRefresh is where they are emptied.
                    if (hasUseCouponsBean != null && hasUseCouponsBean.getCoupons() != null) {
                        allHasUseCouponsBeanList.addAll(hasUseCouponsBean.getCoupons());
                    }

                    // The adapter is created and attached only once. It keeps a copy, so every
                    // response refills it with the shown tab's list (the usable tab is the one
                    // without a background).
                    if (myCouponsAdapter == null) {
                        myCouponsAdapter = new MyCouponsAdapter(CouponsActivity.this);
                        listview.setAdapter(myCouponsAdapter);
                    }
                    boolean used = title_theme_check.getBackground() != null;
                    myCouponsAdapter.setListData(used ? allHasUseCouponsBeanList : allCouponsBeanList, used);
                    // Uses the same empty-state rule as onClick.
                    if (myCouponsAdapter.getListData() != null && myCouponsAdapter.getListData().size() != 0) {
                        no_msg_layout.setVisibility(View.GONE);
                    } else {
                        no_msg_layout.setVisibility(View.VISIBLE);
                    }


                } else {
                    // On failure the base class handles the error code, and its retry shows
                    // progress and sends the same request with the current page.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            showProgress(true);
                            getCouponsInfo();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onRefresh(int index) {
        // Because both lists are cleared before the fetch, the response rebuilds them from page 1
        // instead of adding to the old items.
        ptrLayout.setRefreshing(true);
        pageNumber = 1;
        if ((allCouponsBeanList) != null) {
            allCouponsBeanList.clear();
        }
        if ((allHasUseCouponsBeanList) != null) {
            allHasUseCouponsBeanList.clear();
        }
        getCouponsInfo();
    }

    @Override
    public void onLoad(int index) {
        // The response handler appends the next page's coupons to the existing lists.
        pageNumber += 1;
        getCouponsInfo();
    }
}
