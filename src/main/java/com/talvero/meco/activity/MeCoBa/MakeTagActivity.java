/*
 * Lets the user drop up to eight text tags onto the stickered image, then uploads the image and
 * hands the tag layout to the comment screen. Touching the image adds a marker and opens
 * AddTagActivity. The returned text and type become a tag placed from startx and starty, which the
 * touch handler or initData sets before AddTag reads them. On next step the image is uploaded, and
 * the returned path, paster id, tag positions as percentages of screen width and tag directions
 * are packed into JSON for MakeCommentsActivity. When that screen returns OK, this one finishes
 * with OK too.
 */
package com.talvero.meco.activity.MeCoBa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.DefaultStickerBean;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.imagetag.ImageTagAnimation;
import com.talvero.meco.view.item.TagItemView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 贴标签
 *
 */
public class MakeTagActivity extends BaseActivity {
	private TagItemView tagItem;
	private File imageFile;

	/**
	 * Pixel offsets (14 dp and 11 dp) applied in AddTag: moveDis is used vertically and moveDisX
	 * horizontally for tags on the right half.
	 */
	private int moveDis;
	private int moveDisX;
	//贴纸信息
	private DefaultStickerBean defaultBean;
	private View addTagLly;
	
	/**
	 * Request codes that onActivityResult uses to tell the add-tag screen from the comment screen.
	 */
	private final int Result_AddTag = 4;
	private final int Result_Next = 5;

	@Override
	protected int getContentView() {
		setSwipeBackEnable(false);
		return R.layout.activity_release_share;
	}

	@Override
	protected void initView() {
		setCustomTitle("打标签");
		tagItem = (TagItemView) findViewById(R.id.tagContent);
		tagItem.setWidth(screenWidth);
		addTagLly=this.findViewById(R.id.add_tag_lly);
		moveDis = MyTools.dip2px(ctx, 14);
		moveDisX = MyTools.dip2px(ctx, 11);
		imageFile = new File(getIntent().getStringExtra("Intent_File"));
		if (imageFile.exists()) {
			tagItem.setBackImage(imageFile.getAbsolutePath());
		}
	}

	@Override
	protected void initListener() {
		tagItem.getTagImageView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if(addTagLly.getVisibility()==View.VISIBLE){
						addTagLly.setVisibility(View.GONE);
					}
					// A count above 7 means eight tags are already present, so no new tag is
					// started.
					if (tagItem.getTagListCount() > 7) {
						MyToast("最多只能添加8个标签");
						return false;
					}
					// The touch point is stored in fields because AddTag runs later, from
					// onActivityResult, and places the tag relative to it.
					startx = (int)event.getX();
					starty = (int)event.getY();
					tagItem.addTag(startx-18, starty-15);
					Intent intent = new Intent(ctx, AddTagActivity.class);
					startActivityForResult(intent, Result_AddTag);
					overridePendingTransition(R.anim.quiet_fixedly, R.anim.quiet_fixedly);
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		defaultBean = (DefaultStickerBean) getIntent().getSerializableExtra("Data");//贴纸标签
		// A default sticker is tagged only when its type is non-zero and its tag name is
		// non-empty.
		if(defaultBean!=null&&defaultBean.getType()!=0&&!TextUtils.isEmpty(defaultBean.getTagname())){
			// Centre point; since startx equals screenWidth / 2 rather than exceeding it, AddTag
			// takes the right-background branch.
			startx = starty = screenWidth/2;
			AddTag(defaultBean.getTagname(), defaultBean.getType());
			if(addTagLly.getVisibility()==View.VISIBLE){
				addTagLly.setVisibility(View.GONE);
			}
		}
	}

