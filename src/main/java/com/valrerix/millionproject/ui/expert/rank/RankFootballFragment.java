/*
 * Shows a ranking of experts for one category in two steps. getChildType first fetches a menu of
 * sub-categories and setChildType turns it into horizontal tabs with the first one selected.
 * getData then fetches the ranked rows for the category, sub-category and week or month period,
 * and setData shows them in a vertical list. The fields currentType, currentChildtype and
 * currentDatetype hold those filters and feed every request. Tapping a tab or the week or month
 * toggle changes one filter and fetches the rows again. Tapping a row opens one of two expert
 * detail screens.
 */
package com.valrerix.millionproject.ui.expert.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.rank.ExpertRank;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.LoadingView;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@SuppressLint("CheckResult")
public class RankFootballFragment extends BaseFragment {
    private TextView mTvWeek;
    private TextView mTvMonth;
    private RecyclerView mRvData;
    private RecyclerView mRvType;
    /**
     * Sent as gametype in both requests and never changed here.
     */
    private int type_game = 1;
    /**
     * Category sent as type. initData reads it back from the arguments and getChildType(int)
     * replaces it.
     */
    int currentType = 1;
    /**
     * Sub-category sent as childtype by getData. It is set from the first menu entry once the menu
     * loads, and afterwards from each tab tap.
     */
    int currentChildtype = 1;
    int currentDatetype = 1;//1, 周榜；2, 月榜
    boolean typeInit = false;
    boolean popInit = false;
    /**
     * Switched between its empty state and its content after each rank response.
     */
    LoadingView loadingView;//空布局

    /**
     * mExpertRank holds the latest rank response and mExpertType the menu response. Both stay null
     * until their first request succeeds, and setData and setChildType return early while they are
     * null.
     */
    ExpertRank mExpertRank;
    ExpertRank mExpertType;

