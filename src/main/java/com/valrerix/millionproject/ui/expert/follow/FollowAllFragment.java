/*
 * Shows the user's followed experts as a four-column grid plus a paged feed of those experts'
 * posts, with a fallback list once the feed runs out. onResume asks the hosting FollowActivity for
 * its news list and reloads the grid through getFollowList. The feed is fetched one page at a time
 * by getGodDynamic whenever the refresh layout's load-more fires. mPage and isRefresh are the
 * shared paging state, and setRefreshParam resets them so the next getGodDynamic response is
 * handled as a first page. Each feed card holds its own nested list of matches, and taps on cards
 * or grid tiles open an expert screen chosen by role.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.FollowDynamic;
import com.valrerix.millionproject.been.expert.FollowedBean;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rxhttp.wrapper.param.RxHttp;

/**
 * 全部关注
 */
public class FollowAllFragment extends BaseFragment {
    /**
     * Factory that stores the type string on the new instance before it is attached; mType is
     * private and is assigned only here.
     */
    public static FollowAllFragment getInstance(String type) {
        FollowAllFragment followFragment = new FollowAllFragment();
        followFragment.mType = type;
        return followFragment;
    }

    int currentDynamic;
    boolean reloadData = false;
    private RecyclerView mOtherNews;
    RecyclerView mRvFollowAll;
    LinearLayout mLlMain;
    private TextView mTvCount, mTvOther;
    private String mType;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next feed page to request. getGodDynamic advances it after each first page and after each
     * non-empty later page, so a failed request asks for the same page again on the next
     * load-more.
     */
    private int mPage = 1;

    @Override
    protected void initView() {
        // The loading dialog prepared here is dismissed in the callbacks of getFollowList and
        // getGodDynamic.
        initDialog("");
        mTvOther = (TextView) findViewById(R.id.tv_other);

        mTvCount = findViewById(R.id.tv_count);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is turned off, so this layout triggers a request only through load-more,
        // which fetches the next feed page.
        mSmartRefreshLayout.setEnableRefresh(false);
        mOtherNews = findViewById(R.id.rv_other_news);
        // The grid is a local variable; after this setup it is reached only through mAdapter.
        RecyclerView mGridAll = findViewById(R.id.recyclerView);

        mRvFollowAll = findViewById(R.id.rv_follow_all);
        mLlMain = findViewById(R.id.ll_main);
        mTvOther = (TextView) findViewById(R.id.tv_other);

        // The followed-feed list keeps one adapter for the fragment's lifetime, so later pages are
        // appended to it. The fallback list in getGodDynamic gets a fresh adapter instead.
        mFollowNewsAdapter = new FollowDynamicAdapter();
        rv_follow_news = (RecyclerView) findViewById(R.id.rv_follow_news);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        rv_follow_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_follow_news.setAdapter(mFollowNewsAdapter);
        rv_follow_news.addItemDecoration(CommItemDecoration.createVertical(getActivity(), Color.parseColor("#F2F2F2"), 9));
        // Nested scrolling is disabled on the grid, and each row of the grid holds four tiles.
        mGridAll.setNestedScrollingEnabled(false);
        mGridAll.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new FollowAdapter();
        mGridAll.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
        // Each load-more requests page mPage, and every callback path of getGodDynamic stops the
        // load-more indicator.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //获取神单
                getGodDynamic();
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment. The host activity must be a FollowActivity, or the
        // cast throws; it reloads its news list, and the followed grid is fetched again. The feed
        // itself is not reloaded here.
        super.onResume();
        Log.e("onResume=======================", "onResume=======================");
        ((FollowActivity) getActivity()).getNewsList();
        getFollowList();
    }

    boolean isRefresh;

    /**
     * Resets paging so the next getGodDynamic call requests page 1 and takes the first-page
     * branch, which replaces the feed instead of appending to it.
     */
    public void setRefreshParam() {
        isRefresh = true;
        mPage = 1;
    }

