/*
 * Feedback screen. The user types a message, and a label shows its current length out of 200. The
 * submit button sends the text with the member id to the feedback endpoint. Empty text is rejected
 * with a toast before any request is made; on success the box is cleared and the screen finishes.
 */
package com.talvero.meco.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;

import java.net.URLEncoder;

/**
 * @describe 意见反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.submit_btn)
    Button submit_btn;

    @InjectView(R.id.edt_operator_name)
    EditText edt_operator_name;

    @InjectView(R.id.limit_txt)
    TextView limit_txt;

    @Override
    protected int getContentView() {
        return R.layout.feedback_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("意见反馈");
    }

    @Override
    protected void initListener() {
        // The activity itself handles the button, through onClick below.
        submit_btn.setOnClickListener(this);
        edt_operator_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label is rebuilt from the whole text on each change; for example, 37
                // characters shows "37/200".
                limit_txt.setText(edt_operator_name.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:   //提交
                // Only completely empty text is refused; text of only spaces passes this check.
                if (edt_operator_name.getText().toString().equals("")) {
                    MyToast("亲，说点儿什么吧！");
                    return;
                }
                uploadSuggestInfo(edt_operator_name.getText().toString());
                break;
            default:
                break;
        }
    }


    private void uploadSuggestInfo(String content) {
        // Dialog-style progress is shown before the request and dismissed in the callback whatever
        // the result.
        loadingType = LoadingType.TypeDialog;
        showProgress(true);

        ApiParams params = new ApiParams();
        params.put("memberId", app.getUserId_2());
        // The content is URL-encoded before being added to the parameters; the member id comes
        // from the app.
        params.put("content", URLEncoder.encode(content));

        ApiHelper.get(ctx, "mecoo/feedback/suggest.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    MyToast("提交成功，感谢你的参与！");
                    edt_operator_name.setText("");
                    finish();
                }
            }
        });
    }

}
