package com.talvero.meco;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.activity.BuyActivity.ExpressTracksActivity;
import com.talvero.meco.activity.BuyActivity.MyAdvanceActivity;
import com.talvero.meco.activity.Drama.DramaListActivity;
import com.talvero.meco.activity.HomeTab.MecoHomeActivityV1_1;
import com.talvero.meco.activity.HomeTab.ShoppingCartActivity;
import com.talvero.meco.activity.HomeTab.TabMeActivity;
import com.talvero.meco.activity.SelectPhoto.ImageSelectUtil;
import com.talvero.meco.base.MyApplication;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.MainEvent;
import com.talvero.meco.push.PushUtils;
import com.talvero.meco.update.CheckUpate;
import com.talvero.meco.util.MLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements OnClickListener {
	protected MyApplication app;
	@InjectView(R.id.tab_home) RadioButton mTabHome;
	@InjectView(R.id.tab_meco) RadioButton mTabMeco;
	@InjectView(R.id.tab_shoppingcart) RadioButton mTabShoppingcart;
	@InjectView(R.id.tab_me) RadioButton mTabMe;
	@InjectView(R.id.badgeNum) TextView badgeNum;

	private int pressTime;
	private TabHost mTabHost;
	private int index = 0;	
	public static final int Open_normal = 0;
	public int isOpenFromSearch = Open_normal;
	private static final int Finish_App = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The index is read before initWidget runs, so its checkItem call selects the restored tab
		// rather than tab 0.
		if (savedInstanceState != null)
			index = savedInstanceState.getInt("index");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);
		app = (MyApplication) getApplication();
		initWidget();
		// Registration lets onEvent receive MainEvent posts; onDestroy unregisters.
		EventBus.getDefault().register(this);

		if (app.isNetworkAvailable()) {
			new CheckUpate(this, app);
		}
		
		getSystemMessageCount();
		
		//通过点击推送消息打开应用，此时需要将消息展示出来给用户看
		if (getIntent().getStringExtra("push_info") != null) {
			String push_info = (getIntent().getStringExtra("push_info"));
			// A malformed push payload is only logged and startup continues; a missing pushType or
			// targetId also lands here as a JSONException.
			try {
				org.json.JSONObject allresult = new org.json.JSONObject(push_info);
				PushAcceptInfo(allresult);
			} catch (JSONException e) {
			 
				e.printStackTrace();
			}
		}
		umengInit();
	}
	
	private void umengInit() {
		//umeng
        if(MLog.EnDebug) MobclickAgent.setDebugMode(true);
        
        AnalyticsConfig.setAppkey(Constants.umengAPPKey); 
        MLog.e("umengAPPKey", AnalyticsConfig.getAppkey(this));
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        getDeviceInfo(this);
        getUmengIfo();
        
		// The push agent is enabled only when PushUtils.getUserIsCancel returns true.
		if (PushUtils.getUserIsCancel(this)) {
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
			MLog.e("UMENG_APPKEY", "======是否开启推送服务========" + PushUtils.getUserIsCancel(this));
		}
	}
	
	private void getUmengIfo() {
		try {
            // Any failure here, including an absent meta-data bundle, is caught and only logged.
            ApplicationInfo appinfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appKey  = appinfo.metaData.getString("UMENG_APPKEY");
            String Channel = appinfo.metaData.getString("UMENG_CHANNEL");
            MLog.e("UMENG_APPKEY",appKey);
            MLog.e("UMENG_CHANNEL",Channel);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	/**
	 * Builds a JSON string of the MAC and device id, and records the member-push relation with the
	 * MAC. It returns null if anything throws; onCreate ignores the result.
	 */
	public String getDeviceInfo(Context context) {
	    try{
	        org.json.JSONObject json = new org.json.JSONObject();
	        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
	                              .getSystemService(Context.TELEPHONY_SERVICE);

	        String device_id = tm.getDeviceId();

	        String device_token = UmengRegistrar.getRegistrationId(context);

	        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	        String mac = wifi.getConnectionInfo().getMacAddress();
	        json.put("mac", mac);

    // The device id falls back first to the Wi-Fi MAC, then to ANDROID_ID if that is empty too.
    if( TextUtils.isEmpty(device_id) ){
        device_id = mac;
    }

    if( TextUtils.isEmpty(device_id) ){
        device_id = android.provider.Settings.Secure.getString(
	             context.getContentResolver(),
		     android.provider.Settings.Secure.ANDROID_ID);
    }
    json.put("device_id", "========device_id=======" + device_id +"===========device_token============" + device_token);
    
    MLog.e("MobclickAgent", json.toString());
    
    PushUtils.saveMemberPushRelation(app, String.valueOf(app.getUserId_2()), mac);
    
    return json.toString();

    }catch(  Exception e ){
          e.printStackTrace();
      }
      return null;
    }
	
    /**
     * "check" returns to the tab held before the latest click, "main" goes to tab 0, and other
     * messages are ignored.
     */
    public void onEvent(MainEvent _event) {
		if (_event.getMsg().equals("check")) {
			index = last_index;
			checkItem();
		} else if (_event.getMsg().equals("main")) {
			index = 0;
			checkItem();
		}else if (_event.getMsg().equals("RefreshBadgeNum")) {
			RefreshBadgeNum();
		}
    }
    
    @Override
    protected void onStart() {
            super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
		ImageSelectUtil.ClearImagePath(this);
    }
	
    /**
     * Tabs are added in the order that onClick's index values rely on: 0 home, 1 Drama, 2
     * shoppingcart, 3 me.
     */
    private void initWidget(){
    	mTabHost = getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator("home")
				.setContent(new Intent(this, MecoHomeActivityV1_1.class)));
		mTabHost.addTab(mTabHost.newTabSpec("Drama").setIndicator("Drama")
				.setContent(new Intent(this, DramaListActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("shoppingcart").setIndicator("shoppingcart")
				.setContent(new Intent(this, ShoppingCartActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec("me").setIndicator("me")
				.setContent(new Intent(this, TabMeActivity.class)));
		
		mTabHome.setOnClickListener(this);
		mTabMeco.setOnClickListener(this);
		mTabShoppingcart.setOnClickListener(this);
		mTabMe.setOnClickListener(this);
		checkItem();
    }
    
	/**
	 * The count is capped for display: 150 shows "99+", 42 shows "42", and zero or less hides the
	 * badge but keeps its layout space.
	 */
	private void RefreshBadgeNum(){
		if(app.getBagNum()>0){
			badgeNum.setVisibility(View.VISIBLE);
			if(app.getBagNum()>99){
				badgeNum.setText("99+");
			}
			else{
				badgeNum.setText(app.getBagNum()+"");
			}
		}
		else{
			badgeNum.setVisibility(View.INVISIBLE);
		}
	}
	
    @Override
	protected void onResume(){
		super.onResume();
		// Refreshing here shows cart changes made in other activities once this one is back in
		// front.
		RefreshBadgeNum();
		
	}
    private int last_index = 0;
	@Override
	public void onClick(View v) {
	    // This is saved before index changes; a click matching no tab leaves both values equal.
	    last_index = index;
		switch (v.getId()) {
		case R.id.tab_home:
			index = 0;
			break;
		case R.id.tab_meco:
			index = 1;
			break;
		case R.id.tab_shoppingcart:
			index = 2;
			break;
		case R.id.tab_me:
			index = 3;
			break;
		default:
			break;
		}
		checkItem();
	}
	
	/**
	 * At most one radio button ends up checked; an index outside 0..3 unchecks all of them and is
	 * still passed to setCurrentTab.
	 */
	private void checkItem() {
		if (index == 0) 
			mTabHome.setChecked(true);
		else
			mTabHome.setChecked(false);
		if (index == 1) 
			mTabMeco.setChecked(true);
		else
			mTabMeco.setChecked(false);
		if (index == 2) 
			mTabShoppingcart.setChecked(true);
		else
			mTabShoppingcart.setChecked(false);
		if (index == 3) 
			mTabMe.setChecked(true);
		else
			mTabMe.setChecked(false);
		if (index == 3 && !app.getUserLoginState()) {
		}
		
		mTabHost.setCurrentTab(index);
	}

	@Override
    protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            MLog.e("push_type_msg", "PushAcceptInfo====获取消息======");
            // A tabtag extra takes priority over push_info; -1 means the extra is absent.
            int tabTag = intent.getIntExtra("tabtag", -1);
            if(tabTag != -1){
                    index = tabTag;
                    checkItem();
            }else if(intent.getStringExtra("push_info")!=null){
                    String push_info = intent.getStringExtra("push_info");
                    try {
                    	MLog.e("push_type_msg", "onNewIntent==========");
                            org.json.JSONObject allresult = new org.json.JSONObject(
                                            push_info);
                            PushAcceptInfo(allresult);
                    } catch (JSONException e) {
                            e.printStackTrace();
                    }
            }
    }
	
    /**
     * Type 1 opens the advance list, type 2 opens express tracking with targetId passed as
     * "orderIds", and other types do nothing.
     */
    private void PushAcceptInfo(org.json.JSONObject result) throws JSONException{
		int pushType = result.getInt("pushType");
        switch (pushType) {
		case 1:
			Intent myAdvanceIntent = new Intent(MainActivity.this,MyAdvanceActivity.class);
			startActivity(myAdvanceIntent);
			break;
		case 2:
			String targetId = result.getString("targetId");
			Intent orderIntent = new Intent(MainActivity.this,ExpressTracksActivity.class);
			orderIntent.putExtra("orderIds", targetId);
			startActivity(orderIntent);
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The index is re-applied after restore so the current tab and the radio buttons agree.
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("index");
			checkItem();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("index", index);
		super.onSaveInstanceState(outState);
	}
	
    @Override
    protected void onPause() {
		super.onPause();
		// Finish_App (1) is set on the second back press and selects the exit animation. It is
		// reset afterwards so later pauses use the normal transition.
		switch (isOpenFromSearch) {
		case Open_normal:
			overridePendingTransition(R.anim.push_left_in, R.anim.quiet_fixedly);
			break;
		case Finish_App:
			overridePendingTransition(0, R.anim.app_exit);
			break;
		default:
			break;
		}
		if(isOpenFromSearch!=Open_normal){
			isOpenFromSearch = Open_normal;
		}
    }
    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN counts, so the key-up of the first press is not taken as the second.
		// The first press shows a toast and arms a 3000 ms reset; a second press inside that
		// window finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (pressTime++) {
			case 0:
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				Timer timer = new Timer();
				// The task runs on the Timer's own thread, not the UI thread.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						pressTime = 0;
					}
				}, 3000);

				return true;

			case 1:
				isOpenFromSearch = Finish_App;
				finish();
				return true;
			default:
				break;
			}

		}
		return super.dispatchKeyEvent(event);
	}
	
    /**
     * This only sets the app's unread flag (true when the count is above 0); an unsuccessful
     * result leaves the flag unchanged.
     */
    private void getSystemMessageCount(){
    	ApiParams params = new ApiParams();
    	params.put("websiteId", 9);
    	params.put("lang", "cn-cn");
    	params.put("messageChanel", 1);
    	params.put("memberId", app.getUserId_2());
		ApiHelper.get(this, "mc/message/findAllUnReadMessageNum.htm", params, new ApiCallBack() {
			@Override
			public void receive(Result result) {
				if (result.isSuccess()) {
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
					int count = jsonObject.getIntValue("result");
					if (count > 0) {
						app.setNotReadMessage(true);
					} else {
						app.setNotReadMessage(false);
					}
				}
			}
		});
	}
}
