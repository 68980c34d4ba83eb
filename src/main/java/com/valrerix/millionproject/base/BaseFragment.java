/*
 * Base fragment that inflates the layout of getLayoutId(), then calls initView() and then
 * initData() from onViewCreated, so both can look up views. It keeps the Context from onAttach for
 * toasts and builds its loading dialog with BaseActivity.createLoadDialog. The dialog is dismissed
 * when the view is destroyed.
 */
package com.valrerix.millionproject.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the plain fragments: inflates getLayoutId(), then calls initView() and initData() once the
 * view exists (findViewById looks in it).
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    private Dialog loadDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dimissDialog();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends View> T findViewById(int id) {
        // getView() is null before onCreateView returns and after onDestroyView, so this lookup
        // works only while the view exists.
        return getView().findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog that is showing is dismissed before the new one replaces it, so no dialog stays on
     * screen after its reference is lost.
     */
    public void initDialog(String msg) {
        dimissDialog();
        loadDialog = BaseActivity.createLoadDialog(context, msg);
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            initDialog("");
        }
        loadDialog.show();
    }

    /**
     * Builds a new dialog with msg every time, so the message of an earlier dialog is never
     * reused.
     */
    public void showLoadDialog(String msg) {
        initDialog(msg);
        loadDialog.show();
    }

    public void dimissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }
}
