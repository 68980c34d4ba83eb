/*
 * Binds NewsBeen.DataBean rows into the home_news_item layout: the title, author and creation time
 * go straight into their TextViews, and the thumb address is loaded into the cover image with
 * rounded corners. The library adapter calls convert once for each row it binds, passing that
 * row's holder and item.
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
import com.valrerix.millionproject.been.NewsBeen;

/**
 * League news list rows: title, author, creation time and a cover image, like the home news rows.
 */
public class NewsAdapter extends BaseQuickAdapter<NewsBeen.DataBean, BaseViewHolder> {
    public NewsAdapter() {
        super(R.layout.home_news_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsBeen.DataBean item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvAuther, item.getAuthor());
        holder.setText(R.id.tvCreatTime, item.getCreate_time());
        ImageView imageView = holder.getView(R.id.imgCover);
        // Glide ties the request to the adapter's context; RoundedCorners(8) is applied as a
        // bitmap transform with a corner radius of 8 pixels.
        Glide.with(getContext()).load(item.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(8))).into(imageView);
    }
}
