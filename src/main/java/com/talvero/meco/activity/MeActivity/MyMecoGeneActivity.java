/*
 * Shows the member's followed roles in a drag grid, with an empty-state panel when there are none.
 * initData calls getGeneInfo, which fetches the member info; a non-empty role list gets a
 * DragAdapter and hides the empty panel. A long press on a grid item sets the adapter's isVisiable
 * flag to true, and a tap sets it to false. The more_gene button opens AddMyGeneActivity.
 */
package com.talvero.meco.activity.MeActivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.adapter.DragAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.MemberInfoBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.Result;
import com.talvero.meco.view.DragGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMecoGeneActivity extends BaseActivity {
	@InjectView(R.id.dragGridView)
	DragGridView dragGridView;
    @InjectView(R.id.more_gene)
    TextView more_gene;
    @InjectView(R.id.no_msg_layout)
    LinearLayout no_msg_layout;
	@InjectView(R.id.msg_top_txt)
	TextView msg_top_txt;
	@InjectView(R.id.msg_bottom_txt)
	TextView msg_bottom_txt;


	DragAdapter mDragAdapter;
	MemberInfoBean memberInfoBean;
	private List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected int getContentView() {
		return R.layout.my_meco_gene_layout;
	}

	@Override
	protected void initView() {
		setCustomTitle("我的二次元基因");
		msg_top_txt.setText("你没有关注的角色哦！");
		msg_bottom_txt.setText("我知道你心里有Ta的存在，酷爱大声说粗来!");


		dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returns false, so the long click is not reported as consumed.
				mDragAdapter.isVisiable(true);
				return false;
			}
		});
		dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDragAdapter.isVisiable(false);
			}
		});
		
	}

	@Override
	protected void initListener() {
        more_gene.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getGeneInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.more_gene:
            startActivity(new Intent(this,AddMyGeneActivity.class));
        default:
            break;
		}
	}

	private void getGeneInfo() {
		ApiParams apiParams =new ApiParams();
		// The member id comes from app.getUserId_2(), with no check of the login state.
		apiParams.put("memberId", app.getUserId_2());
		ApiHelper.get(this, "mecoo/member/getMemberInfo.htm", apiParams, new ApiCallBack() {
			@Override
			public void receive(Result result) {
				// The progress dialog is dismissed on every response. This matters for retries,
				// which call showProgress before calling getGeneInfo again.
				dismissProgress();
				if (result.isSuccess()) {
					JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
					memberInfoBean = JSON.parseObject(jsonObject.getString("memberInfo"),MemberInfoBean.class);
					// The adapter is created only once, and only when roles is non-null with at
					// least one entry. Every other case, including a call made after the adapter
					// already exists, shows the empty-state layout.
					if(mDragAdapter == null && memberInfoBean.getRoles() != null && memberInfoBean.getRoles().size() > 0){
						mDragAdapter = new DragAdapter(MyMecoGeneActivity.this, memberInfoBean.getRoles(),app.getUserId_2());
						dragGridView.setAdapter(mDragAdapter);
						no_msg_layout.setVisibility(View.GONE);
					}else{
						no_msg_layout.setVisibility(View.VISIBLE);
					}
                } else {
					// Failures go to UserStateErrorHappen with the result code, and its retry
					// callback shows progress and repeats the whole request.
					UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {
						@Override
						public void onRetry() {
							showProgress(true);
                            getGeneInfo();
						}
					});
				}
			}
		});
	}
}
