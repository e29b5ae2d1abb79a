/*
 * Shows a fans list. The layout supplies fansListView, initView sets a title whose count is fixed
 * text, and initData attaches a FansAdapter built from the activity alone, with no list passed in.
 */
package com.talvero.meco.activity.MeActivity;

import android.widget.ListView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.adapter.FansAdapter;
import com.talvero.meco.base.BaseActivity;

/**
 * @Description:TA的粉丝
 */

public class FansActivity extends BaseActivity {
    @InjectView(R.id.fansListView)
    ListView fansListView;
    private FansAdapter fansAdapter;

    @Override
    protected int getContentView() {
        return R.layout.praise_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("TA的粉丝（13）");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        fansAdapter = new FansAdapter(this);
        fansListView.setAdapter(fansAdapter);
    }
}