    private FollowAdapter mAdapter;

    public void getFollowList() {
        // Fetches the followed experts with the user's token and replaces the grid contents. On
        // error only the dialog is dismissed, so the grid keeps what it showed before.
        RxHttp.postForm(Url.yesFocusManito)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(FollowedBean.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    dimissDialog();
                    mAdapter.setList(bean.getData().getFocus_list());
                    // A synthetic entry flagged as more is appended after the real experts, so the
                    // grid ends with a '查看全部' tile that opens FollowAllActivity. With zero
                    // followed experts the grid shows only this tile.
                    FollowedBean.DataBean.FocusListBean focusListBean = new FollowedBean.DataBean.FocusListBean();
                    focusListBean.setMore(true);
                    mAdapter.addData(focusListBean);
                    // Example: a focus_count of 5 gives '共关注  5  个专家', with two spaces on each
                    // side of the number from the concatenation.
                    mTvCount.setText("共关注 " + " " + bean.getData().getFocus_count() + " " + " 个专家");
                }, throwable -> {
                    dimissDialog();
                });
    }

    FollowDynamicAdapter mFollowNewsAdapter;

    /**
     * Loads one page of feed posts and uses isRefresh and mPage to decide whether to replace the
     * list or append to it. When a page comes back empty, the feed ends: load-more is disabled and
     * a secondary list is filled instead.
     */
    public void getGodDynamic() {
        Log.e("loading=======================", "loading=======================");
        RxHttp.postForm(Url.getGodDynamic)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("page", mPage)
                .asClass(FollowDynamic.class)
                .to(RxLife.toMain(this))
                .subscribe(dynamicBean -> {
                    // First-page branch, taken after setRefreshParam or while no page has loaded
                    // yet. mPage is advanced even if the page is empty, and isRefresh is cleared
                    // so later responses append. Example: starting at mPage 1, a response with
                    // posts replaces the list and moves mPage to 2, so the next load-more asks for
                    // page 2.
                    if (isRefresh || mPage == 1) {
                        dimissDialog();
                        mPage++;
                        isRefresh = false;
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (dynamicBean.getData().getDynamic().size() > 0) {
                            mFollowNewsAdapter.setList(dynamicBean.getData().getDynamic());
                        } else {
                            // With no posts on the first page, the feed shows the empty view and
                            // the secondary list below is filled in its place.
                            CommonUtil.setAdapterEmpty(context, mFollowNewsAdapter);

                            // The divider decoration is added to mOtherNews only the first time
                            // this branch runs.
                            if (mOtherNews.getItemDecorationCount() == 0) {
                                mOtherNews.addItemDecoration(CommItemDecoration.createVertical(getActivity(), Color.parseColor("#e5e5e5"), 9));
                            }
                            // The secondary list gets a new layout manager and adapter on each
                            // empty response, so it never keeps rows from an earlier response.
                            mOtherNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                            FollowDynamicAdapter mOtherNewsAdapter = new FollowDynamicAdapter();
                            mOtherNews.setAdapter(mOtherNewsAdapter);
                            // Fallback order: recommended posts with the heading '推荐动态' when other
                            // is non-empty, else history with '历史动态', else the whole section is
                            // hidden. Both lists use the same card adapter as the feed.
                            if (dynamicBean.getData().getOther().size()>0){
                                ll_other.setVisibility(View.VISIBLE);
                                mTvOther.setText("推荐动态");
                                mOtherNewsAdapter.setList(dynamicBean.getData().getOther());
                            }else if (dynamicBean.getData().getHistory().size()>0){
                                ll_other.setVisibility(View.VISIBLE);
                                mOtherNewsAdapter.setList(dynamicBean.getData().getHistory());
                                mTvOther.setText("历史动态");
                            }else {
                                ll_other.setVisibility(View.GONE);
                            }

                            // Ending the feed here stops any further load-more requests.
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // Later pages: a non-empty page is appended and mPage is advanced. An
                        // empty page ends the feed with the same fallback as the first-page branch
                        // and leaves mPage unchanged. Example: at mPage 3, a page with posts is
                        // appended and mPage moves to 4; an empty page keeps mPage at 3 and
                        // disables load-more.
                        if (dynamicBean.getData().getDynamic().size() > 0) {
                            ++mPage;
                            mFollowNewsAdapter.addData(dynamicBean.getData().getDynamic());
                        } else {
                            if (mOtherNews.getItemDecorationCount() == 0) {
                                mOtherNews.addItemDecoration(CommItemDecoration.createVertical(getActivity(), Color.parseColor("#e5e5e5"), 9));
                            }
                            mOtherNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                            FollowDynamicAdapter mOtherNewsAdapter = new FollowDynamicAdapter();
                            mOtherNews.setAdapter(mOtherNewsAdapter);
                            if (dynamicBean.getData().getOther().size() > 0) {
                                ll_other.setVisibility(View.VISIBLE);
                                mTvOther.setText("推荐动态");
                                mOtherNewsAdapter.setList(dynamicBean.getData().getOther());
                            } else if (dynamicBean.getData().getHistory().size()>0){
                                ll_other.setVisibility(View.VISIBLE);
                                mOtherNewsAdapter.setList(dynamicBean.getData().getHistory());
                                mTvOther.setText("历史动态");
                            }else{
                                ll_other.setVisibility(View.GONE);
                            }
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        // Load-more is ended on this path. First-page responses end both
                        // refresh and load-more.
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    // On failure mPage is not advanced, so the next load-more requests the same
                    // page.
                    dimissDialog();
                    mSmartRefreshLayout.finishLoadMore();
                });

    }

    /**
     * Container for the secondary list and its tv_other heading; its visibility follows the
     * fallback choice in getGodDynamic.
     */
    LinearLayout ll_other;

    RecyclerView rv_follow_news;


    /**
     * Grid tile adapter for followed experts. Its rows come from getFollowList, whose last element
     * is always the synthetic more entry.
     */
    class FollowAdapter extends BaseQuickAdapter<FollowedBean.DataBean.FocusListBean, BaseViewHolder> {

        public FollowAdapter() {
            super(R.layout.item_followed);
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowedBean.DataBean.FocusListBean focusListBean) {
            ImageView ivHead = holder.getView(R.id.iv_head);
            LinearLayout llMain=holder.getView(R.id.ll_main);
            // The more entry shows a fixed label and a local icon and opens the full list. A real
            // expert shows a name and a round avatar, falling back to the default head image.
            if (focusListBean.isMore()) {
                holder.setText(R.id.tv_name, "查看全部");
                ImageUtil.loadLocalImage(getActivity(), ivHead, R.mipmap.ic_follow_more, 0);
               llMain.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       showAll();
                   }
               });
            } else {
                holder.setText(R.id.tv_name, focusListBean.getNickname());
                ImageUtil.loadImageCirclee(getActivity(), ivHead, focusListBean.getLogo(), R.mipmap.default_head);

                // A click listener is set in both branches, so a recycled tile never keeps the
                // action of the item it showed before.
                holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Role is compared as the string '2' here. A match opens
                        // ExpertRealActivity; any other value, including null, opens
                        // ExpertDetailActivity. Both pass the expert uid as manito_uid.
                        if ("2".equals(focusListBean.getRolename())) {
                            Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                            intent.putExtra("manito_uid", focusListBean.getUid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                            intent.putExtra("manito_uid", focusListBean.getUid());
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    }

    /**
     * Opens FollowAllActivity; reached from the more tile in the grid.
     */
    void showAll() {
        IntentUtil.jumpToAcitivity(getActivity(), FollowAllActivity.class);
    }

    /**
     * Card adapter used for both the followed feed and the fallback list. Each card shows author,
     * title, time, a price button, a role label and a nested list of matches.
     */
    class FollowDynamicAdapter extends BaseQuickAdapter<FollowDynamic.DataBean.DynamicBean, BaseViewHolder> {

        public FollowDynamicAdapter() {
            super(R.layout.item_expert_dynamic);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FollowDynamic.DataBean.DynamicBean pushMatchBean) {
            ImageView ivHead = baseViewHolder.getView(R.id.iv_head);
            TextView as = baseViewHolder.getView(R.id.tv_name);
            TextView tv_label = baseViewHolder.getView(R.id.tv_label);
            TextView mTvBtn = baseViewHolder.getView(R.id.tv_btn);
            ImageUtil.loadImageCirclee(getActivity(), ivHead, pushMatchBean.getLogo(), R.mipmap.default_head);
            baseViewHolder.setText(R.id.tv_name, pushMatchBean.getNickname());
            baseViewHolder.setText(R.id.tv_title, pushMatchBean.getTitle());
            baseViewHolder.setText(R.id.tv_time, pushMatchBean.getPush_time());
            // A money_status of 1 gives a filled red button with the price, so a money of 30 shows
            // '30金币'. Any other status gives a hollow red '免费' button.
            if (pushMatchBean.getMoney_status() == 1) {
                mTvBtn.setBackgroundResource(R.drawable.btn_red_gradients_bottom);
                mTvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mTvBtn.setText(pushMatchBean.getMoney() + "金币");
            } else {
                mTvBtn.setBackgroundResource(R.drawable.bg_hollow_red_btn);
                mTvBtn.setTextColor(Color.parseColor("#FF3A3A"));
                mTvBtn.setText("免费");
            }
            // A new layout manager and adapter are set on the nested list each time a card is
            // bound. The divider is added only the first time a view is bound.
            RecyclerView mRvList = baseViewHolder.findView(R.id.rv_list);
            mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
            if (mRvList.getItemDecorationCount() == 0) {
                mRvList.addItemDecoration(CommItemDecoration.createVertical(getActivity(), Color.parseColor("#e5e5e5"), 1));
            }
            FollowDynamicContentAdapter mFollowDynamicContentAdapter = new FollowDynamicContentAdapter();
            mRvList.setAdapter(mFollowDynamicContentAdapter);
            mFollowDynamicContentAdapter.setList(pushMatchBean.getPush_match());
            // Role is an int here. A value of 2 gives the '认证大神' label and opens
            // ExpertRealActivity; any other value gives '名人专家' and ExpertDetailActivity. All four
            // click listeners below capture this value.
            int rolename = pushMatchBean.getRolename();
            if (rolename == 2) {
                tv_label.setBackgroundResource(R.drawable.bg_dashen);
                tv_label.setText("认证大神");
            } else {
                tv_label.setBackgroundResource(R.drawable.label_expert);
                tv_label.setText("名人专家");
            }
            // The card, the avatar, the name and each nested match row all open the same expert
            // screen, passing the author's uid as manito_uid.
            baseViewHolder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    }
                }
            });
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    }
                }
            });
            as.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    }
                }
            });
            mFollowDynamicContentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", pushMatchBean.getUid());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Row adapter for a card's nested match list; each row is text only.
     */
    class FollowDynamicContentAdapter extends BaseQuickAdapter<FollowDynamic.DataBean.DynamicBean.PushMatchBean, BaseViewHolder> {

        public FollowDynamicContentAdapter() {
            super(R.layout.item_expert_dynamic_news);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FollowDynamic.DataBean.DynamicBean.PushMatchBean pushMatchBean) {
            // Five spaces separate the number from the league. The two names from getH_cn and
            // getA_cn are joined by '   VS   '.
            baseViewHolder.setText(R.id.tv_time, pushMatchBean.getNum() + "     " + pushMatchBean.getLeague());
            baseViewHolder.setText(R.id.tv_team, pushMatchBean.getH_cn() + "   VS   " + pushMatchBean.getA_cn());
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_follow_all;
    }
}
