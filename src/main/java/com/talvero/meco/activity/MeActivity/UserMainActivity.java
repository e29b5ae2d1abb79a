/*
 * Profile screen for a user. initView sizes a zooming scroll header to 16:9 of the screen width
 * and prepares an unfollow confirmation dialog. initListener routes clicks from the eight injected
 * views into the single onClick switch. That switch opens a bottom sheet, starts one of four
 * activities, moves the highlight between two tab labels, or shows the dialog. The injected fields
 * are filled by UserMainActivity$$ViewInjector, which looks up the same ids.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.view.PullToZoomScrollViewEx;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.tandong.bottomview.view.BottomView;

public class UserMainActivity extends BaseActivity {


    /**
     * The ids in these annotations must match those looked up in UserMainActivity$$ViewInjector.
     */
    @InjectView(R.id.my_meco_txt)
    TextView my_meco_txt;

    @InjectView(R.id.my_reply_txt)
    TextView my_reply_txt;

    @InjectView(R.id.iv_zoom)
    ImageView iv_zoom;

    @InjectView(R.id.attention_layout)
    LinearLayout attention_layout;
    @InjectView(R.id.my_attention_layout)
    LinearLayout my_attention_layout;
    @InjectView(R.id.fans_layout)
    LinearLayout fans_layout;

    @InjectView(R.id.praise_layout)
    LinearLayout praise_layout;
    @InjectView(R.id.seduce_txt)
    TextView seduce_txt;
    /**
     * Not injected; it is looked up with findViewById in initView.
     */
    private PullToZoomScrollViewEx scrollView;

    /**
     * Built once in initView and shown again on every tap of attention_layout.
     */
    DefaultDialog defaultDialog;

    @Override
    protected int getContentView() {
        return R.layout.user_main_layout;
    }

    @Override
    protected void initView() {
        ScreentView.setToolbarOverflow();

        setCustomTitle("Sam");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view2);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // Header keeps a 16:9 ratio of the screen width
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(
                mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        // On a screen 1080 pixels wide, the header height is 9 × (1080 / 16.0) = 607.5, cast to
        // 607.
        scrollView.setHeaderLayoutParams(localObject);

        defaultDialog = new DefaultDialog(this);
        defaultDialog.setDescription("确定取消关注吗？");
        defaultDialog.setCanceledOnTouchOutside(true);
        // A click on any child view of the dialog only dismisses it; this listener takes no other
        // action.
        defaultDialog.setDialogListener(new DialogSelectListener() {
            @Override
            public void onChlidViewClick(View childView) {
                defaultDialog.dismiss();
            }
        });
    }

    @Override
    protected void initListener() {
        // Every listener is the activity itself, so each of these clicks lands in onClick below.
        my_meco_txt.setOnClickListener(this);
        my_reply_txt.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);

        attention_layout.setOnClickListener(this);
        my_attention_layout.setOnClickListener(this);
        fans_layout.setOnClickListener(this);
        praise_layout.setOnClickListener(this);
        seduce_txt.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        // This screen inflates the shared setting menu but hides two of its items.
        menu.findItem(R.id.action_post_topic).setVisible(false);
        menu.findItem(R.id.action_cancle).setVisible(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id not listed here falls out of the switch without any action.
        switch (v.getId()) {
            case R.id.iv_zoom:
                // A new bottom view is built on each tap, and its two text options are looked up
                // inside its own layout.
                final BottomView bottomView = new BottomView(this,
                        R.style.BottomViewTheme_Defalut, R.layout.bottom_view);
                TextView change_bg_txt = (TextView) bottomView.getView().findViewById(
                        R.id.change_bg_txt);
                TextView cancel_txt = (TextView) bottomView.getView().findViewById(
                        R.id.cancel_txt);
                // Both options only dismiss the sheet; neither does anything further here.
                change_bg_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomView.dismissBottomView();
                    }
                });
                cancel_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomView.dismissBottomView();
                    }
                });
                bottomView.setAnimation(R.style.BottomToTopAnim);
                bottomView.showBottomView(true);
                break;
            case R.id.my_attention_layout:
                startActivity(new Intent(UserMainActivity.this, AttentionActivity.class));
                break;
            case R.id.fans_layout:
                startActivity(new Intent(UserMainActivity.this, FansActivity.class));
                break;
            case R.id.praise_layout:
                startActivity(new Intent(UserMainActivity.this, PraiseActivity.class));
                break;
            case R.id.my_meco_txt:
                // The two labels act as tabs: the clicked one turns orange and the other turns
                // black.
                my_meco_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                my_reply_txt.setTextColor(getResources().getColor(R.color.color_black));
                break;
            case R.id.my_reply_txt:
                my_meco_txt.setTextColor(getResources().getColor(R.color.color_black));
                my_reply_txt.setTextColor(getResources().getColor(R.color.color_orange_01));
                break;
            case R.id.seduce_txt:
                startActivity(new Intent(UserMainActivity.this, SeduceActivity.class));
                break;
            case R.id.attention_layout:
                // Shows the confirmation dialog prepared in initView, which dismisses itself on a
                // click or an outside touch.
                defaultDialog.show();
                break;


        }
    }

}
