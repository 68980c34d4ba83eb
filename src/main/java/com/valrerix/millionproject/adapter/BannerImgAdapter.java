/*
 * Supplies the pages of a banner carousel, one page for each banner list entry, with each page
 * showing a picture and a title. The list goes to the BannerAdapter base and is also kept in
 * mDatas. The base calls onCreateHolder to build a page view and onBindView to fill it with the
 * entry for that page.
 */
package com.valrerix.millionproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.been.home.HomeBanner;
import com.valrerix.millionproject.utils.ImageUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImgAdapter extends BannerAdapter<HomeBanner.DataBean.BannerlistBean, BannerImgAdapter.BannerViewHolder> {
    List<HomeBanner.DataBean.BannerlistBean> mDatas;
    Context mContext;

    public BannerImgAdapter(Context context, List<HomeBanner.DataBean.BannerlistBean> mDatas) {
        super(mDatas);
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so the next line
        // sets them explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, null);
        // Without MATCH_PARENT in both directions the page would not fill the carousel.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBanner.DataBean.BannerlistBean data, int position, int size) {
        ImageView imageView = holder.imageView;

        // The entry's picture URL is handed to ImageUtil with 0 as the last argument.
        ImageUtil.loadImageFullCrossFadeRound(mContext, holder.imageView, data.getPic(), 0);

        holder.tvTitle.setText(data.getTitle());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvTitle;

        /**
         * Looks up the image and title views once, so each bind reuses them instead of searching
         * the view tree.
         */
        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_img);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
