/*
 * Shows a draft order's matches: each item_game_win row gets its number, type, start time and the
 * two sides with their ranks. Each row also holds an inner three-column grid that lists the
 * match's lottery options through WinAdapter, which paints each option as selected or not by its
 * status.
 */
package com.valrerix.millionproject.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.GameWinOrder;

/**
 * Onerecord-item
 **/
public class OrderInfoAdapter extends BaseQuickAdapter<GameWinOrder.DataBean.BetarrayBean, BaseViewHolder> {
    public OrderInfoAdapter() {
        super(R.layout.item_game_win);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameWinOrder.DataBean.BetarrayBean item) {
        // Row numbers count from 1: the holder at adapter position 0 shows "1". The expression
        // runs left to right, so the + 1 is added as a number before the join with "".
        helper.setText(R.id.tv_num, helper.getAdapterPosition() + 1 + "");
        helper.setText(R.id.tv_gametype, item.getAbbr());
        helper.setText(R.id.tv_time, item.getBegintime());
        // Ranks are shown in square brackets; a rank of 3 reads [3].
        helper.setText(R.id.tv_rank1, "[" + item.getH_rank() + "]");
        helper.setText(R.id.tv_rank3, "[" + item.getA_rank() + "]");
        helper.setText(R.id.tv_title1, item.getH_cn());
        helper.setText(R.id.tv_title3, item.getA_cn());

        RecyclerView rv_win = helper.getView(R.id.rv_win);
        // A new inner adapter and grid manager are set on each bind, so a recycled row never keeps
        // the options of the match it showed before.
        WinAdapter adapter = new WinAdapter();
        rv_win.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_win.setAdapter(adapter);
        // setList replaces the inner rows with this match's lottery list.
        adapter.setList(item.getLottery());
    }

    static class WinAdapter extends BaseQuickAdapter<GameWinOrder.DataBean.BetarrayBean.LotteryBean, BaseViewHolder> {
        public WinAdapter() {
            super(R.layout.item_game_win_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameWinOrder.DataBean.BetarrayBean.LotteryBean item) {
            TextView tv_item = helper.getView(R.id.tv_item);
            // Status 1 gets the selected background and white text; every other value gets the
            // plain background and grey text.
            if (item.getStatus() == 1) {
                tv_item.setBackgroundResource(R.drawable.bg_win_gray_item_select);
                tv_item.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tv_item.setBackgroundResource(R.drawable.bg_win_gray_item);
                tv_item.setTextColor(Color.parseColor("#999999"));
            }
            // Name and ratio are joined with no separator.
            tv_item.setText(item.getName() + item.getRatio());
        }
    }
}
