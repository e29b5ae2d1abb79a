/*
 * Lets the user pick one photo and crop it inside a fixed rectangle. initData opens
 * MultiImageSelectorActivity for a single image. On return, a screen-width thumbnail goes into the
 * ClipImageView, and a cancelled pick closes this screen. After first layout, the clip frame is
 * aligned with the cover view's top and width. The rotate button switches the clip between
 * vertical and horizontal, and the next_step menu item saves the clipped bitmap. It then returns
 * the file path to the caller under EXTRA_RESULT.
 */
package com.talvero.meco.activity.SelectPhoto;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.util.ImageUtil;
import com.talvero.meco.view.ClipImageView;
import com.talvero.meco.view.DynamicHeightImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 截取照片,固定矩形框
 */

public class CropPictureActivity extends BaseActivity {

    private ClipImageView imageViewClip;

    private DynamicHeightImageView imageViewCover;

    ArrayList<String> mSelectPath;
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    private ImageButton btnRote;
    /**
     * Key for the returned path list, used both to read the picker's result and to send this
     * screen's own result.
     */
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.crop_activity;
    }

    @Override
    protected void initView() {
        setCustomTitle("切图");
        btnRote = (ImageButton) findViewById(R.id.imageRote);

        imageViewCover = (DynamicHeightImageView) findViewById(R.id.imageViewCover);

        imageViewClip = (ClipImageView) findViewById(R.id.imageViewClip);

        ViewTreeObserver vto2 = imageViewCover.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once, after layout, when the
                // cover's position and measured width are known; before layout they would read 0.
                imageViewCover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The clip frame starts at x 0 and the cover's top edge, and spans the cover's
                // measured width.
                imageViewClip.setFixXY(0, imageViewCover.getY(), imageViewCover.getMeasuredWidth());

            }
        });
    }

    @Override
    protected void initListener() {
        btnRote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches orientation: VERTICAL becomes HORIZONTAL, and any other state
                // becomes VERTICAL.
                if (imageViewClip.getStateVH() == ClipImageView.State.VERTICAL) {
                    imageViewClip.roteImage(ClipImageView.State.HORIZONTAL);
                } else {
                    imageViewClip.roteImage(ClipImageView.State.VERTICAL);
                }
            }
        });
    }

    @Override
    protected void initData() {
        selectPicture();
    }

    private void selectPicture() {
        // 打开图片选择器
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // Cropping starts with picking, so this screen opens the picker as soon as its data step
        // runs.
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 开启图片选择回调
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // Only element 0 is used because the picker was limited to one image.
                mSelectPath = data.getStringArrayListExtra(EXTRA_RESULT);
                // The thumbnail is bounded by screenWidth in both dimensions before it is placed
                // in the clip view.
                imageViewClip.setImageBitmap(ImageUtil.extractThumbNail(mSelectPath.get(0), screenWidth, screenWidth, false));

            }
        } else {
            // Any result other than RESULT_OK, such as backing out of the picker, closes this
            // screen with no transition animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.right_setting, menu);
        // These items are hidden so that only the remaining items of the shared right_setting
        // menu, such as next_step, are shown.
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
                File image = ImageUtil.saveBitmapToFile(ctx, imageViewClip.clipImage());
                // If the saved file is missing, the user is told to pick again and the screen
                // closes without setting a result.
                if (!image.exists()) {
                    MyToast("请重新选择图片");
                    finish();
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(image.getAbsolutePath());
                    Intent data = new Intent();
                    // The result is a list holding one absolute path, sent under the same key used
                    // to read the picker's result.
                    data.putStringArrayListExtra(EXTRA_RESULT, list);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
        // Every menu item is reported as handled, including ones without a case.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clip view's drawing cache is released when the screen closes.
        imageViewClip.destroyDrawingCache();
        System.gc();
    }

}
