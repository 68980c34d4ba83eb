/*
 * Shows a match-analysis page inside ScoreDetailActivity: a league table, head-to-head history,
 * each side's last-ten form and each side's next three fixtures. onCreateView binds the views,
 * gives each RecyclerView a layout manager and adapter, and then starts four form POSTs. Each POST
 * sends the same league and team ids, read from the host activity's match info. Each response is
 * stored in its own field, and a matching set* method turns it into list rows and coloured summary
 * text. The set* methods return early while their field is null, so tab or "more" taps made before
 * a response arrives do nothing. Lists first show up to three rows, and a "more" icon swaps in the
 * full list.
 */
package com.valrerix.millionproject.ui.score.analysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
import com.valrerix.millionproject.been.score.ScoreTeamAnalysis;
import com.valrerix.millionproject.been.score.analysis.History10Data;
import com.valrerix.millionproject.been.score.analysis.HistoryData;
import com.valrerix.millionproject.been.score.analysis.Next3Data;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.score.ScoreDetailActivity;
import com.valrerix.millionproject.ui.score.analysis.database.ScoreDatabaseActivity;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AnalysisType1Fragment extends BaseFragment2 implements View.OnClickListener {

    String mType;

    /**
     * Builds the fragment and writes the type straight into mType; no view or request work happens
     * until onCreateView runs.
     */
    public static AnalysisType1Fragment getInstance(String type) {
        AnalysisType1Fragment fragment = new AnalysisType1Fragment();
        fragment.mType = type;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_score_analysis_type1, container, false);

        mTvMore = view.findViewById(R.id.tv_more);
        mTvTeam1 = view.findViewById(R.id.tv_team1);
        mLineTeam1 = view.findViewById(R.id.line_team1);
        mLlTeam1 = view.findViewById(R.id.ll_team1);
        mTvTeam2 = view.findViewById(R.id.tv_team2);
        tv_result_title = view.findViewById(R.id.tv_result_title);
        mLineTeam2 = view.findViewById(R.id.line_team2);
        mLlTeam2 = view.findViewById(R.id.ll_team2);
        tv_history_result = view.findViewById(R.id.tv_history_result);
        mRvRank = view.findViewById(R.id.rv_rank);
        rv_history = view.findViewById(R.id.rv_history);
        // These two lookups use the same ids as tv_history_result and rv_history, so both field
        // pairs refer to the same views; adapters and text are set through tv_history_result and
        // rv_history.
        mTvHistoryResult = view.findViewById(R.id.tv_history_result);
        mRvHistory = view.findViewById(R.id.rv_history);
        mIvHistoryMore = view.findViewById(R.id.iv_history_more);
        mTvHteam10 = view.findViewById(R.id.tv_hteam_10);
        mTvHresult10 = view.findViewById(R.id.tv_hresult_10);
        mRvHteam10 = view.findViewById(R.id.rv_hteam_10);
        mIvHteamMore = view.findViewById(R.id.iv_hteam_more);
        mTvGteam10 = view.findViewById(R.id.tv_gteam_10);
        mTvGresult10 = view.findViewById(R.id.tv_gresult_10);
        mRvGteam10 = view.findViewById(R.id.rv_gteam_10);
        mIvGteamMore = view.findViewById(R.id.iv_gteam_more);
        mTvHteam3 = view.findViewById(R.id.tv_hteam_3);
        mRvHteam3 = view.findViewById(R.id.rv_hteam_3);
        mTvGteam3 = view.findViewById(R.id.tv_gteam_3);
        mRvGteam3 = view.findViewById(R.id.rv_gteam_3);

        // mRvRank gets no adapter here; setRankData installs a new one each time analysis data is
        // shown or the tab changes.
        mRvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRank.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));

        rv_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_history.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        // The adapters are created before any request starts, so a set* method called from a
        // response callback always has a non-null adapter to fill.
        mHistoryAdapter = new HistoryAdapter();
        rv_history.setAdapter(mHistoryAdapter);

        mRvHteam10.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHteam10.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        mH10Adapter = new HistoryH10Adapter();
        mRvHteam10.setAdapter(mH10Adapter);

        mRvGteam10.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvGteam10.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        mG10Adapter = new HistoryG10Adapter();
        mRvGteam10.setAdapter(mG10Adapter);

        mRvHteam3.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHteam3.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        mH3Adapter = new NextH3Adapter();
        mRvHteam3.setAdapter(mH3Adapter);

        mRvGteam3.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvGteam3.addItemDecoration(CommItemDecoration.createVertical(getActivity(), 15));
        mG3Adapter = new NextG3Adapter();
        mRvGteam3.setAdapter(mG3Adapter);

        // All six clickable views share this fragment as listener and are told apart by view id in
        // onClick.
        mIvHistoryMore.setOnClickListener(this);
        mIvHteamMore.setOnClickListener(this);
        mIvGteamMore.setOnClickListener(this);
        mLlTeam1.setOnClickListener(this);
        mLlTeam2.setOnClickListener(this);
        view.findViewById(R.id.tv_more).setOnClickListener(this);

        // Header legend for the rank table's win/draw/loss column, using the same three colours
        // RankAdapter uses for its numbers.
        tv_result_title.setText(Html.fromHtml("<font color=\"#FF3A3A\">胜</font>/<font color=\"#5981F2\">平</font>/<font color=\"#02B171\">负</font>"));

        // The cast assumes the host is ScoreDetailActivity; any other host throws
        // ClassCastException here. If match info is not loaded yet, the section headers keep their
        // layout text.
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity != null && activity.getScoreMatchInfo() != null) {
            mTvHteam10.setText(activity.getScoreMatchInfo().getData().getH_cn());
            mTvGteam10.setText(activity.getScoreMatchInfo().getData().getA_cn());
            // The next-three headers are the team name followed by a fixed suffix meaning "next
            // three matches".
            mTvHteam3.setText(activity.getScoreMatchInfo().getData().getH_cn() + "未来三场");
            mTvGteam3.setText(activity.getScoreMatchInfo().getData().getA_cn() + "未来三场");
        }

        // The four requests run independently and may finish in any order; each callback fills
        // only its own section. getH10Data fills both last-ten lists and getH3Data fills both
        // next-three lists.
        getData();
        getHistoryData();
        getH10Data();
        getH3Data();

        return view;
    }

    TextView tv_result_title;
    TextView tv_history_result;
    private RecyclerView mRvHistory;
    private TextView mTvMore, mTvTeam1, mTvTeam2, mTvHistoryResult, mTvHteam10, mTvHresult10, mTvGteam10, mTvGresult10, mTvHteam3, mTvGteam3;
    private ImageView mIvHistoryMore, mIvHteamMore, mIvGteamMore;
    private View mLineTeam1, mLineTeam2;
    private LinearLayout mLlTeam1, mLlTeam2;
    private RecyclerView mRvRank;
    RecyclerView rv_history;
    private RecyclerView mRvHteam10, mRvGteam10, mRvHteam3, mRvGteam3;

    HistoryAdapter mHistoryAdapter;
    HistoryH10Adapter mH10Adapter;
    HistoryG10Adapter mG10Adapter;
    NextH3Adapter mH3Adapter;
    NextG3Adapter mG3Adapter;
    /**
     * Holds only the adapter for the overall table; the adapter for the other table is a local in
     * setRankData.
     */
    RankAdapter mRankAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_team1:
                // Tab styling: the tapped tab gets the highlight colour and visible underline, the
                // other is muted with its underline gone, then the matching table is rebuilt from
                // cached data.
                mTvTeam2.setTextColor(Color.parseColor("#A59785"));
                mLineTeam2.setVisibility(View.GONE);
                mTvTeam1.setTextColor(Color.parseColor("#e69f0f"));
                mLineTeam1.setVisibility(View.VISIBLE);

                setRankData(1);
                break;
            case R.id.ll_team2:
                mTvTeam1.setTextColor(Color.parseColor("#A59785"));
                mLineTeam1.setVisibility(View.GONE);
                mTvTeam2.setTextColor(Color.parseColor("#e69f0f"));
                mLineTeam2.setVisibility(View.VISIBLE);

                setRankData(2);
                break;
            case R.id.iv_history_more:
                // Passing true shows every returned row; hiding the icon means the list cannot be
                // expanded twice and never folds back to three rows.
                setHistoryData(true); //显示更多历史数据
                mIvHistoryMore.setVisibility(View.GONE);
                break;
            case R.id.iv_hteam_more:
                setH10Data(true); //显示更多历史数据
                mIvHteamMore.setVisibility(View.GONE);
                break;
            case R.id.iv_gteam_more:
                setG10Data(true); //显示更多历史数据
                mIvGteamMore.setVisibility(View.GONE);
                break;
            case R.id.tv_more:
                // Opens the league database screen for the current match's league, passing the
                // league id and its short name as title; nothing happens if match info is missing.
                ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
                if (activity != null && activity.getScoreMatchInfo() != null) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", activity.getScoreMatchInfo().getData().getLeague_id());
                    intent.putExtra("title", activity.getScoreMatchInfo().getData().getL_cn_abbr());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Latest team-analysis response; null until getData's request succeeds, which keeps
     * setRankData a no-op before then.
     */
    ScoreTeamAnalysis mTeamAnalysis;
    /**
     * Posts the token header, type 1, league id and both team ids. If the activity or its match
     * info is missing at call time, no request is made and nothing in this class asks again. On
     * success the overall table is shown, whatever tab styling the layout started with.
     */
    void getData() {
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity != null && activity.getScoreMatchInfo() != null) {
            // RxLife.toMain delivers the result on the main thread and disposes the subscription
            // with this fragment's lifecycle, so the callback can touch views.
            RxHttp.postForm(Url.getTeamAnalysis)
                    .addHeader("token", UserUtil.getUserToken(getActivity()))
                    .add("type", 1)
                    .add("leagueid", activity.getScoreMatchInfo().getData().getLeague_id())
                    .add("h_id_dc", activity.getScoreMatchInfo().getData().getH_id_dc())
                    .add("a_id_dc", activity.getScoreMatchInfo().getData().getA_id_dc())
                    .asClass(ScoreTeamAnalysis.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        mTeamAnalysis = data;
                        // The error handler below is empty, so on a failed request the table area
                        // stays as it was.
                        setRankData(1);

                    }, error -> {

                    });
        }
    }

    /**
     * Latest head-to-head response; read both by the request callback and later by the "more"
     * click.
     */
    HistoryData mHistoryData;

    /**
     * Same request parameters as getData, sent to the history endpoint. On success it shows the
     * collapsed view of at most three rows.
     */
    void getHistoryData() {
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity != null && activity.getScoreMatchInfo() != null) {
            RxHttp.postForm(Url.getHistoryMatchs)
                    .addHeader("token", UserUtil.getUserToken(getActivity()))
                    .add("type", 1)
                    .add("leagueid", activity.getScoreMatchInfo().getData().getLeague_id())
                    .add("h_id_dc", activity.getScoreMatchInfo().getData().getH_id_dc())
                    .add("a_id_dc", activity.getScoreMatchInfo().getData().getA_id_dc())
                    .asClass(HistoryData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        mHistoryData = data;
                        setHistoryData(false); //显示部分历史数据

                    }, error -> {

                    });
        }
    }

    /**
     * Renders head-to-head rows and the summary line. With isMore false the count is capped at
     * three. For example, 5 matches give num 3, rows 0 to 2 and the more icon stays. 2 matches
     * give num 2 and the icon is hidden. 0 matches give num 0, an empty list, the empty view and a
     * hidden icon.
     */
    void setHistoryData(boolean isMore) {
        if (mHistoryData == null) {
            return;
        }

        // The activity is needed below for the home team name in the summary text.
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity == null || activity.getScoreMatchInfo() == null) {
            return;
        }

        if (isMore) {
            // The expanded view hands the full match list to the adapter without copying.
            mHistoryAdapter.setList(mHistoryData.getData().getMatches());
        } else {
            List<HistoryData.DataBean.MatchesBean> list = new ArrayList<>();
            int num = 3;
            // Fewer than three matches means every row already fits, so the more icon has nothing
            // to reveal.
            if (mHistoryData.getData().getMatches().size() < 3) {
                mIvHistoryMore.setVisibility(View.GONE);
                num = mHistoryData.getData().getMatches().size();
            }
            if (mHistoryData.getData().getMatches().size() == 0) {
                // The empty-state view is inflated without a parent; the adapter shows it only
                // while its list is empty.
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                mHistoryAdapter.setEmptyView(emptyView);
            }
            // Copies the first num matches into a new list so the cached response keeps its full
            // list for a later expand.
            for (int i = 0; i < num; i++) {
                list.add(mHistoryData.getData().getMatches().get(i));
            }
            mHistoryAdapter.setList(list);
        }

        // The summary reads the all_matches totals, not the rows shown, so it is the same
        // collapsed or expanded. For example, wins 4, draws 3, losses 3, home wins 2, home draws 1
        // and home losses 2 give a line of the form "last 10, <team> W4 D3 L3 home W2 D1 L2", each
        // number coloured by outcome.
        Spanned storeNum = Html.fromHtml(
                "近10场，" +
                activity.getScoreMatchInfo().getData().getH_cn() +
                "<font color=#FF3939>胜" + mHistoryData.getData().getAll_matches().getWinCount() + "</font>" +
                "<font color=#5981F1>平" + mHistoryData.getData().getAll_matches().getDrawCount() + "</font>" +
                "<font color=#01B171>负" + mHistoryData.getData().getAll_matches().getLostCount() + "</font>" +
                        "&emsp;主场" +
                "<font color=#FF3939>胜" + mHistoryData.getData().getAll_matches().getHwin() + "</font>" +
                "<font color=#5981F1>平" + mHistoryData.getData().getAll_matches().getHdraw() + "</font>" +
                "<font color=#01B171>负" + mHistoryData.getData().getAll_matches().getHlose() + "</font>");
        tv_history_result.setText(storeNum);
    }

    /**
     * Latest last-ten response; one object holds both the home and the away team's sections.
     */
    History10Data mHistory10Data;

    /**
     * One request feeds two lists, so both setters run from the same callback with the collapsed
     * view.
     */
    void getH10Data() {
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity != null && activity.getScoreMatchInfo() != null) {
            RxHttp.postForm(Url.getHomeAway)
                    .addHeader("token", UserUtil.getUserToken(getActivity()))
                    .add("type", 1)
                    .add("leagueid", activity.getScoreMatchInfo().getData().getLeague_id())
                    .add("h_id_dc", activity.getScoreMatchInfo().getData().getH_id_dc())
                    .add("a_id_dc", activity.getScoreMatchInfo().getData().getA_id_dc())
                    .asClass(History10Data.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        mHistory10Data = data;
                        setH10Data(false); //显示部分历史数据
                        setG10Data(false);

                    }, error -> {

                    });
        }
    }

    /**
     * Same three-row collapse, empty view and summary rules as setHistoryData, applied to the home
     * section and the home "more" icon. The summary leaves out the team name because the section
     * header already shows it.
     */
    void setH10Data(boolean isMore) {
        if (mHistory10Data == null) {
            return;
        }

        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity == null || activity.getScoreMatchInfo() == null) {
            return;
        }

        if (isMore) {
            mH10Adapter.setList(mHistory10Data.getData().getHome().getMatches());
        } else {
            List<History10Data.DataBean.HomeBean.MatchesBean> list = new ArrayList<>();
            int num = 3;
            if (mHistory10Data.getData().getHome().getMatches().size() < 3) {
                mIvHteamMore.setVisibility(View.GONE);
                num = mHistory10Data.getData().getHome().getMatches().size();

            }
            if (mHistory10Data.getData().getHome().getMatches().size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                mH10Adapter.setEmptyView(emptyView);
            }
            for (int i = 0; i < num; i++) {
                list.add(mHistory10Data.getData().getHome().getMatches().get(i));
            }
            mH10Adapter.setList(list);
        }
        // Totals come from the home section's all_matches, so the line does not depend on how many
        // rows are displayed.
        History10Data.DataBean.HomeBean.AllMatchesBean allMatches = mHistory10Data.getData().getHome().getAll_matches();
        Spanned storeNum = Html.fromHtml(
                "近10场，" +
                        "<font color=#FF3939>胜" + allMatches.getWinCount() + "</font>" +
                        "<font color=#5981F1>平" + allMatches.getDrawCount() + "</font>" +
                        "<font color=#01B171>负" + allMatches.getLostCount() + "</font>" +
                        "&emsp;主场" +
                        "<font color=#FF3939>胜" + allMatches.getHwin() + "</font>" +
                        "<font color=#5981F1>平" + allMatches.getHdraw() + "</font>" +
                        "<font color=#01B171>负" + allMatches.getHlose() + "</font>");
        mTvHresult10.setText(storeNum);
    }

    /**
     * Counterpart of setH10Data for the away section, its adapter and its "more" icon. The summary
     * reuses the same home-record getters on the away totals.
     */
    void setG10Data(boolean isMore) {
        if (mHistory10Data == null) {
            return;
        }

        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity == null || activity.getScoreMatchInfo() == null) {
            return;
        }

        if (isMore) {
            mG10Adapter.setList(mHistory10Data.getData().getAway().getMatches());
        } else {
            List<History10Data.DataBean.AwayBean.MatchesBeanX> list = new ArrayList<>();
            int num = 3;
            if (mHistory10Data.getData().getAway().getMatches().size() < 3) {
                mIvGteamMore.setVisibility(View.GONE);
                num = mHistory10Data.getData().getAway().getMatches().size();
            }
            if (mHistory10Data.getData().getAway().getMatches().size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                mG10Adapter.setEmptyView(emptyView);
            }
            for (int i = 0; i < num; i++) {
                list.add(mHistory10Data.getData().getAway().getMatches().get(i));
            }
            mG10Adapter.setList(list);
        }
        History10Data.DataBean.AwayBean.AllMatchesBeanX allMatches = mHistory10Data.getData().getAway().getAll_matches();
        Spanned storeNum = Html.fromHtml(
                "近10场，" +
                        "<font color=#FF3939>胜" + allMatches.getWinCount() + "</font>" +
                        "<font color=#5981F1>平" + allMatches.getDrawCount() + "</font>" +
                        "<font color=#01B171>负" + allMatches.getLostCount() + "</font>" +
                        "&emsp;主场" +
                        "<font color=#FF3939>胜" + allMatches.getHwin() + "</font>" +
                        "<font color=#5981F1>平" + allMatches.getHdraw() + "</font>" +
                        "<font color=#01B171>负" + allMatches.getHlose() + "</font>");
        mTvGresult10.setText(storeNum);
    }

    /**
     * Latest upcoming-fixtures response, holding separate home and away lists.
     */
    Next3Data mNext3Data;

    /**
     * Same parameters sent to the future-matches endpoint; both next-three lists are filled from
     * one response.
     */
    void getH3Data() {
        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity != null && activity.getScoreMatchInfo() != null) {
            RxHttp.postForm(Url.getFutureMatches)
                    .addHeader("token", UserUtil.getUserToken(getActivity()))
                    .add("type", 1)
                    .add("leagueid", activity.getScoreMatchInfo().getData().getLeague_id())
                    .add("h_id_dc", activity.getScoreMatchInfo().getData().getH_id_dc())
                    .add("a_id_dc", activity.getScoreMatchInfo().getData().getA_id_dc())
                    .asClass(Next3Data.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        mNext3Data = data;
                        setH3Data(false);
                        setG3Data(false);
                    }, error -> {

                    });
        }
    }

    /**
     * isMore is not read: the whole home list is always given to the adapter, with no three-row
     * cap and no "more" icon.
     */
    void setH3Data(boolean isMore) {
        if (mNext3Data == null) {
            return;
        }

        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity == null || activity.getScoreMatchInfo() == null) {
            return;
        }

        mH3Adapter.setList(mNext3Data.getData().getHome());
        // The empty view is installed after setList; the adapter shows it while its list has no
        // items.
        if (mNext3Data.getData().getHome().size() == 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
            mH3Adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Mirrors setH3Data for the away list and its adapter.
     */
    void setG3Data(boolean isMore) {
        if (mNext3Data == null) {
            return;
        }

        ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
        if (activity == null || activity.getScoreMatchInfo() == null) {
            return;
        }

        mG3Adapter.setList(mNext3Data.getData().getAway());
        if (mNext3Data.getData().getAway().size() == 0) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
            mG3Adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Type 1 selects the overall table and any other value selects the hg table. Each call builds
     * a fresh adapter from the cached mTeamAnalysis and sets it on mRvRank. Switching tabs
     * therefore redraws from memory without a new request, and before the response arrives the
     * call returns at once.
     */
    void setRankData(int type) {
        if (mTeamAnalysis == null) {
            return;
        }

        if (type == 1) {
            mRankAdapter = new RankAdapter();
            mRvRank.setAdapter(mRankAdapter);
            mRankAdapter.setList(mTeamAnalysis.getData().getRanklist().getAll());
            if (mTeamAnalysis.getData().getRanklist().getAll().size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                mRankAdapter.setEmptyView(emptyView);
            }
        } else {
            RankHgAdapter rankHgAdapter = new RankHgAdapter();
            mRvRank.setAdapter(rankHgAdapter);
            rankHgAdapter.setList(mTeamAnalysis.getData().getRanklist().getHg());
            if (mTeamAnalysis.getData().getRanklist().getHg().size() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                rankHgAdapter.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Binds one head-to-head row from the item's own fields. Tapping the competition name opens
     * that row's league in the database screen, which may differ from the current match's league.
     */
    class HistoryAdapter extends BaseQuickAdapter<HistoryData.DataBean.MatchesBean, BaseViewHolder> {

        public HistoryAdapter() {
            super(R.layout.item_home_score_history);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HistoryData.DataBean.MatchesBean item) {
            holder.setText(R.id.tv_time, item.getStime());
            holder.setText(R.id.tv_game, item.getSimplegbname());
            // The score is built as home then away, e.g. hscore 2 and gscore 1 show "2-1".
            holder.setText(R.id.tv_vs, item.getHscore() + "-" + item.getGscore());
            holder.setText(R.id.tv_team1, item.getHsxname());
            holder.setText(R.id.tv_team2, item.getGsxname());

            TextView tv_result = (TextView) holder.getView(R.id.tv_result);

            // The listener is set on every bind and captures this row's item, so a recycled holder
            // always opens the league of the row it now shows.
            holder.getView(R.id.tv_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", item.getLeague());
                    intent.putExtra("title", item.getSimplegbname());
                    startActivity(intent);
                }
            });

            //赛果（1胜，2平，3负）
            switch (item.getRstatus()) {
                // Any rstatus other than 1, 2 or 3 leaves the label's text and background as they
                // were.
                case 1:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_win);
                    tv_result.setText("胜");
                    break;
                case 2:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_draw);
                    tv_result.setText("平");
                    break;
                case 3:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_lose);
                    tv_result.setText("负");
                    break;
            }

            TextView tv_team1 = (TextView) holder.getView(R.id.tv_team1);
            TextView tv_team2 = (TextView) holder.getView(R.id.tv_team2);

            // Colours whichever side of the row the current match's home team played. The id is
            // compared first with the row's away id Gid, then with its home id Hid, so at most one
            // name is coloured.
            ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
            if (activity.getScoreMatchInfo() != null) {
                if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getGid()) {
                    tv_team2.setTextColor(Color.parseColor("#a16767"));
                } else if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getHid()) {
                    tv_team1.setTextColor(Color.parseColor("#a16767"));
                }
            }
        }
    }

    /**
     * Same binding as HistoryAdapter for the home team's last-ten rows, highlighting the current
     * match's home team.
     */
    class HistoryH10Adapter extends BaseQuickAdapter<History10Data.DataBean.HomeBean.MatchesBean, BaseViewHolder> {

        public HistoryH10Adapter() {
            super(R.layout.item_home_score_history);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, History10Data.DataBean.HomeBean.MatchesBean item) {
            holder.setText(R.id.tv_time, item.getStime());
            holder.setText(R.id.tv_game, item.getSimplegbname());
            holder.setText(R.id.tv_vs, item.getHscore() + "-" + item.getGscore());
            holder.setText(R.id.tv_team1, item.getHsxname());
            holder.setText(R.id.tv_team2, item.getGsxname());

            TextView tv_result = (TextView) holder.getView(R.id.tv_result);

            holder.getView(R.id.tv_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", item.getLeague());
                    intent.putExtra("title", item.getSimplegbname());
                    startActivity(intent);
                }
            });

            //赛果（1胜，2平，3负）
            switch (item.getRstatus()) {
                case 1:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_win);
                    tv_result.setText("胜");
                    break;
                case 2:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_draw);
                    tv_result.setText("平");
                    break;
                case 3:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_lose);
                    tv_result.setText("负");
                    break;
            }

            TextView tv_team1 = (TextView) holder.getView(R.id.tv_team1);
            TextView tv_team2 = (TextView) holder.getView(R.id.tv_team2);

            ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
            if (activity.getScoreMatchInfo() != null) {
                if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getGid()) {
                    tv_team2.setTextColor(Color.parseColor("#a16767"));
                } else if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getHid()) {
                    tv_team1.setTextColor(Color.parseColor("#a16767"));
                }
            }
        }
    }

    /**
     * Same binding for the away team's last-ten rows. The highlight below is keyed on the current
     * match's away team id instead of the home id.
     */
    class HistoryG10Adapter extends BaseQuickAdapter<History10Data.DataBean.AwayBean.MatchesBeanX, BaseViewHolder> {

        public HistoryG10Adapter() {
            super(R.layout.item_home_score_history);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, History10Data.DataBean.AwayBean.MatchesBeanX item) {
            holder.setText(R.id.tv_time, item.getStime());
            holder.setText(R.id.tv_game, item.getSimplegbname());
            holder.setText(R.id.tv_vs, item.getHscore() + "-" + item.getGscore());
            holder.setText(R.id.tv_team1, item.getHsxname());
            holder.setText(R.id.tv_team2, item.getGsxname());

            TextView tv_result = (TextView) holder.getView(R.id.tv_result);

            holder.getView(R.id.tv_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", item.getLeague());
                    intent.putExtra("title", item.getSimplegbname());
                    startActivity(intent);
                }
            });

            //赛果（1胜，2平，3负）
            switch (item.getRstatus()) {
                case 1:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_win);
                    tv_result.setText("胜");
                    break;
                case 2:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_draw);
                    tv_result.setText("平");
                    break;
                case 3:
                    tv_result.setBackgroundResource(R.drawable.label_analysis_lose);
                    tv_result.setText("负");
                    break;
            }

            TextView tv_team1 = (TextView) holder.getView(R.id.tv_team1);
            TextView tv_team2 = (TextView) holder.getView(R.id.tv_team2);

            ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
            if (activity.getScoreMatchInfo() != null) {
                if (activity.getScoreMatchInfo().getData().getA_id_dc() == item.getGid()) {
                    tv_team2.setTextColor(Color.parseColor("#a16767"));
                } else if (activity.getScoreMatchInfo().getData().getA_id_dc() == item.getHid()) {
                    tv_team1.setTextColor(Color.parseColor("#a16767"));
                }
            }
        }
    }

    /**
     * Binds an upcoming fixture. The tv_result slot shows the Xdays value instead of a result
     * label, and the highlight follows the current match's home team.
     */
    class NextH3Adapter extends BaseQuickAdapter<Next3Data.DataBean.HomeBean, BaseViewHolder> {

        public NextH3Adapter() {
            super(R.layout.item_home_score_next);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Next3Data.DataBean.HomeBean item) {
            holder.setText(R.id.tv_time, item.getStime());
            holder.setText(R.id.tv_game, item.getSimplegbname());
            holder.setText(R.id.tv_result, item.getXdays());
            holder.setText(R.id.tv_team1, item.getHsxname());
            holder.setText(R.id.tv_team2, item.getGsxname());

            holder.getView(R.id.tv_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", item.getLeague());
                    intent.putExtra("title", item.getSimplegbname());
                    startActivity(intent);
                }
            });

            TextView tv_team1 = (TextView) holder.getView(R.id.tv_team1);
            TextView tv_team2 = (TextView) holder.getView(R.id.tv_team2);

            ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
            if (activity.getScoreMatchInfo() != null) {
                if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getGid()) {
                    tv_team2.setTextColor(Color.parseColor("#a16767"));
                } else if (activity.getScoreMatchInfo().getData().getH_id_dc() == item.getHid()) {
                    tv_team1.setTextColor(Color.parseColor("#a16767"));
                }
            }
        }
    }

    /**
     * Upcoming-fixture rows for the away side, with the highlight keyed on the current match's
     * away team id.
     */
    class NextG3Adapter extends BaseQuickAdapter<Next3Data.DataBean.AwayBean, BaseViewHolder> {

        public NextG3Adapter() {
            super(R.layout.item_home_score_next);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Next3Data.DataBean.AwayBean item) {
            holder.setText(R.id.tv_time, item.getStime());
            holder.setText(R.id.tv_game, item.getSimplegbname());
            holder.setText(R.id.tv_result, item.getXdays());
            holder.setText(R.id.tv_team1, item.getHsxname());
            holder.setText(R.id.tv_team2, item.getGsxname());

            holder.getView(R.id.tv_game).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ScoreDatabaseActivity.class);
                    intent.putExtra("leagueid", item.getLeague());
                    intent.putExtra("title", item.getSimplegbname());
                    startActivity(intent);
                }
            });

            TextView tv_team1 = (TextView) holder.getView(R.id.tv_team1);
            TextView tv_team2 = (TextView) holder.getView(R.id.tv_team2);

            ScoreDetailActivity activity = (ScoreDetailActivity) getActivity();
            if (activity.getScoreMatchInfo() != null) {
                if (activity.getScoreMatchInfo().getData().getA_id_dc() == item.getGid()) {
                    tv_team2.setTextColor(Color.parseColor("#a16767"));
                } else if (activity.getScoreMatchInfo().getData().getA_id_dc() == item.getHid()) {
                    tv_team1.setTextColor(Color.parseColor("#a16767"));
                }
            }
        }
    }

    /**
     * Binds one overall-table row. For example, win 5, draw 2 and lost 1 show a coloured "5/2/1",
     * jq 12 and sq 6 show "12/6", then the points. Prefixing "" turns numbers into strings, so
     * setText gets text and does not treat the int as a string resource id.
     */
    class RankAdapter extends BaseQuickAdapter<ScoreTeamAnalysis.DataBean.RanklistBean.AllBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_home_score_rank);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScoreTeamAnalysis.DataBean.RanklistBean.AllBean item) {
            TextView tv_result = (TextView) holder.getView(R.id.tv_result);

            holder.setText(R.id.tv_rank, "" + item.getRanking());
            holder.setText(R.id.tv_team, "" + item.getTeamsxname());
            tv_result.setText(Html.fromHtml("<font color=\"#FF3A3A\">" + item.getWin() +
                    "</font>/<font color=\"#5981F2\">" + item.getDraw() + "</font>" + "/<font color=\"#02B171\">" + item.getLost() + "</font>"));
            holder.setText(R.id.tv_balls, item.getJq() + "/" + item.getSq());
            holder.setText(R.id.tv_integral, "" + item.getScore());
        }
    }

    /**
     * Same row layout and formatting as RankAdapter, bound to the hg table's item type.
     */
    class RankHgAdapter extends BaseQuickAdapter<ScoreTeamAnalysis.DataBean.RanklistBean.HgBean, BaseViewHolder> {

        public RankHgAdapter() {
            super(R.layout.item_home_score_rank);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScoreTeamAnalysis.DataBean.RanklistBean.HgBean item) {
            TextView tv_result = (TextView) holder.getView(R.id.tv_result);

            holder.setText(R.id.tv_rank, "" + item.getRanking());
            holder.setText(R.id.tv_team, "" + item.getTeamsxname());
            tv_result.setText(Html.fromHtml("<font color=\"#FF3A3A\">" + item.getWin() +
                    "</font>/<font color=\"#5981F2\">" + item.getDraw() + "</font>/<font color=\"#02B171\">" + item.getLost() + "</font>"));
            holder.setText(R.id.tv_balls, item.getJq() + "/" + item.getSq());
            holder.setText(R.id.tv_integral, "" + item.getScore());
        }
    }

	/**
	 * Returns null, so this fragment supplies no content for this base-class hook.
	 */
	@Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Left empty because all loading starts in onCreateView.
     */
    @Override
    protected void loadData() {

    }
}
