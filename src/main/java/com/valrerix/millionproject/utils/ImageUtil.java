/*
 * Static Glide helpers for circle images, cross-faded plain images and center-cropped images with
 * rounded corners. The URL loaders pass the placeholder as the error image too.
 */
package com.valrerix.millionproject.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Glide image loaders; the last int is the placeholder (and error) image, 0 for none.
 */
public class ImageUtil {
    public static void loadImageCirclee(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).circleCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImageCircleeNoWhite(Context context, ImageView imageView, String url, int placeholder) {
        // Behaves exactly like loadImageCirclee.
        loadImageCirclee(context, imageView, url, placeholder);
    }

    public static void loadImageCrossFade(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void loadImageFullCrossFadeRound(Context context, ImageView imageView, String url, int placeholder) {
        // Uses a default radius of 5 dp.
        loadImageFullCrossFadeRound(context, imageView, url, 5, placeholder);
    }

    /**
     * Fills the view (center crop) with corners rounded by radius dp.
     */
    public static void loadImageFullCrossFadeRound(Context context, ImageView imageView, String url, int radius, int placeholder) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap that
        // fills the view. Reversing the order would round the corners before the crop cuts them
        // away. The radius is converted from dp with CommonUtil.dp2px.
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(CommonUtil.dp2px(context, radius)))
                .placeholder(placeholder).error(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void loadLocalImage(Context context, ImageView imageView, int drawableRes, int placeholder) {
        // Loads a drawable resource id, with no error image set.
        Glide.with(context).load(drawableRes).placeholder(placeholder).into(imageView);
    }
}
