package com.valrerix.millionproject.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Lazy fragment with a layout: inflates getLayoutRes() into rootView and calls initView(rootView);
 * loadData() runs when the fragment is first shown (see BaseFragment2).
 */
public abstract class LazyLoadBaseFragment extends BaseFragment2 {
    protected View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // initView runs inside onCreateView, before getView() returns this view, so it must use
        // the view passed in.
        initView(rootView);
        return rootView;
    }

    @Override
    protected String getFragmentTextviewContent() {
        // Unused, since the inflated layout replaces the text view that would show it.
        return null;
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);
}
