// Stand-in for ImagePreview's GPreviewActivity: shows the images GPreviewBuilder passed, starting at the current
// index, in the first ViewPager of setContentLayout() (else in its first ImageView); with the Number indicator the
// first TextView shows "index/count". With single fling a tap closes the preview.
package com.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GPreviewActivity extends AppCompatActivity {
    static final String URLS = "preview_urls", INDEX = "preview_index", SINGLE_FLING = "preview_single", NUMBER = "preview_number";
    private ArrayList<String> urls;

    /** The layout to show; 0 shows a bare ViewPager. */
    public int setContentLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout() != 0) setContentView(setContentLayout());
        else setContentView(new ViewPager(this));
        urls = getIntent().getStringArrayListExtra(URLS);
        if (urls == null) urls = new ArrayList<>();
        int index = Math.max(0, Math.min(getIntent().getIntExtra(INDEX, 0), urls.size() - 1));
        View root = findViewById(android.R.id.content);
        TextView indicator = getIntent().getBooleanExtra(NUMBER, false) ? find(root, TextView.class) : null;
        ViewPager pager = find(root, ViewPager.class);
        if (pager != null) {
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    ImageView image = new ImageView(GPreviewActivity.this);
                    show(image, position);
                    container.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (indicator != null) indicator.setText((position + 1) + "/" + urls.size());
                }
            });
            pager.setCurrentItem(index, false);
        } else {
            ImageView image = find(root, ImageView.class);
            if (image != null && !urls.isEmpty()) show(image, index);
        }
        if (indicator != null && !urls.isEmpty()) indicator.setText((index + 1) + "/" + urls.size());
    }

    private void show(ImageView image, int position) {
        // This stub loads images straight through Glide, whereas the ImagePreview library hands
        // each image to the loader the app registered with ZoomMediaLoader.
        Glide.with(this).load(urls.get(position)).into(image);
        if (getIntent().getBooleanExtra(SINGLE_FLING, false)) image.setOnClickListener(v -> finish());
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
