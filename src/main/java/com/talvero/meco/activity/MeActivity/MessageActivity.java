/*
 * Builds the message hub screen. On every onResume it hides the logistics, notice and
 * overdue-payment sections, requests the newest message of each group from the server and
 * refreshes the app-wide unread flag. dealMessageData then reveals a section for each group type
 * and stores the control ids that onClick passes on to ExpressListActivity or
 * SystemMessageActivity. An overdue-payment group starts a second chain: fetch its records, mark
 * them all read, then recount unread messages. All requests run through ApiHelper callbacks, so
 * the sections fill in after onResume returns.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.MainActivity;
import com.talvero.meco.R;
import com.talvero.meco.activity.BuyActivity.ExpressListActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.ExpressInfoBean;
import com.talvero.meco.bean.MessageAllBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;

import java.util.List;

/**
 * @Description:消息界面
 */
public class MessageActivity extends BaseActivity {

    /**
     * dealMessageData compares each message's type code against these three; a code that matches
     * none is ignored.
     */
    private String TYPE_OVERDUE_PAY = "TYPE_OVERDUE_PAY"; // 支付失效
    private String TYPE_NOTICE = "TYPE_NOTICE"; // 公告消息
    private String TYPE_LOGISTICS = "TYPE_LOGISTICS"; // 物流
    @InjectView(R.id.express_layout)
    LinearLayout express_layout;
    @InjectView(R.id.sys_msg_layout)
    LinearLayout sys_msg_layout;
    @InjectView(R.id.overdue_pay_layout)
    LinearLayout overdue_pay_layout;

    @InjectView(R.id.express_name)
    TextView express_name;
    @InjectView(R.id.msg_name)
    TextView msg_name;
    @InjectView(R.id.overdue_pay_name)
    TextView overdue_pay_name;
    @InjectView(R.id.express_img)
    ImageView express_img;
    @InjectView(R.id.express_time)
    TextView express_time;
    @InjectView(R.id.express_address)
    TextView express_address;

    @InjectView(R.id.msg_time)
    TextView msg_time;
    @InjectView(R.id.msg_txt)
    TextView msg_txt;
    @InjectView(R.id.overdue_pay_txt)
    TextView overdue_pay_txt;
    @InjectView(R.id.overdue_pay_time)
    TextView overdue_pay_time;

    @InjectView(R.id.express_badgeNum)
    TextView express_badgeNum;
    @InjectView(R.id.msg_badgeNum)
    TextView msg_badgeNum;
    @InjectView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @InjectView(R.id.msg_img)
    ImageView msg_img;
    @InjectView(R.id.empty_img)
    ImageView empty_img;

    /**
     * Control ids of the latest logistics and notice groups. dealMessageData sets them, they stay
     * null until a matching group arrives, and onClick sends them as the messageControlId extra.
     */
    private String expressMessageControlId;
    private String messageControlId;

    @Override
    protected int getContentView() {
        return R.layout.message_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("消息");
        // Clears the empty-state image and sets the no-message picture on msg_img.
        empty_img.setImageBitmap(null);
        msg_img.setImageResource(R.drawable.message_no_msg);
    }

