/*
 * Edits the member's nickname. The field is prefilled from the stored "UserName" value. The
 * confirm menu item rejects an empty name; otherwise updateNickName sends the member id and the
 * new name. On success it saves the name locally, posts an UpdateHeaderEvent and closes the
 * screen. Pressing Done or Enter on the keyboard closes the screen without sending anything.
 */
package com.talvero.meco.activity.MeActivity;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.UpdateHeaderEvent;

import de.greenrobot.event.EventBus;

public class NickNameActivity extends BaseActivity {
    @InjectView(R.id.nick_edit)
    EditText nick_edit;
    @Override
    protected int getContentView() {
        return R.layout.nick_name_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("昵称");
        nick_edit.setText(sp.getValue("UserName",""));
    }

    @Override
    protected void initListener() {
        nick_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key and IME_ACTION_DONE covers the Done key, and both
                // just finish the activity. The listener returns true for every action.
                if (actionId == EditorInfo.IME_NULL || actionId== EditorInfo.IME_ACTION_DONE) {
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.right_setting, menu);
        // The shared right_setting menu is inflated, and these five items are hidden, leaving its
        // other items such as action_confirm visible.
        menu.findItem(R.id.action_complete).setVisible(false);
        menu.findItem(R.id.my_gene).setVisible(false);
        menu.findItem(R.id.action_save).setVisible(false);
        menu.findItem(R.id.next_step).setVisible(false);
        menu.findItem(R.id.take_photo).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_confirm:
                // Only an exactly empty string is rejected; a name made only of spaces is sent to
                // the server.
                if (nick_edit.getText().toString().equals("")) {
                    MyToast("昵称不能为空");
                }else {
                    updateNickName();
                }
                break;
        }
        // Returns true for every menu item, including ones that no case handles.
        return true;
    }

    private void updateNickName() {
        // needShowProgress is set to false after the first response, so only the first save
        // attempt shows the progress dialog.
        if(needShowProgress)
        showProgress(true);
        ApiParams apiParams =new ApiParams();
        // The member id is read from the stored "userId" preference and sent under the "m."
        // prefixed keys.
        apiParams.put("m.memberId",sp.getValue("userId",""));
        apiParams.put("m.nickName",nick_edit.getText().toString());
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm", apiParams, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                needShowProgress=false;
                // On failure nothing is reported and the screen stays open with the typed name, so
                // the user can confirm again.
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                    // The text stored is whatever the field holds when the response arrives, not
                    // necessarily the text that was sent.
                    sp.putValue("UserName",nick_edit.getText().toString());
                    EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                    finish();
                }
            }
        });
    }
}
