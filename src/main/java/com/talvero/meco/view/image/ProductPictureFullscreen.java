/*
 * Fullscreen image pager opened with an intent carrying an image array and a start index. It opens
 * on that page and shows a "current/total" counter. It also shows an underline indicator when
 * there is more than one image. On finish it returns the visible index as its result, with no exit
 * animation.
 */
package com.talvero.meco.view.image;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.talvero.meco.R;
import com.talvero.meco.adapter.ProductPictureFullscreenAdapter;
import com.talvero.meco.base.BaseActivity;
import com.viewpagerindictor.UnderlinePageIndicator;

public class ProductPictureFullscreen extends BaseActivity {

    private String[] images;//图片
    private UnderlinePageIndicator indicator;
    private HackyViewPager fullscreenPicture;
    private int currentPosition;
    /**
     * cancel_img and skip_txt are filled by the matching view injector, which must run before
     * initListener and initData use them.
     */
    @InjectView(R.id.cancel_img)
    ImageView cancel_img;
    @InjectView(R.id.skip_txt)
    TextView skip_txt;

    @Override
    protected int getContentView() {
        return R.layout.picture_fullscreen;
    }

    @Override
    protected void initView() {
        HideToolBar();
        fullscreenPicture = (HackyViewPager) findViewById(R.id.pictureFullscreen);
        indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        setSwipeBackEnable(false);//滑动返回禁止
    }

    @Override
    protected void initListener() {
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void initData() {
        images = getIntent().getStringArrayExtra("pictureArr");
        currentPosition = getIntent().getIntExtra("position", 0);
        // images.length is read here, so the "pictureArr" extra must be present. For example,
        // position 2 with five images shows "3/5".
        skip_txt.setText((currentPosition + 1) + "/" + images.length);
        refreshData(0);
    }

    protected void refreshData(int what) {
        if (images != null) {
            // The adapter also gets the "URL" extra and two boolean extras from the same intent.
            // Both booleans are false when absent.
            ProductPictureFullscreenAdapter pictureFullscreenAdapter = new ProductPictureFullscreenAdapter(ctx, getIntent().getStringExtra("URL"), images);
            pictureFullscreenAdapter.setIsFromWebViewData(getIntent().getBooleanExtra("fromWeb", false));
            pictureFullscreenAdapter.isFromCos(getIntent().getBooleanExtra("isFromCos", false));
            fullscreenPicture.setAdapter(pictureFullscreenAdapter);
            // Passing false jumps straight to the start page without a scroll animation.
            fullscreenPicture.setCurrentItem(currentPosition, false);
            if (images.length > 1) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(fullscreenPicture);
                indicator.setCurrentItem(currentPosition);
            }
            fullscreenPicture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                    // arg0 is the leftmost visible page, so during a swipe the counter follows
                    // that page. This updates it without using onPageSelected.
                    skip_txt.setText((arg0 + 1) + "/" + images.length);
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    }

    @Override
    public void finish() {
        Intent _data = new Intent();
        // The caller can read "currentExitPosition" from the result to learn which image was
        // showing.
        _data.putExtra("currentExitPosition", fullscreenPicture.getCurrentItem());
        setResult(RESULT_OK, _data);
        super.finish();
        // Called after super.finish() with zero resources to suppress the exit transition.
        overridePendingTransition(0, 0);
    }
}
