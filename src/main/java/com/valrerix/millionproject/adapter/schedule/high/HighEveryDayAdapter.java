/*
 * Binds one row per match group: the group title, an expand icon and a nested list of matches
 * drawn by a HighEveryDayPlayAdapter created for that row. On the first bind the row at position 0
 * is opened; after that, each row follows its item's open flag. Two refresh paths reach the nested
 * list: notifyEveryDayPalyData and an EventBus subscriber. Both act on the single nested adapter
 * kept in a field.
 */
package com.valrerix.millionproject.adapter.schedule.high;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.EventBusContet;
import com.valrerix.millionproject.been.FootballScheduleBeen;
import com.valrerix.millionproject.ui.schedule.high.HighPopupMoreChoice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 每日比赛
 */
public class HighEveryDayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean, BaseViewHolder> {

    /**
     * True until the row at position 0 has been bound once. While it is true, rows at other
     * positions get neither an icon nor a nested list from convert.
     */
    boolean firtOpen = true;
    /**
     * Overwritten on every convert call, so it points at the nested adapter of the most recently
     * bound row only.
     */
    private HighEveryDayPlayAdapter mEveryDayPlayAdapter;

    public boolean isFirtOpen() {
        return firtOpen;
    }

    public void setFirtOpen(boolean firtOpen) {
        this.firtOpen = firtOpen;
    }

    public HighEveryDayAdapter() {
        super(R.layout.every_day_item);
        // Registering imgMore as a child-click view routes taps on the expand icon to this
        // adapter's item-child-click listener.
        addChildClickViewIds(R.id.imgMore);
    }

    /**
     * Refreshes the last bound nested list first, then rebinds every outer row. Rebinding runs
     * convert again, which replaces the nested adapters.
     */
    public void notifyEveryDayPalyData(){
        if (mEveryDayPlayAdapter != null) {
            mEveryDayPlayAdapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Runs on the main thread when an EventBusContet is posted, and redraws only the nested
     * adapter held in the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(EventBusContet contet) {
        mEveryDayPlayAdapter.notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, FootballScheduleBeen.DataBean.MatchlistBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh nested adapter is made per bind, so no nested list survives a rebind unless
        // convert fills it again below.
        mEveryDayPlayAdapter = new HighEveryDayPlayAdapter();
        recyclerView.setAdapter(mEveryDayPlayAdapter);
        mEveryDayPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FootballScheduleBeen.DataBean.MatchlistBean.ContentBean contentBean = (FootballScheduleBeen.DataBean.MatchlistBean.ContentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more_play:   //更多玩法
                        // The popup is built from the tapped match's ContentBean; getContext()
                        // must be an Activity for this cast to succeed.
                        new HighPopupMoreChoice((Activity) getContext(), contentBean).getPopupWindow();
                        break;
                }
            }
        });
        // After the first open, the stored open flag decides the state. Closed rows only flip the
        // icon and leave the new nested adapter empty.
        if (!firtOpen) {
            if (item.getOpen()) {
                helper.setImageResource(R.id.imgMore, R.drawable.ic_up);
                mEveryDayPlayAdapter.setList(item.getContent());
            } else {
                helper.setImageResource(R.id.imgMore, R.drawable.ic_down);
            }
        }
        // The first bind of position 0 opens that group and records it in the item, so later binds
        // take the open branch above.
        if (helper.getLayoutPosition() == 0 && firtOpen) {
            helper.setImageResource(R.id.imgMore, R.drawable.ic_up);
            mEveryDayPlayAdapter.setList(item.getContent());
            item.setOpen(true);
            firtOpen = false;
        }
    }
}
