/*
 * Provides a search screen made of a keyword box, a search-history strip stored through DaoUtil, a
 * hot-keyword strip fetched from the server, and a result list. Every path into a search (the
 * search button, a history tag or a hot tag) sets the shared keyWord field and calls
 * getSearchData. That method rewrites history so the keyword is stored once, refreshes the history
 * strip, hides the keyword panel and posts the keyword with the user token via RxHttp. Responses
 * arrive on the main thread through RxLife and fill a BaseQuickAdapter list in which the keyword
 * is highlighted in each name. Emptying the text box brings the keyword panel back.
 */
package com.valrerix.millionproject.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.internal.FlowLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.SearchList;
import com.valrerix.millionproject.been.search.SearchRecommend;
import com.valrerix.millionproject.been.search.SearchResult;
import com.valrerix.millionproject.dao.DaoUtil;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.param.RxHttp;

public class SearchActivity extends BaseActivity {

    private TextView mTvSearch;
    private FlowLayout mFlHistory;
    private FlowLayout mFlRecommend;
    private EditText mTextView;
    private LinearLayout mLlSearch;
    private LinearLayout mLlKeyword;
    private RecyclerView mRvSearch;
    /**
     * Switches between the result list and the "no results" message.
     */
    LoadingView mLoadingView;
    LinearLayout ll_history;
    /**
     * Last search response; setSearchData reads its result list when building the adapter.
     */
    SearchResult mResult;
    DaoUtil daoUtil;
    List<SearchList> searchLists;
    /**
     * The keyword of the current search, read both by getSearchData and by SearchAdapter for
     * highlighting; it changes only when a search starts, not as the user types.
     */
    String keyWord;

    @Override
    protected int getLayoutId() {
        // Sets a light status bar as a side effect each time the layout id is requested.
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_search;
    }


    private ImageView mIvClear;
    private ImageView mIvDelete;

