/*
 * Shows the user service agreement and privacy policy in a WebView, reusing the common web view
 * layout but with a fixed title and a fixed address instead of intent extras.
 */
package com.valrerix.millionproject.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

public class PrivacyWebviewActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private WebView mWebView;
    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mWebView = (WebView) findViewById(R.id.webView);
        bindBack(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("用户服务协议与隐私政策");

        // Unlike CommonWebviewActivity, JavaScript stays at the WebView default of off; only DOM
        // storage is enabled.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);

        // GBK is the fallback charset for the text page when the server declares none, so Chinese
        // text decodes correctly.
        webSettings.setDefaultTextEncodingName("gbk");
        mWebView.loadUrl("https://docs.example/service-agreement.txt");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }
}