    @Override
    protected void initListener() {
        // The activity itself handles these clicks in onClick.
        express_layout.setOnClickListener(this);
        sys_msg_layout.setOnClickListener(this);
        overdue_pay_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hiding all sections before the request keeps content from the previous visit off screen
        // until fresh data arrives.
        express_layout.setVisibility(View.GONE);
        sys_msg_layout.setVisibility(View.GONE);
        overdue_pay_layout.setVisibility(View.GONE);

        // The two requests are independent and may complete in either order.
        getMessageListInfo();

        getSystemMessageCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.express_layout:// 物流列表
            // expressMessageControlId is null if no logistics group came back, but the section is
            // then GONE and cannot be tapped.
            startActivity(new Intent(this, ExpressListActivity.class).putExtra("messageControlId", expressMessageControlId));
            break;
        case R.id.sys_msg_layout:// 系统消息
            startActivity(new Intent(this, SystemMessageActivity.class).putExtra("messageControlId", messageControlId));
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shoppingcart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_shoppingcart:
            // 通知MainActivity 去Cart Tab
            Intent mainIntent = new Intent(this, MainActivity.class);

            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and finishes
            // the screens above it. It then receives the tabtag extra in onNewIntent instead of
            // being recreated.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("tabtag", 2); // 2,cart page
            startActivity(mainIntent);

            break;
        default:
            break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    // 消息列表
    private void getMessageListInfo() {
        // The callback dismisses this progress on both success and failure.
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("websiteId", 9);
        params.put("lang", "cn-cn");
        params.put("messageChanel", 1); // 1,app端消息
        params.put("memberId", app.getUserId_2());
        ApiHelper.get(this, "mc/message/findLatestMessageGroupByControlId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // The response object holds a results array, parsed into one MessageAllBean
                    // per message group.
                    JSONObject data_json = JSON.parseObject(result.getObj().toString());
                    // 消息列表
                    List<MessageAllBean> messageAllBeanList = JSON.parseArray(data_json.getString("results"), MessageAllBean.class);
                    dealMessageData(messageAllBeanList);
                } else {
                    // On failure the user-state handler gets a retry callback that repeats this
                    // whole request.
                    UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getMessageListInfo();
                        }
                    });
                }
            }
        });

    }

    // 初始化数据
    private void dealMessageData(List<MessageAllBean> messageAllBeanList) {
        // Resets every section before applying the new list, so a group missing from this response
        // stays hidden. The empty layout shows unless a logistics or notice entry turns it off, so
        // an empty list leaves only the empty layout visible.
        express_layout.setVisibility(View.GONE);
        sys_msg_layout.setVisibility(View.GONE);
        overdue_pay_layout.setVisibility(View.GONE);
        empty_layout.setVisibility(View.VISIBLE);
        for (int m = 0; m < messageAllBeanList.size(); m++) {
            // Each entry must have a non-null type code, because equals is called on it. If two
            // entries share a type, the later one overwrites the text and control id.
            if (messageAllBeanList.get(m).getMessageTypeCode().equals(TYPE_LOGISTICS)) { // 物流
                express_layout.setVisibility(View.VISIBLE);
                express_name.setText(messageAllBeanList.get(m).getMessageName());
                express_address.setText(messageAllBeanList.get(m).getMessageContent());
                // MyTools renders createTime in the yyyy-MM-dd HH:mm:ss pattern.
                express_time.setText(MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss", messageAllBeanList.get(m).getCreateTime()));
                expressMessageControlId = messageAllBeanList.get(m).getMessageControlId();
                // A count of 3 shows the badge with the text "3"; zero or below hides it.
                if (messageAllBeanList.get(m).getUnReadMessageCount() > 0) {
                    express_badgeNum.setVisibility(View.VISIBLE);
                    express_badgeNum.setText(String.valueOf(messageAllBeanList.get(m).getUnReadMessageCount()));
                } else {
                    express_badgeNum.setVisibility(View.GONE);
                }
                empty_layout.setVisibility(View.GONE);
            } else if (messageAllBeanList.get(m).getMessageTypeCode().equals(TYPE_NOTICE)) { // 消息
                sys_msg_layout.setVisibility(View.VISIBLE);
                msg_name.setText(messageAllBeanList.get(m).getMessageName());
                msg_txt.setText(messageAllBeanList.get(m).getMessageContent());
                msg_time.setText(MyTools.getTimeFormat("yyyy-MM-dd HH:mm:ss", messageAllBeanList.get(m).getCreateTime()));
                messageControlId = messageAllBeanList.get(m).getMessageControlId();
                if (messageAllBeanList.get(m).getUnReadMessageCount() > 0) {
                    msg_badgeNum.setVisibility(View.VISIBLE);
                    msg_badgeNum.setText(String.valueOf(messageAllBeanList.get(m).getUnReadMessageCount()));
                } else {
                    msg_badgeNum.setVisibility(View.GONE);
                }
                empty_layout.setVisibility(View.GONE);
            } else if (messageAllBeanList.get(m).getMessageTypeCode().equals(TYPE_OVERDUE_PAY)) { // 支付失效
                // Overdue entries do not fill a section here; each one starts the
                // fetch-then-mark-read chain for its control id.
                getOverDuePayInfoList(messageAllBeanList.get(m).getMessageControlId());

            }
        }
    }

    // 未读消息数，控制小红点显示
    private void getSystemMessageCount() {
        ApiParams params = new ApiParams();
        params.put("websiteId", 9);
        params.put("lang", "cn-cn");
        params.put("messageChanel", 1); // 1,app端消息
        params.put("memberId", app.getUserId_2());
        ApiHelper.get(this, "mc/message/findAllUnReadMessageNum.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // A failed request leaves the app's unread flag as it was.
                if (result.isSuccess()) {

                    JSONObject data_json = JSON.parseObject(result.getObj().toString());
                    // 未读消息数量
                    int result_cont = data_json.getIntValue("result");
                    if (result_cont > 0) {

                        app.setNotReadMessage(true);
                    } else {
                        app.setNotReadMessage(false);
                    }
                }
            }
        });
    }

    // 支付失效消息列表，获取后设为已读
    private void getOverDuePayInfoList(String messageControlId) {
        ApiParams params = new ApiParams();
        // Only the first page of up to 100 records is read, so only those records are marked read.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        params.put("messageChanel", 1); // 1,app端消息
        params.put("messageControlId", messageControlId);
        params.put("memberId", app.getUserId_2());
        params.put("messageType", 2);
        ApiHelper.get(this, "mc/message/findPageMessageByControlId.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    JSONObject data_json = JSON.parseObject(result.getObj().toString());// 消息列表
                    // The payload nests a result object whose list array holds the records.
                    JSONObject results = JSON.parseObject(data_json.getString("result"));
                    List<ExpressInfoBean> expressInfoBeanList = JSON.parseArray(results.getString("list"), ExpressInfoBean.class);

                    // Builds a comma-separated list with a trailing comma: ids 5 and 7 give
                    // "5,7,", and an empty page sends an empty string.
                    String messageIds = "";
                    for (int m = 0; m < expressInfoBeanList.size(); m++) {
                        messageIds += expressInfoBeanList.get(m).getId() + ",";
                    }

                    setMessageReadStatus(messageIds);
                }
            }
        });
    }

    // 设置消息已读
    private void setMessageReadStatus(String messageIds) {
        ApiParams params = new ApiParams();
        params.put("messageType", 2);
        // Uses the same messageType value 2 as the fetch that produced these ids.
        params.put("messageRecordId", messageIds); // 多个用逗号分隔
        params.put("memberId", app.getUserId_2());
        params.put("readStatus", 2);
        ApiHelper.get(this, "mc/message/updateMessageReadStatus.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                // Recounts unread messages whether or not the update succeeded, so the app flag
                // follows the server's count.
                getSystemMessageCount();
            }
        });
    }
}
