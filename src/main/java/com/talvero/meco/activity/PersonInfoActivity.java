/*
 * Shows and edits the user's profile: a three-row table of nickname, sex and address filled from
 * stored preferences, plus an avatar. The nickname and sex rows open editor screens under request
 * codes 1003 and 1005, and onActivityResult refreshes the matching row when they return. The
 * address row opens without a result. Tapping the avatar row opens a crop screen under
 * REQUEST_IMAGE. The cropped file is uploaded, its server path is saved to the member record by
 * updateHeaderImage, stored under "avatarurl", and announced with an UpdateHeaderEvent. Avatars
 * use the male placeholder when the user's sex is 1 and the female one otherwise.
 */
package com.talvero.meco.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.R;
import com.talvero.meco.activity.MeActivity.NickNameActivity;
import com.talvero.meco.activity.MeActivity.SetSexActivity;
import com.talvero.meco.activity.SelectPhoto.CropPictureActivity;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.config.Constants;
import com.talvero.meco.data.ApiCallBack;
import com.talvero.meco.data.ApiHelper;
import com.talvero.meco.data.ApiParams;
import com.talvero.meco.data.LoadingType;
import com.talvero.meco.data.Result;
import com.talvero.meco.event.UpdateHeaderEvent;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MLog;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.view.CircleImageView;
import com.talvero.meco.view.MyButton;
import com.talvero.meco.view.dialog.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PersonInfoActivity extends BaseActivity {
 @InjectView(R.id.UITableView_chang_user_information)
    UITableView uiTableView;
    @InjectView(R.id.relative_user_head)
    RelativeLayout relative_user_head;
    @InjectView(R.id.circularImageView_user_head)
    CircleImageView heaerImage;
    private  View view;
    /**
     * Request code for the crop screen, kept apart from the 1001, 1003 and 1005 codes handled in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Replaced by the list the crop screen returns; only its first entry is uploaded.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    CustomDialog customDialog;
    MyButton man_txt,woman_txt;
    @Override
    protected int getContentView() {
        return R.layout.person_info_layout;
    }

    @Override
    protected void initView() {
        setCustomTitle("个人资料");
        // Row order fixes the indices used in onItemClick and getBasicItem: 0 is nickname, 1 is
        // sex, 2 is address. Missing preference values show as empty text.
        uiTableView.addBasicItem("昵称",sp.getValue("UserName",""));
        uiTableView.addBasicItem("性别",sp.getValue("sex",""));
        uiTableView.addBasicItem("我的收货地址","");
        uiTableView.setLastLineDisplay(true);
        uiTableView.commit();

        view = LayoutInflater.from(this).inflate(R.layout.sex_check_dialog_layout, null);
        // The image URL is the Constants base joined with the stored avatar path, and the
        // placeholder shown follows the user's sex.
        if(app.getUserSex()==1){
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                    heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_man));
        }else{
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                    heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_women));
        }
    }

    @Override
    protected void initListener() {
        // Avatar row taps go to the onClick override below.
        relative_user_head.setOnClickListener(this);
        uiTableView.setOnTableItemClickListener(new UITableView.OnTableItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Indices follow the add order in initView, so adding or reordering rows must
                // change these cases too.
                switch (index){
                    case 0:
                        startActivityForResult(new Intent(ctx,NickNameActivity.class), 1003);
                        break;
                    case 1:
                        startActivityForResult(new Intent(ctx,SetSexActivity.class), 1005);
                        break;
                    case 2:
                        startActivity(new Intent(ctx,ReceivingAddressActivity.class));
                        break;
                }
            }
        });
    }
    /**
     * Sends the member id and the new sex. The progress and customDialog are dismissed before the
     * result is checked. On success, gender "1" stores and shows "男" and any other value such as
     * "2" stores "女". Row 1 is then updated, an UpdateHeaderEvent is posted and the avatar is
     * redrawn.
     */
    private void setUserSex(final String gender) {
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("m.memberId", app.getUserId_2());
        params.put("m.sex", gender);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm", params, new ApiCallBack() {

            @Override
            public void receive(Result result) {
                dismissProgress();
                customDialog.dismiss();
                    if (result.isSuccess()) {
                        // Opens the "user_info" preferences separately from the inherited sp
                        // field.
                        SPUtil sp = new SPUtil(PersonInfoActivity.this, "user_info", 4);
                        BasicItem item = uiTableView.getBasicItem(1);
                        if (gender.equals("1")) {
                            sp.putValue("sex", "男");
                            item.setCount("男");
                        } else { sp.putValue("sex", "女");
                            item.setCount("女");
                        }
                        uiTableView.updateBasicItem(item, 1);
                        EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                    // The placeholder choice reads app.getUserSex, not the gender just sent.
                    if(app.getUserSex()==1){
                        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                                heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_man));
                    }else{
                        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                                heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_women));
                    }
                    }
            }
        });
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_user_head:
                // Old selections are cleared before the crop screen opens, so this list never
                // mixes in a previous pick.
                if (mSelectPath != null) {
                    mSelectPath.clear();
                }

                Intent intent = new Intent(this, CropPictureActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE);

                break;


        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1001:

                break;
            case 1003:
                // Runs whatever the resultCode is, so a cancelled edit simply shows the stored
                // name again.
                BasicItem item_1 = uiTableView.getBasicItem(0);
                item_1.setCount(sp.getValue("UserName",""));
                uiTableView.updateBasicItem(item_1, 0);
                break;
            case REQUEST_IMAGE://裁剪图片地址
                // Only RESULT_OK is handled; the first returned path is the one uploaded.
                if (resultCode == RESULT_OK) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    UploadHeaderImage(mSelectPath.get(0));
                }
                break;
            case 1005:
                BasicItem item_sex = uiTableView.getBasicItem(1);
                // The sex row and placeholder come from app.getUserSex, not from the preferences.
                if(app.getUserSex()==1){
                    item_sex.setCount("男");
                }else {
                    item_sex.setCount("女");
                }
                uiTableView.updateBasicItem(item_sex, 1);
                if(app.getUserSex()==1){
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                            heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_man));
                }else{
                    ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                            heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_women));
                }
                break;
        }
    }
    /**
     * Uploads the file as multipart data with a dialog progress. If the file cannot be opened, the
     * stack trace is printed and the request is still sent without fileData. Only a JSON code of
     * "0" continues to updateHeaderImage and the success toast.
     */
    private  void UploadHeaderImage(final  String filePath){
        File file=new File(filePath);
        loadingType = LoadingType.TypeDialog;
        showProgress(true);
        RequestParams params=new RequestParams();
        try {
            params.put("fileData",file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // fileType is the text after the last dot: "/x/crop.jpg" gives "jpg". With no dot,
        // lastIndexOf returns -1 and the whole path is used.
        params.put("fileType",filePath.substring(filePath.lastIndexOf(".") + 1));
        MLog.e("sdf_heaxder","=====fileData==========="+file+"=====fileType========="+filePath.substring(filePath.lastIndexOf(".") + 1));

        ApiHelper.uploadFile(ctx, "mecoo/file/uploadPicturesOfAvatar.htm", params, new ApiCallBack() {
                        @Override
                        public void receive(Result result) {
                            dismissProgress();
                            if (result.isSuccess()) {
                                JSONObject json = JSON.parseObject(result.getObj().toString());
                                String code = json.getString("code");
                                if (code.equals("0")) {
                                    updateHeaderImage(json.getString("filePath"));
                                    MyToast("成功");
                                }
                            }
                        }
                    });
    }
    /**
     * The progress is shown only while needShowProgress is still true. On success, path is stored
     * under "avatarurl", an UpdateHeaderEvent is posted and the avatar is reloaded from
     * app.getUserAvatar.
     */
    private void updateHeaderImage(final String path){
        loadingType = LoadingType.TypeDialog;
        if (needShowProgress) {
            showProgress(true);
        }
        ApiParams params = new ApiParams();
        params.put("m.memberId", app.getUserId_2());
        params.put("m.avatarUrl", path);
        ApiHelper.get(ctx, "mecoo/member/updateMemberInfo.htm", params, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                // Cleared after the first response, so later calls skip the progress unless
                // something sets it back to true.
                needShowProgress = false;
                if (result.isSuccess()) {
                    JSON.parseObject(result.getObj().toString());
                    sp.putValue("avatarurl", path);
                    EventBus.getDefault().post(new UpdateHeaderEvent("update"));
                    if(app.getUserSex()==1){
                        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                                heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_man));
                    }else{
                        ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL+app.getUserAvatar(),
                                heaerImage, DisplayUtil.getDisplayImageOptions(R.drawable.my_account_women));
                    }
                }
            }
        });
    }
}
