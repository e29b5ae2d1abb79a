/*
 * Shows a thank-you screen after a comment is posted, with two buttons handled in onClick. Going
 * home posts events on the default EventBus for other screens to react to and closes this one.
 * Going back to the order only closes this screen.
 */
package com.talvero.meco.activity.BuyActivity;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.event.CloseEvent;
import com.talvero.meco.event.MainEvent;

import de.greenrobot.event.EventBus;

public class ExpressionCommentActivity extends BaseActivity {

    @InjectView(R.id.go_home_btn)
    Button go_home_btn;
    @InjectView(R.id.back_order_btn)
    Button back_order_btn;
    @Override
    protected int getContentView() {
        return R.layout.expression_comment_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("感谢评价");
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so both clicks are handled in onClick below.
        go_home_btn.setOnClickListener(this);
        back_order_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // The switch checks view ids, so any other view that uses this listener falls to default
        // and does nothing.
        switch (view.getId()){
            case R.id.go_home_btn:
                // Both events are posted before finish: first the "all_order_close" CloseEvent,
                // then the "main" MainEvent, for subscribers registered on the default bus.
                EventBus.getDefault().post(new CloseEvent("all_order_close"));
                EventBus.getDefault().post(new MainEvent("main"));
                finish();
                break;
            case R.id.back_order_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
