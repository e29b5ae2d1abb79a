package com.talvero.meco.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.HomeTab.ShoppingCartActivity;
import com.talvero.meco.bean.ShareBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.data.ResultCode;
import com.talvero.meco.event.EventType;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.util.UMShareUtil;
import com.talvero.meco.view.RootView;
import com.talvero.meco.view.dialog.DefaultDialog;
import com.talvero.meco.view.dialog.DialogSelectListener;
import com.talvero.meco.wxapi.WXEntryActivity;

/**
 * A screen inside RootView: the toolbar is the action bar, the layout of getContentView goes into
 * RootView's content, its views are injected, then initView, initListener and initData run.
 * Loading shows as a dialog or inside the content, as loadingType says; a failed request offers a
 * retry the same way.
 */
public abstract class BaseActivity extends BaseFunctionActivity implements View.OnClickListener {

    /** Broadcast that asks the open screens to load their data again. */
    public static final String ACTION_FRESH = "android.intent.action.BrcoaCast_fresh";
    /** Extra set on the intent given to refreshData when the network has come back. */
    public static final String EXTRA_FRESH_NETWORK = "android.intent.action.FreshNetWork";
    /** Extra of the login screen's intent: the int value of the EventType to post after login. */
    public static final String EXTRA_EVENT_TYPE = "EventType";

    public RootView ScreentView;
    /** The view made from getContentView's layout. */
    protected View contentView;
    protected Context ctx;
    protected MyApplication app;
    /** The "user_info" preferences that SaveUserInfoUtil writes. */
    protected SPUtil sp;

    public LoadingType loadingType = LoadingType.TypeInside;
    /** Set by a screen before a load that should show progress; screens clear it once loaded. */
    protected boolean needShowProgress = true;
    /** Set to false in getContentView to keep the system's status bar colour. */
    protected boolean isNeedSetStatusBarColor = true;

    private boolean swipeBackEnable = true;
    private float swipeStartX = -1;
    private ProgressDialog progressDialog;
    private View progressView;
    private View errorView;
    private View nullView;

