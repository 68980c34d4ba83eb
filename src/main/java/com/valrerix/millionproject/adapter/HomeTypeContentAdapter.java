/*
 * Renders each type item as a tab whose background and text colour follow its selected flag,
 * showing the item's type text in both states.
 */
package com.valrerix.millionproject.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.HomeTypeBeen;

public class HomeTypeContentAdapter extends BaseQuickAdapter<HomeTypeBeen, BaseViewHolder> {
    public HomeTypeContentAdapter() {
        super(R.layout.home_type_content_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeTypeBeen item) {
        TextView tvType = (TextView) holder.getView(R.id.tvType);

        // Selected tabs get shape_home_selected_type with color_white text, and unselected tabs
        // get shape_home_un_selected_type with color_4C8BFF. Both branches set all three
        // properties, so a recycled view never keeps the other state's look. Context.getColor(int)
        // needs API level 23 or later.
        if (item.getSelected()) {
            tvType.setBackground(getContext().getResources().getDrawable(R.drawable.shape_home_selected_type));
            tvType.setTextColor(getContext().getColor(R.color.color_white));
            tvType.setText(item.getTyep());
        } else {
            tvType.setBackground(getContext().getResources().getDrawable(R.drawable.shape_home_un_selected_type));
            tvType.setTextColor(getContext().getColor(R.color.color_4C8BFF));
            tvType.setText(item.getTyep());
        }
    }
}
