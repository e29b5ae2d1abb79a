/*
 * Runs the settings screen, which keeps its choices in a multi-process preferences file named
 * "last_data_info". initView reads the stored image mode, the two sound switches and the accepted
 * time range into the views and builds the cache-clearing confirmation. initListener routes clicks
 * to onClick. onClick saves each new choice, opens the confirmation or the time-range dialog,
 * starts the update check, opens the about page, or starts logout. Logging out clears the store
 * held by sp, posts header and cart update events, opens WXEntryActivity and closes this screen.
 */
package com.talvero.meco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.activity.product.WebViewActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.event.ShoppingCartUpdateEvent;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.update.CheckUpate;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.view.MaterialRangeSlider;
import com.talvero.meco.view.UISwitchButton;
import com.talvero.meco.view.dialog.CustomDialog;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * @Desc 设置中心
 */
public class SettingActivity extends BaseActivity {
    /**
     * auto_check, high_check and low_check act as one exclusive choice: exactly one is meant to be
     * checked, and it is stored as image_show 1, 2 or 3.
     */
    @InjectView(R.id.auto_check)
    CheckBox auto_check;
    @InjectView(R.id.high_check)
    CheckBox high_check;
    @InjectView(R.id.low_check)
    CheckBox low_check;
    @InjectView(R.id.clean_img_cache)
    TextView clean_img_cache;
    @InjectView(R.id.loginout_btn)
    Button loginout_btn;
    @InjectView(R.id.toggleButton)
    UISwitchButton toggleButton;
    @InjectView(R.id.toggleButton1)
    UISwitchButton toggleButton1;
    @InjectView(R.id.select_time_layout)
    LinearLayout select_time_layout;
    @InjectView(R.id.select_time_txt)
    TextView select_time_txt;
    @InjectView(R.id.about_us)
    TextView about_us;
    @InjectView(R.id.update_version)
    TextView update_version;
    @InjectView(R.id.version_layout)
    LinearLayout version_layout;
    /**
     * Opened in initView and used by every listener to save a setting, so no listener may run
     * before initView has assigned it.
     */
    SPUtil last_sp;
    /**
     * Built once in initView and shown each time the cache item is clicked.
     */
    private DefaultDialog defaultDialog;