    /**
     * The type is set on the field and kept in the arguments, so it survives recreation.
     */
    public static RankFootballFragment getInstance(int type) {
        RankFootballFragment fragment = new RankFootballFragment();
        fragment.currentType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Log.e("initView===============", "initView: ");
        mRvType = findViewById(R.id.rv_type);
        mTvWeek = findViewById(R.id.tv_week);
        mTvMonth = findViewById(R.id.tv_month);
        mRvData = findViewById(R.id.rv_data);
        loadingView = findViewById(R.id.loadingView);

        // A tap on the period that is already chosen returns early, so a repeat tap sends no
        // request. Otherwise the listener swaps the highlight colours, stores the period and
        // fetches rows again with the current category and sub-category.
        mTvWeek.setOnClickListener(v -> {
            if (currentDatetype==1)return;
//          week/month只能是1或者2
            mTvWeek.setTextColor(Color.parseColor("#FF3A3A"));
            mTvMonth.setTextColor(Color.parseColor("#999999"));
            currentDatetype = 1 ;
            getData();
        });
        mTvMonth.setOnClickListener(v -> {
            if (currentDatetype==2)return;
            mTvWeek.setTextColor(Color.parseColor("#999999"));
            mTvMonth.setTextColor(Color.parseColor("#FF3A3A"));
            currentDatetype = 2 ;
            getData();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_hit;
    }

    @Override
    protected void initData() {
        initDialog("");
        // The type kept in the arguments wins over the field. A recreated fragment, whose field is
        // back at 1, still asks for the type it was given.
        if (getArguments() != null) {
            currentType = getArguments().getInt("type", currentType);
        }
        getChildType();
    }

    /**
     * Lets a host switch the category while the fragment is live. Writing the type into the
     * arguments keeps initData in step if the fragment is recreated later. Reloading the menu
     * resets the sub-category to the first entry.
     */
    public void getChildType(int type) {
        currentType = type;
        if (getArguments() != null) {
            getArguments().putInt("type", type);
        }
        getChildType();
    }

    /**
     * Fetches the menu for the current category, with no childtype or ranktype. On success
     * setChildType builds the tabs and then calls getData. On failure only the dialog is dismissed
     * and no rows are requested.
     */
    private void getChildType() {
        RxHttp.postForm(Url.getManitoRank)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("gametype", type_game)
                .add("type", currentType)
                .asClass(ExpertRank.class)
                .to(RxLife.toMain(this))
                .subscribe(expertRank -> {
                    mExpertType = expertRank;
                    setChildType() ;
                },throwable -> {
                    dimissDialog();
                });
    }

    /**
     * Rebuilds the tab list from the menu. The first entry is flagged as selected before the list
     * is set, so it draws highlighted. The method assumes the menu has at least one entry.
     */
    void setChildType(){
        if (mExpertType==null)return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) ;
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvType.setLayoutManager(layoutManager);
        ChildTypeAdapter typeAdapter = new ChildTypeAdapter();
        mRvType.setAdapter(typeAdapter);
        mExpertType.getData().getP3menu().get(0).setSelect(true);
        typeAdapter.setList(mExpertType.getData().getP3menu());
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Keeps a single selection: every flag is cleared before the tapped one is set,
                // and notifyDataSetChanged redraws all tab colours.
                List<ExpertRank.DataBean.P3menuBean> data = typeAdapter.getData();
                for (ExpertRank.DataBean.P3menuBean datum : data) {
                    datum.setSelect(false);
                }
                data.get(position).setSelect(true);
                currentChildtype = data.get(position).getChildtype();
                typeAdapter.notifyDataSetChanged();
                getData();
            }
        });
        // Sets the filter to match the highlighted first tab, so the first rank request does not
        // use the default sub-category of 1.
        currentChildtype = mExpertType.getData().getP3menu().get(0).getChildtype();
        getData();
    }

    /**
     * Sends all four filters. On success it closes the dialog, picks the empty or content state by
     * row count and refills the list. On failure it only closes the dialog, so the rows already
     * shown stay.
     */
    private void getData() {
        showLoadDialog();
//        ranktype; 1, 周榜；2, 月榜
        RxHttp.postForm(Url.getManitoRank)
                .addHeader("token", UserUtil.getUserToken(context))
                .add("gametype", type_game)
                .add("type", currentType)
                .add("childtype", currentChildtype)
                .add("ranktype", currentDatetype)
                .asClass(ExpertRank.class)
                .to(RxLife.toMain(this))
                .subscribe(expertRank -> {
                    dimissDialog();
                    mExpertRank = expertRank;
                    // Even when the rows list is empty, setData still runs and leaves an empty
                    // adapter behind the empty state.
                    if (expertRank.getData().getRows().size() == 0) {
                        loadingView.showEmpty(-1, "暂无数据");
                    } else {
                        loadingView.showContent();
                    }
                    setData() ;
                },throwable -> {
                    dimissDialog();
                });
    }

    /**
     * Each response gets a new layout manager and a new adapter instead of updating the old ones.
     */
    void setData() {
        if (mExpertRank == null) return;
        mRvData.setLayoutManager(new LinearLayoutManager(context));
        RankAdapter rankAdapter = new RankAdapter();
        mRvData.setAdapter(rankAdapter);
        rankAdapter.setList(mExpertRank.getData().getRows());
        rankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ExpertRank.DataBean.RowsBean rowsBean = rankAdapter.getData().get(position);
                // A row with rolename 2 opens ExpertRealActivity, and any other value opens
                // ExpertDetailActivity. Both get the row's uid under the key manito_uid.
                if (rowsBean.getRolename() == 2) {
                    Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                    intent.putExtra("manito_uid", rowsBean.getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                    intent.putExtra("manito_uid", rowsBean.getUid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Draws each menu entry's name in red when its select flag is set and dark grey otherwise. The
     * flags live on the menu beans, so the adapter keeps no selection of its own.
     */
    class ChildTypeAdapter extends BaseQuickAdapter<ExpertRank.DataBean.P3menuBean, BaseViewHolder> {

        public ChildTypeAdapter() {
            super(R.layout.item_rank_type);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExpertRank.DataBean.P3menuBean bean) {
            TextView textView = holder.getView(R.id.tv_type) ;
            if (bean.isSelect()){
                textView.setTextColor(Color.parseColor("#FF3A3A"));
            }else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
            textView.setText(bean.getCtypename());
        }
    }

    /**
     * Binds one expert row: a rank badge, the ratio, nickname and tags, and a circular avatar with
     * default_head as the placeholder.
     */
    class RankAdapter extends BaseQuickAdapter<ExpertRank.DataBean.RowsBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_expert_rank);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExpertRank.DataBean.RowsBean rowsBean) {

            ImageView imageView = holder.getView(R.id.iv_rank1);
            TextView textView = holder.getView(R.id.tv_rank2);

            // Positions 0 to 2 show medal images and hide the number. From position 3 on, the
            // image is hidden and the number is the position plus one, so position 3 shows 4.
            switch (holder.getAdapterPosition()) {
                case 0:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.ic_rank_n1);
                    textView.setVisibility(View.GONE);
                    break;
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.ic_rank_n2);
                    textView.setVisibility(View.GONE);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.mipmap.ic_rank_n3);
                    textView.setVisibility(View.GONE);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(holder.getAdapterPosition() + 1 + "");
                    break;
            }

            holder.setText(R.id.tv_money, rowsBean.getRatio());
            holder.setText(R.id.tv_nickname, rowsBean.getNickname());
            holder.setText(R.id.tv_get, rowsBean.getLotterytags());
            ImageView iv_header = holder.getView(R.id.iv_header);
            ImageUtil.loadImageCirclee(getContext(), iv_header, rowsBean.getLogo(), R.mipmap.default_head);
        }
    }

}
