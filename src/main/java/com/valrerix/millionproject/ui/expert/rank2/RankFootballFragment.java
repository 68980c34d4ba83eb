/*
 * Shows the gametype 1 ranking in a vertical RecyclerView. initView sets up the list and adapter,
 * then initData calls getDatas, which posts the token and gametype to Url.getRankIndex. The parsed
 * RankIndex is stored in mRankIndex, and setDatas passes its data list to the adapter. Each row is
 * bound into item_rank_football, with a label picked from rolename and a background picked from
 * the row's position.
 */
package com.valrerix.millionproject.ui.expert.rank2;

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
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class RankFootballFragment extends BaseFragment {
    RecyclerView rv_data;
    RankAdapter mRankAdapter;
    /**
     * Null until the first request succeeds; setDatas reads it with no check, so setDatas must
     * follow a successful response.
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
    }

    @Override
    protected void initData() {


        getDatas();
    }

    void getDatas() {

        // Same request as the number page except gametype 1. RxLife.toMain delivers on the main
        // thread and stops the request with this fragment's lifecycle. The error callback is
        // empty, so on failure the list keeps whatever it showed before.
        RxHttp.postForm(Url.getRankIndex).
                addHeader("token", UserUtil.getUserToken(context))
                .add("gametype",1)
                .asClass(RankIndex.class)
                .to(RxLife.toMain(this))
                .subscribe(mRankIndex -> {
                    this.mRankIndex = mRankIndex;
                    setDatas();
                }, e -> {

                });
    }

    void setDatas() {
        // setList replaces the whole list, so rows from an earlier response never stay mixed in.
        mRankAdapter.setList(mRankIndex.getData());

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_football;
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
            // A rolename of 2 gets the first label; every other value gets the second.
            if(item.getTypevals().getRolename()==2){
                helper.setText(R.id.tv_label,"认证大神");
            }else{
                helper.setText(R.id.tv_label,"名人专家");
            }
            // Positions 7 and 8 reuse the images for positions 0 and 1. Rows from index 9 on get
            // the layout's white background back.
            switch (helper.getAdapterPosition()) {
                // Positions 0 to 6 each get their own image from bg_football_rank1 to
                // bg_football_rank7. For example position 4 gets bg_football_rank5 and position 8
                // gets bg_football_rank2.
                case 0:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank1);
                    break;
                case 1:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank2);
                    break;
                case 2:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank3);
                    break;
                case 3:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank4);
                    break;
                case 4:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank5);
                    break;
                case 5:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank6);
                    break;
                case 6:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank7);
                    break;
                case 7:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank1);
                    break;
                case 8:
                    rl_main.setBackgroundResource(R.mipmap.bg_football_rank2);
                    break;
                // Rows are recycled, so the white reset is needed; without it a view once bound at
                // positions 0 to 8 would keep its rank image when reused for a lower row.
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