    @Override
    protected int getContentView() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("设置");
        // A user who is not logged in never sees the logout button.
        if (!app.getUserLoginState()) {
            loginout_btn.setVisibility(View.GONE);
        }
        update_version.setText(MyTools.getVersionStr(ctx));
        last_sp = new SPUtil(this, "last_data_info", Context.MODE_MULTI_PROCESS);
        // Missing keys fall back to image mode 1 (auto) and to both sounds on.
        int image_show = last_sp.getValue("image_show", 1);
        boolean message_voice = last_sp.getValue("message_voice", true);
        boolean accept_voice = last_sp.getValue("accept_voice", true);
        // The default is the text the layout already shows, so the label stays unchanged when no
        // range has been saved.
        select_time_txt.setText(last_sp.getValue("accept_date", select_time_txt.getText().toString()));
        // All three boxes are cleared first, so a stored value other than 1, 2 or 3 leaves none of
        // them checked.
        auto_check.setChecked(false);
        high_check.setChecked(false);
        low_check.setChecked(false);
        switch (image_show) {
            case 1:
                auto_check.setChecked(true);
                break;
            case 2:
                high_check.setChecked(true);
                break;
            case 3:
                low_check.setChecked(true);
                break;
        }
        toggleButton.setChecked(message_voice);
        toggleButton1.setChecked(accept_voice);
        // The null check keeps a second initView call from replacing the dialog and its listener.
        if (defaultDialog == null) {
            defaultDialog = new DefaultDialog(this);
            defaultDialog.setDescription("确定清除缓存吗？");
            defaultDialog.setCanceledOnTouchOutside(true);
            defaultDialog.setDialogListener(new DialogSelectListener() {
                @Override
                public void onChlidViewClick(View clickedView) {
                    switch (clickedView.getId()) {
                        case R.id.btn_cancle:
                            defaultDialog.dismiss();
                            break;
                        case R.id.btn_ok:
                            // Shows a progress dialog while the image loader's disk cache is
                            // cleared. The dialog is closed by the handler message sent 2000 ms
                            // later.
                            loadingType = LoadingType.TypeDialog;
                            showProgress(true);
                            ImageLoader.getInstance().clearDiscCache();
                            defaultDialog.dismiss();
                            handler.sendEmptyMessageDelayed(1001, 2000);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Any message, whatever its what value, simply closes the progress dialog. Only the delayed
     * 1001 after cache clearing is sent here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
        }
    };

    @Override
    protected void initListener() {
        select_time_layout.setOnClickListener(this);
        auto_check.setOnClickListener(this);
        high_check.setOnClickListener(this);
        low_check.setOnClickListener(this);
        clean_img_cache.setOnClickListener(this);
        loginout_btn.setOnClickListener(this);
        about_us.setOnClickListener(this);
        version_layout.setOnClickListener(this);

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                last_sp.putValue("message_voice", isChecked);
            }
        });
        toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                last_sp.putValue("accept_voice", isChecked);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * These are created together the first time the time range is clicked and reused afterwards;
     * until then all of them are null.
     */
    private CustomDialog customDialog;
    private MaterialRangeSlider price_slider;
    private TextView max_price_txt;
    private TextView min_price_txt;
    private Button btn_ok;
    private Button btn_cancle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A CheckBox toggles itself before its click listener runs, so clicking the box that
            // is already checked would uncheck it. Setting all three boxes explicitly keeps
            // exactly one checked. The number saved here is the same one initView reads back.
            case R.id.auto_check:
                auto_check.setChecked(true);
                high_check.setChecked(false);
                low_check.setChecked(false);
                last_sp.putValue("image_show", 1);
                break;
            case R.id.high_check:
                auto_check.setChecked(false);
                high_check.setChecked(true);
                low_check.setChecked(false);
                last_sp.putValue("image_show", 2);
                break;
            case R.id.low_check:
                auto_check.setChecked(false);
                high_check.setChecked(false);
                low_check.setChecked(true);
                last_sp.putValue("image_show", 3);
                break;
            case R.id.clean_img_cache:
                defaultDialog.show();
                break;
            case R.id.select_time_layout:
                // The dialog is inflated and wired only once; later clicks just show it again with
                // its previous slider position.
                if (customDialog == null) {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_price_range, null);
                    customDialog = new CustomDialog(this, dialogView);
                    price_slider = (MaterialRangeSlider) dialogView.findViewById(R.id.price_slider);
                    min_price_txt = (TextView) dialogView.findViewById(R.id.min_price_txt);
                    max_price_txt = (TextView) dialogView.findViewById(R.id.max_price_txt);
                    btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
                    btn_cancle = (Button) dialogView.findViewById(R.id.btn_cancle);
                    price_slider.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
                        @Override
                        public void onMaxChanged(int newValue) {
                            max_price_txt.setText(newValue + ":00");
                        }

                        @Override
                        public void onMinChanged(int newValue) {
                            min_price_txt.setText(newValue + ":00");
                        }
                    });
                    // The slider covers the hours 0 to 24 and starts at 6 to 22. Each reported
                    // value is shown as whole hours, for example 6 becomes "6:00".
                    price_slider.setMin(0);
                    price_slider.setMax(24);
                    price_slider.setStartingMinMax(6, 22);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            // The saved text joins the two labels, e.g. "6:00-22:00" for min 6 and
                            // max 22. It is stored under accept_date, which initView restores into
                            // select_time_txt.
                            String accept_date = min_price_txt.getText().toString() + "-" + max_price_txt.getText().toString();
                            select_time_txt.setText(accept_date);
                            last_sp.putValue("accept_date", accept_date);
                        }
                    });
                    btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                }
                customDialog.show();
                break;
            case R.id.version_layout://版本
                // Without a network connection the click does nothing. Otherwise the
                // setting-origin flag is set on app before CheckUpate is created.
                if (app.isNetworkAvailable()) {
                    app.setIsFromSeting(true);
                    new CheckUpate(this, app);
                }
                break;
            case R.id.about_us://关于我们
                // The extras passed are a title, two boolean flags and the page address under
                // "content".
                Intent intent = new Intent(ctx, WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("home", true);
                intent.putExtra("way", true);
                intent.putExtra("content", "http://m.shop.example/index.php?module=help&action=Aboutus");
                ctx.startActivity(intent);
                break;
            case R.id.loginout_btn:
                logOut();
                break;
        }
    }

    private void logOut() {
        // A new dialog is made on each call. This local one hides the cache-clearing field of the
        // same name.
        final DefaultDialog defaultDialog = new DefaultDialog(this);
        defaultDialog.setDescription("确认退出当前登录账号吗？");
        // Touching outside does not close it, so the user must choose cancel or confirm.
        defaultDialog.setCanceledOnTouchOutside(false);
        defaultDialog.setDialogListener(new DialogSelectListener() {
            @Override
            public void onChlidViewClick(View clickedView) {
                switch (clickedView.getId()) {
                    case R.id.btn_cancle:
                        defaultDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        defaultDialog.dismiss();
                        // After the preferences in sp are cleared, the unread-message flag is
                        // reset. The two events tell other screens to refresh their header and
                        // cart. Then the login activity opens and this screen finishes.
                        sp.clear();
                        app.setNotReadMessage(false);
                        EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                        EventBus.getDefault().post(new ShoppingCartUpdateEvent(1));
                        startActivity(new Intent(SettingActivity.this, WXEntryActivity.class));
                        finish();
                        break;
                }
            }
        });
        defaultDialog.show();
    }
}
