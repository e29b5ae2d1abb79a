/*
 * Shows a headline passed whole as a Serializable extra, with nothing fetched except its picture.
 * initView reads the bean and initData builds the screen from it. A header view inflated above a
 * ListView holds the picture, title, comment count and decoded HTML article, and the list below
 * holds the bean's comments.
 */
package com.talvero.meco.activity.Drama;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvero.meco.R;
import com.talvero.meco.adapter.CommentLisAdapter;
import com.talvero.meco.base.BaseActivity;
import com.talvero.meco.bean.HeadLineBean;
import com.talvero.meco.config.Constants;
import com.talvero.meco.util.DisplayUtil;
import com.talvero.meco.util.MyTools;
import com.talvero.meco.view.DynamicHeightImageView;
import com.talvero.meco.view.JsWebview;

/**
 * 头条详情: the "HeadLineBean" extra's picture, title, article and comment count over its
 * comments, which the user may like.
 */
public class HeadLineDetailInfoActivity extends BaseActivity {

    private HeadLineBean bean;

    @Override
    protected int getContentView() {
        return R.layout.activity_head_line_detail_info;
    }

    @Override
    protected void initView() {
        setCustomTitle("头条详情");
        bean = (HeadLineBean) getIntent().getSerializableExtra("HeadLineBean");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Without the extra bean, none of the views below are filled.
        if (bean == null)
            return;
        ListView comments = (ListView) findViewById(R.id.headline_comments);
        View header = getLayoutInflater().inflate(R.layout.head_line_detail_header, comments, false);
        // The header is added before setAdapter, which older Android versions require for header
        // views; passing false keeps it from being selectable.
        comments.addHeaderView(header, null, false);
        CommentLisAdapter adapter = new CommentLisAdapter(ctx);
        adapter.setList(bean.getComments());
        comments.setAdapter(adapter);
        ((TextView) header.findViewById(R.id.headline_title)).setText(bean.getTitle());
        ((TextView) header.findViewById(R.id.headline_comment_count)).setText("评论 " + bean.getCommentCount());
        // The article is HTML that the server sends with its special characters encoded.
        ((JsWebview) header.findViewById(R.id.headline_content)).setHtmlData(MyTools.getStringDecode(bean.getContent()));
        DynamicHeightImageView image = (DynamicHeightImageView) header.findViewById(R.id.headline_image);
        image.setHeightRatio(0.5);
        // Without a picture URL nothing is loaded into the image view; otherwise the picture path
        // is appended to the image base URL constant.
        if (!TextUtils.isEmpty(bean.getPictureUrl())) {
            ImageLoader.getInstance().displayImage(Constants.Meco_ImageLoadURL + bean.getPictureUrl(), image,
                    DisplayUtil.getDisplayImageOptions(R.drawable.ocean_cycle));
        }
    }
}
