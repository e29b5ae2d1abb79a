/*
 * Supplies headline titles to a scrollVertialAdapter consumer: the count and text come straight
 * from the list passed to the constructor, and a click on any item opens HeadLineListActivity.
 */
package com.talvero.meco.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvero.meco.activity.Drama.HeadLineListActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.view.scrollVertialAdapter;

import java.util.List;

public class HeadLineAdapter implements scrollVertialAdapter {
    private List<HeadLineBean> headline;
    private Context mctx;

    public HeadLineAdapter(Context mtx, List<HeadLineBean> temp) {
        this.mctx = mtx;
        headline = temp;
    }

    @Override
    public int getCount() {
        return headline.size();
    }

    @Override
    public String getTextString(int position) {
        return headline.get(position).getTitle();
    }

    /**
     * The position is ignored, and the context must be a BaseActivity or the cast fails.
     */
    @Override
    public void onItemClick(int position) {
        ((BaseActivity) mctx).startActivity(new Intent(mctx, HeadLineListActivity.class));

    }
}
