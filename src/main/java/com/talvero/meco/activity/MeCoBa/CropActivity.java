/*
 * Picks one photo and lets the user crop it in a clip view whose frame follows the cover view's
 * position and width. The cropped image is saved to a file and handed on to MakeStickerActivity.
 * initData opens the image picker straight away, and cancelling the picker closes this screen. The
 * rotate button switches the clip orientation between vertical and horizontal.
 */
package com.talvero.meco.activity.MeCoBa;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.talvero.meco.R;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.util.ImageUtil;
import com.talvero.meco.view.ClipImageView;
import com.talvero.meco.view.DynamicHeightImageView;

import java.io.File;
import java.util.List;

public class CropActivity extends BaseActivity {

    private DynamicHeightImageView imageViewCover;
    private ImageButton btnRote;
    private ClipImageView imageViewClip;

    private static final int REQUEST_IMAGE = 2;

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
        ViewTreeObserver vto = imageViewCover.getViewTreeObserver();
        // The cover view has no measured size until first layout, so the clip frame is set from
        // its Y and measured width inside a global layout listener. The listener removes itself on
        // the first call, so later layouts do not reset the frame.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageViewCover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageViewClip.setFixXY(0, imageViewCover.getY(), imageViewCover.getMeasuredWidth());
            }
        });
    }

    @Override
    protected void initListener() {
        btnRote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: vertical becomes horizontal, and any other state becomes vertical.
                if (imageViewClip.getStateVH() == ClipImageView.State.VERTICAL)
                    imageViewClip.roteImage(ClipImageView.State.HORIZONTAL);
                else
                    imageViewClip.roteImage(ClipImageView.State.VERTICAL);
            }
        });

    }

    @Override
    protected void initData() {
        selectPicture();
    }

    private void selectPicture() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // The extras ask for a camera option and a single image. The result comes back to
        // onActivityResult under REQUEST_IMAGE.
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, for any request code, finishes without animation, so backing
        // out of the picker leaves this screen too.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                // Only the first path is used, matching max_select_count of 1. It is loaded
                // through ImageUtil with screenWidth passed for both bounds.
                imageViewClip.setImageBitmap(ImageUtil.extractThumbNail(mSelectPath.get(0), screenWidth, screenWidth, false));
            }
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_setting, menu);
        // Hides these items of the shared right_setting menu, so the screen shows the remaining
        // ones, including next_step handled in onOptionsItemSelected.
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
                // The clip view's current crop is written to a file. If the file does not exist
                // afterwards, the user is asked to reselect and the screen closes.
                File file = ImageUtil.saveBitmapToFile(ctx, imageViewClip.clipImage());
                if (file.exists()) {
                    Intent intent = new Intent(ctx, MakeStickerActivity.class);
                    // Intent_ID is passed through from the caller, defaulting to 0 when none was
                    // given.
                    intent.putExtra("Intent_ID", getIntent().getIntExtra("Intent_ID", 0));
                    intent.putExtra("Intent_File", file.getAbsolutePath());
                    startActivity(intent);
                    finish(false);
                } else {
                    MyToast("请重新选择图片");
                    finish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the clip view's drawing cache and requests garbage collection once the screen
        // is torn down.
        imageViewClip.destroyDrawingCache();
        System.gc();
    }

}
