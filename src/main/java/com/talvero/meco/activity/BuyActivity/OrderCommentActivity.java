/*
 * Lets the user write a comment on one ordered product, attach up to three pictures, and submit.
 * `initData` reads the product from the "data" extra and shows its name, price and image. The
 * grid's add tile opens `MultiImageSelectorActivity`, and `onActivityResult` replaces
 * `mSelectPath` with the picker's result. Submitting drives the `handler`: each message either
 * uploads the picture at index `upload_success_count` or, once all are uploaded (or none were
 * chosen), calls `commitCommentInfo`, so the uploads run one after another. A successful commit
 * posts `CloseEvent("refresh")`, opens `ExpressionCommentActivity` and finishes.
 */
package com.talvero.meco.activity.BuyActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.R;
import com.talvero.meco.activity.SelectPhoto.MultiImageSelectorActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.OrderProductListBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.CloseEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.NonScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class OrderCommentActivity extends BaseActivity {
    /**
     * Request code for the picture picker, matched in `onActivityResult`.
     */
    private static final int REQUEST_IMAGE = 2;
    @InjectView(R.id.noScrollgridview)
    NonScrollGridView noScrollgridview;
    @InjectView(R.id.commit_comment_txt)
    TextView commit_comment_txt;
    @InjectView(R.id.share_check)
    CheckBox share_check;
    @InjectView(R.id.comment_edit)
    EditText comment_edit;
    @InjectView(R.id.pro_logo)
    ImageView pro_logo;
    @InjectView(R.id.pro_name)
    TextView pro_name;
    @InjectView(R.id.pro_price)
    TextView pro_price;
    private GridAdapter adapter;

    private OrderProductListBean orderProductListBean;
    private String proId = "";
    /**
     * Collects `"path",` for each uploaded picture; it is reset on every submit, and the trailing
     * comma is removed in `commitCommentInfo`.
     */
    private StringBuffer pic_url = new StringBuffer();
    /**
     * Number of pictures uploaded in the current submit; it is also the index of the next picture
     * to upload.
     */
    int upload_success_count = 0;

    /**
     * Local file paths of the chosen pictures; it is replaced as a whole by the picker's result
     * and also sets the grid's tile count.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    /**
     * Created as a field initializer, so it is bound to the main thread and each message runs one
     * step there. With two pictures: upload index 0, count becomes 1, upload index 1, count
     * becomes 2, which equals the size, so the comment is committed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSelectPath != null && mSelectPath.size() > 0) {
                if (mSelectPath.size() == upload_success_count) {
                    commitCommentInfo();
                } else {
                    uploadCommentImage(mSelectPath.get(upload_success_count));
                }
            } else {
                commitCommentInfo();
            }


        }
    };

    @Override
    protected int getContentView() {
        return R.layout.order_comment_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("评价");
        // A transparent selector, so tapping a tile shows no highlight.
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLog.e("sdf", "======arg2====" + position + "===size=====" + mSelectPath.size());
                // Only the tile at `position == mSelectPath.size()` is the add tile; tapping a
                // picture tile does nothing here. With three pictures there are just three tiles,
                // so no add tile appears.
                if (position == mSelectPath.size()) {
                    Intent intent = new Intent(
                            OrderCommentActivity.this,
                            MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", 3);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Passing the current selection lets the picker show those pictures as
                        // already chosen.
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        commit_comment_txt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderProductListBean = (OrderProductListBean) intent.getSerializableExtra("data");
        proId = orderProductListBean.getProductId();
        pro_name.setText(orderProductListBean.getProductName());
        pro_price.setText(DisplayUtil.getMoneyDisplay(orderProductListBean.getProductsPrice()));
        ImageLoader.getInstance().displayImage(Constants.LoadImageURL_l + orderProductListBean.getProductsPicture(),
                pro_logo, DisplayUtil.getDisplayImageOptions(R.drawable.drama_image_default));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the existing selection untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            adapter.update();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_comment_txt:
                // Only exactly empty text is rejected; text made only of spaces is accepted.
                if (comment_edit.getText().toString().equals("")) {
                    MyToast("亲，说点儿什么吧！");
                } else {
                    // Resetting the counter and buffer means a resubmit after a failed upload
                    // starts again from the first picture.
                    upload_success_count = 0;
                    pic_url = new StringBuffer("");
                    loadingType = LoadingType.TypeDialog;
                    showProgress(false);
                    // The first message starts the upload-then-commit chain in `handler`.
                    handler.sendEmptyMessage(1);
                }
                break;

            default:
                break;

        }
    }

    /**
     * Uploads one file and sends its extension as `fileType`: "/x/a.jpg" gives "jpg", and a path
     * with no dot gives the whole path.
     */
    private void uploadCommentImage(String filePath) {
        try {
            File file = new File(filePath);
            RequestParams params = new RequestParams();
            params.put("fileData", file);
            params.put("fileType", filePath.substring(filePath.lastIndexOf(".") + 1));
            ApiHelper.uploadFile(ctx, "mecoo/file/uploadPicturesOfProductComment.htm", params,
                    new ApiCallBack() {
                        @Override
                        public void receive(Result result) {
                            if (result.isSuccess()) {
                                JSONObject json = JSON.parseObject(result.getObj().toString());
                                // The transport result can succeed while the body's `code` signals
                                // failure; only "0" counts as uploaded.
                                if (json.getString("code").equals("0")) {
                                    // Appending, counting and then messaging the handler moves the
                                    // chain on to the next picture or to the commit.
                                    pic_url.append("\"" + json.getString("filePath") + "\",");
                                    upload_success_count++;
                                    handler.sendEmptyMessage(1);
                                } else {
                                    // Any failed upload ends the chain here, and the user must tap
                                    // submit again.
                                    dismissProgress();
                                    MyToast("长传图片失败");
                                }
                            } else {
                                dismissProgress();
                                MyToast("长传图片失败");
                            }
                        }
                    });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dismissProgress();
            MyToast("长传图片失败");
        }
    }

    /**
     * Builds one comment object and sends it URL-encoded as a one-element JSON array in the `json`
     * parameter.
     */
    private void commitCommentInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("productScore", "4");
            json.put("userIp", MyTools.getLocalIpAddress(this));
            json.put("memberEmail", "member@example.com");
            json.put("commentTitle", "");
            json.put("userCountry", "12");
            json.put("commentContent", comment_edit.getText().toString());
            json.put("memberName", app.getUserName());
            json.put("videoPicture", "");
            json.put("videoUrl", "");
            json.put("videoComment", "");
            json.put("productId", proId);
            json.put("languageCode", "cn-cn");
            json.put("websiteId", "9");
            json.put("memberId", app.getUserId_2());
            json.put("type", "0");
            // Removes the trailing comma: `"a","b",` becomes `["a","b"]`. It is stored as a
            // string, so it is serialized as a JSON string holding that text.
            if (!TextUtils.isEmpty(pic_url.toString())) {
                pic_url.deleteCharAt(pic_url.length() - 1);
                json.put("commentPictureUrlArr", "[" + pic_url.toString() + "]");
            }
            json.put("deviceType", 4);
            ApiParams params = new ApiParams();
            params.put("json", URLEncoder.encode("[" + JSON.toJSONString(json) + "]"));
            ApiHelper.get(this, "products/productComment/batchCreateComment.htm", params,
                    new ApiCallBack() {
                        @Override
                        public void receive(Result result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                JSONObject json = JSON.parseObject(result.getObj().toString());
                                if (json.getString("code").equals("0")) {
                                    // Lets subscribers to `CloseEvent` react before this screen is
                                    // replaced.
                                    EventBus.getDefault().post(new CloseEvent("refresh"));
                                    startActivity(new Intent(OrderCommentActivity.this, ExpressionCommentActivity.class));
                                    finish();
                                } else {
                                    MyToast("上传评论失败");
                                }
                            } else {
                                MyToast("上传评论失败");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid of picture tiles backed directly by the activity's `mSelectPath`, not by `getItem`.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Notifies through the activity's `adapter` field, which is this same instance once
         * `initView` has assigned it.
         */
        public void update() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One tile per picture plus a trailing add tile, capped at three: 0 pictures gives 1
            // tile, 2 give 3, and 3 give 3 with no add tile.
            return mSelectPath.size() != 3 ? mSelectPath.size() + 1 : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Reuses a recycled view's holder from its tag; it is only inflated when `convertView` is
         * null.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.del_img = (ImageView) convertView.findViewById(R.id.del_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The add tile shows the add icon and hides its delete button.
            if (position == mSelectPath.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                holder.del_img.setVisibility(View.GONE);

            } else {

                // Picture tiles are loaded by Picasso at a quarter of the screen width,
                // center-cropped, so full-size photos are not decoded into the grid.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int desireSize = dm.widthPixels / 4;
                File imageFile = new File(mSelectPath.get(position));
                Picasso
                        .with(OrderCommentActivity.this)
                        .load(imageFile)
                        .placeholder(R.drawable.default_error)
                        .resize(desireSize, desireSize).centerCrop()
                        .into(holder.image);
                holder.del_img.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so it removes the path at this bind's
            // position. The guard skips the add tile, whose delete button is hidden anyway.
            holder.del_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position != mSelectPath.size()) {
                        mSelectPath.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });


            if (position >= 3) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
            }
            return convertView;
        }


        /**
         * Holds the two image views found at inflate time, so recycled tiles skip `findViewById`.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView del_img;
        }
    }

}