    @Override
    protected void initView() {
        mTextView = (EditText) findViewById(R.id.input_text);
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mFlHistory = (FlowLayout) findViewById(R.id.fl_history);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mFlRecommend = (FlowLayout) findViewById(R.id.fl_recommend);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mLlKeyword = (LinearLayout) findViewById(R.id.ll_keyword);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        ll_history = findViewById(R.id.ll_history);
        mLoadingView = (LoadingView) findViewById(R.id.loadingview);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWord = mTextView.getText().toString().trim();
                // Empty or whitespace-only input does nothing: no history entry and no request.
                if ("".equals(keyWord)) return;
                getSearchData();
            }
        });
        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box restores the keyword panel; non-empty edits change nothing, so
                // results refresh only when a search is started.
                if ("".equals(mTextView.getText().toString().trim())) {
                    mLlKeyword.setVisibility(View.VISIBLE);
                    mRvSearch.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wipes all stored history and rebuilds the strip, which then hides the history
                // section because the query returns nothing.
                daoUtil.deleteAll();
                setSearchRecord();
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLlKeyword.setVisibility(View.VISIBLE);
                mRvSearch.setVisibility(View.GONE);
                mIvClear.setVisibility(View.GONE);
                // Also returns the loading view to its content state, which getSearchData may have
                // left showing the empty message.
                mLoadingView.showContent();
                mTextView.setText("");
            }
        });

        bindBack(this);
    }

    @Override
    protected void initData() {
        // DaoUtil must exist before setSearchRecord queries it; this method also relies on
        // initView having looked up the views it touches.
        daoUtil = new DaoUtil(this);
        setSearchRecord();
        getData();
    }

    /**
     * Rebuilds the history strip from storage: hides the section when there are no records,
     * removes old tags, then adds one tag per record.
     */
    void setSearchRecord() {
        searchLists = daoUtil.queryAllSearchList();
        if (searchLists.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
        if (mFlHistory != null) {
            mFlHistory.removeAllViews();
        }

        // Reversing puts the last record the query returned first; with ten records, the strip
        // shows the ones returned at positions 9 down to 3.
        Collections.reverse(searchLists);

        // Caps the strip at seven tags.
        if (searchLists.size() > 7) {
            searchLists = searchLists.subList(0, 7);
        }
        for (int i = 0; i < searchLists.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_key, null);
            textView.setSingleLine();
            textView.setText(searchLists.get(i).getUrl());
            // The record travels as the view's tag, so the click handler recovers its keyword
            // without capturing the loop index.
            textView.setTag(searchLists.get(i));
            mFlHistory.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A history tag runs the same search as typing: it fills the box, moves the
                    // cursor to the end and searches, which also records the keyword in history
                    // again.
                    SearchList list = (SearchList) v.getTag();
                    keyWord = list.getUrl();
                    mTextView.setText(list.getUrl());
                    CommonUtil.toTxtEnd(mTextView);
                    getSearchData();
                }
            });
        }


    }

    SearchRecommend mSearchRecommend;

    /**
     * Fetches hot keywords once, from initData; a failed request is ignored and leaves the
     * recommend strip empty.
     */
    private void getData() {
        RxHttp.postForm(Url.searchRecom)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(SearchRecommend.class)
                .to(RxLife.toMain(this))
                .subscribe(searchRecommendResult -> {
                    // Runs on the main thread via RxLife.toMain, so setData can add views
                    // directly; the subscription is tied to this activity's lifecycle.
                    mSearchRecommend = searchRecommendResult;
                    setData();
                }, throwable -> {

                });
    }

    /**
     * Runs one search for keyWord, which every caller sets first.
     */
    private void getSearchData() {
        mIvClear.setVisibility(View.VISIBLE);

        // Deletes every stored record equal to the keyword before inserting a fresh one, so a
        // repeated search leaves a single entry; the comparison is exact, so "Abc" and "abc"
        // remain separate.
        List<SearchList> searchLists = daoUtil.queryAllSearchList();
        for (int i = 0; i < searchLists.size(); i++) {
            SearchList list = searchLists.get(i);
            if (keyWord.equals(list.getUrl())) {
                daoUtil.deleteSearchList(list);
            }
        }

        SearchList list = new SearchList();
        list.setUrl(keyWord);
        daoUtil.insertSearchList(list);
        // History is updated before the network call, so the keyword is kept even if the request
        // fails.
        setSearchRecord();


        // Hides the keyword panel as the result area takes over; mRvSearch is made visible only
        // once results arrive.
        mLlKeyword.setVisibility(View.GONE);
        RxHttp.postForm(Url.searchManitoUser)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("keyword", keyWord)
                .asClass(SearchResult.class)
                .to(RxLife.toMain(this))
                .subscribe(searchResult -> {
                    mResult = searchResult;
                    // An empty result list shows the empty message and leaves the list's
                    // visibility as it was; a request error is handled the same way.
                    if (mResult.getData().getSearch().size() > 0) {
                        mRvSearch.setVisibility(View.VISIBLE);
                        mLoadingView.showContent();
                        setSearchData();

                    } else {
                        mLoadingView.showEmpty(-1, "暂无搜索结果");
                    }
                }, throwable -> {
                    mLoadingView.showEmpty(-1, "暂无搜索结果");


                });
    }

    void setData() {
        // Does nothing until the hot-keyword response has arrived.
        if (mSearchRecommend == null) return;

        // Copies the server's hot keywords into a local list; each becomes one red tag in the
        // recommend strip, in server order.
        List<String> mKeyWords = new ArrayList<>();
        for (int i = 0; i < mSearchRecommend.getData().getHot().size(); i++) {
            mKeyWords.add(mSearchRecommend.getData().getHot().get(i));
        }
        for (int i = 0; i < mKeyWords.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_key, null);
            textView.setTextColor(Color.parseColor("#FF2D22"));
            textView.setSingleLine();
            textView.setText(mKeyWords.get(i));
            // The keyword string itself is the tag, read back on click to start a search exactly
            // as a history tag does.
            textView.setTag(mKeyWords.get(i));
            mFlRecommend.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String word = (String) v.getTag();
                    keyWord = word;
                    mTextView.setText(keyWord);
                    CommonUtil.toTxtEnd(mTextView);
                    getSearchData();
                }
            });
        }
    }

    void setSearchData() {
        // Builds a fresh SearchAdapter for each response, replacing the previous adapter.
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(CommItemDecoration.createVertical(context, Color.parseColor("#E5E5E5"), 1));
        SearchAdapter mSearchAdapter = new SearchAdapter();
        mRvSearch.setAdapter(mSearchAdapter);
        mSearchAdapter.setList(mResult.getData().getSearch());
        // Item clicks do nothing here; navigation comes from the listener that each row sets on
        // its ll_main view in convert.
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
    }

    //匹配到的文字高亮
    public SpannableString matcherSearchText(int color, String text, String key) {
        // Colours each literal occurrence of key in text: matching runs over a lower-cased copy,
        // and each match's start and end offsets are applied to the original string. For text
        // "Ann" and key "an", the copy "ann" matches from 0 to 2, so "An" is coloured.
        SpannableString spannableString = new SpannableString(text);
        // Pattern.quote makes characters such as "." or "+" in the keyword match literally rather
        // than as regex syntax.
        Pattern pattern = Pattern.compile(Pattern.quote(key));
        Matcher matcher = pattern.matcher(new SpannableString(text.toLowerCase()));
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Binds each result row: avatar, highlighted name, role label, and a click that opens an
     * expert page chosen by role.
     */
    class SearchAdapter extends BaseQuickAdapter<SearchResult.DataBean.SearchBean, BaseViewHolder> {

        public SearchAdapter() {
            super(R.layout.item_search);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchResult.DataBean.SearchBean item) {

            ImageUtil.loadImageCirclee(context, (ImageView) helper.getView(R.id.iv_head), item.getLogo(), R.mipmap.default_head);
            // Highlights the shared keyWord, so rows bound after a new search starts use the new
            // keyword.
            helper.setText(R.id.tv_name, matcherSearchText(Color.parseColor("#FF2D22"), item.getName(), keyWord));
            int role = item.getRolename();
            TextView mTextView = (TextView) helper.getView(R.id.tv_label);

            // Role 2 and role 6 get labels; other roles hide the label view.
            if (role == 2) {//认证
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setBackgroundResource(R.drawable.bg_dashen);
                mTextView.setText("认证大神");
            } else if (role == 6) {//名人专家
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setBackgroundResource(R.drawable.label_expert);
                mTextView.setText("名人专家");
            } else {
                mTextView.setVisibility(View.GONE);
            }
            helper.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Role 2 opens ExpertRealActivity, and every other role, including 6, opens
                    // ExpertDetailActivity; both receive the result's uid as "manito_uid".
                    if (role == 2) {
                        Intent i = new Intent(getContext(), ExpertRealActivity.class);
                        i.putExtra("manito_uid", item.getUid());
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }
                }
            });

        }
    }

}
