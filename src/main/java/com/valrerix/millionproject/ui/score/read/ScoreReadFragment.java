/*
 * Shows a paged, pull-to-refresh list of plan items fetched by posting the fragment's type as
 * "mid" together with a page number, and lets the user open or pay for an item. Tapping a row
 * opens a detail screen. For an unpaid priced item it instead fetches the user's coin balance and
 * shows a bottom pay dialog. Paying posts the item id and price, switches the dialog to its
 * success panel, and the confirm button marks the row as bought. mPage is shared by the refresh
 * and load-more paths, and payId, payPosition and the dialog view fields carry state from a tap
 * through the dialog to the payment callback.
 */
package com.valrerix.millionproject.ui.score.read;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment2;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.been.score.ScoreInfoList;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.ui.expert.ExpertDetailPlaninfoActivity;
import com.valrerix.millionproject.ui.expert.real.football.ExpertFootballPlaninfoActivity;
import com.valrerix.millionproject.ui.mine.wallet.RechargeActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.CommItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rxhttp.wrapper.param.RxHttp;

public class ScoreReadFragment extends BaseFragment2 implements View.OnClickListener {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rv_data;
    /**
     * Next page to request: 1 means the response replaces the list, anything higher is appended;
     * it is reset to 1 on refresh and advanced only after a successful response.
     */
    private int mPage=1;
    ScoreDetailAdapter mAdapter;
    /**
     * Holds the most recent response; each callback overwrites it.
     */
    ScoreInfoList mScoreInfoList;
    /**
     * Sent as the "mid" form field; getInstance also stores it in the arguments so onCreateView
     * can restore it when the system recreates the fragment.
     */
    String mType;
    /**
     * These dialog views are assigned in showPayDialog and read by the orderPay callback, so they
     * are null until a pay dialog has been shown.
     */
    ImageView iv_close;
    TextView tv_dia_title;
    LinearLayout ll_success,ll_pay;

