/*
 * Binds each WinOrLoseBeen to a win_or_lose_item row, showing its achievement and power text and
 * styling the row by the item's checked flag. The library adapter inflates the layout passed to
 * its constructor and calls convert for every row it shows.
 */
package com.valrerix.millionproject.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.WinOrLoseBeen;

public class WinOrLostAdapter extends BaseQuickAdapter<WinOrLoseBeen,BaseViewHolder> {
    public WinOrLostAdapter(){
        super(R.layout.win_or_lose_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, WinOrLoseBeen item) {
        helper.setText(R.id.tvAchievement,item.getAchievement());
        helper.setText(R.id.tvPower,item.getPower());

        // Both branches set all three colors, so a recycled row never keeps the checked look of
        // the item it showed before.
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
