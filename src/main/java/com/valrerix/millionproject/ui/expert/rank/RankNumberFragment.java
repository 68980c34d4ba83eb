/*
 * Shows an expert ranking for one category, with a menu request feeding a rank request.
 * getChildType fetches the sub-category menu and setChildType shows it as horizontal tabs with the
 * first entry selected. setChildType then calls getData, which fetches rows for the category,
 * sub-category and week or month period, and setData fills the vertical list. The fields
 * currentType, currentChildtype and currentRanktype are shared by both requests. Tab taps and the
 * week or month toggle each change one of them and fetch again. Tapping a row opens one of two
 * expert detail screens.
 */
package com.valrerix.millionproject.ui.expert.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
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
public class RankNumberFragment extends BaseFragment2 {
    private TextView mTvWeek;
    private TextView mTvMonth;
    private RecyclerView mRvData;
    private RecyclerView mRvType;
    private String mType;
    private int type_game = 1;
    /**
     * dateType is not sent with any request; the period sent as ranktype comes from
     * currentRanktype.
     */
    int dateType = 1;
    int currentType = 1;
    /**
     * Sent as childtype by both requests, so the first menu request carries 20. Once the menu
     * loads, the value becomes the first entry's childtype.
     */
    int currentChildtype = 20;
//    ranktype; 1, 周榜；2, 月
    int currentRanktype = 1;
    boolean typeInit = false;
    boolean popInit = false;
    LoadingView loadingView;

    ExpertRank mExpertRank;
    /**
     * mExpertRank holds the latest rank response and mExpertType the menu response. Both stay null
     * until their first request succeeds, which setData and setChildType check.
     */
    ExpertRank mExpertType;

    /**
     * The type is set on the field and kept in the arguments, so it survives recreation.
     */
    public RankNumberFragment(int type) {
        currentType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Android recreates fragments through a public no-argument constructor. In that case the type
     * comes back only from the arguments, which loadData reads.
     */
    public RankNumberFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_number, container, false);
        mRvType = view.findViewById(R.id.rv_type);
        mTvWeek = view.findViewById(R.id.tv_week);
        mTvMonth = view.findViewById(R.id.tv_month);
        mRvData = view.findViewById(R.id.rv_data);
        loadingView = view.findViewById(R.id.loadingView);

        // A tap on the period that is already active returns early and sends nothing. Otherwise
        // the listener swaps the highlight colours, stores the period and fetches rows again.
        mTvWeek.setOnClickListener(v -> {
//          week/month只能是1或者2
            if (currentRanktype==1)return;
            mTvWeek.setTextColor(Color.parseColor("#FF3A3A"));
            mTvMonth.setTextColor(Color.parseColor("#999999"));
            currentRanktype = 1 ;
            getData();
        });
        mTvMonth.setOnClickListener(v -> {
            if (currentRanktype==2)return;
            mTvWeek.setTextColor(Color.parseColor("#999999"));
            mTvMonth.setTextColor(Color.parseColor("#FF3A3A"));
            currentRanktype = 2 ;
            getData();
        });
        return view;
    }

    @Override
    protected void loadData() {
        initDialog("");
        // The arguments win over the field, so a recreated fragment, whose field starts at 1,
        // still asks for the type it was built with.
        if (getArguments() != null) {
            currentType = getArguments().getInt("type", currentType);
        }
        getChildType();
    }

    /**
     * Lets a host switch the category. Writing the type into the arguments keeps loadData in step
     * after a recreation. Reloading the menu resets the sub-category to the first entry.
     */
    public void getChildType(int type) {
        currentType = type;
        if (getArguments() != null) {
            getArguments().putInt("type", type);
        }
        getChildType();
    }

    /**
     * Always sends gametype 2 instead of the type_game field, along with the current category and
     * sub-category. On success it hands off to setChildType. On failure it only dismisses the
     * dialog, so no rows are fetched.
     */
    public void getChildType() {
        RxHttp.postForm(Url.getManitoRank)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("gametype", 2)
                .add("type", currentType)
                .add("childtype", currentChildtype)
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
     * Rebuilds the tabs. The first menu entry is flagged as selected before the list is set so it
     * draws highlighted, and the method assumes the menu is not empty.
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
                // Keeps a single selection: every flag is cleared, the tapped one is set, and
                // notifyDataSetChanged redraws every tab colour before the refetch.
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
        // Aligns the filter with the highlighted first tab before the first rank request.
        currentChildtype = mExpertType.getData().getP3menu().get(0).getChildtype();
        getData();
    }
    /**
     * Sends gametype 2 with all three filters. On success it closes the dialog, shows the empty
     * state when there are no rows (and content otherwise), then refills the list. On failure it
     * only closes the dialog, so the previous rows stay.
     */
    private void getData() {
        showLoadDialog();
        RxHttp.postForm(Url.getManitoRank)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("gametype", 2)
                .add("type", currentType)
                .add("childtype", currentChildtype)
                .add("ranktype", currentRanktype)
                .asClass(ExpertRank.class)
                .to(RxLife.toMain(this))
                .subscribe(expertRank -> {
                    dimissDialog();
                    mExpertRank = expertRank;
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
     * Each response gets a new layout manager and a new adapter rather than an update to the
     * existing list.
     */
    void setData(){
        if (mExpertRank==null)return;
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        RankAdapter rankAdapter = new RankAdapter();
        mRvData.setAdapter(rankAdapter);
        rankAdapter.setList(mExpertRank.getData().getRows());
        rankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ExpertRank.DataBean.RowsBean rowsBean = rankAdapter.getData().get(position);
                // A row with rolename 2 opens ExpertRealActivity and any other value opens
                // ExpertDetailActivity. Both receive the row's uid under the key manito_uid.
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

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Shows each menu name in red when its bean's select flag is set and dark grey otherwise. The
     * selection lives on the beans, not in the adapter.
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
     * Binds one row: a rank badge, the ratio, nickname and tags, and a circular avatar loaded with
     * placeholder 0 instead of a default image.
     */
    class RankAdapter extends BaseQuickAdapter<ExpertRank.DataBean.RowsBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_expert_rank);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExpertRank.DataBean.RowsBean rowsBean) {

            ImageView imageView = holder.getView(R.id.iv_rank1);
            TextView textView = holder.getView(R.id.tv_rank2);

            // Positions 0 to 2 get medal images with the number hidden. Later positions hide the
            // image and show the position plus one, so position 5 shows 6.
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
            ImageUtil.loadImageCirclee(getContext(), iv_header, rowsBean.getLogo(), 0);
        }
    }


}
