/*
 * Lists all experts page by page with pull-to-refresh and load-more, and each row carries a follow
 * button. initData loads page 1 through getFollowAllList. Refresh resets mPage and isRefresh and
 * reloads, while load-more requests the current mPage and appends. The follow button calls follow,
 * which posts the expert's uid, writes the returned focus_status into that same row object and
 * redraws only its row. The adapter maps god_focus and rolename to the button and labels, and it
 * routes row taps to an expert screen by role.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.FollowAll;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class FollowExpertFragment extends BaseFragment {
    /**
     * Factory that stores the type string before the fragment is attached; mType is private and is
     * assigned only here.
     */
    public static FollowExpertFragment getInstance(String type) {
        FollowExpertFragment followFragment = new FollowExpertFragment();
        followFragment.mType = type;
        return followFragment;
    }

    RecyclerView recyclerView;
    LoadingView loadingview;
    private TextView mTvCount;
    private String mType;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Next page to request. It is advanced after a non-empty first page and after every later
     * page, and pull-to-refresh resets it to 1.
     */
    private int mPage = 1;

    @Override
    protected void initView() {
        // The dialog is dismissed in both callbacks of getFollowAllList; follow does not touch it.
        initDialog("");
        mTvCount = findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        loadingview=(LoadingView)findViewById(R.id.loadingview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new FollowAllAdapter();
        recyclerView.setAdapter(mAdapter);
        // Refresh sets isRefresh and puts mPage back to 1, so the response takes the first-page
        // branch and replaces the list.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                mPage = 1;
                getFollowAllList();
            }
        });
        // Load-more requests the current mPage and appends the rows; the listener itself does not
        // change paging state.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getFollowAllList();
            }
        });
    }

    FollowAllAdapter mAdapter;

    /**
     * Sends the expert's uid to the follow action and reads data.focus_status from the JSON reply.
     * The new status is stored on the same bean the row was bound with, and getItemPosition finds
     * that object in the adapter's list, so only its row is redrawn. A malformed body is caught
     * and printed and leaves the row as it was; a network error does nothing.
     */
    void follow(FollowAll.DataBean.ExpertsBean expertsBean) {
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", expertsBean.getUid())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int focus_status = data.getInt("focus_status");
                        expertsBean.setGod_focus(focus_status);
                        Log.e("bean==========", "" + System.identityHashCode(expertsBean));
                        mAdapter.notifyItemChanged(mAdapter.getItemPosition(expertsBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
    }

    boolean isRefresh;

    private void getFollowAllList() {
        // Fetches page mPage of experts with the user's token.
        RxHttp.postForm(Url.getAllFocus)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("page", mPage).asClass(FollowAll.class)
                .to(RxLife.toMain(this))
                .subscribe(followAll -> {
                    dimissDialog();
                    // Example: after a refresh, a response with rows clears isRefresh, moves mPage
                    // from 1 to 2, shows the content and replaces the list.
                    if (isRefresh || this.mPage == 1) {
                        // An empty first page shows the empty view and ends the refresh; isRefresh
                        // stays set and mPage stays at 1. A first page with rows shows the list.
                        if (followAll.getData().getExperts().size() == 0) {
                            loadingview.showEmpty(-1, "暂无数据");
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            isRefresh = false;
                            ++mPage;
                            mSmartRefreshLayout.finishRefresh();
                            loadingview.showContent();
                            mAdapter.setNewData(followAll.getData().getExperts());
                        }
                    } else {
                        // Later pages are appended and mPage is advanced whatever the row count;
                        // for example, page 2 with rows moves mPage to 3.
                        ++mPage;
                        mAdapter.addData(followAll.getData().getExperts());
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }, throwable -> {
                    // On failure both indicators are stopped and mPage is left unchanged, so the
                    // next attempt repeats the same page.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                });
    }

    /**
     * Row adapter for expert entries. getFollowAllList fills it, and follow redraws single rows in
     * it.
     */
    class FollowAllAdapter extends BaseQuickAdapter<FollowAll.DataBean.ExpertsBean, BaseViewHolder> {

        public FollowAllAdapter() {
            super(R.layout.item_follow_all);
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowAll.DataBean.ExpertsBean expertsBean) {
            ImageView ivHead = holder.getView(R.id.iv_head);
            ImageUtil.loadImageCirclee(context, ivHead, expertsBean.getLogo(), R.mipmap.default_head);
            holder.setText(R.id.tv_name, expertsBean.getNickname());
            holder.setText(R.id.tv_des, expertsBean.getReferral());
            // Counts are wrapped in red font tags and parsed by Html.fromHtml. For example, a
            // push_count of 4 shows '近七天推荐：4单' with the 4 in red.
            holder.setText(R.id.tv_month, Html.fromHtml("近七天推荐：<font color=#FF3A3A>" + expertsBean.getPush_count() + "</font>单"));
            holder.setText(R.id.tv_unopen, Html.fromHtml("未开赛推荐：<font color=#FF3A3A>" + expertsBean.getPush_now() + "</font>单"));
            TextView tvFollow = holder.findView(R.id.tv_follow);
            int god_focus = expertsBean.getGod_focus();
            // god_focus 0 or 1 shows "已关注" (followed), 2 shows "+ 关注" (follow), and 3 hides the
            // button. The button is made visible first, so a reused row shows it again for 0, 1
            // or 2.
            tvFollow.setVisibility(View.VISIBLE);
            if (god_focus == 1 || god_focus == 0) {
                //关注
                tvFollow.setText("已关注");
                tvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
            } else if (god_focus == 2) {
                //未关注
                tvFollow.setText("+  关注");
                tvFollow.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
            } else if (god_focus == 3) {
                tvFollow.setVisibility(View.GONE);
            }
            // The listener captures this row's bean, so follow updates the exact object this row
            // displays.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(expertsBean);
                }
            });
            TextView tvLabel1 = (TextView) holder.getView(R.id.label1);
            TextView tvLabel2 = (TextView) holder.getView(R.id.label2);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            int rolename = expertsBean.getRolename();
            // Role 2 opens ExpertRealActivity and any other role opens ExpertDetailActivity, each
            // given the uid as manito_uid.
            holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", expertsBean.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", expertsBean.getUid());
                        startActivity(intent);
                    }
                }
            });
            // Only rolename 2 and 6 make label1 visible, and only a non-empty redstr makes label2
            // visible. Otherwise each label is hidden, so a reused row does not keep a label from
            // an earlier item.
            if (rolename == 2) {
                tvLabel1.setVisibility(View.VISIBLE);
                tvLabel1.setBackgroundResource(R.drawable.bg_dashen);
                tvLabel1.setText("认证大神");
            } else if (rolename == 6) {
                tvLabel1.setVisibility(View.VISIBLE);
                tvLabel1.setBackgroundResource(R.drawable.label_expert);
                tvLabel1.setText("名人专家");
            } else {
                tvLabel1.setVisibility(View.GONE);
            }
            // Example: a redstr of '5' shows '5连红'.
            if (!"".equals(expertsBean.getRedstr())) {
                tvLabel2.setText(expertsBean.getRedstr() + "连红");
                tvLabel2.setVisibility(View.VISIBLE);
            } else {
                tvLabel2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        // First load: mPage is still 1, so the response takes the first-page branch.
        getFollowAllList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_list;
    }
}
