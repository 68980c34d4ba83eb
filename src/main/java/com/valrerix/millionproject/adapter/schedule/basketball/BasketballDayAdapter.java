/*
 * Binds each day group of basketball matches into a row with a title, an expand/collapse icon and
 * a nested list drawn by BasketballDayPlayAdapter. On the first pass, the row at layout position 0
 * is expanded once. After that, each group's own open flag decides whether its matches are loaded
 * into the nested list. Taps on a match's "more play" button open a BasketballPopupMoreChoice for
 * that match. The adapter keeps only the inner adapter from its latest bind, and the refresh
 * method and the EventBus subscriber both notify that one.
 */
package com.valrerix.millionproject.adapter.schedule.basketball;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.BasketballScheduleBeen;
import com.valrerix.millionproject.been.EventBusContet;
import com.valrerix.millionproject.ui.schedule.basketball.BasketballPopupMoreChoice;
import com.valrerix.millionproject.ui.schedule.basketball.BasketballScheduleActivity;
import com.valrerix.millionproject.widget.CommItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketballDayAdapter extends BaseQuickAdapter<BasketballScheduleBeen.DataBean.MatchlistBean, BaseViewHolder> {
    /**
     * Inner adapter from the most recent convert call. Each bind replaces it, so the refresh
     * methods reach only the nested list bound last.
     */
    private BasketballDayPlayAdapter mEveryDayPlayAdapter;

    public boolean isFirtOpen() {
        return firtOpen;
    }

    public void setFirtOpen(boolean firtOpen) {
        this.firtOpen = firtOpen;
    }

    /**
     * While true, the row at layout position 0 is expanded on its next bind and the flag is then
     * cleared. While false, each item's open flag alone decides expansion.
     */
    boolean firtOpen = true;

    public BasketballDayAdapter() {
        super(R.layout.every_day_item);
        // Registers imgMore as a child-click view, so the owner's child-click listener receives
        // taps on the expand icon.
        addChildClickViewIds(R.id.imgMore);
    }

    /**
     * Redraws the latest nested list and then every outer row. The null check covers calls made
     * before any row has been bound.
     */
    public void notifyEveryDayPalyData() {
        if (mEveryDayPlayAdapter != null) {
            mEveryDayPlayAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * 收到事件时刷新内层列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(EventBusContet basketballScheduleActivity) {
        // The event's contents are ignored; receiving it is what triggers the redraw.
        mEveryDayPlayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BasketballScheduleBeen.DataBean.MatchlistBean item) {

        holder.setText(R.id.tvTitle, item.getTitle());
        RecyclerView mRecyclerView = holder.getView(R.id.recyclerView);
        // Recycled holders keep their RecyclerView, so this count check stops a second divider
        // decoration being added on every rebind.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), getContext().getResources().getColor(R.color.lines), 1));
        }
        // A zero change duration makes notifyItemChanged redraws in the nested list apply at once,
        // with no change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh inner adapter per bind means a collapsed group shows an empty list, because
        // setList is only called on the expanded paths below.
        mEveryDayPlayAdapter = new BasketballDayPlayAdapter();
        mRecyclerView.setAdapter(mEveryDayPlayAdapter);
        //监听子view点击
        mEveryDayPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean contentBean = (BasketballScheduleBeen.DataBean.MatchlistBean.ContentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more_play:
                        // This cast requires the context to be BasketballScheduleActivity. The
                        // popup receives that activity and the tapped match.
                        BasketballScheduleActivity basketballScheduleActivity = (BasketballScheduleActivity) getContext();
                        try {
                            new BasketballPopupMoreChoice(basketballScheduleActivity, contentBean).getPopupWindow();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Example after the first pass: an item with open true gets the up icon and its content
        // list; an item with open false gets the down icon and an empty nested list.
        if (!firtOpen) {
            if (item.getOpen()) {
                holder.setImageResource(R.id.imgMore, R.drawable.ic_up);
                mEveryDayPlayAdapter.setList(item.getContent());
            } else {
                holder.setImageResource(R.id.imgMore, R.drawable.ic_down);
            }
        }


        // This check runs after the open-flag branch. On the very first bind of position 0 it
        // expands the row and marks the item open, so later binds of that row take the branch
        // above.
        if (holder.getLayoutPosition() == 0) {
            //第一条默认展开
            if (firtOpen) {
                holder.setImageResource(R.id.imgMore, R.drawable.ic_up);
                mEveryDayPlayAdapter.setList(item.getContent());
                item.setOpen(true);
                firtOpen = false;
            }
        }


    }
}
