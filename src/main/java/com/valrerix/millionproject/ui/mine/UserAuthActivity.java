/*
 * Collects the shop certification details and submits them to the server. On start it posts a load
 * message so a background thread parses the bundled province.json into three index-aligned picker
 * lists. In parallel it fetches the current certification record, which fills the form and seeds
 * the image URLs and region. Each image row sets an upload type (8 or 9), checks permissions and
 * offers camera or gallery. The chosen file is uploaded as Base64 and the returned URL is stored
 * for that type. Commit checks the licence number and posts every field; response code 2000 opens
 * the result screen and closes this one.
 */
package com.valrerix.millionproject.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.BusMsg;
import com.valrerix.millionproject.been.JsonBean;
import com.valrerix.millionproject.been.UserInfo;
import com.valrerix.millionproject.been.http.ImageUploadResponse;
import com.valrerix.millionproject.been.mine.CertStore;
import com.valrerix.millionproject.helper.SharedPreferencesHelper;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.TakePhotoActivity;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.utils.GetJsonDataUtil;
import com.valrerix.millionproject.utils.GlideEngine;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.IntentUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.rxjava.rxlife.RxLife;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import rxhttp.wrapper.param.RxHttp;

//店铺认证
public class UserAuthActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RelativeLayout mToolbarLayout;
    private EditText mEtNickname;
    private TextView mEtPhone;
    private RelativeLayout mLlNickname;
    private TextView mTvAddress;
    private RelativeLayout mLlAddress;
    private EditText mEtAddressDetail;
    private RelativeLayout mLlAddressdetail;
    private EditText mEtProxyNo;
    private EditText mEtIntroduction;
    private RelativeLayout mLlIntroduction;
    private ImageView mIvErcode;
    private RelativeLayout mRlErcode;
    private ImageView mIvProve;
    private RelativeLayout mRlProve;
    private TextView mTvLogout;
    private TextView mBtnCommit;
    private UserInfo.DataBean mUserInfo;

    @Override
    protected void initView() {

        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mToolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mEtPhone = (TextView) findViewById(R.id.et_phone);
        mLlNickname = (RelativeLayout) findViewById(R.id.ll_nickname);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLlAddress = (RelativeLayout) findViewById(R.id.ll_address);
        mEtAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        mLlAddressdetail = (RelativeLayout) findViewById(R.id.ll_addressdetail);
        mEtProxyNo = (EditText) findViewById(R.id.et_proxy_no);
        mEtIntroduction = (EditText) findViewById(R.id.et_introduction);
        mLlIntroduction = (RelativeLayout) findViewById(R.id.ll_introduction);
        mIvErcode = (ImageView) findViewById(R.id.iv_ercode);
        mRlErcode = (RelativeLayout) findViewById(R.id.rl_ercode);
        mIvProve = (ImageView) findViewById(R.id.iv_prove);
        mRlProve = (RelativeLayout) findViewById(R.id.rl_prove);
        mTvLogout = (TextView) findViewById(R.id.tv_logout);
        mBtnCommit = (TextView) findViewById(R.id.btnCommit);

        // Both image rows and the address row go through onClick below, which dispatches on the
        // view id; back and commit get their own listeners.
        mRlErcode.setOnClickListener(this);
        mRlProve.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAuthInfo();
            }
        });

        mTvTitle.setText("认证店铺");
    }

    @Override
    protected void initData() {
        // EventBus requires a registered object to declare at least one @Subscribe method; the
        // empty onEvent at the bottom satisfies that.
        EventBus.getDefault().register(this);
        // The handler starts the parse thread instead of this method doing it, so the thread ==
        // null check there decides whether a thread is created.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Runs alongside the JSON parse, so the form can be filled before the address picker is
        // ready.
        getAuthInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_user_auth;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ercode:
                // Type 8 routes the uploaded URL to erCodeImgUrl and the preview to mIvErcode when
                // the upload finishes.
                uploadImgType = 8;
                initPermission();
                break;
            case R.id.rl_prove:
                // Type 9 routes the uploaded URL to proveImgUrl and the preview to mIvProve.
                uploadImgType = 9;

                initPermission();
                break;
            case R.id.ll_address:
                // isLoaded becomes true only after MSG_LOAD_SUCCESS arrives from the parse thread;
                // before that the picker lists may be empty, so a toast is shown instead.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(UserAuthActivity.this, "初始化地址失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so once any instance finishes parsing it stays true for later instances in the same
     * process, even while their own lists are still being built.
     */
    private static boolean isLoaded = false;

    /**
     * Preselects the wheels by matching the province, city and district names against the parsed
     * tree. A level with no match keeps index 0, so the picker opens on the first entry.
     */
    private void showPickerView() {// 弹出选择器
        int options1 = 0;
        int options2 = 0;
        int options3 = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getName().equals(province)) {
                options1 = i;
                List<JsonBean.CityBean> cityList = options1Items.get(i).getCityList();
                for (int i1 = 0; i1 < cityList.size(); i1++) {
                    if (cityList.get(i1).getName().equals(city)) {
                        options2 = i1;
                        List<String> area = cityList.get(i1).getArea();
                        for (int a = 0; a < area.size(); a++) {
                            if (area.get(a).equals(district)) options3 = a;
                        }
                    }
                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1：省份 options2：城市 options3：区
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Falls back to an empty string when the chosen province has no cities, which
                // avoids an out-of-range get.
                String opt2tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The third wheel is guarded in the same way, so a city with no districts yields
                // "".
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";
                // The comma-joined form is what postAuthInfo sends as region_text. For example,
                // wheel texts A, B and C give address "A,B,C" while the label shows "ABC".
                address = opt1tx + "," + opt2tx + "," + opt3tx;
                String tx = opt1tx + opt2tx + opt3tx;       // 城市显示格式
                mTvAddress.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.parseColor("#DDDDDD"))
                .setSelectOptions(options1, options2, options3)
                .setTextColorCenter(Color.parseColor("#2C2C2C"))
                .setContentTextSize(20)
                .build();
        /*设置Picker数据*/
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    //权限列表
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    //权限请求List
    List<String> mPermissionList = new ArrayList<>();
    private Thread thread;
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private final int mRequestCode = 100;//权限请求码

    /**
     * Adds each permission that is not yet granted to mPermissionList; the photo dialog opens here
     * only when all three are already granted.
     */
    private void initPermission() {

        mPermissionList.clear();//清空已经允许的没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限到mPermissionList中

            }
        }
        if (mPermissionList.size() > 0) {
            // Requests the whole permissions array under code 100, including any entries that were
            // already granted.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {
            showPhotoDialog();
        }
    }

    /*只要是消息的传递，最后都是通过Handler Looper MessageQueue Message实现的*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The only place isLoaded is set to true.
                    isLoaded = true;
                    break;

                // A failure changes nothing, so isLoaded keeps its previous value.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 188 comes from the PictureSelector camera in showPhotoDialog and code 101 from
        // TakePhotoActivity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Only the first entry is used; because compress(true) was requested, the
                // compressed file path is the one uploaded.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                //图片选择结果回调
                iconPath = selectList.get(0).getCompressPath();
                try {
                    uploadImage(iconPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 101) {
                // TakePhotoActivity hands back a file path in the "data" extra.
                iconPath = data.getStringExtra("data");
                try {
                    uploadImage(iconPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set before the photo dialog opens and read only when the upload response arrives, so it
     * decides which image and URL the result fills.
     */
    int uploadImgType;
    /**
     * Kept so the local file can be shown as the preview once the upload succeeds.
     */
    String iconPath;

    /**
     * Returns null for an empty path or for any exception while reading.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // Sizes the buffer from available() and fills it with a single read. The NO_CLOSE flag
        // only affects Base64 streams, so encodeToString produces default output: padded and
        // broken into newline-wrapped lines.
        try {
            is = new FileInputStream(path);

            //创建一个字节流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //编码为 Base64 字符串
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return result;
    }

    String erCodeImgUrl;
    String proveImgUrl;

    /**
     * A null or empty path returns before the loading dialog is shown, so no dismiss is needed in
     * that case.
     */
    public void uploadImage(String Imgpath) throws Exception {
        if (Imgpath == null || "".equals(Imgpath)) {
            return;
        }
        showLoadDialog();
        String s = imageToBase64(Imgpath);//base64处理

        // Sent as a data URI with a PNG prefix whatever the source file type.
        String bs64string = "data:image/png;base64," + s;
        // RxLife.toMain delivers the callbacks on the main thread and ties the request to this
        // activity's lifecycle. The dialog is dismissed on both success and error.
        RxHttp.postForm(Url.base64Upload).add("bs64string", bs64string)
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ImageUploadResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {

                    if (uploadImgType == 8) {
                        ImageUtil.loadImageCrossFade(context, mIvErcode, iconPath, R.mipmap.ic_img_select);
                        erCodeImgUrl = response.getData().getImageurl();
                    } else if (uploadImgType == 9) {
                        ImageUtil.loadImageCrossFade(context, mIvProve, iconPath, R.mipmap.ic_img_select);
                        proveImgUrl = response.getData().getImageurl();
                    }

                    dimissDialog();

                }, throwable -> {

                    dimissDialog();
                });
    }

    /**
     * Holds the latest server response, from either the fetch or the submit.
     */
    CertStore mCertStore;

    //获取认证信息
    public void getAuthInfo() {
        showLoadDialog();
        RxHttp.get(Url.certStore)
                .addHeader("token", SharedPreferencesHelper.get(context, "token", "").toString())
                .asClass(CertStore.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    dimissDialog();

                    mCertStore = response;
                    setData();
                }, throwable -> {

                    dimissDialog();
                });
    }

    //提交认证信息
    public void postAuthInfo() {
        // The loading dialog is shown before validation, so the failing branch must dismiss it
        // itself.
        showLoadDialog();
        // Only a minimum is checked after trimming: "12345678901" passes, ten characters are
        // rejected, and longer input also passes.
        if (mEtProxyNo.getText().toString().trim().length() < 11) {
            dimissDialog();
            showToast("体彩代销证号码必须是十一位");
            return;
        }
        // address and the two image URLs hold either the values set by setData or those chosen in
        // this session.
        RxHttp.postForm(Url.certStore)
                .addHeader("token", SharedPreferencesHelper.get(context, "token", "").toString())
                .add("shopsn", mEtProxyNo.getText().toString().trim())//体彩代销证号
                .add("region_text", address)//所在地区
                .add("area", mEtAddressDetail.getText().toString().trim())//详细地址
                .add("referral", mEtIntroduction.getText().toString().trim())//推荐人
                .add("wxqrcode", erCodeImgUrl)//微信二维码
                .add("sellpic", proveImgUrl)//照片

                .asClass(CertStore.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    dimissDialog();
                    mCertStore = response;
                    // Only code 2000 navigates away; the server message is shown as a toast
                    // whatever the code.
                    if (response.getCode() == 2000) {//认证成功
                        IntentUtil.jumpToAcitivity(context, UserAuthResultActivity.class);
                        finish();
                    }
                  showToast(response.getMsg());
                }, throwable -> {

                    dimissDialog();
                });
    }


    /**
     * Re-serialises each array element and maps it to JsonBean with Gson. On any exception it
     * posts MSG_LOAD_FAILED and returns the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * Runs on the background thread. The three lists must stay index-aligned for the picker:
     * options2Items.get(p) holds the city names of province p, and options3Items.get(p).get(c)
     * holds the districts of city c in province p.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Each province adds exactly one entry to options2Items and one to options3Items, which
        // keeps the three lists aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The district list is copied into a new list before it is stored.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // Sent only after all three lists are filled, so the picker never opens on partly built
        // data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    //弹窗
    void showPhotoDialog() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_img, null);

        final BottomDialog dialogView = new BottomDialog(this, contentView, true, true);
        dialogView.show();
        // Each of the three buttons dismisses the dialog. The camera requests compression and
        // returns under code 188; the gallery opens TakePhotoActivity with flag 2 and returns
        // under code 101.
        contentView.findViewById(R.id.tv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机
                PictureSelector.create(UserAuthActivity.this).openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .compress(true)
                        .forResult(188);

                dialogView.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图库
                startActivityForResult(new Intent(UserAuthActivity.this, TakePhotoActivity.class).putExtra("flag", 2), 101);
                dialogView.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dialogView.dismiss();
            }
        });

    }

    void setData() {
        // Both callers run after a successful fetch or submit; the guard only covers a null
        // response.
        if (mCertStore == null) return;
        mEtPhone.setText(mCertStore.getData().getMobile());//手机号
        mEtNickname.setText(mCertStore.getData().getNickname());//店铺名称
        ImageUtil.loadImageCrossFade(context, mIvErcode, mCertStore.getData().getWxqrcode(), R.mipmap.ic_img_select);//图片
        ImageUtil.loadImageCrossFade(context, mIvProve, mCertStore.getData().getSellpic(), R.mipmap.ic_img_select);//图片
        mTvAddress.setText(mCertStore.getData().getRegion_text());//地址
        mEtAddressDetail.setText(mCertStore.getData().getArea());//详细地址
        mEtProxyNo.setText(mCertStore.getData().getShopsn());//代销证号
        mEtIntroduction.setText(mCertStore.getData().getReferral());//推荐人

        // Seeding these fields from the server means that a submit without new uploads or a new
        // region resends the stored values.
        erCodeImgUrl = mCertStore.getData().getWxqrcode();
        proveImgUrl = mCertStore.getData().getSellpic();
        address = mCertStore.getData().getRegion_text();
        // Overrides the label set above, removing the commas while address keeps them. For
        // example, "A,B,C" is shown as "ABC".
        mTvAddress.setText(mCertStore.getData().getRegion_text().replaceAll(",", ""));


    }

    /**
     * Comma-separated province, city and district, from either the server's region_text or the
     * picker.
     */
    String address;//拼接的地址 省 市 区

    String province;//省
    String city;//市
    String district;//区

    /**
     * Has no body; it exists so that the register call in initData finds a subscriber method.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {

    }
}