    private final BroadcastReceiver freshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast())
                return;
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (!app.isNetworkAvailable())
                    return;
                intent = new Intent(intent).putExtra(EXTRA_FRESH_NETWORK, true);
            }
            refreshData(intent);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && fragment.getView() != null)
                    ((BaseFragment) fragment).refreshData(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        app = (MyApplication) getApplication();
        sp = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);

        ScreentView = new RootView(this);
        super.setContentView(ScreentView);
        Toolbar toolbar = ScreentView.getToolbar();
        setSupportActionBar(toolbar);
        setBackContent("");
        setContentView(getContentView());
        if (isNeedShowBackIcon()) {
            setOnBackBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (isNeedSetStatusBarColor && Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(getResources().getColor(R.color.orange_700));
        ButterKnife.inject(this);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(ACTION_FRESH);
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(freshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(freshReceiver, filter);

        initView();
        initListener();
        initData();
    }

    /** The layout that goes into RootView's content. */
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Called when the network comes back (with EXTRA_FRESH_NETWORK set) or ACTION_FRESH is sent.
     */
    protected void refreshData(Intent intent) {
    }

    /** The icon of the toolbar's back slot. */
    protected int getBackIcon() {
        return R.drawable.base_back;
    }

    /** Whether the back slot shows getBackIcon and goes back when tapped. */
    protected boolean isNeedShowBackIcon() {
        return true;
    }

    /** Shows getBackIcon in the back slot and lets listener handle its taps. */
    public void setOnBackBtnListener(View.OnClickListener listener) {
        Toolbar toolbar = ScreentView.getToolbar();
        toolbar.setNavigationIcon(getBackIcon());
        toolbar.setNavigationOnClickListener(listener);
    }

    /** The text beside the back slot. */
    public void setBackContent(String content) {
        getSupportActionBar().setTitle(content);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentView = ScreentView.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        contentView = ScreentView.setContentView(view);
    }

    /** A String or a string resource id. */
    public void setCustomTitle(Object title) {
        ScreentView.setTitle(title);
    }

    /** The title followed by count, e.g. "我的预定" and "(3)". */
    public void setCustomCountTitle(String title, String count) {
        ScreentView.setCountTitle(this, title, count);
    }

    /** Puts view in the toolbar in place of the title. */
    public void setCustomTitleLayout(View view) {
        ScreentView.setHeadCustomLayout(view);
    }

    /** Finishes, without the closing animation unless withAnimation. */
    public void finish(boolean withAnimation) {
        finish();
        if (!withAnimation)
            overridePendingTransition(0, 0);
    }

    public void HideToolBar() {
        ScreentView.HideToolBar();
    }

    /** Keeps the soft keyboard hidden when the screen opens. */
    public void HideKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Opens the social share panel for bean. */
    public void OpenShareMenu(ShareBean bean) {
        new UMShareUtil(this, bean).openShareMenu();
    }

    /** Whether a swipe from the left edge goes back. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < MyTools.dipToPixels(20, this) ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0) {
                boolean back = ev.getX() - swipeStartX > screenWidth / 3;
                swipeStartX = -1;
                if (back) {
                    onBackPressed();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
    }

    public void MyToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows that the screen is loading: a progress dialog, which the back key can cancel if
     * cancelable, or a progress view over the content, as loadingType says.
     */
    public void showProgress(boolean cancelable) {
        dismissProgress();
        removeErrorView();
        if (loadingType == LoadingType.TypeInside) {
            progressView = ScreentView.setContentView(R.layout.base_progress);
        } else if (!isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.base_loading), true, cancelable);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
        if (progressView != null) {
            ScreentView.removeView(progressView);
            progressView = null;
        }
    }

    private void removeErrorView() {
        if (errorView != null) {
            ScreentView.removeView(errorView);
            errorView = null;
        }
    }

    static String errorMessage(Context context, ResultCode code) {
        if (code == ResultCode.NET_ERROR)
            return context.getString(R.string.base_net_error);
        if (code == ResultCode.NOT_LOGIN)
            return context.getString(R.string.base_not_login);
        return context.getString(R.string.base_load_error);
    }

    /**
     * Tells that a request failed and offers to repeat it through callBack: in a view over the
     * content for TypeInside, in a dialog for TypeDialog.
     */
    public void ErrorHappen(ResultCode code, final DataErrorCallBack callBack) {
        dismissProgress();
        removeErrorView();
        if (loadingType == LoadingType.TypeInside) {
            errorView = ScreentView.setContentView(makeErrorView(this, code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeErrorView();
                    callBack.onRetry();
                }
            }));
        } else if (!isFinishing()) {
            retryDialog(this, code, callBack);
        }
    }

    /** base_error telling what went wrong, whose button calls retry. */
    static View makeErrorView(Context context, ResultCode code, View.OnClickListener retry) {
        View view = View.inflate(context, R.layout.base_error, null);
        ((TextView) view.findViewById(R.id.base_error_txt)).setText(errorMessage(context, code));
        view.findViewById(R.id.base_retry_btn).setOnClickListener(retry);
        return view;
    }

    /** A dialog telling what went wrong, whose OK button asks callBack to retry. */
    static void retryDialog(Context context, ResultCode code, final DataErrorCallBack callBack) {
        DefaultDialog dialog = new DefaultDialog(context);
        dialog.setDescription(errorMessage(context, code));
        dialog.setBtnOk(context.getString(R.string.base_retry));
        dialog.setDialogListener(new DialogSelectListener() {
            @Override
            public void onChlidViewClick(View view) {
                if (view.getId() == R.id.btn_ok)
                    callBack.onRetry();
            }
        });
        dialog.show();
    }

    /**
     * As ErrorHappen, but a request that the server refused because nobody is logged in leads to
     * the login screen.
     */
    public void UserStateErrorHappen(ResultCode code, DataErrorCallBack callBack) {
        if (code == ResultCode.NOT_LOGIN) {
            dismissProgress();
            MyToast(errorMessage(this, code));
            ShowLoginActivity();
        } else {
            ErrorHappen(code, callBack);
        }
    }

    public void ShowLoginActivity() {
        startActivity(new Intent(this, WXEntryActivity.class));
    }

    /** Opens the login screen, which posts a "Login" RefreshEvent of this type once logged in. */
    public void ShowLoginActivity(EventType type) {
        startActivity(new Intent(this, WXEntryActivity.class).putExtra(EXTRA_EVENT_TYPE, type.getIntValue()));
    }

    public void goToShoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }

    /**
     * Reads the cart, keeps the number of goods in it as the app's cart count, then hands the
     * result on.
     */
    protected void getMemberCartInfo(final ApiCallBack callBack) {
        ApiHelper.get(ctx, "sp/shoppingCart/getCartInfo.htm", cartParams(), new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess())
                    app.setBagNum(countGoods(result.getObj()));
                callBack.receive(result);
            }
        });
    }

    /** The parameters of sp/shoppingCart/getCartInfo.htm that name this member's (or device's) cart. */
    protected ApiParams cartParams() {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        params.put("cookieId", MyTools.getUUID(ctx));
        params.put("websiteId", "9");
        params.put("priceUnit", "RMB");
        params.put("languageCode", "cn-cn");
        params.put("countryId", "12");
        params.put("deviceType", "4");
        return params;
    }

    private static int countGoods(String obj) {
        JSONObject json = JSON.parseObject(obj);
        JSONObject cart = json == null ? null : json.getJSONObject("shoppingCart");
        JSONArray websiteCarts = cart == null ? null : cart.getJSONArray("websiteCarts");
        int count = 0;
        for (int i = 0; websiteCarts != null && i < websiteCarts.size(); i++) {
            for (String key : new String[]{"products", "groupProducts"}) {
                JSONArray goods = websiteCarts.getJSONObject(i).getJSONArray(key);
                for (int j = 0; goods != null && j < goods.size(); j++)
                    count += goods.getJSONObject(j).getIntValue("buyNum");
            }
        }
        return count;
    }

    /**
     * base_null_view laid over the screen's list (the SuperRecyclerView superRecyclerView), shown
     * while the list has an adapter that holds no items.
     */
    private View nullView() {
        if (nullView == null) {
            nullView = View.inflate(this, R.layout.base_null_view, null);
            nullView.setVisibility(View.GONE);
            final SuperRecyclerView list = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
            if (list != null) {
                list.addView(nullView);
                list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RecyclerView.Adapter adapter = list.getAdapter();
                        boolean empty = adapter != null && adapter.getItemCount() == 0;
                        nullView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
        return nullView;
    }

    /** The picture of the view shown while the list is empty. */
    public void setNullImage(int resId) {
        ((ImageView) nullView().findViewById(R.id.null_image)).setImageResource(resId);
    }

    public void setNullTopTxt(String text) {
        ((TextView) nullView().findViewById(R.id.null_top_txt)).setText(text);
    }

    public void setNullBottomTxt(String text) {
        ((TextView) nullView().findViewById(R.id.null_bottom_txt)).setText(text);
    }

    /** The second picture of the view shown while the list is empty. */
    public void setNullEmptyImg(int resId) {
        ((ImageView) nullView().findViewById(R.id.null_empty_img)).setImageResource(resId);
    }

    public void setNoShowNullEmptyImg() {
        nullView().findViewById(R.id.null_empty_img).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(freshReceiver);
        dismissProgress();
        super.onDestroy();
    }
}
