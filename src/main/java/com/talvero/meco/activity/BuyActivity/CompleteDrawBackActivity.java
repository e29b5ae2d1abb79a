/*
 * Shows a refund-completed screen. getContentView gives the layout, and initView sets the title
 * and a message whose amount is coloured. The options menu reuses the setting menu with its
 * post-topic item hidden. The listener and data hooks are left empty, so nothing is loaded from
 * the network.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.util.TextViewUtil;

public class CompleteDrawBackActivity extends BaseActivity{
    @InjectView(R.id.drawback_money)
    TextView drawback_money;
    @Override
    protected int getContentView() {
        return R.layout.complete_drawback_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("退款已完成");
        String str = "退款已成功，本次退款金额50.00元！";
        // The span bounds are the positions of 额 and 元 in str, so the coloured part is the 50.00
        // amount between those two characters; if either character is missing, indexOf returns -1.
        TextViewUtil.setTextViewColor(str,drawback_money,str.indexOf("额"),str.indexOf("元"),getResources().getColor(R.color.color_orange_01));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        // The post-topic item from the shared menu does not apply here, so only that item is
        // hidden; returning true keeps the menu shown.
        menu.findItem(R.id.action_post_topic).setVisible(false);
        return true;
    }


}
