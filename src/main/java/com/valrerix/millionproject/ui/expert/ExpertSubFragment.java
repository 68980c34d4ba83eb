/*
 * Shows a paged ranking of experts in a RecyclerView and lets a logged-in user follow or unfollow
 * each one from the list. getInstance stores the list type, which picks the endpoint and is also
 * sent with every request. refreshList switches the play type and reloads from page one, while
 * getMore asks for the next page. getExpertList is the single fetch path: page 1 replaces the
 * adapter's rows, later pages are appended, and an empty or failed later page rolls mPage back.
 * The nested adapter binds each row and opens a detail screen on tap, and its follow call writes
 * the new status into the row bean and redraws that row.
 */
package com.valrerix.millionproject.ui.expert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.BaseRecyclerAdapter;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.ExpertBeen;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ExpertSubFragment extends BaseFragment {

    LoadingView loadingView;
    boolean isRefresh;//是否下拉刷新
    private ExpertListAdapter mAdapter;

    /**
     * List type given to getInstance; it chooses the endpoint and is sent as the type form field.
     */
    private String mType;
    /**
     * Play type sent as type_game and read by the adapter to choose the ratio label: 1 hit rate, 2
     * return rate, anything else red streak.
     */
    private int type_game = 1; //玩法类型
    /**
     * 1-based page of the next request; getMore advances it before fetching, and the response
     * handlers step it back when a later page is empty or fails, so the next getMore asks for the
     * same page again.
     */
    private int mPage = 1;

    public ExpertSubFragment() {
    }


    /**
     * mType is only set here; an instance made with the public no-argument constructor keeps it
     * null, and "1".equals(null) is false, so it posts to Url.manitoGodRank.
     */
    public static ExpertSubFragment getInstance(String type) {
        ExpertSubFragment fragment = new ExpertSubFragment();
        fragment.mType = type;
        return fragment;
    }

    @Override
    protected void initView() {
        Log.e("initView===============", "initView: ");
        initDialog("");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(context,
                Color.parseColor("#F2F2F2"), 15, true));
        mAdapter = new ExpertListAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which replaces the rows appended by earlier getMore
        // calls.
        mPage = 1;
        getExpertList();
    }

    @Override
    protected void initData() {
        // Only shows the loading dialog; the first fetch comes from onResume, and getExpertList
        // dismisses the dialog on both success and failure.
        showLoadDialog();
    }

    //专业大神榜单
    private void getExpertList() {
        // The same fragment serves both rankings: mType "1" posts to Url.EXPERT, any other value
        // to Url.manitoGodRank.
        String url = "1".equals(mType) ? Url.EXPERT : Url.manitoGodRank;
        // Page 1 replaces the list; later pages requested by getMore are appended to it.
        RxHttp.postForm(url)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("type", mType)
                .add("page", mPage)
                .add("type_game", type_game)
                .asClass(ExpertBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(bean -> {
                    // RxLife.toMain delivers this on the main thread and ties the request to the
                    // fragment's lifecycle, so the views touched here are still attached.
                    dimissDialog();
                    isRefresh = false;
                    // On an empty page 1 the empty state is shown; on a later page only the page
                    // number is undone, e.g. page 3 comes back empty, mPage becomes 2 and the rows
                    // already shown stay.
                    if (bean.getData().size() == 0) {
                        if (mPage == 1) {
                            loadingView.showEmpty(-1, "暂无数据");
                        } else {
                            mPage--;
                        }
                    } else {
                        loadingView.showContent();
                        // The adapter's rows are copied into a new list before adding, and the
                        // whole list is handed to refreshDatas; e.g. 20 rows shown plus 20 from
                        // page 2 gives 40.
                        List<ExpertBeen.DataBean> rows = mPage == 1 ? new ArrayList<>() : new ArrayList<>(mAdapter.getDatas());
                        rows.addAll(bean.getData());
                        mAdapter.refreshDatas(rows);
                    }
                }, throwable -> {
                    // A failed request only rolls back paging; rows and the loading view keep
                    // their state, and on page 1 nothing changes.
                    dimissDialog();
                    if (mPage > 1) {
                        mPage--;
                    }
                });
    }

    /**
     * Resetting mPage to 1 makes the response replace the list, and the new type_game also changes
     * the ratio label on every row bound afterwards.
     */
    public void refreshList(int type) {
        this.type_game = type;
        mPage = 1;
        showLoadDialog();
        getExpertList();
    }

    /**
     * The response handler undoes this step if the page comes back empty or the request fails.
     */
    public void getMore() {
        mPage++;
        getExpertList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expert_sub;
    }

    /**
     * Inner class, so it reads the fragment's current type_game and getActivity while binding.
     */
    class ExpertListAdapter extends BaseRecyclerAdapter<ExpertBeen.DataBean> {

        /**
         * Created with the adapter in initView, so it posts to the main thread's looper; follow
         * uses it to redraw a row from its network callback.
         */
        Handler mHandler = new Handler();


        public ExpertListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_godrank, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition,
                           ExpertBeen.DataBean bean) {
            if (holder instanceof MyHolder) {
                Log.e("bean==========", "" + System.identityHashCode(bean));
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_title.setText(bean.getNickname());
                myHolder.tv_des.setText(bean.getReferral());
                myHolder.tv_nums.setText(bean.getPush_count() + "");
                // The label follows the fragment's type_game at bind time, not a value stored on
                // the row.
                if (type_game == 1) {
                    myHolder.tv_radio_title.setText("命中率:");
                } else if (type_game == 2) {
                    myHolder.tv_radio_title.setText("收益率:");
                } else {
                    myHolder.tv_radio_title.setText("连红数:");
                }
                // RealPosition 0, 1 and 2 get the first, second and third place badges; every
                // other row hides the badge, which also clears one left on a recycled holder.
                switch (RealPosition) {
                    case 0:
                        myHolder.iv_rank.setVisibility(View.VISIBLE);
                        myHolder.iv_rank.setImageResource(R.mipmap.ic_rank_n1);
                        break;
                    case 1:
                        myHolder.iv_rank.setVisibility(View.VISIBLE);
                        myHolder.iv_rank.setImageResource(R.mipmap.ic_rank_n2);
                        break;
                    case 2:
                        myHolder.iv_rank.setVisibility(View.VISIBLE);
                        myHolder.iv_rank.setImageResource(R.mipmap.ic_rank_n3);
                        break;
                    default:
                        myHolder.iv_rank.setVisibility(View.GONE);
                        break;
                }
                myHolder.tv_rate.setText(bean.getRatio() + "");
                ImageUtil.loadImageCirclee(context, myHolder.iv_head, bean.getLogo(), R.mipmap.default_head);
                TextView tv_follow = myHolder.tv_follow;
                // The listener captures this bind's bean, so a recycled holder opens the row it
                // currently shows.
                myHolder.rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转大神详情
                        if (bean.getRolename() == 2) {
                            // rolename 2 opens ExpertRealActivity, any other value
                            // ExpertDetailActivity; both receive the uid as manito_uid.
                            Intent reDetailIntent = new Intent(ExpertListAdapter.this.context,
                                    ExpertRealActivity.class);
                            reDetailIntent.putExtra("manito_uid", bean.getUid());
                            ExpertListAdapter.this.context.startActivity(reDetailIntent);
                        } else {
                            Intent reDetailIntent = new Intent(ExpertListAdapter.this.context,
                                    ExpertDetailActivity.class);
                            reDetailIntent.putExtra("manito_uid", bean.getUid());
                            ExpertListAdapter.this.context.startActivity(reDetailIntent);
                        }
                    }
                });

                //关注：god_focus =1 ：已关注，2：+ 关注，3：不显示
                int god_focus = bean.getGod_focus();
                if (god_focus == 1) {
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(context.getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_gray_btn));
                } else if (god_focus == 2) {
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_follow.setText("+  关注");
                    tv_follow.setTextColor(context.getResources().getColor(R.color.color_FF3A3A));
                    tv_follow.setBackground(context.getResources().getDrawable(R.drawable.bg_hollow_red_btn));
                } else if (god_focus == 3) {
                    tv_follow.setVisibility(View.GONE);
                }
                tv_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login no follow request is sent; the user goes to the login
                        // screen instead.
                        if (UserUtil.isLogin(context)) {
                            // Passes the position captured when this row was bound, which follow
                            // uses to redraw it.
                            follow(bean, RealPosition);
                        } else {
                            IntentUtil.jumpToLoginAcitivity(getActivity(), -1);
                        }
                    }
                });
            }
        }

        /**
         * Posts a follow toggle for this uid and reads data.focus_status from the JSON reply; the
         * status is written into the bean, so the next bind draws the button from it using the
         * 1/2/3 rule above.
         */
        void follow(ExpertBeen.DataBean bean, int position) {
            RxHttp.postForm(Url.focusUserAction)
                    .addHeader("token", UserUtil.getUserToken(context))
                    .add("manito_uid", bean.getUid())
                    .asString()
                    .subscribe(s -> {
                        try {
                            // A missing data object or focus_status key throws here and is only
                            // printed, leaving the bean and row unchanged.
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject object = jsonObject.getJSONObject("data");
                            int focus_status = object.getInt("focus_status");
                            bean.setGod_focus(focus_status);
                            Log.e("bean==========", "" + System.identityHashCode(bean));
                            // Redraws the row 500 ms later on the main thread, at the index
                            // captured when the row was bound.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(position);
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                    });
        }

        /**
         * Looks up the row's views once per holder; tv_title is bound to R.id.tv_name.
         */
        class MyHolder extends Holder {
            ImageView iv_head;
            ImageView iv_rank;
            TextView tv_title;
            TextView tv_nums;
            TextView tv_rate;
            TextView tv_radio_title;
            TextView tv_des;
            TextView tv_follow;
            RelativeLayout rl_main;

            public MyHolder(View itemView) {
                super(itemView);
                iv_head = itemView.findViewById(R.id.iv_head);
                tv_radio_title = itemView.findViewById(R.id.tv_radio_title);
                tv_title = itemView.findViewById(R.id.tv_name);
                tv_nums = itemView.findViewById(R.id.tv_nums);
                tv_rate = itemView.findViewById(R.id.tv_rate);
                tv_des = itemView.findViewById(R.id.tv_des);
                tv_follow = itemView.findViewById(R.id.tv_follow);
                rl_main = itemView.findViewById(R.id.rl_main);
                iv_rank = itemView.findViewById(R.id.iv_rank);
            }
        }
    }
}
