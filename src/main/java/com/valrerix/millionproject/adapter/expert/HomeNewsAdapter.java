/*
 * Fills home_news_item rows from report entries: title, author and creation time as text, and the
 * thumbnail loaded by Glide into imgCover.
 */
package com.valrerix.millionproject.adapter.expert;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.Home;

public class HomeNewsAdapter extends BaseQuickAdapter<Home.DataBean.ReportBean, BaseViewHolder> {
    public HomeNewsAdapter(){
        super(R.layout.home_news_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, Home.DataBean.ReportBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvAuther,item.getAuthor());
        helper.setText(R.id.tvCreatTime,item.getCreate_time());
        ImageView imageView=helper.getView(R.id.imgCover);

        // RoundedCorners(8) rounds the decoded bitmap with an 8-pixel corner radius before
        // display; Glide loads the image asynchronously and sets it into the view when it is
        // ready.
        Glide.with(getContext()).load(item.getThumb())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imageView);
    }
}
