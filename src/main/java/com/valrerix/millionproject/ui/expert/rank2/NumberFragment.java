/*
 * Shows the gametype 2 ranking in a vertical RecyclerView. initView builds the list and adapter,
 * then initData calls getDatas, which posts the token and gametype to Url.getRankIndex. The
 * response is kept in mRankIndex, and setDatas gives its data list to the adapter. The adapter
 * binds each DataBean with a label chosen from rolename and a background chosen from the row
 * position. Tapping ll_open opens PrizeOpenActivity.
 */
package com.valrerix.millionproject.ui.expert.rank2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseFragment;
import com.valrerix.millionproject.been.expert.rank.RankIndex;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.expert.prize.PrizeOpenActivity;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class NumberFragment extends BaseFragment {
    RecyclerView rv_data;
    RankAdapter mRankAdapter;
    /**
     * Null until the first request succeeds; setDatas reads it with no check, so setDatas must
     * only run after a successful response.
     */
    RankIndex mRankIndex;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRankAdapter = new RankAdapter();
        rv_data.setAdapter(mRankAdapter);
        findViewById(R.id.ll_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(getActivity(), PrizeOpenActivity.class);
            }
        });
    }

    @Override
    protected void initData() {


        getDatas();
    }

    void getDatas() {

        // RxLife.toMain delivers the result on the main thread and ends the request with this
        // fragment's lifecycle. The error callback does nothing, so a failed request leaves the
        // list as it was.
        RxHttp.postForm(Url.getRankIndex).
                addHeader("token", UserUtil.getUserToken(context))
                .add("gametype",2)
                .asClass(RankIndex.class)
                .to(RxLife.toMain(this))
                .subscribe(mRankIndex -> {
                    this.mRankIndex = mRankIndex;
                    setDatas();
                }, e -> {

                });
    }

    void setDatas() {
        // setList replaces the adapter's list rather than appending, so each response shows only
        // its own rows, in the order received.
        mRankAdapter.setList(mRankIndex.getData());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_number2;
    }


    class RankAdapter extends BaseQuickAdapter<RankIndex.DataBean, BaseViewHolder> {

        public RankAdapter() {
            super(R.layout.item_rank_football);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankIndex.DataBean item) {
            helper.setText(R.id.tv_title, item.getTypename());
            helper.setText(R.id.tv_nickname, item.getTypevals().getNickname());
            RelativeLayout rl_main = helper.getView(R.id.rl_main);
            // A rolename of 2 gets the first label; any other value, 0 included, gets the second.
            if (item.getTypevals().getRolename() == 2) {
                helper.setText(R.id.tv_label, "认证大神");
            } else {
                helper.setText(R.id.tv_label, "名人专家");
            }
            // Only the first three rows get a background. Rows 1 and 2 share the same image. Rows
            // from index 3 on get the layout's white background back.
            switch (helper.getAdapterPosition()) {
                case 0:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank2);
                    break;
                case 1:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank3);
                    break;
                case 2:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank3);
                    break;
                // Rows are recycled, so this case must also set a background; without it a view
                // bound earlier at position 0 to 2 would keep its rank image when rebound lower
                // down.
                default:
                    rl_main.setBackgroundResource(R.color.color_white);
                    break;
            }
            // Draws the logo as a circle in iv_head, with default_head as the fallback resource.
            ImageUtil.loadImageCircleeNoWhite(getActivity(), helper.getView(R.id.iv_head), item.getTypevals().getLogo(), R.mipmap.default_head);
            helper.setText(R.id.tv_hit, item.getTags());

        }

    }
}
