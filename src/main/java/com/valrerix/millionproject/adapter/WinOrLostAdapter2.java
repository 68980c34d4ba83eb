/*
 * Shows WinOrLoseBeen items in win_or_lose_item rows with the same bindings and colors as
 * WinOrLostAdapter: achievement and power text, plus an accent background with white text when the
 * item is checked.
 */
package com.valrerix.millionproject.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.WinOrLoseBeen;

public class WinOrLostAdapter2 extends BaseQuickAdapter<WinOrLoseBeen,BaseViewHolder> {

    public WinOrLostAdapter2(){
        super(R.layout.win_or_lose_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinOrLoseBeen item) {
        helper.setText(R.id.tvAchievement,item.getAchievement());
        helper.setText(R.id.tvPower,item.getPower());

        // Checked rows get white text on the accent background, and unchecked rows get dark and
        // gray text on white. Setting every color in each branch keeps a recycled view from
        // carrying over the last item's style.
        if (item.isChecked()){
            helper.setTextColor(R.id.tvAchievement,getContext().getResources().getColor(R.color.color_white));
            helper.setTextColor(R.id.tvPower,getContext().getResources().getColor(R.color.color_white));
            helper.setBackgroundColor(R.id.linearLayout,getContext().getResources().getColor(R.color.colorAccent));
        }else {
            helper.setTextColor(R.id.tvAchievement,getContext().getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.tvPower,getContext().getResources().getColor(R.color.color_666666));
            helper.setBackgroundColor(R.id.linearLayout,getContext().getResources().getColor(R.color.color_white));
        }
    }
}
