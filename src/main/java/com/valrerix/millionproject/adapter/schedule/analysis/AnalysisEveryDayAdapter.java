/*
 * Binds one row per match group: the group title, a nested vertical RecyclerView that shows the
 * group's matches through a fresh AnalysisEveryDayPlayAdapter, and an up or down arrow on imgMore.
 * A group's matches are loaded only when the row is shown expanded. That happens through the
 * item's open flag once firtOpen is false, or on the first bind of position 0 while firtOpen is
 * true. Taps on an inner row's more-plays view open AnalysisPopupMoreChoice for that match.
 */
package com.valrerix.millionproject.adapter.schedule.analysis;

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
import com.valrerix.millionproject.ui.schedule.analysis.AnalysisPopupMoreChoice;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalysisEveryDayAdapter extends BaseQuickAdapter<FootballScheduleBeen.DataBean.MatchlistBean, BaseViewHolder>{
    /**
     * Holds the inner adapter made by the latest convert call, so it refers to one row's list only
     * and is null until a row is bound.
     */
    private AnalysisEveryDayPlayAdapter mEveryDayPlayAdapter;
    boolean firtOpen =  true;

    public boolean isFirtOpen() {
        return firtOpen;
    }

    public void setFirtOpen(boolean firtOpen) {
        this.firtOpen = firtOpen;
    }

    public AnalysisEveryDayAdapter() {
        super(R.layout.every_day_item);
        // Lets taps on imgMore reach any item child click listener set on this adapter.
        addChildClickViewIds(R.id.imgMore);
    }

    /**
     * Refreshes the most recently bound inner list, then rebinds every row. Rebinding makes new
     * inner adapters and reapplies each group's open flag.
     */
    public void notifyEveryDayPalyData() {
        if (mEveryDayPlayAdapter!= null)
            mEveryDayPlayAdapter.notifyDataSetChanged();
        notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(EventBusContet event) {
        mEveryDayPlayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FootballScheduleBeen.DataBean.MatchlistBean everyDayBeen) {
        //赋值
        baseViewHolder.setText(R.id.tvTitle, everyDayBeen.getTitle());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new inner adapter on each bind means a recycled row never keeps the previous group's
        // matches. The list stays empty unless one of the branches below fills it.
        mEveryDayPlayAdapter = new AnalysisEveryDayPlayAdapter();
        recyclerView.setAdapter(mEveryDayPlayAdapter);
        mEveryDayPlayAdapter.setOnItemChildClickListener(new OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FootballScheduleBeen.DataBean.MatchlistBean.ContentBean item = (FootballScheduleBeen.DataBean.MatchlistBean.ContentBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_more_play:
                        // The cast needs the adapter's context to be an Activity.
                        AnalysisPopupMoreChoice analysisPopupMoreChoice = new AnalysisPopupMoreChoice((Activity) getContext(), item);
                        analysisPopupMoreChoice.getPopupWindow();
                        break;

                    case R.id.checkbox1:

                        break;

                    default:
                        break;
                }
            }
        });

        // After the first expansion, each row follows its own open flag: true shows ic_up and
        // fills the list, false shows ic_down and leaves the fresh adapter empty.
        if (!firtOpen){
            if (everyDayBeen.getOpen()){
                baseViewHolder.setImageResource(R.id.imgMore,R.drawable.ic_up);
                //赋值
                mEveryDayPlayAdapter.setList(everyDayBeen.getContent());
            }else {
                baseViewHolder.setImageResource(R.id.imgMore,R.drawable.ic_down);
            }
        }
        // Runs once: the first time position 0 binds while firtOpen is true, that group is
        // expanded and marked open, so later binds take the branch above. Other positions bound
        // while firtOpen is still true get neither an arrow nor content here.
        if (baseViewHolder.getLayoutPosition() == 0 ){
            if (firtOpen){
                baseViewHolder.setImageResource(R.id.imgMore,R.drawable.ic_up);
                //赋值
                mEveryDayPlayAdapter.setList(everyDayBeen.getContent());
                everyDayBeen.setOpen(true);
                firtOpen = false;
            }
        }


    }
}
