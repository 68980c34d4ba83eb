/*
 * Displays a web page bundled in the app's assets inside a WebView. onCreate sets the layout and
 * then calls initView. initView configures the WebView's settings before it loads the page, so
 * scripts, storage and mixed-content rules are in place when the page starts.
 */
package com.valrerix.millionproject.ui.schedule;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerix.millionproject.R;

public class GameScheduleWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_schedule_web_view);

        initView();
    }

    protected void initView() {

        WebView mWebView = findViewById(R.id.webView);//webView部件id

        WebSettings webSettings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //适配5.0不允许http和https混合使用情况
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setSupportZoom(false); //设置页面是否支持缩放，默认true
        webSettings.setUseWideViewPort(true);  //设置是否支持viewport标签
        webSettings.setLoadWithOverviewMode(true); //设置WebView是否使用预览模式加载界面。
        webSettings.setDefaultTextEncodingName("utf-8"); //设置加载进来的页面的文本编码。默认值 "UTF-8"。
        webSettings.setLoadsImagesAutomatically(true); //设置WebView是否自动加载图片资源。API KITKAT以上默认为true。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);    // 是否允许访问文件
        webSettings.setDomStorageEnabled(true);

        mWebView.loadUrl("file:///android_asset/dist/index.html");
    }

}
