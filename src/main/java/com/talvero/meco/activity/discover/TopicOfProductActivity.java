/*
 * Loads one topic by the snsID intent extra and builds its page once the reply arrives.
 * getSnsTagInfoById stores the topic in snsTag, which every later step reads, then runs
 * initHeadView and doAction in that order. doAction picks by type: type 1 gets a follow toggle and
 * one circle list, type 2 gets a two-button title switching between a circle list and drama
 * details, and type 3 opens the product page and closes this one. index holds the selected page
 * and is shared by the radio group, the pager and the saved state.
 */
package com.talvero.meco.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.activity.Drama.fragment.DramaInfoFragment;
import com.talvero.meco.activity.MeCoBa.CropActivity;
import com.talvero.meco.activity.MeCoBa.Fragment.Meco_cycle_fragment;
import com.talvero.meco.activity.product.ProuductDetailInfoActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.base.BaseFragmentPagerAdpter;
import com.talvero.meco.bean.SnsTagInfoBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.SimpleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 话题集合页
 */
public class TopicOfProductActivity extends BaseActivity {
    /**
     * Created in initView and filled only after the topic has loaded, by dealCycleInfo or
     * dealDramaInfo.
     */
    private BaseFragmentPagerAdpter adpter;
    /**
     * Set only by dealDramaInfo; it stays null for other topic types, which is why initListener
     * checks it.
     */
    private RadioGroup checkGroup;
    //话题信息
    private SnsTagInfoBean snsTag;
    //当前页序号
    private int index = 0;
    private ImageView like_img;
    public View headViewInCycle;//列表的头部信息

