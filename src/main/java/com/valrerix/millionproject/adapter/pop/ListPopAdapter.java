/*
 * Shows popup list options in item_list_pop rows, each a title with a check-mark image.
 */
package com.valrerix.millionproject.adapter.pop;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.ListPopBean;

public class ListPopAdapter extends BaseQuickAdapter<ListPopBean,BaseViewHolder> {
    public ListPopAdapter(){
        super(R.layout.item_list_pop);
    }
    @Override
    protected void convert(BaseViewHolder helper, ListPopBean item) {
        TextView textView=helper.getView(R.id.tvTitle);
        ImageView imageView=helper.getView(R.id.iv_checked);
        textView.setText(item.getTitle());
        // A checked item shows the check mark and a highlighted title, and any other item hides
        // the mark and uses a dark title. Both branches set both views, so a recycled row loses
        // the previous item's state.
        if (item.isChecked()){
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FF3939"));
        }else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#333333"));
        }

    }
}
