/*
 * Fragment base that defers loadData() until the fragment is resumed, visible by its user hint and
 * not hidden. onResume, setUserVisibleHint and onHiddenChanged each re-check these conditions
 * through lazyLoad, and the loaded flag limits this to one call per view. It registers with the
 * default EventBus when its class has a public @Subscribe method. onDestroyView unregisters it and
 * clears the flag, so a rebuilt view loads again.
 */
package com.valrerix.millionproject.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Lazy-loading fragment whose subclasses build their own view: loadData() runs once per view, the
 * first time the fragment is resumed, visible to the user (pager page hint) and not hidden.
 */
public abstract class BaseFragment2 extends Fragment {
    private boolean loaded;
    private Dialog loadDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default view is a bare TextView showing getFragmentTextviewContent(); subclasses
        // that inflate a layout override this.
        TextView tv = new TextView(getContext());
        tv.setText(getFragmentTextviewContent());
        return tv;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus refuses classes without @Subscribe methods, so only those register.
        for (Method m : getClass().getMethods()) {
            if (m.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists or while the fragment is paused; isResumed
        // skips those calls, and onResume loads later.
        if (isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment loads it here if it is resumed; hiding it does nothing because
        // lazyLoad returns when isHidden() is true.
        if (isResumed()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view created for this fragment loads its data again.
        loaded = false;
        dimissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void lazyLoad() {
        // Any one of these returns without loading: already loaded, no view yet, not the visible
        // page, or hidden.
        if (loaded || getView() == null || !getUserVisibleHint() || isHidden()) {
            return;
        }
        // The flag is set before loadData runs, so a lifecycle callback fired during loadData
        // cannot start a second load.
        loaded = true;
        loadData();
    }

    protected abstract void loadData();

    protected abstract String getFragmentTextviewContent();

    public void initDialog(String msg) {
        dimissDialog();
        loadDialog = BaseActivity.createLoadDialog(getContext(), msg);
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            initDialog("");
        }
        loadDialog.show();
    }

    public void dimissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
