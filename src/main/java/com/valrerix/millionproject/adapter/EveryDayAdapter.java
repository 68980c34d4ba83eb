/*
 * Lists match groups, with each row showing a title, an expand icon and a nested list of the
 * group's matches through an EveryDayPlayAdapter. The first row bound at position 0 starts
 * expanded; after that, each row follows its bean's open flag. mEveryDayPlayAdapter holds only the
 * nested adapter made by the most recent convert call. notifyEveryDayPalyData refreshes that
 * adapter and then the outer list, while the event handler refreshes only that adapter.
 */
package com.valrerix.millionproject.adapter;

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
import com.valrerix.millionproject.ui.mine.PopupMoreChoice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EveryDayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean, BaseViewHolder> {
    private EveryDayPlayAdapter mEveryDayPlayAdapter;
    /**
     * True until row 0 is first expanded; setFirtOpen(true) makes the next bind of position 0
     * expand again.
     */
    boolean firtOpen = true;

    public EveryDayAdapter() {
        super(R.layout.every_day_item);

        // Registers imgMore so a child-click listener set on this adapter receives taps on the
        // expand icon.
        addChildClickViewIds(R.id.imgMore);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FootballScheduleBeen.DataBean.MatchlistBean matchlistBean) {
        holder.setText(R.id.tvTitle, matchlistBean.getTitle());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // shows the previous group's matches.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEveryDayPlayAdapter = new EveryDayPlayAdapter();
        recyclerView.setAdapter(mEveryDayPlayAdapter);
        mEveryDayPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FootballScheduleBeen.DataBean.MatchlistBean.ContentBean item = (FootballScheduleBeen.DataBean.MatchlistBean.ContentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more_play: {
                        // The context is cast to Activity, so this adapter must be attached from
                        // an Activity context.
                        PopupMoreChoice popupMenu = new PopupMoreChoice((Activity) getContext(), item);
                        popupMenu.getPopupWindow();
                    }
                    break;
                }
            }
        });
        // After the first expansion, the icon and content follow getOpen; a collapsed row gets the
        // down icon and its new nested adapter is left with no data.
        if (!firtOpen) {
            if (matchlistBean.getOpen()) {
                holder.setImageResource(R.id.imgMore, R.drawable.ic_up);
                mEveryDayPlayAdapter.setList(matchlistBean.getContent());
            } else {
                holder.setImageResource(R.id.imgMore, R.drawable.ic_down);
            }
        }
        // While firtOpen is true, rows bound at any other position pass through both branches and
        // keep the layout's default icon.
        if (holder.getLayoutPosition() == 0 && firtOpen) {
            holder.setImageResource(R.id.imgMore, R.drawable.ic_up);
            mEveryDayPlayAdapter.setList(matchlistBean.getContent());
            matchlistBean.setOpen(true);
            firtOpen = false;
        }
    }

    public boolean isFirtOpen() {
        return firtOpen;
    }

    public void setFirtOpen(boolean firtOpen) {
        this.firtOpen = firtOpen;
    }

    public void notifyEveryDayPalyData() {
        mEveryDayPlayAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Runs on the main thread for each posted EventBusContet, but only while this instance is
     * registered with an EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(EventBusContet contet) {
        mEveryDayPlayAdapter.notifyDataSetChanged();
    }
}
