/*
 * Settings screen that loads the user's avatar each time it resumes, and offers logout, a
 * cache-clear dialog and an app version check. The version check runs in steps that depend on each
 * other. checkVersion stores the server's UpdateBean in versionData and opens updateDialog. Its
 * confirm button calls checkWritePermission, which either starts the download at once or asks for
 * the permission and continues in onRequestPermissionsResult. startUpload saves the APK under
 * Download, and openAPK launches the system installer only if isSignedLikeThisApp accepts the
 * file.
 */
package com.valrerix.millionproject.ui.mine.settings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ansen.http.net.HTTPCaller;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.UpdateBean;
import com.valrerix.millionproject.been.UserInfo;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.dialog.TwoButtonDialog;
import com.valrerix.millionproject.ui.dialog.VersionUpdateDialog;
import com.valrerix.millionproject.utils.CommonUtil;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/*****************************************************************************
 * 设置
 *
 *****************************************************************************/
public class SettingsActivity extends BaseActivity {



    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private ImageView mIvHead;
    private RelativeLayout mRlHead;
    private TextView mTvVersion;
    private LinearLayout mLlPhone;
    private RelativeLayout mRlCheck;
    private TextView mTvName;
    private RelativeLayout mLlClear;
    private TextView mTvLogout;
    /**
     * Set only when the user-info response has code 2000, so it stays null until the first such
     * response and keeps its old value on other codes or on errors.
     */
    UserInfo.DataBean mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_settings;
    }

    @Override
    protected void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mLlPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mRlCheck = (RelativeLayout) findViewById(R.id.rl_check);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mLlClear = (RelativeLayout) findViewById(R.id.ll_clear);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);

        mTvTitle.setText("设置");

        findViewById(R.id.imgBack).setOnClickListener((v) -> {
            finish();
        });


        findViewById(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the profile screen; onResume reloads the avatar on return, so changes made
                // there show here.
                IntentUtil.jumpToAcitivity(context,UserInfoActivity.class);
            }
        });

        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "确定退出登录?", "取消", "确定");

                twoButtonDialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        twoButtonDialog.dismiss();
                        // Token and phone are overwritten with empty strings rather than removed,
                        // and "jump" is set to 1, before the screen closes.
                        SharedPreferencesHelper.put(context,"token","");
                        SharedPreferencesHelper.put(context,"phone","");
                        SharedPreferencesHelper.put(context,"jump",1);
                        finish();
                        // finish only schedules the activity's destruction, so this post still
                        // runs and reaches subscribers on the default EventBus.
                        BusMsg msg = new BusMsg(10,200);
                        EventBus.getDefault().post(msg);

                    }
                });
                twoButtonDialog.show();
            }
        });
        //检查版本
        mRlCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkVersion();


            }
        });
        // Shows the installed version name with a "V" prefix, for example "V1.2.0".
        mTvVersion.setText("V" + CommonUtil.getVersionName(context));

        //清除缓存
        mLlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "确定要清除所有缓存吗？", "取消", "确定");

                twoButtonDialog.setLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.setRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm button shows the completion toast and closes the dialog;
                        // nothing else runs here.
                        showToast("缓存清理完成");
                        twoButtonDialog.dismiss();
                    }
                });
                twoButtonDialog.show();
            }
        });


    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in initData, so the avatar is refreshed after
        // returning from other screens.
        getPersonalInformation();

    }

    private void getPersonalInformation() {

        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // activity's lifecycle. The empty error handler leaves the current avatar unchanged when
        // the request fails.
        RxHttp.postForm(Url.USER_INFO)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(UserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe((userInfo) -> {
                    if (userInfo.getCode() == 2000) {
                        mUserInfo = userInfo.getData();
                        // R.mipmap.default_head is handed to the image loader with the photo URL.
                        ImageUtil.loadImageCirclee(context, mIvHead, mUserInfo.getPhoto_head(), R.mipmap.default_head);

                    }
                }, (throwable) -> {
                });

    }

    /**
     * Shared by checkVersion, startUpload and onRequestPermissionsResult, and set only when a
     * version response succeeds. The later download and permission steps depend on a check having
     * finished first.
     */
    UpdateBean versionData;

    /**
     * 检查版本更新
     */
    void checkVersion() {
        // The loading dialog is closed in both the success branch and the error branch.
        showLoadDialog();

        RxHttp.postForm(Url.getNewVersions)
                .add("type", 1)
                .asClass(UpdateBean.class)
                .to(RxLife.toMain(this))
                .subscribe((versionData1) -> {

                    dimissDialog();
                    this.versionData = versionData1;
                    // The server's "versions" string is parsed as an integer and compared with the
                    // installed versionCode, not the version name. For example, "12" against an
                    // installed code of 11 opens the update dialog, while "11" shows the
                    // up-to-date toast.
                    int versionNow = Integer.parseInt(versionData1.getData().getVersions());
                    if (versionNow > CommonUtil.getVersionCode(this)) {//需要更新

                        updateDialog(versionData);


                    } else {
                        showToast("已是最新版本");

                    }
                }, (throwable) -> {
                    dimissDialog();
                    showToast(throwable.getMessage());
                });
    }

    ProgressDialog progressDialog;

    int uploadImgType;

    /**
     * 更新提示窗
     *
     * @param updataBean
     */
    void updateDialog(UpdateBean updataBean) {

        // 自定义dialog
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_upload, null);
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(this, inflate);
        versionUpdateDialog.show();
        TextView title = inflate.findViewById(R.id.tv_ver_title);
        TextView content = inflate.findViewById(R.id.tv_ver_content);
        TextView close = inflate.findViewById(R.id.tv_close);
        TextView toUpdate = inflate.findViewById(R.id.tv_confirm);
        title.setText("发现新版本(V" + updataBean.getData().getVersions() + ")");
        content.setText(updataBean.getData().getNotes());
        // An is_update value of 2 marks a forced update. The close button then reads "exit" and
        // finishes the screen instead of only dismissing the dialog.
        final int is_update = updataBean.getData().getIs_update();
        if (is_update == 2) {

            close.setText("退出");
        } else {
            close.setText("暂不更新");
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_update == 2) {//强制更新

                    finish();


                } else {
                    versionUpdateDialog.dismiss();
                }
            }
        });
        toUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionUpdateDialog.dismiss();
                // The dialog is dismissed before the permission check, so a permission prompt or
                // the progress dialog is not shown on top of it.
                checkWritePermission();


            }
        });


    }

    void checkWritePermission() {//写入内存卡权限
        // Below Android 6.0 (API 23) the permission is granted at install time, so the download
        // starts directly. From 6.0 on, it is requested with request code 1, which
        // onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                //权限已被授予
                startUpload();


            }
        } else {
            startUpload();
            //权限已被授予

        }
    }

    public String getSaveFilePath(String url) {
        // The file name is the text after the last slash. "host/apk/v12.apk" gives
        // ".../Download/v12.apk". With no slash, lastIndexOf returns -1, the start becomes 0, and
        // the whole URL is used as the name.
        String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
        return Environment.getExternalStorageDirectory() + "/Download/" + filename;

    }


    private void startUpload() {
        String url = versionData.getData().getUrl().getBase();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本。。。");
        progressDialog.setCancelable(false);
        // A blank number format hides the numeric counter, so only the bar and the message show.
        progressDialog.setProgressNumberFormat(" ");
        String fileSavePath = getSaveFilePath(url);

        // The prefix is added only when no scheme is present; "https" URLs also start with "http"
        // and are left as they are.
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        HTTPCaller.getInstance()
                .downloadFile(url, fileSavePath, null, new ProgressUIListener() {

                    @Override
                    public void onUIProgressStart(long totalBytes) {
                        // The bar's maximum and progress are both byte counts cast from long to
                        // int, so the bar fills in proportion to the bytes received.
                        progressDialog.setMax((int) totalBytes);
                        progressDialog.show();
                    }

                    @Override
                    public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
                        progressDialog.setProgress((int) numBytes);
                    }


                    @Override
                    public void onUIProgressFinish() {
                        Toast.makeText(SettingsActivity.this, "下载完成", Toast.LENGTH_LONG).show();

                        progressDialog.dismiss();
                        // The downloaded file is installed only if it has this app's package name
                        // and the same signatures as the installed copy. Otherwise it is deleted
                        // and a failure toast is shown.
                        if (isSignedLikeThisApp(fileSavePath)) {
                            openAPK(fileSavePath);
                        } else {
                            new File(fileSavePath).delete();
                            showToast("升级失败");
                        }
                    }
                });

    }

    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // Returns false when the archive cannot be parsed, declares another package, or
            // reports no signatures.
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the arrays element by element in order, so both copies must
            // list the same signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void openAPK(String apkFullName) {


        //获取File文件
        File file = new File(apkFullName);
        //创建跳转到安装应用程序的Intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any existing flags; the read-permission grant below uses addFlags so
        // NEW_TASK is kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //生成文件路径
            Uri apkUri = FileProvider.getUriForFile(this, "com.valrerix.millionproject.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //获取临时访问权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        //跳转到应用安装界面
        startActivity(intent);
        // The settings screen closes once the installer has been launched.
        this.finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one used in checkWritePermission; other codes are ignored here.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限回调的时候处理方式  用户同意授权
                startUpload();


            } else {
                //用户拒绝授权
                if (versionData.getData().getIs_update() == 2) {

                    finish();
                } else {
                    showToast("升级失败");
                }


            }
        }

    }
}
