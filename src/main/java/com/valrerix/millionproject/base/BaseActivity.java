package com.valrerix.millionproject.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerix.millionproject.R;
import com.valrerix.millionproject.ui.dialog.CenterDialog;
import com.valrerix.millionproject.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities: onCreate sets the layout of getLayoutId(), then calls initView()
 * and initData(). Holds the loading dialog and toast helpers the screens call.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The runtime subclass's simple name, e.g. "LoginActivity" for a LoginActivity, not
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    private Dialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView and initView so subclasses can use context in both.
        context = this;
        setContentView(getLayoutId());
        // The layout is set first so initView can find views; initData runs after the views are
        // bound.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing when the activity is destroyed would leak its window.
        dimissDialog();
        // Screens with @Subscribe methods register themselves; a closed screen gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the loading dialog and shows it at once.
     */
    public void initDialog() {
        // Drops any earlier dialog and builds one with no message before showing it.
        initDialog("");
        showLoadDialog();
    }

    public void initDialog(String msg) {
        // Dismisses the old dialog first, so replacing it never leaves one on screen without a
        // reference.
        dimissDialog();
        loadDialog = createLoadDialog(this, msg);
    }

    public void showLoadDialog() {
        if (loadDialog == null) {
            initDialog("");
        }
        // A finishing activity's window may be gone, so showing then is skipped.
        if (!isFinishing()) {
            loadDialog.show();
        }
    }

    public void dimissDialog() {
        // Does nothing when there is no dialog or it is already hidden, so it can be called at any
        // time.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * The title bar's back arrow (R.id.imgBack) closes the activity.
     */
    public void bindBack(Activity activity) {
        // Screens without an imgBack view are left unchanged.
        View back = activity.findViewById(R.id.imgBack);
        if (back != null) {
            back.setOnClickListener(v -> activity.finish());
        }
    }

    public void setStatusBar(int color) {
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    /**
     * Loading dialog of all base classes: a spinner over an optional message, built in code.
     */
    static Dialog createLoadDialog(Context context, String msg) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels for this screen; 0xCC000000 is black at alpha 204 of 255,
        // about 80% opacity.
        int pad = CommonUtil.dp2px(context, 16);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(CommonUtil.getRoundRectDrawable(pad / 2, 0xCC000000, true, 0));
        box.addView(new ProgressBar(context));
        // A null or empty message shows the spinner alone.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            box.addView(tv);
        }
        return new CenterDialog(context, box, true, false);
    }
}
