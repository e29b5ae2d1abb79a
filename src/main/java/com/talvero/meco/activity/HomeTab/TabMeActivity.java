/*
 * Drives the "me" tab: a pull-to-zoom header whose background image comes from the server, a
 * blurred copy of it, the user's avatar, and entries that open account screens, or WXEntryActivity
 * when the user is not logged in. Each background load, whether it succeeds or fails, posts a
 * message to handler, which starts MyTask to blur iv_zoom and then loads the avatar. Tapping the
 * background opens a dialog that launches an image picker. The picked file is uploaded, its server
 * path is written to the member profile, and the background is reloaded. UpdateHeaderEvent posts
 * trigger the same reload, and the toolbar shows one of two message icons according to the unread
 * flag.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.MyAdvanceActivity;
import com.talvero.meco.activity.CouponsActivity;
import com.talvero.meco.activity.FeedBackActivity;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;
import com.talvero.meco.activity.MeActivity.BrowseRecordActivity;
import com.talvero.meco.activity.MeActivity.MessageActivity;
import com.talvero.meco.activity.MeActivity.MyCollectActivity;
import com.talvero.meco.activity.MeActivity.UserMainActivity;
import com.talvero.meco.activity.PersonInfoActivity;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.activity.SettingActivity;
import com.talvero.meco.adapter.BrowseRecordAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.BrowseRecordBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.ImageUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.view.CircleImageView;
import com.talvero.meco.view.NonScrollGridView;
import com.talvero.meco.view.PullToZoomScrollViewEx;
import com.talvero.meco.view.dialog.CustomDialog;
import com.talvero.meco.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every listener set in initListener is this activity, so all taps on the tab's entries arrive in
 * onClick.
 */
public class TabMeActivity extends BaseActivity {

    @InjectView(R.id.top_layout)
    LinearLayout top_layout;
    @InjectView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @InjectView(R.id.bottom_second_layout)
    LinearLayout bottom_second_layout;
    @InjectView(R.id.header_img)
    CircleImageView header_img;//头像
    @InjectView(R.id.my_txt)
    TextView my_txt;
    @InjectView(R.id.feedback_layout)
    LinearLayout feedback_layout;//意见反馈
    @InjectView(R.id.myadvance_layout)
    LinearLayout myadvance_layout;
    @InjectView(R.id.coupons_layout)
    LinearLayout coupons_layout;//优惠券
    @InjectView(R.id.order_layout)
    LinearLayout order_layout;//订单
    @InjectView(R.id.msg_layout)
    LinearLayout msg_layout;//消息
    @InjectView(R.id.browse_layout)
    LinearLayout browse_layout;//最近浏览
    @InjectView(R.id.collect_layout)
    LinearLayout collect_layout;//我的收藏
    @InjectView(R.id.iv_zoom)
    ImageView iv_zoom;//背景
    @InjectView(R.id.user_name)
    TextView user_name;//用户名
    @InjectView(R.id.gridview)
    NonScrollGridView gridview;//最近浏览

    private BrowseRecordAdapter browseRecordAdapter;
    private List<BrowseRecordBean> browseRecordBeans = new ArrayList<>();
    /**
     * Only onResume touches this flag, clearing it while the user is logged out.
     */
    private boolean first_in = true;
    private CustomDialog updateBackgroundDialog;
    private TextView updateBackgroundTextView;

    /**
     * Request code passed to the picker; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Replaced by the picker's result and sent back as the default selection the next time the
     * picker opens.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();//图片路径集合
    /**
     * Stays null until onCreateOptionsMenu runs, which is why onResume checks it before toggling
     * icons.
     */
    private Menu msgMenu;//标题栏右侧消息 icon

    SPUtil sp;
    @Override
    protected int getContentView() {
        // Swipe-back is turned off and the status bar colour flag cleared before the layout id is
        // handed back.
        setSwipeBackEnable(false);
        isNeedSetStatusBarColor = false;
        return R.layout.me_layout;
    }

    @Override
    protected int getBackIcon() {
        return R.drawable.me_setting_img;
    }

