/*
 * Shows a paged list of followed experts fetched from the getAllFocus endpoint, with
 * pull-to-refresh and load-more each sending a request. initView wires the RecyclerView, the
 * adapter and both refresh listeners, and initData then asks for the first page. The refresh
 * listener and getFollowAllList share mPage and isRefresh. A first-page or refresh response
 * replaces the adapter's rows, later pages are appended, and mPage advances after each handled
 * response. Each row's follow button posts that expert's uid to focusUserAction and redraws only
 * that row with the returned status.
 */
package com.valrerix.millionproject.ui.expert.follow;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FollowSensationFragment extends BaseFragment {
    private TextView mTvCount;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by pull-to-refresh,
     * and points one past the last page received.
     */
    private int mPage = 1;
    FollowAllAdapter mAdapter;
    RecyclerView recyclerView;
    LoadingView loadingview;
    /**
     * Set by pull-to-refresh so the next response replaces the list instead of appending. It is
     * cleared once a non-empty first page is shown.
     */
    boolean isRefresh;

    private String mType;

    public static FollowSensationFragment getInstance(String type) {
        FollowSensationFragment sf = new FollowSensationFragment();
        sf.mType = type;
        return sf;
    }

    @Override
    protected void initView() {
        // The dialog set up here is dismissed by getFollowAllList in both its success and error
        // callbacks.
        initDialog("");
        mTvCount = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        loadingview = (LoadingView) findViewById(R.id.loadingview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new FollowAllAdapter();
        recyclerView.setAdapter(mAdapter);

        // Resets paging and flags the refresh before requesting, so the response takes the replace
        // branch.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                mPage = 1;
                getFollowAllList();
            }
        });
        // Requests the current mPage, which a previous success already advanced to the next page.
        // With isRefresh false and mPage above 1, the result is appended.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFollowAllList();
            }
        });
    }

    /**
     * Binds one GodsBean per row of item_follow_all. convert runs on every bind, including for
     * reused views, so each visible state is set from the item each time.
     */
    class FollowAllAdapter extends BaseQuickAdapter<FollowAll.DataBean.GodsBean, BaseViewHolder> {

        public FollowAllAdapter() {
            super(R.layout.item_follow_all);
        }

        @Override
        protected void convert(BaseViewHolder holder, FollowAll.DataBean.GodsBean item) {
            ImageView ivHead = holder.getView(R.id.iv_head);
            ImageUtil.loadImageCirclee(context, ivHead, item.getLogo(), R.mipmap.default_head);
            holder.setText(R.id.tv_name, item.getNickname());
            holder.setText(R.id.tv_des, item.getReferral());
            // Html.fromHtml renders the count inside the font tag in red, between the fixed
            // Chinese prefix and suffix.
            holder.setText(R.id.tv_month, Html.fromHtml("近七天推荐：<font color=#FF3A3A>" + item.getPush_count() + "</font>单"));
            holder.setText(R.id.tv_unopen, Html.fromHtml("未开赛推荐：<font color=#FF3A3A>" + item.getPush_now() + "</font>单"));
            TextView tvFollow = (TextView) holder.findView(R.id.tv_follow);
            // Statuses 0 and 1 both display as followed and 2 as not followed. Status 3 hides the
            // button, which is made visible again before each bind when the view is reused.
            tvFollow.setVisibility(View.VISIBLE);
            switch (item.getGod_focus()) {
                case 1:
                case 0:
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(context.getResources().getColor(R.color.color_999999));
                    tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                    break;
                case 2:
                    tvFollow.setText("+  关注");
                    tvFollow.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                    tvFollow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                    break;
                case 3:
                    tvFollow.setVisibility(View.GONE);
                    break;
            }
            // The listener captures this row's item, so follow updates that exact object and can
            // find its row again.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    follow(item);
                }
            });
            TextView label1 = (TextView) holder.getView(R.id.label1);
            TextView label2 = (TextView) holder.getView(R.id.label2);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            // rolename picks the badge here and is also captured by the row click listener to
            // choose which screen opens.
            int rolename = item.getRolename();
            // Each label is shown or hidden on every bind, so a recycled row does not keep a label
            // from an earlier item whose rolename or redstr differed.
            if (rolename == 2) {
                label1.setVisibility(View.VISIBLE);
                label1.setBackgroundResource(R.drawable.bg_dashen);
                label1.setText("认证大神");
            } else if (rolename == 6) {
                label1.setVisibility(View.VISIBLE);
                label1.setBackgroundResource(R.drawable.label_expert);
                label1.setText("名人专家");
            } else {
                label1.setVisibility(View.GONE);
            }
            // An empty redstr hides label2; only a non-empty value sets and shows it.
            if (!"".equals(item.getRedstr())) {
                label2.setText(item.getRedstr() + "连红");
                label2.setVisibility(View.VISIBLE);
            } else {
                label2.setVisibility(View.GONE);
            }
            // Rolename 2 opens ExpertRealActivity and every other value opens
            // ExpertDetailActivity. Both screens receive the expert's uid under "manito_uid".
            holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rolename == 2) {
                        Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                        intent.putExtra("manito_uid", item.getUid());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Posts the user token and the expert uid. data.focus_status from the reply is written into
     * the bean, and only that row is redrawn. A reply that fails to parse is caught and printed. A
     * network error reaches an empty handler, so the row keeps its old state.
     */
    void follow(FollowAll.DataBean.GodsBean bean) {
        RxHttp.postForm(Url.focusUserAction)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("manito_uid", bean.getUid())
                .asString()
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    try {
                        JSONObject object = new JSONObject(s);
                        bean.setGod_focus(object.getJSONObject("data").getInt("focus_status"));
                        Log.e("bean==========", "" + System.identityHashCode(bean));
                        // The row is found by the bean object itself. If the bean sits third in
                        // the list, position 2 is notified and convert rebinds just that row with
                        // the new god_focus.
                        mAdapter.notifyItemChanged(mAdapter.getItemPosition(bean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
    }

    /**
     * Sends the token and mPage and parses the reply into FollowAll. RxLife.toMain delivers the
     * result on the main thread, tied to this fragment's lifecycle.
     */
    private void getFollowAllList() {
        RxHttp.postForm(Url.getAllFocus)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("page", mPage)
                .asClass(FollowAll.class)
                .to(RxLife.toMain(this))
                .subscribe(all -> {
                    dimissDialog();
                    // Page 1 and a pull-to-refresh both replace the whole list. When that first
                    // page comes back empty, the method ends the refresh and returns early:
                    // isRefresh stays true and mPage stays 1, so the next response is handled as
                    // a first page again.
                    if (isRefresh || mPage == 1) {
                        if (all.getData().getGods().size() == 0) {
                            loadingview.showEmpty(-1, "暂无数据");
                            mSmartRefreshLayout.finishRefresh();
                            return;
                        }
                        isRefresh = false;
                        // For example, after page 1 is shown mPage becomes 2, so the next
                        // load-more requests page 2.
                        mPage++;
                        mSmartRefreshLayout.finishRefresh();
                        loadingview.showContent();
                        mAdapter.setNewData(all.getData().getGods());
                    } else {
                        // Appends the page and advances mPage even when the page is empty. After
                        // page 2 is appended, mPage is 3.
                        mPage++;
                        mAdapter.addData(all.getData().getGods());
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }, e -> {
                    // Both indicators are closed because the failed request may have come from
                    // either refresh or load-more. mPage and isRefresh are left unchanged, so the
                    // next attempt asks for the same page.
                    dimissDialog();
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMore();
                });
    }

    @Override
    protected void initData() {
        // The first load runs with mPage 1 and isRefresh false. It still takes the replace branch
        // through the mPage == 1 check.
        getFollowAllList();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain tv_count, recyclerView, smartRefreshLayout and loadingview,
        // which initView looks up by id.
        return R.layout.fragment_follow_list;
    }
}
