/*
 * Shows the detail of one banner item: it reads the id from the "newsId" intent extra, posts it to
 * the banner info endpoint, and fills the title, author, time and a WebView with the returned
 * content. A loading dialog is shown before the request and hidden on both success and failure.
 */
package com.valrerix.millionproject.ui.home;

import android.webkit.WebView;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.NewsDetailBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.RichTextUtils;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class BannerDetailActivity extends BaseActivity {
    private TextView mNewsTitle;
    private TextView mAuther;
    private TextView mCreatTime;
    private WebView mWebView;

    @Override
    protected void initView() {
        initDialog("");
        mNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
        mAuther = (TextView) findViewById(R.id.tvAuther);
        mCreatTime = (TextView) findViewById(R.id.tvCreatTime);
        mWebView = (WebView) findViewById(R.id.webView);
        ((TextView) findViewById(R.id.tvTitle)).setText("详情");
        //返回事件
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
    }
    @Override
    protected void initData() {
        showLoadDialog();
        getNewsDetail();
    }

    private void getNewsDetail() {
        RxHttp.postForm(Url.getBannerInfo)
                .add("id", getIntent().getIntExtra("newsId", 0))
                .asClass(NewsDetailBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(been -> {
                    dimissDialog();
                    mNewsTitle.setText(been.getData().getTitle());
                    mAuther.setText(been.getData().getAuthor());
                    mCreatTime.setText(been.getData().getCreate_time());
                    // Content is passed through RichTextUtils.getHtmlData before loading; with a
                    // null base URL the WebView resolves relative links against about:blank.
                    String htmlData = RichTextUtils.getHtmlData(been.getData().getContent());
                    mWebView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);
                }, throwable -> {
                    // On failure the dialog closes and the text views keep their layout values.
                    dimissDialog();
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_news_detail;
    }
}
