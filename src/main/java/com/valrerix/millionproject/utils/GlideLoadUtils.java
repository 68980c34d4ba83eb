/*
 * One shared loader that returns at once for an activity that is finishing or destroyed; otherwise
 * it loads the URL with one image as both placeholder and error, without a fade.
 */
package com.valrerix.millionproject.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loads that skip an activity already closing (Glide refuses destroyed activities).
 */
public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Activity activity, String url, ImageView imageView, int placeholder) {
        // isFinishing also catches an activity still closing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }
}
