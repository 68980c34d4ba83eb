/*
 * Shows the matches and prize figures for one issue of a pool chosen by type. onCreateView sets up
 * the views and calls getNums, which fetches the issue list. setNums selects the first issue,
 * stores its serial number in currentNum and calls getData, which fetches that issue's matches and
 * passes them to setData to fill the match list, result numbers and prize rows. Tapping an issue
 * tab changes currentNum and calls getData again, and loadData from the base class does the same.
 * DataAdapter reads mScoreWinLose while binding rows, so every row follows the most recent match
 * response.
 */
package com.valrerix.millionproject.ui.score;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
import com.valrerix.millionproject.been.score.NumsBean;
import com.valrerix.millionproject.been.score.ScoreWinLose;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ScoreWinLoseFragment extends BaseFragment2 implements View.OnClickListener {
    private RecyclerView mRvNums;
    private TextView mTvPlanNum;
    private RecyclerView mRvData;
    private RecyclerView mRvBonusNum;
    private TextView mTvSales;
    private TextView mTvTotalMoney;
    private TextView mTvBonus1;
    private TextView mTvBetting1;
    private TextView mTvBonus2;
    private TextView mTvBetting2;
    private TextView mTvBonus3;
    private TextView mTvBetting3;

    private int mPage = 1;

    /**
     * Sent as the "type" form field in getNums; set by getInstance, or restored from the arguments
     * in onCreateView.
     */
    String mType;
    DataAdapter mDataAdapter;
    NumsBean mNumsBean;
    /**
     * Latest match response, kept on the fragment because DataAdapter.convert reads its nostart
     * flag for every row.
     */
    ScoreWinLose mScoreWinLose;
    LinearLayout mLlFinish;
    /**
     * Container for the three prize-tier rows; setData hides it when the response has no tier
     * info.
     */
    LinearLayout ll_jj;

    /**
     * The type is set on the instance field and kept in the arguments, so a recreated fragment
     * restores it, and getNums sends it with the issue request.
     */
    public static ScoreWinLoseFragment getInstance(String type) {
        ScoreWinLoseFragment f = new ScoreWinLoseFragment();
        f.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_winlose, container, false);
        // A fragment recreated by the framework has a null field, but its arguments survive, so
        // the type is read back from them.
        if (mType == null && getArguments() != null) {
            mType = getArguments().getString("type");
        }
        mRvNums = view.findViewById(R.id.rv_nums);
        mTvPlanNum = view.findViewById(R.id.tv_plan_num);
        mRvData = view.findViewById(R.id.rv_data);
        mRvNums = view.findViewById(R.id.rv_nums);
        mTvSales = view.findViewById(R.id.tv_sales);
        mTvTotalMoney = view.findViewById(R.id.tv_total_money);
        mTvBonus1 = view.findViewById(R.id.tv_bonus1);
        mTvBetting1 = view.findViewById(R.id.tv_betting1);
        mTvBonus2 = view.findViewById(R.id.tv_bonus2);
        mTvBetting2 = view.findViewById(R.id.tv_betting2);
        mTvBonus3 = view.findViewById(R.id.tv_bonus3);
        mTvBetting3 = view.findViewById(R.id.tv_betting3);
        mRvBonusNum = view.findViewById(R.id.rv_bonus_num);
        mRvData = view.findViewById(R.id.rv_data);
        mLlFinish = view.findViewById(R.id.ll_finish);
        ll_jj = view.findViewById(R.id.ll_jj);

        // The adapter is attached before any request starts, so setData only has to replace its
        // list.
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataAdapter = new DataAdapter();
        mRvData.setAdapter(mDataAdapter);

        // Starts the chain getNums, setNums, getData, setData; nothing is shown until both
        // requests succeed.
        getNums();

        mTvPlanNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 if no issue is checked; the loop keeps the last checked index, which is
                // the only one while the tab click handler keeps a single selection.
                int position = 0;

                // numsAdapter is only created once the issue list arrives, so taps before then do
                // nothing.
                if (numsAdapter == null) {
                    return;
                }
                List<NumsBean.DataBean> data = numsAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    NumsBean.DataBean mDataBean = data.get(i);
                    if (mDataBean.isChecked()) {
                        position = i;
                    }
                }
                // Passes the list index of the selected issue, not its serial number.
                Intent intent = new Intent(getActivity(), ScoreWinLoseDetailActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        return view;
    }

    void getNums() {
        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // fragment's lifecycle; errors are dropped, so on failure no issue tabs appear and no
        // match request is made.
        RxHttp.postForm(Url.getFourteenCzcal)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("type", mType)
                .asClass(NumsBean.class)
                .to(RxLife.toMain(this))
                .subscribe(mNumsBean1 -> {
                    mNumsBean = mNumsBean1;
                    setNums();
                }, throwable -> {
                });
    }

    /**
     * Replaced with a new instance on each issue-list response.
     */
    NumsAdapter numsAdapter;

    void setNums() {
        numsAdapter = new NumsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNums.setLayoutManager(manager);
        mRvNums.setAdapter(numsAdapter);

        // Preselects the first issue; get(0) throws on an empty list, so the response must hold at
        // least one issue.
        mNumsBean.getData().get(0).setChecked(true);
        numsAdapter.setList(mNumsBean.getData());
        // Must be set before getData, which sends it as the "issue" field.
        currentNum = mNumsBean.getData().get(0).getSerialnum();

        getData();
    }

    /**
     * Serial number of the selected issue; it is 0 until the first issue list arrives, so loadData
     * before then requests issue 0.
     */
    int currentNum;

    void getData() {
        RxHttp.postForm(Url.getFourteenMatch)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("issue", currentNum)
                .asClass(ScoreWinLose.class)
                .to(RxLife.toMain(this))
                .subscribe(mScoreWinLose1 -> {
                    mScoreWinLose = mScoreWinLose1;
                    setData();

                }, throwable -> {
                });
    }

    void setData() {
        // Replacing the list rebinds every row, and each row reads the new nostart flag through
        // mScoreWinLose.
        mDataAdapter.setList(mScoreWinLose.getData().getMatches());
        mTvPlanNum.setText(mScoreWinLose.getData().getPrizestring());
        // A nostart value of 1 shows the finished panel; DataAdapter uses the same flag to pick
        // each row's status.
        if (mScoreWinLose.getData().getNostart() == 1) {
            mLlFinish.setVisibility(View.VISIBLE);
        } else {
            mLlFinish.setVisibility(View.GONE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBonusNum.setLayoutManager(manager);
        // A fresh adapter is made for each response rather than reusing one.
        NumAdapter numAdapter = new NumAdapter();
        mRvBonusNum.setAdapter(numAdapter);
        numAdapter.setList(mScoreWinLose.getData().getResults());

        // An empty tier list hides the block; otherwise entries 0, 1 and 2 fill the three fixed
        // rows, so a non-empty list is expected to hold at least three.
        if (mScoreWinLose.getData().getPrize().getInfo().size() == 0) {
            ll_jj.setVisibility(View.GONE);
        } else {
            ll_jj.setVisibility(View.VISIBLE);
            // Each bonus is shown with a yen sign in front, e.g. a bonus of 500 shows as "￥500".
            mTvBonus1.setText("￥" + mScoreWinLose.getData().getPrize().getInfo().get(0).getBonus());
            mTvBonus2.setText("￥" + mScoreWinLose.getData().getPrize().getInfo().get(1).getBonus());
            mTvBonus3.setText("￥" + mScoreWinLose.getData().getPrize().getInfo().get(2).getBonus());

            mTvBetting1.setText(mScoreWinLose.getData().getPrize().getInfo().get(0).getStakes());
            mTvBetting2.setText(mScoreWinLose.getData().getPrize().getInfo().get(1).getStakes());
            mTvBetting3.setText(mScoreWinLose.getData().getPrize().getInfo().get(2).getStakes());
        }

        // Concatenating with an empty string produces a String, so the CharSequence overload of
        // setText is used whatever type the getter returns.
        mTvSales.setText(mScoreWinLose.getData().getPrize().getXl() + "");
        mTvTotalMoney.setText(mScoreWinLose.getData().getPrize().getJkpot() + "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes only the matches for the selected issue; the issue list is not fetched again.
     */
    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Horizontal issue tabs; the checked flag stored in each bean decides which tab is
     * highlighted.
     */
    class NumsAdapter extends BaseQuickAdapter<NumsBean.DataBean, BaseViewHolder> {

        public NumsAdapter() {
            super(R.layout.item_win_lose_nums);
        }

        @Override
        protected void convert(BaseViewHolder helper, NumsBean.DataBean item) {
            // The label wraps the serial number in fixed text before and after it.
            helper.setText(R.id.tv_nums, "第" + item.getSerialnum() + "期");


            // The checked tab gets the red color and every other tab the dark gray one; because
            // colors are reset on each bind, recycled views never keep a stale highlight.
            if (item.isChecked()) {
                helper.setTextColor(R.id.tv_nums, Color.parseColor("#FF3939"));
            } else {
                helper.setTextColor(R.id.tv_nums, Color.parseColor("#333333"));
            }
            helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting the tapped one keeps exactly one tab
                    // checked; notifyDataSetChanged then rebinds all tabs so their colors update.
                    List<NumsBean.DataBean> data = NumsAdapter.this.getData();
                    for (NumsBean.DataBean mDataBean : data) {
                        mDataBean.setChecked(false);
                    }
                    // Uses the holder's position at click time to find the tapped bean in the
                    // list.
                    data.get(helper.getAdapterPosition()).setChecked(true);
                    NumsAdapter.this.notifyDataSetChanged();

                    // item is captured when the tab is bound, so its serial number becomes the
                    // issue that getData requests.
                    currentNum = item.getSerialnum();
                    ScoreWinLoseFragment.this.getData();
                }
            });
        }
    }

    /**
     * One row per match of the selected issue, showing teams, ranks, logos, values and a status
     * that depends on whether the issue has started.
     */
    class DataAdapter extends BaseQuickAdapter<ScoreWinLose.DataBean.MatchesBean, BaseViewHolder> {

        public DataAdapter() {
            super(R.layout.item_win_lose_content);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScoreWinLose.DataBean.MatchesBean mMatchesBean) {
            TextView tvStatus = holder.getView(R.id.tv_status);
            TextView tvHalfScore = holder.getView(R.id.tv_half_score);
            TextView tvVs = holder.getView(R.id.tv_vs);
            TextView tvScore = holder.getView(R.id.tv_score);
            holder.setText(R.id.tv_team1, mMatchesBean.getH_t_cn());
            holder.setText(R.id.tv_team2, mMatchesBean.getA_t_cn());

            holder.setText(R.id.tv_rank1, "[" + mMatchesBean.getH_rank() + "]");
            holder.setText(R.id.tv_rank2, "[" + mMatchesBean.getA_rank() + "]");

            // rank "0" is hidden
            if ("0".equals(mMatchesBean.getH_rank())) {
                holder.getView(R.id.tv_rank1).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_rank1).setVisibility(View.VISIBLE);
            }
            if ("0".equals(mMatchesBean.getA_rank())) {
                holder.getView(R.id.tv_rank2).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_rank2).setVisibility(View.VISIBLE);
            }

            // The row number is the adapter position plus one, e.g. the third row starts with "3."
            // followed by the league and begin time.
            holder.setText(R.id.tv_time, holder.getAdapterPosition() + 1 + "." + mMatchesBean.getLeague() + "   |   " + mMatchesBean.getBegintime());

            ImageView iv1 = holder.getView(R.id.iv_team1);
            ImageView iv2 = holder.getView(R.id.iv_team2);
            // Each team logo falls back to the default team image when it cannot be loaded.
            ImageUtil.loadImageCirclee(getActivity(), iv1, mMatchesBean.getH_logo(), R.mipmap.ic_team_default);
            ImageUtil.loadImageCirclee(getActivity(), iv2, mMatchesBean.getA_logo(), R.mipmap.ic_team_default);

            // Shows the three values h, d and a, each after its own label and separated by spaces.
            holder.setText(R.id.tv_result, "胜" + mMatchesBean.getH() + "   平" + mMatchesBean.getD() + "   负" + mMatchesBean.getA());

            // Status comes from the issue-wide nostart flag, not from the match; when it is 1 the
            // full score replaces the vs marker.
            if (mScoreWinLose.getData().getNostart() == 1) {
                tvStatus.setTextColor(Color.parseColor("#333333"));
                tvStatus.setText("已完赛");
                tvVs.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);

                tvScore.setText(mMatchesBean.getFull());
            } else {
                // For an issue that has not started, the half score and the score are hidden and
                // the vs marker is shown.
                tvHalfScore.setVisibility(View.GONE);
                holder.setText(R.id.tv_status, "未开赛");
                tvVs.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);


            }
        }
    }

    /**
     * One horizontal cell per result string from the match response, showing the string as it is.
     */
    class NumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public NumAdapter() {
            super(R.layout.item_expert_win_plan_num);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_num, item);
        }
    }

}