	private void AddTag(String tagName, int type) {
		ImageTagAnimation tag = new ImageTagAnimation(this);
		tag.setTV(tagName);
		tag.setIsMove(true);
		tag.setTagImageView(tagItem.getTagImageView());
		// Tags on the right half get a left background and shift right by moveDisX. Those on the
		// left half get a right background and shift left by moveDis - 2. Both move up by moveDis;
		// for example, with screenWidth 1080, a touch at x 800 takes the first branch.
		if (startx > screenWidth / 2) {
			tag.setLeftBg(true, type);
			tagItem.getTagImageView().addTextTag(tag, startx + moveDisX, starty - moveDis, true);
		} else {
			tag.setRightBg(true, type);
			tagItem.getTagImageView().addTextTag(tag, startx - moveDis+2, starty - moveDis, true);
		}
		tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping a placed tag flips its direction, which later decides the "direction"
				// value sent.
				tagItem.getTagImageView().ChangeDirection(view);
			}
		});
	}


	private int startx = 0;
	private int starty = 0;

	private void UploadImage(File picturePath) {
		try {
			this.loadingType = LoadingType.TypeDialog;
			showProgress(false);
			RequestParams params = new RequestParams();
			// The file type is the text after the last dot; for a path with no dot, lastIndexOf
			// returns -1 and the whole path is sent.
			params.put("fileType", picturePath.toString().substring(picturePath.toString().lastIndexOf(".") + 1));
			params.put("fileData", picturePath);
			ApiHelper.uploadFile(ctx, "mecoo/file/uploadPicturesOfThread.htm", params, new ApiCallBack() {

				@Override
				public void receive(Result result) {
					dismissProgress();
					if (result.isSuccess()) {
						JSONObject json = JSON.parseObject(result.getObj().toString());
						// A successful reply without a filePath ends here, with nothing further
						// shown.
						if (MyTools.isHaveKeyAndContent(json, "filePath")) {
							ReleaseShare(json.getString("filePath"));
						}
					} else {
						dismissProgress();
						MyToast("上传图片失败");
					}
				}
			});
		} catch (Exception e) {

		}
	}

	private void ReleaseShare(String url) {
		JSONObject json = new JSONObject();
		json.put("pic", url);
		// With no sticker forwarded, paster_id is sent as 0.
		if (defaultBean == null)
			json.put("paster_id", 0);
		else
			json.put("paster_id", defaultBean.getPaster_id());
		JSONArray tagsArray = new JSONArray();
		List<View> listtag = tagItem.getTagImageView().getTagViewList();
		if (listtag != null) {
			for (int i = 0; i < listtag.size(); i++) {
				JSONObject jsontag = new JSONObject();
				ImageTagAnimation view = (ImageTagAnimation) listtag.get(i);
				// Stored positions are divided by screenWidth for both axes, since the image is
				// square, rounded to two decimals and multiplied by 100. For example, 540 / 1080 =
				// 0.50 gives "50.0".
				double x = getRelativePosition((int) view.getTag(R.id.tag_point_x)) * 100;
				double y = getRelativePosition((int) view.getTag(R.id.tag_point_y)) * 100;
				jsontag.put("point_x", String.valueOf(x));
				jsontag.put("point_y", String.valueOf(y));
				jsontag.put("tagname", view.getTV());
				// A LEFT direction is sent as "4"; any other direction is sent as "2".
				if (view.getDirection() == ImageTagAnimation.ImageTagAnimationDirection.LEFT)
					jsontag.put("direction", "4");
				else
					jsontag.put("direction", "2");
				tagsArray.add(jsontag);
			}
		}
		json.put("tags", tagsArray);
		JSONArray picsArray = new JSONArray();
		// The single picture is wrapped in a "pics" array.
		picsArray.add(json);
		JSONObject object = new JSONObject();
		object.put("pics", picsArray);
		
		Intent intent = new Intent(ctx, MakeCommentsActivity.class);
		intent.putExtra("data", object.toJSONString());//图片 贴纸 标签 等所需生成的Json格式参数
		intent.putExtra("Intent_File", imageFile.getAbsolutePath());//所用于分享的图片
		// Started for result, so that a Result_Next reply can close this screen as well.
		startActivityForResult(intent, Result_Next);
	}

	private boolean checkParam() {
		if (!imageFile.exists()) {
			MyToast("切图失败,请退出重新切图上传");
			return false;
		}
		// At least one tag is required before uploading.
		if (tagItem.getTagListCount() == 0) {
			MyToast("请先给你的图片加上标签再点击下一步");
			return false;
		}

		return true;
	}

	private double getRelativePosition(int value) {
		// Uses Double.toString, then divides to scale 2 with HALF_UP; for example, 333 / 1080 =
		// 0.3083 becomes 0.31. A screenWidth of 0 makes divide throw ArithmeticException.
		BigDecimal b1 = new BigDecimal(Double.toString(value));
		BigDecimal b2 = new BigDecimal(Double.toString(screenWidth));
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.right_setting, menu);
		menu.findItem(R.id.action_complete).setVisible(false);
		menu.findItem(R.id.my_gene).setVisible(false);
		menu.findItem(R.id.action_confirm).setVisible(false);
		menu.findItem(R.id.action_save).setVisible(false);
		menu.findItem(R.id.take_photo).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.next_step:
			if (checkParam()) {
				UploadImage(imageFile);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every return, including a cancelled one, before the result code is checked.
		tagItem.getTagImageView().hideBrandTag();
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Result_AddTag:
				// A missing data intent adds no tag, even when the result is OK.
				if(data!=null)
					AddTag(data.getStringExtra("data"), data.getIntExtra("type", 0));
				break;
			case Result_Next:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

}