    @Override
    protected boolean isNeedShowBackIcon() {
        return false;
    }

    @Override
    protected void initView() {
        ScreentView.setToolbarOverflow();//设置标题栏菜单有下拉图标
        EventBus.getDefault().register(this);//注册后才能接收事件
        // Preferences store that updateBackgroundImage writes the new background path into.
        sp = new SPUtil(ctx, "user_info", 4);

        setCustomTitle("我的");
        setBackContent("");

        // Each of the three rows gets its height from MyTools.setViewHeight with the argument 3.
        MyTools.setViewHeight(this, top_layout, 3);
        MyTools.setViewHeight(this, bottom_layout, 3);
        MyTools.setViewHeight(this, bottom_second_layout, 3);
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view1);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int heightPixels = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // Gives the zoom header a 16:9 box across the full screen width. For a width of 1080, the
        // height is 9 × 1080 / 16 = 607.5, truncated to 607.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(localObject);

        user_name.setText(app.getUserName());
        // Both branches load the same URL, Meco_ImageLoadURL plus the background path, into
        // iv_zoom with meco_space_bg as placeholder. Success and failure alike post message 1002
        // after 1 ms, so the blur and avatar load run even when no background is fetched.
        if (app.getUserLoginState()) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserBackgroundUrl(), iv_zoom, DisplayUtil.getDisplayImageOptions(R.drawable.meco_space_bg), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // handleMessage ignores the message code. Any message sent here starts a blur
                    // of iv_zoom's current image and a reload of the avatar.
                    handler.sendEmptyMessageDelayed(1002, 1);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    handler.sendEmptyMessageDelayed(1002, 1);
                }
            });

        } else {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserBackgroundUrl(), iv_zoom, DisplayUtil.getDisplayImageOptions(R.drawable.meco_space_bg), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    handler.sendEmptyMessageDelayed(1002, 1);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    handler.sendEmptyMessageDelayed(1002, 1);
                }
            });
        }

        //弹框
        updateBackgroundTextView = new TextView(this);
        updateBackgroundTextView.setText("更换个性背景大图");
        updateBackgroundTextView.setBackgroundColor(getResources().getColor(R.color.color_white));
        updateBackgroundTextView.setPadding(60, 20, 60, 20);
        updateBackgroundTextView.setTextColor(getResources().getColor(R.color.color_black));
        updateBackgroundDialog = new CustomDialog(this, updateBackgroundTextView);

        //选择图片
        updateBackgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabMeActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大图片选择数量
                intent.putExtra("max_select_count", 1);
                // 设置模式 (单选)
                intent.putExtra("select_count_mode", 0);
                // 默认选择
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra("default_list", mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
                // The dialog is dismissed after the picker starts, so it is gone when the user
                // comes back.
                updateBackgroundDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves mSelectPath and the background
        // unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Expects select_result to hold at least one path; only the first one is uploaded.
            UploadBackgroundImage(mSelectPath.get(0));
        }
    }

    /**
     * 上传背景大图
     */
    private void UploadBackgroundImage(final String path) {

        File file = new File(path);
        // The loading type is set before showProgress, so the progress shows in dialog form.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        RequestParams params = new RequestParams();
        // If the file cannot be found, the exception is only printed, and the request still goes
        // out with fileType alone.
        try {
            params.put("fileData", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The text after the last dot is sent as the type, so "/sdcard/a/b.jpg" gives "jpg". A
        // path with no dot gives index −1 + 1 = 0, and the whole path is sent.
        params.put("fileType", path.substring(path.lastIndexOf(".") + 1));
        ApiHelper.uploadFile(ctx, "mecoo/file/uploadPicturesOfAvatar.htm", params,new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Progress is dismissed before any check, so it closes whether the upload succeeds
                // or fails.
                dismissProgress();
                if (result.isSuccess()) {

                    JSONObject object = JSON.parseObject(result.getObj().toString());

                    // Only a response whose code is "0" leads to the profile update and the toast.
                    // Any other code, or a failed request, ends silently.
                    if (object.getString("code").equals("0")) {
                        updateBackgroundImage(object.getString("filePath"));
                         MyToast("成功");
                    }
                }
            }
        });
    }

    /**
     * 通过图片保存路径 更改背景图片
     */
    private void updateBackgroundImage(final String path) {

        loadingType = LoadingType.TypeDialog;
        // The progress shows only while needShowProgress is set, and the response handler clears
        // that flag after the first call.
        if (needShowProgress) {
            showProgress(true);
        }

        ApiParams params = new ApiParams();
        params.put("m.memberId", app.getUserId_2());
        params.put("m.backgroundUrl", path);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm", params,new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress = false;
                if (result.isSuccess()) {
                    // The new server path is stored under "backgroundUrl" in the user_info
                    // preferences before the image reloads.
                    sp.putValue("backgroundUrl",path);
                    // Any cached drawing of iv_zoom is dropped before the new background is loaded
                    // into it.
                    iv_zoom.destroyDrawingCache();
                    // The reload reads app.getUserBackgroundUrl() rather than path itself, and, as
                    // in initView, it ends by posting 1002 for the blur and avatar refresh.
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserBackgroundUrl(), iv_zoom, DisplayUtil.getDisplayImageOptions(R.drawable.meco_space_bg), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            handler.sendEmptyMessageDelayed(1002, 1);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            handler.sendEmptyMessageDelayed(1002, 1);
                        }
                    });
                }
            }
        });

    }

    private PullToZoomScrollViewEx scrollView;

    @Override
    protected void initListener() {
        header_img.setOnClickListener(this);
        collect_layout.setOnClickListener(this);
        my_txt.setOnClickListener(this);
        feedback_layout.setOnClickListener(this);
        coupons_layout.setOnClickListener(this);
        order_layout.setOnClickListener(this);
        msg_layout.setOnClickListener(this);
        myadvance_layout.setOnClickListener(this);
        user_name.setOnClickListener(this);
        browse_layout.setOnClickListener(this);
        iv_zoom.setOnClickListener(this);
        // The toolbar's back button opens SettingActivity here, and getBackIcon supplies a
        // settings image for it.
        setOnBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TabMeActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The grid's adapter is built over browseRecordBeans, which starts out empty.
        browseRecordAdapter = new BrowseRecordAdapter(this, browseRecordBeans);
        gridview.setAdapter(browseRecordAdapter);
    }

    @Override
    public void onClick(View v) {
        // While logged out, every tapped entry, including the background, leads to WXEntryActivity
        // instead of its own screen.
        if (!app.getUserLoginState()) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                // Both user_name and header_img open PersonInfoActivity.
                case R.id.user_name:
                    Intent pIntent = new Intent(this, PersonInfoActivity.class);
                    startActivity(pIntent);
                    break;
                case R.id.coupons_layout:
                    Intent couponsIntent = new Intent(this, CouponsActivity.class);
                    startActivity(couponsIntent);
                    break;
                case R.id.order_layout:
                    Intent orderIntent = new Intent(this, AllOrderActivity.class);
                    startActivity(orderIntent);
                    break;
                case R.id.collect_layout:
                    startActivity(new Intent(this, MyCollectActivity.class));
                    break;
                case R.id.browse_layout:
                    startActivity(new Intent(this, BrowseRecordActivity.class));
                    break;
                case R.id.msg_layout:
                    Intent msgIntent = new Intent(this, MessageActivity.class);
                    startActivity(msgIntent);
                    break;
                case R.id.myadvance_layout:
                    Intent advanceIntent = new Intent(this, MyAdvanceActivity.class);
                    startActivity(advanceIntent);
                    break;
                case R.id.feedback_layout:
                    Intent feedIntent = new Intent(this, FeedBackActivity.class);
                    startActivity(feedIntent);
                    break;
                case R.id.my_txt:
                    startActivity(new Intent(this, UserMainActivity.class));
                    break;
                case R.id.header_img:
                    Intent personIntent = new Intent(this, PersonInfoActivity.class);
                    startActivity(personIntent);
                    break;
                case R.id.iv_zoom:
                    /*更换个性背景大图弹框*/
                    updateBackgroundDialog.show();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { // 右上角菜单
        getMenuInflater().inflate(R.menu.msg_setting, menu);
        // Both message items are inflated with their icons. The unread flag then hides one of
        // them, so exactly one is visible.
        menu.findItem(R.id.action_msg).setIcon(R.drawable.icon_more_news);
        menu.findItem(R.id.action_no_msg).setIcon(R.drawable.icon_more_no_news);
        // Kept so onResume can switch the icons after the unread flag changes elsewhere.
        msgMenu = menu;
        if (app.getNotReadMessage()) {
            menu.findItem(R.id.action_no_msg).setVisible(false);
        } else {
            menu.findItem(R.id.action_msg).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While logged out, any menu item, including unknown ones, opens WXEntryActivity. The
        // method returns true in every case.
        if (!app.getUserLoginState()) {
            Intent intent = new Intent(this, WXEntryActivity.class);
            startActivity(intent);
        } else {
            switch (item.getItemId()) {
                // Both icons lead to MessageActivity; they differ only in the image shown for the
                // unread state.
                case R.id.action_msg:
                    Intent intent = new Intent(this, MessageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_no_msg:
                    Intent noIntent = new Intent(this, MessageActivity.class);
                    startActivity(noIntent);
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!app.getUserLoginState()) {
            first_in = false;
        }
        // Resyncs the icons on each return to this screen, since the unread flag can change while
        // other screens are open. Before the menu is created there is nothing to update.
        if (msgMenu != null) {
            if (app.getNotReadMessage()) {
                msgMenu.findItem(R.id.action_msg).setVisible(true);
                msgMenu.findItem(R.id.action_no_msg).setVisible(false);
            } else {
                msgMenu.findItem(R.id.action_msg).setVisible(false);
                msgMenu.findItem(R.id.action_no_msg).setVisible(true);
            }
        }
    }

    /**
     * 更新头像页面
     */
    public void onEvent(UpdateHeaderEvent event) {
        // EventBus delivers UpdateHeaderEvent posts to this method. Only the message "update"
        // causes a refresh; any other text is ignored.
        if (event.getMsg().equals("update")) {
            user_name.setText(app.getUserName());
            if (app.getUserLoginState()) {

                // When logged in, the username and background reload, and the load listener again
                // posts 1002, which refreshes the blur and the avatar.
                iv_zoom.destroyDrawingCache();
                ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserBackgroundUrl(), iv_zoom, DisplayUtil.getDisplayImageOptions(R.drawable.meco_space_bg), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        handler.sendEmptyMessageDelayed(1002, 1);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        handler.sendEmptyMessageDelayed(1002, 1);
                    }
                });



            } else {
                // When logged out, the default images are set directly, and the blur runs without
                // going through handler.
                iv_zoom.setImageResource(R.drawable.meco_space_bg);
                header_img.setImageResource(R.drawable.drama_image_default);

                MyTask myTask = new MyTask();
                myTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created along with the activity, so messages are handled on that thread's looper. msg.what
     * is never read, so any message runs this same refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyTask myTask = new MyTask();
            myTask.execute();

            if (app.getUserLoginState()) {
                // The sex code picks the avatar placeholder: 1 gives my_account_man, any other
                // value my_account_women. Logged-out users get drama_image_default.
                if (app.getUserSex() == 1) {
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserAvatar(), header_img, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_man));
                } else {
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserAvatar(), header_img, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_women));
                }
            } else {
                ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + app.getUserAvatar(), header_img, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
            }

        }
    };

    /**
     * 图片高斯模糊异步处理
     */
    class MyTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Takes iv_zoom as input with the argument 20 and ignores the task parameters.
            return ImageUtil.getImageBlur(iv_zoom, 20);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves iv_zoom showing the image it already had.
            if (result != null) {
                iv_zoom.setImageBitmap(result);
            }
        }

    }

}