    @InjectView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Restores the page chosen before recreation; dealDramaInfo applies it to the pager after the
     * topic has loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_pager_adapter;
    }

    @Override
    protected void initView() {
        setCustomTitle("");
        adpter = new BaseFragmentPagerAdpter(getSupportFragmentManager());
    }

    /**
     * Called again from dealDramaInfo once checkGroup exists, so the radio listener is attached
     * only in the drama layout; the second call replaces the pager listener with an equal one.
     */
    @Override
    protected void initListener() {
        if (checkGroup != null) {
            checkGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // radioLeft maps to page 0 and any other button to page 1, matching the order
                    // in which dealDramaInfo adds the circle list and then the drama details.
                    if (checkedId == R.id.radioLeft) {
                        index = 0;
                    } else {
                        index = 1;
                    }
                    viewPager.setCurrentItem(index);
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Takes child i of the group as the button for page i; the onCheckedChanged this
                // triggers asks for the page already shown, so the two listeners do not bounce
                // back and forth.
                checkGroup.check(checkGroup.getChildAt(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        getSnsTagInfoById();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            // Has a visible effect only if the adapter is already set; otherwise dealDramaInfo
            // applies index later.
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Builds the drama layout: a title with two radio buttons, then page 0 with the topic's circle
     * list and page 1 with DramaInfoFragment for the topic's dramaid.
     */
    private void dealDramaInfo() {
        //剧集信息
        View headView = LayoutInflater.from(this).inflate(R.layout.theme_logo_title_layout, null);
        checkGroup = (RadioGroup) headView.findViewById(R.id.radioRroup);
        ((RadioButton) headView.findViewById(R.id.radioLeft)).setText("剧集分享");
        ((RadioButton) headView.findViewById(R.id.radioRight)).setText("剧集详情");
        // Run now because checkGroup was assigned just above; initListener skips the radio
        // listener while checkGroup is null.
        initListener();
        setCustomTitleLayout(headView);
        //剧集详情
        Fragment fragment = new DramaInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dramaId", snsTag.getDramaid());
        fragment.setArguments(bundle);
        //剧集 圈子信息
        adpter.add(setData(3));
        adpter.add(fragment);
        viewPager.setAdapter(adpter);
        viewPager.setCurrentItem(index);
    }

    /**
     * Makes a Meco_cycle_fragment for this topic, passing from as fromWhere and the topic id as
     * snsTagId; both callers here pass 3.
     */
    private Fragment setData(int from) {
        Meco_cycle_fragment meco_cycle_fragment = new Meco_cycle_fragment();
        Bundle args = new Bundle();
        args.putInt("fromWhere", from);
        args.putInt("snsTagId", snsTag.getId());
        meco_cycle_fragment.setArguments(args);
        return meco_cycle_fragment;
    }

    /**
     * Builds the circle layout: a title with the follow icon that toggles on click, and a single
     * circle-list page.
     */
    private void dealCycleInfo() {
        //生活圈
        View headView = LayoutInflater.from(this).inflate(R.layout.favorite_title_layout, null);
        like_img = (ImageView) headView.findViewById(R.id.like_img);
        // isFavorite 1 shows like_solid; any other value shows like_purple.
        if (snsTag.getIsFavorite() == 1) {
            like_img.setImageResource(R.drawable.like_solid);
        } else {
            like_img.setImageResource(R.drawable.like_purple);
        }
        setCustomTitleLayout(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // snsTag is read at click time, so after a toggle the next click sends the
                // opposite action: 2 when followed, 1 otherwise.
                handlerSnsFavorite(snsTag.getIsFavorite() == 1 ? 2 : 1);
            }
        });
        adpter.add(setData(3));
        viewPager.setAdapter(adpter);
    }

    //收藏 或者 取消收藏
    private void handlerSnsFavorite(final int action) {
        // Sends action 1 to follow or 2 to unfollow, with the dialog style of progress while
        // waiting.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        params.put("snsTagid", snsTag.getId());
        params.put("action", action);
        ApiHelper.get(ctx, "mecoo/barLabel/handlerSnsFavorite.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject obj = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(obj, "actionStatus")) {
                        int actionStatus = obj.getIntValue("actionStatus");
                        // actionStatus 1 confirms the request: action 1 sets isFavorite to 1 and
                        // action 2 sets it to 0, each with its icon and toast. Any other
                        // actionStatus marks the topic followed. A failed request or a reply
                        // without actionStatus changes nothing.
                        if (actionStatus == 1) {
                            if (action == 1) {
                                snsTag.setIsFavorite(1);
                                like_img.setImageResource(R.drawable.like_solid);
                                MyToast("已经关注");
                            } else {
                                MyToast("已经取消关注");
                                snsTag.setIsFavorite(0);
                                like_img.setImageResource(R.drawable.like_purple);
                            }
                        } else {
                            snsTag.setIsFavorite(1);
                            like_img.setImageResource(R.drawable.like_solid);
                            MyToast("已经关注");
                        }
                    }
                }
            }
        });
    }

    /**
     * Any type other than 1, 2 or 3 builds no pages, leaving the pager empty.
     */
    private void doAction() {
        switch (snsTag.getType()) {
            case 1:
                dealCycleInfo();
                break;
            case 2:
                dealDramaInfo();
                break;
            case 3:
                Intent intent = new Intent(ctx, ProuductDetailInfoActivity.class);
                intent.putExtra("productId", snsTag.getProductid());
                startActivity(intent);
                // Closes this activity so Back from the product page skips this topic screen.
                finish();
                break;
        }
    }

    /**
     * 生活圈头部信息
     */
    private void initHeadView() {
        // Inflated with no parent and not added to any view here; it is exposed through the public
        // headViewInCycle field, with the logo, name, description and a photo button that opens
        // CropActivity with the topic id.
        headViewInCycle = getLayoutInflater().inflate(R.layout.meco_cycle_header, null);
        SimpleImageView theme_img = (SimpleImageView) headViewInCycle.findViewById(R.id.theme_img);
        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + snsTag.getLogo(), theme_img);
        TextView title = (TextView) headViewInCycle.findViewById(R.id.title);
        title.setText(snsTag.getTagname());
        TextView desc = (TextView) headViewInCycle.findViewById(R.id.desc);
        desc.setText(snsTag.getDesc());
        View take_photo_layout = headViewInCycle.findViewById(R.id.take_photo_layout);
        take_photo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, CropActivity.class);
                intent.putExtra("Intent_ID", snsTag.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Fetches the topic for the snsID extra, which is sent as 0 when absent, together with the
     * current user id.
     */
    private void getSnsTagInfoById() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("snsTagId", getIntent().getIntExtra("snsID", 0));
        params.put("userId", app.getUserId_2());
        ApiHelper.get(ctx, "mecoo/barLabel/getSnsTagInfoById.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(jsonObject, "result")) {
                        // snsTag is assigned only here; a reply without result, or one that parses
                        // to null, builds nothing and leaves the screen blank.
                        snsTag = JSON.parseObject(jsonObject.getString("result"), SnsTagInfoBean.class);
                        if (snsTag != null) {
                            initHeadView();
                            doAction();
                        }
                    }
                } else {
                    // On failure ErrorHappen gets a retry that repeats this whole request.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getSnsTagInfoById();
                        }
                    });
                }
            }
        });
    }

}
