/*
 * Lets the user place one sticker over a square photo and passes the result on to the tag screen.
 * initData reads a tag id and a photo path from the intent, shows the photo, and asks the server
 * for the sticker list plus an optional default sticker. Tapping a loaded list item, or receiving
 * a default, puts that bitmap into the single touch view. On next step the sticker container is
 * drawn into a screen-width square bitmap and saved back to the same file. MakeTagActivity is then
 * started with the file path and the default sticker bean, which is cleared when
 * singleView.is_del() reports true.
 */
package com.talvero.meco.activity.MeCoBa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.ItemClickSupport;
import com.talvero.meco.R;
import com.talvero.meco.adapter.StickerAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.DefaultStickerBean;
import com.talvero.meco.bean.StickerBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.ImageUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.sticker.SingleTouchView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 贴贴纸，下一步进入打标签
 */
public class MakeStickerActivity extends BaseActivity {
    private ImageView imageShare;//图片
    private SingleTouchView singleView;//贴纸界面
    private RelativeLayout stickerLLy;
    private RecyclerView pasterList;
    private StickerAdapter adapter;

    /**
     * Set only from the server's default entry; it is forwarded to MakeTagActivity, which
     * pre-places a tag from its name and type.
     */
    private DefaultStickerBean defaultSticker;
    int tagId = 0;
    private File imageFile;

    @Override
    protected int getContentView() {
        setSwipeBackEnable(false);
        return R.layout.sticker_activity;
    }

    @Override
    protected void initView() {
        setCustomTitle("添加贴纸");
        imageShare = (ImageView) findViewById(R.id.imageShare);
        singleView = (SingleTouchView) findViewById(R.id.SingleTouchView);
        // Hidden until there is something to show; both the item click and the default-sticker
        // path set it VISIBLE before giving it a bitmap.
        singleView.setVisibility(View.GONE);
        stickerLLy = (RelativeLayout) findViewById(R.id.sticker_lly);
        pasterList = (RecyclerView) findViewById(R.id.paserlist);
        pasterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pasterList.setHasFixedSize(true);
        // Only registers a layout listener here; the margin is computed later, once the first
        // layout pass has measured the views.
        setPasterListPosition();
        adapter = new StickerAdapter(ctx);
        pasterList.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        stickerLLy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the container outside the sticker turns sticker editing off.
                singleView.setEditable(false);
            }
        });
        ItemClickSupport clickSupport = ItemClickSupport.addTo(pasterList);
        clickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                StickerBean bean = adapter.getList().get(position);
                // Items whose image has not finished loading are ignored. The bitmap is fetched
                // from the adapter by the full load URL, which is Constants.Meco_ImageLoadURL plus
                // the item's pic path.
                if (bean.isImageLoadOkay()) {
                    singleView.setVisibility(View.VISIBLE);
                    singleView.setImageBitamp(adapter.getImageBitmap(Constants.Meco_ImageLoadURL + bean.getPic()));
                }
            }
        });
    }

    private void setPasterListPosition() {
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the margin is set only once; otherwise every
                // later layout pass would set the params again and trigger another layout.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Centres the list in the space left below the screen-width square image. For
                // example, content height 1800, screenWidth 1080 and list height 200 give (1800 -
                // 1080 - 200) / 2 = 260 px of bottom margin.
                int spaceHeight = (contentView.getMeasuredHeight() - screenWidth - pasterList.getMeasuredHeight()) / 2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pasterList.getLayoutParams();
                params.bottomMargin = spaceHeight;
                pasterList.setLayoutParams(params);
            }
        });
    }


    @Override
    protected void initData() {
        // A tagId of 0 means any default sticker in the server reply is ignored.
        tagId = getIntent().getIntExtra("Intent_ID", 0);
        // The intent must carry Intent_File, because new File(null) throws NullPointerException.
        imageFile = new File(getIntent().getStringExtra("Intent_File"));
        if (imageFile.exists()) {
            ImageLoader.getInstance().displayImage("file:///" + imageFile.getAbsolutePath(), imageShare, DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
        }
        getPasterListAndDefaultData(tagId);
    }

    private void clipBitmap() {
        // Draws the sticker container, with the photo and the sticker together, into a screenWidth
        // × screenWidth bitmap, so anything outside that square is cut off. The saved file
        // replaces the field, and the bitmap is recycled because only the file is used afterwards.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerLLy.draw(canvas);
        imageFile = ImageUtil.saveBitmapToFile(ctx, bitmap, imageFile);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void getPasterListAndDefaultData(int tagId) {
        this.loadingType = LoadingType.TypeDialog;
        // The dialog is dismissed first thing in the callback, whether or not the request
        // succeeded.
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("tagId", tagId);
        ApiHelper.get(ctx, "mecoo/barPaper/getPasterListAndDefaultData.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // The reply is nested: obj holds a "result" object, which holds a "pasterList"
                    // array and an optional "default" object. An empty list leaves the adapter
                    // unchanged. The default is read only inside the pasterList branch, so a reply
                    // without a list drops it as well.
                    JSONObject json = JSON.parseObject(result.getObj().toString());
                    if (MyTools.isHaveKeyAndContent(json, "result")) {
                        JSONObject jsonresult = JSON.parseObject(json.getString("result"));
                        if (MyTools.isHaveKeyAndContent(jsonresult, "pasterList")) {
                            List<StickerBean> list = JSON.parseArray(jsonresult.getString("pasterList"), StickerBean.class);
                            if (list != null && list.size() > 0)
                                adapter.setList(list);
                            if (tagId != 0 && MyTools.isHaveKeyAndContent(jsonresult, "default")) {
                                defaultSticker = JSON.parseObject(jsonresult.getString("default"), DefaultStickerBean.class);
                                if (defaultSticker != null) {
                                    singleView.setVisibility(View.VISIBLE);
                                    singleView.setImageBitamp(adapter.getImageBitmap(defaultSticker.getPic()));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.right_setting, menu);
        // Hides these five items of the shared right_setting menu; next_step is not hidden and is
        // handled below.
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
                // Editing is switched off before clipBitmap, so the captured image shows the
                // sticker in its non-editing state.
                singleView.setEditable(false);
                clipBitmap();
                // If no file exists after saving, the screen stays open and nothing is passed on.
                if (imageFile.exists()) {
                    // A default sticker the user has removed is not forwarded, so the tag screen
                    // adds no tag for it. If the touch view is hidden, the default is kept.
                    if (singleView.getVisibility() == View.VISIBLE && singleView.is_del())
                        defaultSticker = null;
                    Intent intent = new Intent(ctx, MakeTagActivity.class);//打标签
                    intent.putExtra("Data", defaultSticker);
                    intent.putExtra("Intent_File", imageFile.getAbsolutePath());
                    startActivity(intent);
                    finish(false);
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
        System.gc();
    }
}
