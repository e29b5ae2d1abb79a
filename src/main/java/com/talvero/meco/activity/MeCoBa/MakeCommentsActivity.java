/*
 * Reads the picture path and the prepared data string from the intent and previews the picture.
 * When the menu's complete item, retitled 发布, is chosen, it posts the user id, the typed text and
 * the data to the publish endpoint. A dialog covers the request; on success the screen shows a
 * toast, posts a "Release" RefreshEvent, sets RESULT_OK and finishes.
 */
package com.talvero.meco.activity.MeCoBa;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.DataErrorCallBack;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.RefreshEvent;
import com.talvero.meco.util.DisplayUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * 写分享内容: the last step of posting a share. MakeTagActivity hands on the uploaded picture with
 * its sticker and tags as JSON ("data") and the picture's file ("Intent_File"); the user adds the
 * words and publishes. Once published, the circle feed reloads and this screen closes with
 * RESULT_OK, which closes the tag screen too.
 */
public class MakeCommentsActivity extends BaseActivity {

	private EditText commentEdit;
	//图片 贴纸 标签 等所需生成的Json格式参数
	private String data;

	@Override
	protected int getContentView() {
		setSwipeBackEnable(false);
		return R.layout.make_comments;
	}

	@Override
	protected void initView() {
		setCustomTitle("发布分享");
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		File imageFile = new File(getIntent().getStringExtra("Intent_File"));
		// The preview appears only if the file is still on disk; publishing does not depend on it,
		// since only the text and data are sent.
		if (imageFile.exists()) {
			ImageLoader.getInstance().displayImage("file:///" + imageFile.getAbsolutePath(),
					(ImageView) findViewById(R.id.sharePic), DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		data = getIntent().getStringExtra("data");
	}

	/**
	 * 发布分享
	 */
	private void publishShare() {
		loadingType = LoadingType.TypeDialog;
		showProgress(false);
		ApiParams params = new ApiParams();
		params.put("userid", app.getUserId_2());
		// An empty edit box is sent as an empty string.
		params.put("content", commentEdit.getText().toString());
		params.put("data", data);
		ApiHelper.post(ctx, "mecoo/barThread/publishShared.htm", params, new ApiCallBack() {

			@Override
			public void receive(Result result) {
				dismissProgress();
				if (result.isSuccess()) {
					MyToast("发布成功");
					// The RefreshEvent goes out before setResult and finish, so subscribers reload
					// even though this screen closes right after.
					EventBus.getDefault().post(new RefreshEvent("Release"));
					setResult(RESULT_OK);
					finish();
				} else {
					// On failure the user-state error handler gets a retry that calls publishShare
					// again, which reads the edit box as it is at that moment.
					UserStateErrorHappen(result.getCode(), new DataErrorCallBack() {

						@Override
						public void onRetry() {
							publishShare();
						}
					});
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.right_setting, menu);
		menu.findItem(R.id.action_complete).setTitle("发布");
		menu.findItem(R.id.my_gene).setVisible(false);
		menu.findItem(R.id.action_confirm).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.next_step).setVisible(false);
		menu.findItem(R.id.take_photo).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selection, not only complete, is reported as handled.
		if (item.getItemId() == R.id.action_complete) {
			publishShare();
		}
		return true;
	}
}
