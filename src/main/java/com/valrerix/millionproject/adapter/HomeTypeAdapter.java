/*
 * Renders each week-menu item as a text tab whose background shows whether the item's selected
 * flag is set. The flag is read on each bind, so a changed flag appears once the row is bound
 * again.
 */
package com.valrerix.millionproject.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.Home;

public class HomeTypeAdapter extends BaseQuickAdapter<Home.DataBean.WeekmenusBean, BaseViewHolder> {
    public HomeTypeAdapter() {
        super(R.layout.home_type_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Home.DataBean.WeekmenusBean item) {
        TextView tvType = (TextView) holder.getView(R.id.tvType);
        // A set flag gives bg_select_pressed and a clear flag gives bg_select_default, so a
        // recycled view never keeps the previous look.
        if (item.getSelected()) {
            tvType.setBackground(getContext().getResources().getDrawable(R.drawable.bg_select_pressed));
        } else {
            tvType.setBackground(getContext().getResources().getDrawable(R.drawable.bg_select_default));
        }
        tvType.setText(item.getTypename());
    }
}
