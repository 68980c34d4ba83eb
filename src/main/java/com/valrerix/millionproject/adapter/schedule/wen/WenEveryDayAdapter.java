/*
 * Binds one row per day's match group: a title, an arrow image and a nested list of that group's
 * matches, with a new WenEveryDayPlayAdapter made on each bind. mEveryDayPlayAdapter keeps only
 * the last nested adapter built, and that is the one notifyEveryDayPalyData and the EventBus
 * handler refresh. firtOpen makes the first bind of position 0 expand that group, and later binds
 * follow each group's own open flag.
 */
package com.valrerix.millionproject.adapter.schedule.wen;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.EventBusContet;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.ui.schedule.wen.WenPopupMoreChoice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WenEveryDayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean, BaseViewHolder> {

    /**
     * This is overwritten on each bind, so it holds the nested adapter of the row bound last.
     */
    private WenEveryDayPlayAdapter mEveryDayPlayAdapter;
    /**
     * This stays true until position 0 is bound for the first time.
     */
    boolean firtOpen = true;

    public boolean isFirtOpen() {
        return firtOpen;
    }

    public void setFirtOpen(boolean firtOpen) {
        this.firtOpen = firtOpen;
    }

    public WenEveryDayAdapter() {
        super(R.layout.every_day_item);
        addChildClickViewIds(R.id.imgMore);
    }

    /**
     * Rebinding all rows builds new nested adapters for them.
     */
    public void notifyEveryDayPalyData() {
        if (mEveryDayPlayAdapter != null) {
            mEveryDayPlayAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(EventBusContet event) {
        mEveryDayPlayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FootballScheduleBeen.DataBean.MatchlistBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and nested adapter are made on each bind, since the row view may be
        // reused from another group.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEveryDayPlayAdapter = new WenEveryDayPlayAdapter();
        recyclerView.setAdapter(mEveryDayPlayAdapter);
        mEveryDayPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                FootballScheduleBeen.DataBean.MatchlistBean.ContentBean bean = (FootballScheduleBeen.DataBean.MatchlistBean.ContentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more_play:
                        // The context must be an Activity for this cast to work.
                        WenPopupMoreChoice moreChoice = new WenPopupMoreChoice((Activity) getContext(), bean);
                        moreChoice.getPopupWindow();
                        break;
                }
            }
        });
        // A closed group shows the down arrow, and its new nested adapter stays empty.
        if (!firtOpen) {
            if (item.getOpen()) {
                helper.setImageResource(R.id.imgMore, R.drawable.ic_up);
                mEveryDayPlayAdapter.setList(item.getContent());
            } else {
                helper.setImageResource(R.id.imgMore, R.drawable.ic_down);
            }
        }

        //默认第一个每日赛程展开
        if (helper.getLayoutPosition() == 0 && firtOpen) {
            // Example: the first bind of position 0 skips the branch above, expands here and
            // clears firtOpen, so later binds of that row take that branch with open now true.
            helper.setImageResource(R.id.imgMore, R.drawable.ic_up);
            mEveryDayPlayAdapter.setList(item.getContent());
            item.setOpen(true);
            firtOpen = false;
        }
    }
}
