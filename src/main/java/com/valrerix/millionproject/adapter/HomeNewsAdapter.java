/*
 * Fills each news row with a report's title, author and creation time, and loads its thumbnail URL
 * into imgCover through Glide. The base adapter calls convert for each row it binds, using the
 * home_news_item layout.
 */
package com.valrerix.millionproject.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.Home;

public class HomeNewsAdapter extends BaseQuickAdapter<Home.DataBean.ReportBean, BaseViewHolder> {
    public HomeNewsAdapter() {
        super(R.layout.home_news_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Home.DataBean.ReportBean item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvAuther, item.getAuthor());
        holder.setText(R.id.tvCreatTime, item.getCreate_time());
        ImageView imageView = (ImageView) holder.getView(R.id.imgCover);
        // The RoundedCorners radius of 8 is in pixels, so the corner size does not scale with
        // screen density.
        Glide.with(getContext()).load(item.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imageView);
    }
}
