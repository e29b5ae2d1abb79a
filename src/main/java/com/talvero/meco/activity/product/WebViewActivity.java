package com.talvero.meco.activity.product;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvero.meco.R;
import com.talvero.meco.base.BaseActivity;

/**
 * A page under the title "title". With "way" set, "content" is the address of the page; else it
 * is the page's HTML. With "home" set, the page is a site: its links open here and back returns
 * through the pages opened before it leaves.
 */
public class WebViewActivity extends BaseActivity {

    private WebView web_view;
    private boolean isHome;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setCustomTitle(title == null ? "" : title);
        isHome = getIntent().getBooleanExtra("home", false);
        web_view = (WebView) findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        if (isHome)
            web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("content");
        if (content == null)
            return;
        if (getIntent().getBooleanExtra("way", false))
            web_view.loadUrl(content);
        else
            web_view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        if (isHome && web_view.canGoBack())
            web_view.goBack();
        else
            super.onBackPressed();
    }
}
