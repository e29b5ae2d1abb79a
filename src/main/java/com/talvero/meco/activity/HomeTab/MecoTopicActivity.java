/*
 * Shows a paged feed of shared posts under a header of adverts, with a popup menu on the title
 * that opens the discover, followed and share screens. A full load is a chain: getTopAdverting
 * fetches adverts and adds any it finds as header data, and on success it calls getSharedList,
 * which fetches page pageNum of the feed and appends it. Pull-to-refresh, non-login RefreshEvents
 * and the refresh broadcasts each clear the list, reset pageNum to 1 and restart that chain.
 * Load-more only increments pageNum and calls getSharedList. The adapter is created lazily by
 * whichever response first brings data, and login events reopen the screen the user was heading
 * for.
 */
package com.talvero.meco.activity.HomeTab;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.internal.PagingListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeCoBa.CropActivity;
import com.talvero.meco.activity.MeCoBa.ShareAndPraiseActivity;
import com.talvero.meco.activity.discover.DiscoverActivity;
import com.talvero.meco.activity.discover.MyConcerActivity;
import com.talvero.meco.adapter.SunShareFragmentAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.AdvertingBean;
import com.talvero.meco.bean.SunShareBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.EventType;
import com.talvero.meco.event.RefreshEvent;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.MecoInputView;
import com.talvero.meco.view.MyLinerLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MecoTopicActivity extends BaseActivity {

    @InjectView(R.id.list)
    SuperRecyclerView shareList;
    @InjectView(R.id.onsizeChange)
    MyLinerLayout onsizeChange;
    @InjectView(R.id.inputView)
    MecoInputView inputView;


    /**
     * One-based page index sent as nowPage. Load-more increments it, refresh resets it to 1, and a
     * failed later page steps it back by one.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as pageSize and also handed to the list through setPageSize.
     */
    private int pageSize = 20;
    /**
     * Stays null until the first non-empty advert or feed response; InitAdapter is the only place
     * that assigns it.
     */
    private SunShareFragmentAdapter adapter;


    @Override
    protected boolean isNeedShowBackIcon() {
        return false;
    }

    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.meco_topic_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("Meco圈");
        // Tapping the title text opens the circle menu popup rather than acting as a plain label.
        ScreentView.findViewById(R.id.title_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHaiooCycleMenu();
            }
        });
        // Registration makes onEvent(RefreshEvent) receive posted events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        shareList.setRefreshingColorResources(R.color.orange_600, R.color.orange_700
                , R.color.orange_800, R.color.orange_900);
        shareList.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        shareList.setLayoutManager(new LinearLayoutManager(ctx));
        shareList.setPageSize(pageSize);
        shareList.NeedLoadMoreContent();

    }

    /**
     * A "Login" message is routed by its type to the screen the user asked for before logging in.
     * These types are the ones passed to ShowLoginActivity in onOptionsItemSelected and in the
     * popup menu. For example, tapping take_photo while logged out passes Login_Push_SNS, and a
     * "Login" event of that type opens CropActivity. Any other message reloads the whole feed from
     * page 1.
     */
    public void onEvent(RefreshEvent event) {
        if (event.getMsg().equals("Login")) {
            if (event.getType() == EventType.Login_Push_SNS) {
                startActivity(new Intent(this, CropActivity.class));
            } else if (event.getType() == EventType.Login_Share) {
                startActivity(new Intent(ctx, ShareAndPraiseActivity.class));
            } else if (event.getType() == EventType.Login_Concer) {
                startActivity(new Intent(ctx, MyConcerActivity.class));

            }
        } else {
            if (adapter != null && adapter.getList() != null) {
                adapter.getList().clear();
            }
            pageNum = 1;
            // This reload does not come from the swipe gesture, so the spinner is switched on by
            // hand. It is switched off either in getSharedList's callback or in getTopAdverting's
            // error branch.
            shareList.getSwipeToRefresh().setRefreshing(true);
            getTopAdverting();

            // Scrolls back to the top 200 ms later, posted on the list, so the view returns to the
            // first item after the reload starts.
            shareList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareList.getRecyclerView().scrollVerticallyTo(0);

                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initListener() {

        // Load-more fetches only the next feed page; adverts are requested again only on a full
        // reload.
        shareList.setOnloadMorelistener(new PagingListView.onLoadingMore() {
            @Override
            public void onLoadMoreItems() {
                pageNum++;
                getSharedList();
            }
        });

        shareList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the loaded items and restarts from page 1 with the adverts request.
                // getSharedList then appends the fresh first page to the emptied list.
                if (adapter != null && adapter.getList() != null) {
                    adapter.getList().clear();
                }
                pageNum = 1;
                getTopAdverting();


            }
        });
    }

    @Override
    protected void initData() {
        // Only this first load shows the progress dialog. getSharedList's callback clears the
        // flag, so later refreshes and load-more run without the dialog unless a first-page retry
        // sets it again.
        needShowProgress = true;
        getTopAdverting();
    }

    /**
     * Whichever callback first has data creates the adapter; later calls do nothing. The
     * keyboard-aware layout and the input view are handed to the adapter before it is attached to
     * the list.
     */
    private void InitAdapter() {
        if (adapter == null) {
            adapter = new SunShareFragmentAdapter(ctx, screenWidth);
            adapter.setKeyboardStatusListener(onsizeChange);
            adapter.setInputView(inputView);
            shareList.setAdapter(adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.right_setting, menu);
        // The shared right_setting menu is inflated and the entries this screen does not use are
        // hidden.
        menu.findItem(R.id.action_complete).setVisible(false);
        menu.findItem(R.id.my_gene).setVisible(false);
        menu.findItem(R.id.action_confirm).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only take_photo is acted on. The method returns true for every item, so every selection
        // counts as handled here.
        switch (item.getItemId()) {
            case R.id.take_photo:
                // Logged-out users go to login with Login_Push_SNS, which onEvent later turns into
                // opening CropActivity.
                if (app.getUserLoginState()) {
                    startActivity(new Intent(this, CropActivity.class));
                } else {
                    ShowLoginActivity(EventType.Login_Push_SNS);
                }
                break;

        }
        return true;
    }

    /**
     * Requests the advert list for this page with fixed query parameters. On success it adds the
     * adverts found under the "adverts" object at key Constants.PositionId as header data, then
     * always goes on to load the feed, even when no adverts come back. On failure it stops the
     * progress dialog and the spinner and offers a retry that restarts this same chain, so the
     * feed is not loaded.
     */
    private void getTopAdverting() {
        if (needShowProgress) {
            showProgress(true);
        }

        ApiParams params = new ApiParams();
        params.put("positionIds", 0);
        params.put("languageCode", "cn-cn");
        params.put("webType", 3);
        params.put("websiteId", 9);

        params.put("crowd", "ALL");

        params.put("websiteIdLastView", 1);

        ApiHelper.get(ctx, "advert/advert/queryAdvert.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                if (result.isSuccess()) {
                    // The result object is turned into its string form and parsed again as JSON
                    // before the keys are read.
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "adverts")) {
                        JSONObject json1 = JSON.parseObject(json.getString("adverts"));
                        List<AdvertingBean> topAdvert = JSON.parseArray(json1.getString(Constants.PositionId),
                                AdvertingBean.class);
                        if (topAdvert != null && topAdvert.size() > 0) {
                            InitAdapter();
                            adapter.addHeaderData(topAdvert);
                        }
                    }

                    getSharedList();

                } else {

                    dismissProgress();
                    shareList.getSwipeToRefresh().setRefreshing(false);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getTopAdverting();
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches page pageNum of the shared feed for the current user. Whatever the outcome, the
     * callback first ends the progress dialog, the load-more state and the refresh spinner. A
     * non-empty page is appended to the adapter, and an empty one leaves the list unchanged.
     */
    private void getSharedList() {
        if (needShowProgress) {
            showProgress(true);
        }

        ApiParams params = new ApiParams();
        params.put("userid", app.getUserId_2());
        params.put("nowPage", pageNum);
        params.put("pageSize", pageSize);

        ApiHelper.get(ctx, "mecoo/barThread/getSharedList.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress = false;
                shareList.OnloadMoreComplete();
                shareList.getSwipeToRefresh().setRefreshing(false);

                if (result.isSuccess()) {
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "result")) {
                        List<SunShareBean> data = JSON.parseArray(json.getString("result"),
                                SunShareBean.class);
                        if (data != null && data.size() > 0) {
                            InitAdapter();
                            adapter.addAll(data);
                        }
                    }


                } else {

                    // A failed first page shows the error UI. Its retry sets needShowProgress
                    // again so the dialog appears, and then reloads only the feed.
                    if (pageNum == 1) {
                        ErrorHappen(result.getCode(), new DataErrorCallBack() {
                            @Override
                            public void onRetry() {
                                needShowProgress = true;
                                getSharedList();
                            }
                        });

                    } else {
                        // Step back so the next load-more asks for the same page again.
                        pageNum--;
                    }
                }

            }
        });

    }


    /**
     * 收到网络恢复或刷新广播时重新加载数据
     *
     * @param intent
     */
    @Override
    protected void refreshData(Intent intent) {
        // Either trigger is forwarded as a RefreshEvent with message "Fresh". Since that is not
        // "Login", it takes onEvent's full-reload path.
        if (intent.getBooleanExtra("android.intent.action.FreshNetWork", false) ||
                intent.getAction().equals("android.intent.action.BrcoaCast_fresh")) {
            onEvent(new RefreshEvent("Fresh"));
        }
    }


    /**
     * Shows a drop-down under the toolbar, raised by 13 dp, with three entries. Making it
     * focusable and outside-touchable and giving it a background lets a tap outside dismiss it.
     * Each entry closes the popup before starting its screen.
     */
    private void ShowHaiooCycleMenu() {
        View view = getLayoutInflater().inflate(R.layout.quanzi_menu, null);
        final PopupWindow pup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pup.setFocusable(true);
        pup.setOutsideTouchable(true);
        pup.setBackgroundDrawable(new BitmapDrawable());
        pup.showAsDropDown(ScreentView.getToolbar(), 0, -MyTools.dipToPixels(13, ctx));

        view.findViewById(R.id.quan_faxian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pup != null && pup.isShowing()) {
                    pup.dismiss();
                }
                startActivity(new Intent(ctx, DiscoverActivity.class));
            }
        });


        view.findViewById(R.id.quan_guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pup != null && pup.isShowing()) {
                    pup.dismiss();
                }
                // Followed and share require login. Otherwise login is shown with Login_Concer or
                // Login_Share, which onEvent maps back to these same screens.
                if (app.getUserLoginState()) {
                    startActivity(new Intent(ctx, MyConcerActivity.class));
                } else {
                    ShowLoginActivity(EventType.Login_Concer);
                }

            }
        });


        view.findViewById(R.id.quan_fenxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pup != null && pup.isShowing()) {
                    pup.dismiss();
                }
                if (app.getUserLoginState()) {
                    startActivity(new Intent(ctx, ShareAndPraiseActivity.class));
                } else {
                    ShowLoginActivity(EventType.Login_Share);
                }

            }
        });

    }

}
