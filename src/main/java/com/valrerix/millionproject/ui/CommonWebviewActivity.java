/*
 * Displays a web page in an in-app WebView under a toolbar whose title and address come from the
 * starting intent's "title" and "url" extras; the back control is wired through bindBack.
 */
package com.valrerix.millionproject.ui;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;

public class CommonWebviewActivity extends BaseActivity {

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
        mTvTitle.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // JavaScript and DOM storage are switched on so that script-driven pages using local
        // storage work; assigning a plain WebViewClient keeps link navigation inside this WebView
        // instead of an external browser.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setDomStorageEnabled(true);
        Log.e("加载Url============",url);
        mWebView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }
}
