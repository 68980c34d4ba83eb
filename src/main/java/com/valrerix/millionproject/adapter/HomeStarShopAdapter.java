/*
 * Shows each shop entry with its nickname, recent label, circular logo and a count badge, and
 * opens a detail screen when the row is tapped. The tap handler picks the screen from the entry's
 * role and passes the entry's uid under "manito_uid".
 */
package com.valrerix.millionproject.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.Home;
import com.valrerix.millionproject.ui.expert.ExpertDetailActivity;
import com.valrerix.millionproject.ui.expert.real.ExpertRealActivity;
import com.valrerix.millionproject.utils.ImageUtil;

public class HomeStarShopAdapter extends BaseQuickAdapter<Home.DataBean.StarshopBean, BaseViewHolder> {
    public HomeStarShopAdapter() {
        super(R.layout.home_star_shop_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final Home.DataBean.StarshopBean item) {
        holder.setText(R.id.tvNikeName, item.getNickname());
        ImageView userHead = (ImageView) holder.getView(R.id.userHead);
        TextView textView = (TextView) holder.getView(R.id.tv_noticenum);
        holder.setText(R.id.tv_label, item.getRecent());
        // Appending "" turns the int into text; passing the int alone would select the setText
        // overload that treats it as a string resource id.
        textView.setText(item.getRednum() + "");
        // A count of zero hides the badge; any other value, negative included, shows it.
        if (item.getRednum() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        ImageUtil.loadImageCirclee(getContext(), userHead, item.getLogo(), R.mipmap.default_head);

        // The listener is replaced on each bind, so a recycled row opens the entry it currently
        // shows.
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role 2 opens ExpertRealActivity; every other role opens ExpertDetailActivity
                // with the same extra.
                if (item.getRolename() == 2) {
                    Intent intent = new Intent(getContext(), ExpertRealActivity.class);
                    intent.putExtra("manito_uid", item.getUid());
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ExpertDetailActivity.class);
                    intent.putExtra("manito_uid", item.getUid());
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
