package com.valrerix.millionproject.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.mine.FeedbackMsg;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class FeedbackActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private WebView mTvWebview;
    FeedbackMsg mFeedbackMsg;

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mTvWebview = (WebView) findViewById(R.id.tv_webview);
        bindBack(this);
        mTvTitle.setText("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData refreshes the page each time the screen comes back
        // to the foreground.
        getData();
    }

    private void getData() {
        RxHttp.postForm(Url.getTxcParams)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(FeedbackMsg.class)
                .to(RxLife.toMain(this))
                .subscribe(feedbackMsg -> {
                    // Any parsed response is used without a code check. On an error the WebView
                    // stays as it was.
                    mFeedbackMsg = feedbackMsg;
                    setData();
                }, error -> {

                });
    }

    //设置webview数据
    void setData() {
        if (mFeedbackMsg == null) {
            return;
        }
        mTvWebview.getSettings().setJavaScriptEnabled(true); //支持js
        mTvWebview.getSettings().setDomStorageEnabled(true);
        String openId = mFeedbackMsg.getData().getOpenid();
        String url = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        // Joined as raw name=value pairs separated by &. postUrl sends the bytes as the POST body,
        // encoded with the platform default charset, which is UTF-8 on Android.
        String postData = "nickname=" + mFeedbackMsg.getData().getNickname() + "&avatar=" + mFeedbackMsg.getData().getAvatar() + "&openid=" + openId;
        mTvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String str) {
                try {
                    if (str == null) {
                        return false;
                    } else if (str != null && str.startsWith("weixin://")) {
                        //交给微信打开
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                //在当前webview中加载
                if (UserUtil.isLogin(context) && isSameHost(str, url)) {
                    view.postUrl(str, postData.getBytes());// 传递参数
                } else {
                    view.postUrl(str, "".getBytes());
                }
                return true;
            }
        });
        if (UserUtil.isLogin(context)) {
            mTvWebview.postUrl(url, postData.getBytes());// 传递参数
        } else {
            mTvWebview.postUrl(url, "".getBytes());
        }

    }

    /**
     * True only when the target's scheme is https in any letter case and its host equals the base
     * host, ignoring case. An http link to the same host, or a target with no host, gives false.
     */
    private static boolean isSameHost(String target, String base) {
        Uri targetUri = Uri.parse(target);
        Uri baseUri = Uri.parse(base);
        String host = targetUri.getHost();
        return "https".equalsIgnoreCase(targetUri.getScheme())
                && host != null
                && host.equalsIgnoreCase(baseUri.getHost());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
