/*
 * Shows one news article and a list of related articles. initData shows a loading dialog and posts
 * the newsId extra. On success, getNewsDetail fills the title, author and time, wraps the content
 * as HTML for the WebView, and fills the related list; both success and failure close the dialog.
 * Tapping a related item opens another instance of this activity for that id. A scroll listener
 * shows a back-to-top button once the page is scrolled past 80% of the screen height.
 */
package com.valrerix.millionproject.ui.news;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.NewsDetailBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.RichTextUtils;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class NewsDetailActivity extends BaseActivity {

    private TextView mNewsTitle;
    private TextView mAuther;
    private TextView mCreatTime;
    private WebView mWebView;
    private NestedScrollView mScrollView;
    private ImageView mIvToTop;

    @Override
    protected void initView() {
        // Prepares the loading dialog here so that initData can show it before the request starts.
        initDialog("");
        mNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
        mAuther = (TextView) findViewById(R.id.tvAuther);
        mCreatTime = (TextView) findViewById(R.id.tvCreatTime);
        mWebView = (WebView) findViewById(R.id.webView);
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mIvToTop = (ImageView) findViewById(R.id.iv_to_top);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        ((TextView)findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("typeName"));
        // The toolbar title comes from the typeName extra, so each caller chooses the heading.
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());

        mIvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top and hides the button at once instead of waiting for
                // the scroll listener.
                mScrollView.scrollTo(0,0);
                mIvToTop.setVisibility(View.GONE);
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("=====",scrollY+"=========");
                // With a 2000 px tall screen, the button appears once scrollY passes 1600 and
                // hides again below that.
                if (scrollY>( 0.8* CommonUtil.getScreenHeight(context)))
                    mIvToTop.setVisibility(View.VISIBLE);
                else
                    mIvToTop.setVisibility(View.GONE);

            }
        });
        // Opens the full news list screen.
        findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData() {
        // The dialog is closed in both the success and the failure branch of the request.
        showLoadDialog();
        getNewsDetail();
    }

    private void getNewsDetail() {
        // The article id comes only from the newsId extra, which callers pass as a string.
        RxHttp.postForm(Url.NEWS_DETAIL)
                .add("id",getIntent().getStringExtra("newsId"))
                .asClass(NewsDetailBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(userInfoBeen -> {
                    dimissDialog();
                    mNewsTitle.setText(userInfoBeen.getData().getTitle());
                    mAuther.setText(userInfoBeen.getData().getAuthor());
                    mCreatTime.setText(userInfoBeen.getData().getCreate_time());
                    String content = RichTextUtils.getHtmlData(userInfoBeen.getData().getContent());
                    // A null base URL loads the wrapped HTML as inline data, read as UTF-8.
                    mWebView.loadDataWithBaseURL(null, content+"", "text/html", "utf-8", null);
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.newsRecyclerView);
                    // The list and its 15-unit spacing are set up inside the success handler, so
                    // this runs once per loaded article.
                    recyclerView.addItemDecoration(CommItemDecoration.createVertical(context, 15));
                    // Nested scrolling is turned off so the list scrolls together with the outer
                    // NestedScrollView.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    mNewsAdapter = new HomeNewsAdapter();
                    recyclerView.setAdapter(mNewsAdapter);
                    mNewsAdapter.setList(userInfoBeen.getData().getRelation());
                    mNewsAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // The clicked item is read back from the adapter by position.
                            NewsDetailBeen.DataBean.RelationBean mNewsBeen = mNewsAdapter.getItem(position);
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            // The id is turned into a string to match how getNewsDetail reads the
                            // extra, and the heading is fixed for related articles.
                            intent.putExtra("newsId",""+mNewsBeen.getId());
                            intent.putExtra("typeName","资讯详情");
                            startActivity(intent);
                        }
                    });

                }, throwable -> {
                    dimissDialog();
                });
    }

    /**
     * Created in the success handler; it stays null until the first detail response arrives.
     */
    HomeNewsAdapter mNewsAdapter;

    class HomeNewsAdapter extends BaseQuickAdapter<NewsDetailBeen.DataBean.RelationBean, BaseViewHolder> {

        public HomeNewsAdapter() {
            super(R.layout.home_news_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsDetailBeen.DataBean.RelationBean item) {
            helper.setText(R.id.tvTitle, item.getTitle());
            helper.setText(R.id.tvAuther, item.getAuthor());
            helper.setText(R.id.tvCreatTime, item.getCreate_time());
            ImageView imageView = helper.getView(R.id.imgCover);
            // Glide loads the thumbnail into the cover view with corners rounded by 8 px, scoped
            // to the adapter's context.
            Glide.with(getContext()).load(item.getThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .into(imageView);
        }
    }
}
