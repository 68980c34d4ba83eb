/*
 * Shows a ranking list in a RecyclerView, filled from one form POST. onCreateView inflates the
 * layout, wires the list to a RankAdapter and sets a colored result title. The base class's
 * loadData hook then calls getData, which sends the user token, the mid given to getInstance and
 * fixed league, season and type values. The parsed ScoreTeamAnalysis is kept in mTeamAnalysis, and
 * setRankData hands its full rank list to the adapter.
 */
package com.valrerix.millionproject.ui.score.analysis;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
import com.valrerix.millionproject.been.score.ScoreTeamAnalysis;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class AnalysisType2Fragment extends BaseFragment2 implements View.OnClickListener {

    String mType;
    ScoreTeamAnalysis mTeamAnalysis;
    TextView tv_result_title;
    RankAdapter mRankAdapter;

    /**
     * Keeps type in a plain field rather than in fragment arguments; getData sends it as the mid
     * form value.
     */
    public static AnalysisType2Fragment getInstance(String type) {
        AnalysisType2Fragment fragment = new AnalysisType2Fragment();
        fragment.mType = type;
        return fragment;
    }

    private TextView mTvTab1;
    private TextView mTvMore;
    private TextView mTvTeam1;
    private View mLineTeam1;
    private LinearLayout mLlTeam1;
    private TextView mTvTeam2;
    private View mLineTeam2;
    private LinearLayout mLlTeam2;
    private RecyclerView mRvRank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_score_analysis_type2, container, false);
        mTvTab1 = layout.findViewById(R.id.tv_tab1);
        mTvMore = layout.findViewById(R.id.tv_more);
        mTvTeam1 = layout.findViewById(R.id.tv_team1);
        mLineTeam1 = layout.findViewById(R.id.line_team1);
        mLlTeam1 = layout.findViewById(R.id.ll_team1);
        mTvTeam2 = layout.findViewById(R.id.tv_team2);
        tv_result_title = layout.findViewById(R.id.tv_result_title);
        mLineTeam2 = layout.findViewById(R.id.line_team2);
        mLlTeam2 = layout.findViewById(R.id.ll_team2);
        mRvRank = layout.findViewById(R.id.rv_rank);
        mRvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRankAdapter = new RankAdapter();
        mRvRank.setAdapter(mRankAdapter);
        // Html.fromHtml turns the font tags into colored spans, so each of the three
        // slash-separated labels shows in its own color.
        tv_result_title.setText(Html.fromHtml("<font color=\"#FF3A3A\">胜</font>/<font color=\"#5981F2\">平</font>/<font color=\"#02B171\">负</font>"));
        return layout;
    }

    void getData() {
        // RxLife.toMain delivers the response on the main thread and drops it once this fragment's
        // lifecycle ends, so the adapter is only updated from the UI thread while the fragment is
        // alive. The error callback is empty, so a failed request leaves the list as it was.
        RxHttp.postForm(Url.zuqiuScoreRank)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("mid", mType)
                .add("league", 106)
                .add("season", 2020)
                .add("type", 1)
                .asClass(ScoreTeamAnalysis.class)
                .to(RxLife.toMain(this))
                .subscribe(scoreTeamAnalysis -> {
                    mTeamAnalysis = scoreTeamAnalysis;
                    setRankData();
                }, throwable -> {

                });
    }

    /**
     * Returns without change until a response has been stored; otherwise it replaces all adapter
     * rows with the all list under data and ranklist.
     */
    void setRankData() {
        if (mTeamAnalysis == null)
            return;
        mRankAdapter.setList(mTeamAnalysis.getData().getRanklist().getAll());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The BaseFragment2 hook that starts the request; nothing else in this class calls getData.
     */
    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds each AllBean to an item_home_score_rank row, showing its ranking and short team name
     * as text. Concatenating with "" turns a number into a string, and turns a null name into the
     * text "null".
     */
    class RankAdapter extends BaseQuickAdapter<ScoreTeamAnalysis.DataBean.RanklistBean.AllBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_home_score_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreTeamAnalysis.DataBean.RanklistBean.AllBean item) {
            helper.setText(R.id.tv_rank, item.getRanking() + "");
            helper.setText(R.id.tv_team, "" + item.getTeamsxname());
            helper.setText(R.id.tv_rank, item.getRanking() + "");
        }
    }
}
