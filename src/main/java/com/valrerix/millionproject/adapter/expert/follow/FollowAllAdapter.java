/*
 * Binds followed experts to item_follow_all rows: a circular avatar that falls back to the default
 * head image, nickname, referral text and two recommendation counts.
 */
package com.valrerix.millionproject.adapter.expert.follow;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.expert.FollowAll;
import com.valrerix.millionproject.utils.ImageUtil;

public class FollowAllAdapter extends BaseQuickAdapter<FollowAll.DataBean.AllBean,BaseViewHolder> {
    public FollowAllAdapter(){
        super(R.layout.item_follow_all);
    }
    @Override
    protected void convert(BaseViewHolder helper, FollowAll.DataBean.AllBean item) {
        ImageView imageView=helper.getView(R.id.iv_head);
        ImageUtil.loadImageCirclee(getContext(),imageView,item.getLogo(),R.mipmap.default_head);
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_des,item.getReferral());
        // Html.fromHtml renders the font tag, so only the count between the tags takes the
        // highlight color and the surrounding text keeps the row's color. A count of 5 shows the
        // leading label, then 5 in that color, then the trailing text.
        helper.setText(R.id.tv_month,Html.fromHtml("近七天推荐：<font color=#FF3A3A>"+item.getPush_count()+"</font>单"));
        helper.setText(R.id.tv_unopen, Html.fromHtml("未开赛推荐：<font color=#FF3A3A>"+item.getPush_now()+"</font>单"));
    }
}
