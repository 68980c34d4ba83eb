/*
 * Shows and edits the user's profile. initData loads it from Url.USER_INFO into the views. Edits
 * to the nickname and the switch are sent right away through modifyInformation, while the phone,
 * introduction and address rows open their own screens. Tapping the avatar asks for storage
 * permission and opens a single-image picker with crop and compression. onActivityResult then
 * uploads the chosen file as base64 and saves the returned URL as the new avatar.
 */
package com.valrerix.millionproject.ui.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.ModifyInformationBeen;
import com.valrerix.millionproject.been.UserInfo;
import com.valrerix.millionproject.been.http.ImageUploadResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.utils.GlideEngine;
import com.valrerix.millionproject.utils.GlideLoadUtils;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.SwitchButton;
import com.rxjava.rxlife.RxLife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {


    private CircleImageView mUserHead;
    private EditText mEditNikeName;
    private TextView mTvBundPhone;
    private TextView mTvAddress;
    private TextView mTvIntroduction;
    private TextView mTvAchievement;
    private SwitchButton mSwitchButton;
    /**
     * Profile from the last successful load, and null until then. For that reason the phone row
     * adds the phone extra only when this is set.
     */
    private UserInfo.DataBean mUserInfo;
    private String mNickname;

    @Override
    protected void initView() {
        initDialog("");
        findViewById(R.id.imgBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.personal_information);

        mUserHead = (CircleImageView) findViewById(R.id.userHead);
        mEditNikeName = (EditText) findViewById(R.id.editNikeName);
        mTvBundPhone = (TextView) findViewById(R.id.tvBundPhone);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvIntroduction = (TextView) findViewById(R.id.tvIntroduction);
        mTvAchievement = (TextView) findViewById(R.id.tvAchievement);

        mUserHead.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvBundPhone.setOnClickListener(this);
        mTvIntroduction.setOnClickListener(this);
        mSwitchButton = (SwitchButton) findViewById(R.id.switchButton);
        mSwitchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // Each toggle sends type 4 right away, with 1 for on and 2 for off. It also shows
                // or hides the bound-phone row to match.
                if (isChecked) {
                    modifyInformation(4, String.valueOf(1));
                    mTvBundPhone.setVisibility(View.VISIBLE);
                } else {
                    modifyInformation(4, String.valueOf(2));
                    mTvBundPhone.setVisibility(View.GONE);
                }
            }
        });

        mEditNikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mNickname holds the last nickname loaded or sent, so setting it from the server does not echo
                // back a request; each later keystroke sends its own update.
                String trim = mEditNikeName.getText().toString().trim();
                // An empty or unchanged trimmed value sends nothing. For example, adding a
                // trailing space to the loaded name trims back to mNickname and is skipped.
                if (trim.isEmpty() || trim.equals(mNickname)) {
                    return;
                }
                modifyInformation(3, mEditNikeName.getText().toString().trim());
                mNickname = trim;
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed by both the success and the error branch of
        // getPersonalInformation.
        showLoadDialog();
        getPersonalInformation();
    }

    private void getPersonalInformation() {
        RxHttp.postForm(Url.USER_INFO)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(UserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(userInfo -> {
                    dimissDialog();
                    if (userInfo.getCode() == 2000) {
                        mUserInfo = userInfo.getData();
                        GlideLoadUtils.getInstance().glideLoad(this, mUserInfo.getPhoto_head(), mUserHead, R.mipmap.default_head);
                        // mNickname is set before the text, so the watcher sees a match and does
                        // not send the loaded name back to the server.
                        mNickname = mUserInfo.getNickname();
                        mEditNikeName.setText(mNickname);
                        mTvBundPhone.setText(mUserInfo.getMobile());
                        mTvAddress.setText(mUserInfo.getArea());
                        mTvIntroduction.setText(mUserInfo.getReferral());
                        mTvAchievement.setText(mUserInfo.getAchievement());
                        // A switchX of 1 turns the switch on, and any other value turns it off.
                        if (mUserInfo.getSwitchX() == 1) {
                            mSwitchButton.setChecked(true);
                        } else {
                            mSwitchButton.setChecked(false);
                        }
                    }
                }, error -> {
                    dimissDialog();
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userHead: //修改用户头像
                checkPromise();
                break;
            case R.id.tvBundPhone: //修改用户手机号
                Intent intent = new Intent(this, UnBandPhoneActivity.class);
                if (mUserInfo != null) {
                    intent.putExtra("phone", mUserInfo.getMobile());
                }
                startActivity(intent);
                break;

            case R.id.tvIntroduction: //修改用户简介
                startActivity(new Intent(this, EditIntroductionActivity.class));
                break;
            case R.id.tvAddress: //修改详细地址
                startActivity(new Intent(this, com.valrerix.millionproject.ui.mine.settings.AddressDetailActivity.class));
                break;
        }
    }

    /**
     * Shows the server message whether or not the code is 2000, and the screen stays open. Request
     * errors are dropped without a message.
     */
    public void modifyInformation(int type, String data) {
        RxHttp.postForm(Url.updateMyData)
                .add("type", type)
                .add("setData", data)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ModifyInformationBeen.class)
                .to(RxLife.toMain(this))
                .subscribe(modifyInformationBeen -> {
                    if (modifyInformationBeen.getCode() == 2000) {
                        showToast(modifyInformationBeen.getMsg());
                    } else {
                        showToast(modifyInformationBeen.getMsg());
                    }
                }, error -> {

                });
    }

    /**
     * 检查权限
     */
    private void checkPromise() {
        // Requests the whole storage group. The picker opens only when every permission in it is
        // granted. A partial grant only shows a toast, and a permanent denial also opens the app's
        // permission settings.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            chosePicture();
                        } else {
                            showToast(getString(R.string.get_promise_seccess));
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            showToast(getString(R.string.get_promise_fail));
                            XXPermissions.gotoPermissionSettings(ModifyUserInfoActivity.this);
                        } else {
                            showToast(getString(R.string.get_promise_fail_1));
                        }
                    }
                });

    }

    /**
     * 选取照片
     */
    public void chosePicture() {
        // Opens a picker limited to one image, with camera, crop and compression. Request code 188
        // is the one that onActivityResult checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(188);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other result code or request code are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
                // 允许不选图片直接返回，此时列表为空
                if (photos == null || photos.isEmpty()) {
                    return;
                }
                // The compressed file is shown as the preview and uploaded; the type 1 update then
                // sends the URL the server stored it under.
                GlideLoadUtils.getInstance().glideLoad(this, photos.get(0).getCompressPath(), mUserHead, R.mipmap.default_head);
                // The base64 text is always given an image/png prefix, whatever the file's format.
                // An upload error is dropped, so the local preview stays shown but the profile is
                // not updated.
                RxHttp.postForm(Url.base64Upload)
                        .add("bs64string", "data:image/png;base64," + UserAuthActivity.imageToBase64(photos.get(0).getCompressPath()))
                        .addHeader("token", UserUtil.getUserToken(context))
                        .asClass(ImageUploadResponse.class)
                        .to(RxLife.toMain(this))
                        .subscribe(response -> modifyInformation(1, response.getData().getImageurl()), error -> {

                        });
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }
}
