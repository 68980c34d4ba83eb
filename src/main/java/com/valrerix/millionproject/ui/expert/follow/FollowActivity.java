/*
 * Shows either the user's followed experts or, when they follow nobody, a grid of recommended
 * experts to follow in bulk. initData calls getNewsList, whose focus count decides which half of
 * the layout is visible: the three-tab ViewPager of follow lists, or the recommendation grid with
 * its swap and follow-all buttons. Recommendations arrive all checked; tapping a cell toggles the
 * check on its bean, and followAll sends the checked uids, then calls getNewsList again on success
 * so the screen can switch to the follow tabs. The pager fragments are built once in initView, and
 * the first is kept in mAllFragment so getNewsList can reload it.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.expert.FollowedBean;
import com.valrerix.millionproject.been.expert.RecommendFollowBean;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.SearchActivity;
import com.valrerix.millionproject.utils.AverageGapItemDecoration;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

//关注大神的页面
public class FollowActivity extends BaseActivity {

    TextView tv_follow;
    private LinearLayout mLlRefresh;
    SlidingTabLayout tablayout;
    RecyclerView rv_data;
    ViewPager viewpage;
    TextView tvTitle;

    FollowAllAdapter mAdapter;
    /**
     * Kept apart from mFragments so getNewsList can reload the all-follows tab directly.
     */
    FollowAllFragment mAllFragment;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, matched by index to the fragments added in initView.
     */
    private final String[] mTitles = {"全部关注", "名人专家", "战绩红人"};
    private final String[] mType = {"1", "2", "3"};

    @Override
    protected void initView() {

        mLlRefresh = findViewById(R.id.ll_refresh);
        tablayout = findViewById(R.id.tablayout);
        rv_data = findViewById(R.id.rv_data);
        viewpage = findViewById(R.id.viewpage);
        tv_follow = findViewById(R.id.tv_follow);
        tvTitle = findViewById(R.id.tvTitle);

        mAdapter = new FollowAllAdapter();
        // Recommendations are laid out three per row.
        rv_data.setLayoutManager(new GridLayoutManager(this, 3));
        rv_data.addItemDecoration(new AverageGapItemDecoration(15, 10, 20));
        rv_data.setAdapter(mAdapter);

        // Fragments are added in the same order as mTitles, with type strings "1" to "3", because
        // the pager adapter pairs them by index.
        mAllFragment = FollowAllFragment.getInstance("1");
        mFragments.add(mAllFragment);
        mFragments.add(FollowExpertFragment.getInstance("2"));
        mFragments.add(FollowSensationFragment.getInstance("3"));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(adapter);
        // The tabs take their titles from the pager adapter's getPageTitle.
        tablayout.setViewPager(viewpage);
        findViewById(R.id.imgBack)
                .setOnClickListener(v -> finish());
        findViewById(R.id.tv_follow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关注勾选的所有人
                        followAll();
                    }
                });
        mLlRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换一批
                getBatchFocus();
            }
        });
        findViewById(R.id.ll_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpToAcitivity(context, SearchActivity.class);
                    }
                });
    }

    @Override
    protected void initData() {
        // Only the follow count is requested here; its result decides which half of the screen
        // loads data.
        getNewsList();
    }

    //获取推荐关注列表 未关注大神列表
    private void getRecommendList() {
        RxHttp.postForm(Url.noFocusManito)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(RecommendFollowBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Every recommendation starts checked, so follow-all without any taps follows
                    // the whole batch.
                    for (RecommendFollowBean.DataBean dataBean : bean.getData()) {
                        dataBean.setChecked(true);
                    }
                    // setList replaces the grid's rows with this response.
                    mAdapter.setList(bean.getData());
                }, e -> {
                    // Errors only dismiss the dialog; the grid keeps its previous rows.
                    dimissDialog();
                });
    }

    //换一批
    private void getBatchFocus() {
        // Asks for another batch; checks are reset to true as in getRecommendList, so unchecks
        // from the previous batch are not carried over.
        RxHttp.postForm(Url.getBatchFocus)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(RecommendFollowBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    for (RecommendFollowBean.DataBean dataBean : bean.getData()) {
                        dataBean.setChecked(true);
                    }
                    mAdapter.setNewData(bean.getData());
                }, e -> {
                    dimissDialog();
                });
    }

    //获取我的关注
    public void getNewsList() {
        RxHttp.postForm(Url.yesFocusManito)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(FollowedBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // A count of 0 shows the recommendation grid and its buttons, hides the tabs
                    // and loads recommendations; any other count shows the tabs and reloads the
                    // all-follows fragment.
                    if (bean.getData().getFocus_count() == 0) {
                        //如果关注数量为0
                        mLlRefresh.setVisibility(View.VISIBLE);
                        rv_data.setVisibility(View.VISIBLE);
                        tv_follow.setVisibility(View.VISIBLE);
                        tablayout.setVisibility(View.GONE);
                        viewpage.setVisibility(View.GONE);
                        getRecommendList();
                        tvTitle.setText("推荐关注");
                    } else {
                        tablayout.setVisibility(View.VISIBLE);
                        viewpage.setVisibility(View.VISIBLE);
                        rv_data.setVisibility(View.GONE);
                        mLlRefresh.setVisibility(View.GONE);
                        tvTitle.setText("我的关注");
                        //刷新我的关注列表
                        mAllFragment.setRefreshParam();
                        mAllFragment.getFollowList();
                        mAllFragment.getGodDynamic();
                    }
                }, e -> {
                    dimissDialog();
                });
    }

    //关注
    private void follow() {
        RxHttp.postForm(Url.yesFocusManito)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(FollowedBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    if (bean.getData().getFocus_count() == 0) {
                        getRecommendList();
                    } else {
                        tablayout.setVisibility(View.VISIBLE);
                        viewpage.setVisibility(View.VISIBLE);
                        rv_data.setVisibility(View.GONE);
                    }
                }, e -> {
                    dimissDialog();
                });
    }

    //批量关注
    private void followAll() {
        // Joins the checked uids: a comma follows each checked uid unless it sits at the list's
        // last index, e.g. three items all checked give "u1,u2,u3", and none checked sends an
        // empty string.
        List<RecommendFollowBean.DataBean> newData = mAdapter.getData();
        String manito_uids = "";
        for (int i = 0; i < newData.size(); i++) {
            RecommendFollowBean.DataBean dataBean = newData.get(i);
            if (dataBean.isChecked()) {
                manito_uids += dataBean.getUid();
                if (i < newData.size() - 1) {
                    manito_uids += ",";
                }
            }
        }
        RxHttp.postForm(Url.setAllFocus)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uids", manito_uids)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // Code 2000 counts as success and calls getNewsList, which shows the follow
                    // tabs once the count is above zero; the server message is toasted either way.
                    if (bean.getCode() == 2000) {
                        //关注成功 刷新界面
                        getNewsList();
                    }
                    showToast(bean.getMsg());
                }, e -> {
                    dimissDialog();
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_follow;
    }

    /**
     * The checked flag lives on each bean, so it survives view recycling and is what followAll
     * reads.
     */
    class FollowAllAdapter extends BaseQuickAdapter<RecommendFollowBean.DataBean, BaseViewHolder> {

        public FollowAllAdapter() {
            super(R.layout.item_re_followed);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendFollowBean.DataBean item) {
            helper.setText(R.id.tv_name, item.getNickname());
            ImageView imageView = helper.findView(R.id.iv_head);
            ImageUtil.loadImageCirclee(getContext(), imageView, item.getLogo(), R.mipmap.default_head);
            // The icon is set in both branches so a recycled view never keeps the previous item's
            // check.
            if (item.isChecked()) {
                helper.setImageResource(R.id.iv_checked, R.mipmap.ic_follow_checked);
            } else {
                helper.setImageResource(R.id.iv_checked, R.mipmap.ic_follow_normal);
            }
            helper.findView(R.id.ll_main)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the bean's flag and redraws only this cell, found by its
                            // current adapter position.
                            if (item.isChecked()) {
                                item.setChecked(false);
                            } else {
                                item.setChecked(true);
                            }
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    });
        }
    }


    /**
     * Pairs mFragments and mTitles by index, so both need the same length and order.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }
}