    public static ScoreReadFragment getInstance(String type) {
        ScoreReadFragment fragment = new ScoreReadFragment();
        fragment.mType = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 自定义fragment的view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments survive fragment recreation while the field set by getInstance does not, so
        // the value is re-read here.
        if (getArguments() != null) {
            mType = getArguments().getString("type");
        }
        View view = inflater.inflate(R.layout.fragment_score_detail1, container, false);
        rv_data=(RecyclerView)view.findViewById(R.id.rv_data);
        smartRefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.smartRefreshLayout);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_data.addItemDecoration(CommItemDecoration.createVertical(getActivity(), getResources().getColor(R.color.common_bg), 20));
        mAdapter=new ScoreDetailAdapter();
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is switched off before the request so further scrolling cannot fire a
                // duplicate request; the success or failure callback turns it back on.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                getData();
            }
        });
        rv_data.setAdapter(mAdapter);
        // Paging is handled by the adapter's load-more module, so the refresh layout only does
        // pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage=1;
                getData();
            }
        });
        return view;
    }

    /**
     * Serves the first load, pull-to-refresh and load-more alike; mPage at call time decides
     * whether the result replaces or extends the list.
     */
    void getData(){
        RxHttp.postForm(Url.getZuqiuPlan)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("mid",mType)
                .add("page",mPage)
                .asClass(ScoreInfoList.class)
                .to(RxLife.toMain(this))
                .subscribe(mScoreInfoList ->{
                    this.mScoreInfoList=mScoreInfoList;
                    // The first page only replaces the data and ends the refresh animation; it
                    // does not touch the load-more state.
                    if (mPage==1){
                        mPage++;
                        mAdapter.setList(this.mScoreInfoList.getData());
                        // The empty view is installed only when the first page comes back with no
                        // items.
                        if(this.mScoreInfoList.getData().size()==0){
                            View  emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                            mAdapter.setEmptyView(emptyView);
                        }
                        smartRefreshLayout.finishRefresh();
                    }else {
                        mPage++;
                        mAdapter.addData(this.mScoreInfoList.getData());
                        // A page shorter than 10 items is taken as the last: 7 items ends loading
                        // for good, while exactly 10 completes and re-enables it for the next
                        // page.
                        if (this.mScoreInfoList.getData().size()<10){
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                            mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        }
                    }
                },e->{
                    // On failure mPage is not advanced, so a retry asks for the same page again.
                    View  emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_analysis_list_empty, null);
                    mAdapter.setEmptyView(emptyView);
                    if (mPage==1){
                        smartRefreshLayout.finishRefresh();
                    }else {
                        // Re-enabled first so the load-more failure state can be retried.
                        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Starts with whatever mPage holds, which is 1 for a new fragment.
     */
    @Override
    protected void loadData() {
        // 获取网络数据
        getData();
    }

    @Override
    protected String getFragmentTextviewContent() {
        // Returns null; this fragment supplies no text for that hook.
        return null;
    }

    /**
     * Implementing LoadMoreModule is what gives the adapter getLoadMoreModule for paging.
     */
    class ScoreDetailAdapter extends BaseQuickAdapter<ScoreInfoList.DataBean, BaseViewHolder> implements LoadMoreModule {
        public ScoreDetailAdapter() {
            super(R.layout.item_home_score_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, ScoreInfoList.DataBean item) {
            TextView tv_free= helper.getView(R.id.tv_free);
            TextView tv_money= helper.getView(R.id.tv_money);
            ImageView iv_head=helper.getView(R.id.iv_head);
            TextView tv_s_label=helper.getView(R.id.tv_s_label);
            TextView tv_lh=helper.getView(R.id.tv_lh);
            TextView tv_mzl=helper.getView(R.id.tv_mzl);
            ImageUtil.loadImageCirclee(getActivity(),iv_head,item.getLogo(),R.mipmap.default_head);
            helper.setText(R.id.tv_name,item.getNickname());
            // Only role values 2 and 6 set a badge; any other value leaves the label view as it
            // already was.
            switch (item.getRolename()){
                case 2:
                    tv_s_label.setVisibility(View.VISIBLE);
                    tv_s_label.setBackgroundResource(R.drawable.bg_dashen);
                    tv_s_label.setText("认证大神");
                    break;
                case 6:
                    tv_s_label.setVisibility(View.VISIBLE);
                    tv_s_label.setBackgroundResource(R.drawable.label_expert);
                    tv_s_label.setText("名人专家");
                    break;
            }
            // A count of 0 hides the streak view; 3, for example, shows "3连红".
            if (item.getRednum()==0){
                tv_lh.setVisibility(View.GONE);
            }else {
                tv_lh.setVisibility(View.VISIBLE);
                tv_lh.setText(item.getRednum()+"连红");
            }
            // The view is hidden only for an exact empty string, but the text is set in either
            // case.
            if ("".equals(item.getLabel7())){
                helper.getView(R.id.tv_mz).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_mz).setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_mz,item.getLabel7());
            helper.setText(R.id.tv_time,item.getPush_time()+"发布");
            // A hit rate of 0 hides the view; 65 shows "命中率:65%".
            if (item.getHit()==0){
                tv_mzl.setVisibility(View.GONE);
            }else {
                tv_mzl.setVisibility(View.VISIBLE);
                tv_mzl.setText("命中率:"+item.getHit()+"%");
            }
            // For a priced item the tag shows "已付费" when buy_uid is set or the coin price
            // otherwise, and buy_my hides the price completely; any other money_status shows the
            // free tag.
            if (item.getMoney_status()==1){
                tv_free.setVisibility(View.GONE);
                tv_money.setVisibility(View.VISIBLE);
                if (item.isBuy_uid()){
                    helper.setText(R.id.tv_money,"已付费");
                }else {
                    helper.setText(R.id.tv_money,item.getMoney()+"金币");
                }
                if (item.isBuy_my()){
                    tv_money.setVisibility(View.GONE);
                }
            }else {
                tv_free.setVisibility(View.VISIBLE);
                tv_money.setVisibility(View.GONE);
                helper.setText(R.id.tv_money,"免费");
            }
            helper.setText(R.id.tv_title,item.getTitle());
            helper.setText(R.id.tv_type,item.getSingle());
            // Reads matchinfo with no null check, so each item must carry match info.
            helper.setText(R.id.tv_result,item.getMatchinfo().getNum()+"  "+item.getMatchinfo().getL_cn_abbr());
            helper.setText(R.id.tv_team,item.getMatchinfo().getH_cn_abbr()+"  VS  "+item.getMatchinfo().getA_cn_abbr());
            helper.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment is offered only for a priced item that neither buy flag marks as
                    // bought and whose status is 2; inside that, game_status true still opens the
                    // detail screen directly.
                    if (item.getMoney_status()==1&&item.isBuy_uid()==false&&item.isBuy_my()==false&&item.getStatus()==2){
                        if (item.isGame_status()||item.getStatus()==1){
                            // Role 2 opens the football plan screen with the id alone; every other
                            // role opens the general screen with the uid as well.
                            if (item.getRolename()==2){
                                Intent intent1=new Intent(getActivity(), ExpertFootballPlaninfoActivity.class);
                                intent1.putExtra("id",item.getId());
                                startActivity(intent1);
                            }else {
                                Intent intent3=new Intent(getActivity(), ExpertDetailPlaninfoActivity.class);
                                intent3.putExtra("manito_uid",item.getUid());
                                intent3.putExtra("id",item.getId());
                                startActivity(intent3);
                            }
                        }else {
                            // Id and row position are stored for the dialog callbacks, so a later
                            // tap overwrites them; the price string goes through parseDouble,
                            // which throws on non-numeric text.
                            payId=item.getId();
                            payPosition=helper.getAdapterPosition();
                            payManitoOrder(Double.parseDouble(item.getMoney()));
                        }
                    }else {
                        if (item.getRolename()==2){
                            Intent intent1=new Intent(getActivity(), ExpertFootballPlaninfoActivity.class);
                            intent1.putExtra("id",item.getId());
                            startActivity(intent1);
                        }else {
                            Intent intent3=new Intent(getActivity(), ExpertDetailPlaninfoActivity.class);
                            intent3.putExtra("manito_uid",item.getUid());
                            intent3.putExtra("id",item.getId());
                            startActivity(intent3);
                        }
                    }
                }
            });

        }
    }

    int payId;
    int payPosition;
    /**
     * Posts only the token to fetch the balance and passes its gold value with the item price to
     * the dialog; orderCoins is not sent. Nothing is shown when this request fails.
     */
    void payManitoOrder(double orderCoins){
        RxHttp.postForm(Url.payManitoOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .asClass(CoinBean.class)
                .to(RxLife.toMain(this)) //感知生命周期，并在主线程回调
                .subscribe(bean -> {
                    showPayDialog(orderCoins,bean.getData().getGold());
                }, throwable -> {
                });
    }

    /**
     * Builds the bottom pay dialog and stores its success-related views in fields for orderPay to
     * switch later.
     */
    void showPayDialog(double orderCoins,double coins){
        View  view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_game_pay,null);
        BottomDialog bottomDialog = new BottomDialog(getActivity(), view, false, true);
        bottomDialog.show();
        //关闭
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        TextView tv_price= view.findViewById(R.id.tv_price);
        TextView tv_coins= view.findViewById(R.id.tv_coins);
        TextView tv_pay_price= view.findViewById(R.id.tv_pay_price);
        TextView tv_pay= view.findViewById(R.id.tv_pay);
        TextView tv_choice_wx= view.findViewById(R.id.tv_choice_wx);
        ImageView iv_pay_icon=view.findViewById(R.id.iv_pay_icon);
        TextView tv_pay_title= view.findViewById(R.id.tv_pay_title);
        iv_close= view.findViewById(R.id.iv_close);
        tv_dia_title= view.findViewById(R.id.tv_dia_title);
        ll_success= view.findViewById(R.id.ll_success);
        ll_pay= view.findViewById(R.id.ll_pay);
        tv_price.setText("您将支付"+orderCoins+"金币查看方案解读");
        tv_coins.setText("当前余额￥"+coins);
        tv_pay_price.setText(""+orderCoins);
        // With 50 coins and a price of 30, coin payment is offered; with 20 coins the pay button
        // is hidden and the prompt becomes a recharge message.
        if (coins>=orderCoins){
            iv_pay_icon.setImageResource(R.mipmap.ic_pay_coin);
            tv_pay_title.setText("金币支付");
        }else {
            tv_pay.setVisibility(View.GONE);
            tv_price.setText("金币不足,请充值");
        }

        // Pays for the item from the most recent tap, read from payId at click time.
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderPay(orderCoins,payId);
            }
        });
        // Closes the dialog before opening recharge, so after recharging the user must tap the row
        // again.
        view.findViewById(R.id.rl_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                IntentUtil.jumpToAcitivity(getActivity(),RechargeActivity.class);
            }
        });
        // Marking the row bought makes its tag read "已付费" and sends later taps straight to the
        // detail screen, since the pay condition needs buy_uid false.
        view.findViewById(R.id.tv_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.getData().get(payPosition).setBuy_uid(true);
                mAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Shape of the balance response; only data.gold is read by this fragment.
     */
    static class CoinBean{

        private int code;
        private String msg;
        private DataBean data;
        private String time;
        private boolean status;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public static class DataBean {

            private double gold;

            public double getGold() {
                return gold;
            }

            public void setGold(double gold) {
                this.gold = gold;
            }
        }
    }

    /**
     * Posts the item id and price; code 2000 swaps the dialog to its success panel and hides the
     * close icon, so the dialog is closed through the confirm button that marks the row bought.
     * Any other code shows the server message, and a network error asks the user to check the
     * result later.
     */
    void orderPay(double gold,int id){
        RxHttp.postForm(Url.goldPayOrder)
                .addHeader("token", UserUtil.getUserToken(getActivity()))
                .add("id",id)
                .add("gold",gold)
                .asClass(HttpResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(response ->{
                    if (response.getCode()==2000){
                        ll_success.setVisibility(View.VISIBLE);
                        ll_pay.setVisibility(View.GONE);
                        tv_dia_title.setText("支付完成");
                        iv_close.setVisibility(View.GONE);
                    }else {
                        ToastUtils.s(getActivity(),response.getMsg());
                    }
                },e->{
                    ToastUtils.s(getActivity(),"网络异常,请稍后确认支付结果");
                });
    }
}
