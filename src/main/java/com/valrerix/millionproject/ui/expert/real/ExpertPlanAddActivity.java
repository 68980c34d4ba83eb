/*
 * Lets the user build a list of plan images and submit them. The grid holds ImageData tiles: type
 * 2 is an uploaded image and type 1 is the add tile. Tapping the add tile opens a dialog for the
 * camera or TakePhotoActivity. Each result comes back through onActivityResult and goes to
 * uploadImage, which sends the file as base64 and, on success, adds a tile holding the server URL
 * and the local path. submitImg joins the URLs of all type 2 tiles with commas, posts them to
 * Url.uploadsManitoPlan and closes the page on success.
 */
package com.valrerix.millionproject.ui.expert.real;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valrerix.millionproject.R;
import com.valrerix.millionproject.adapter.BaseRecyclerAdapter;
import com.valrerix.millionproject.base.BaseActivity;
import com.valrerix.millionproject.been.http.HttpResponse;
import com.valrerix.millionproject.been.http.ImageUploadResponse;
import com.valrerix.millionproject.http.Url;
import com.valrerix.millionproject.ui.TakePhotoActivity;
import com.valrerix.millionproject.ui.dialog.BottomDialog;
import com.valrerix.millionproject.utils.GlideEngine;
import com.valrerix.millionproject.utils.ImageUtil;
import com.valrerix.millionproject.utils.UserUtil;
import com.valrerix.millionproject.widget.GlideLoadEngine;
import com.rxjava.rxlife.RxLife;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 类描述：计划单上传页面
 */
public class ExpertPlanAddActivity extends BaseActivity {

    private RelativeLayout mToolbarLayout;
    private ImageView mImgBack;
    private TextView mTvTitle;
    private RecyclerView mRvImgs;

    /**
     * Holds the tile list that uploadImage, submitImg and the tile click handlers all read and
     * change.
     */
    ImageAdapter imageAdapter;

    @Override
    protected void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mTvTitle = findViewById(R.id.tvTitle);
        mToolbarLayout = findViewById(R.id.toolbar_layout);
        mRvImgs = findViewById(R.id.rv_imgs);

        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send button is the only path to submitImg.
                submitImg();
            }
        });
        mTvTitle.setText("上传计划单");
        bindBack(this);
    }

    @Override
    protected void initData() {
        // Three tiles per row. The grid starts with one add tile so that an empty grid still has
        // something to tap.
        mRvImgs.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageAdapter(this);
        mRvImgs.setAdapter(imageAdapter);
        ImageData imageData = new ImageData(1,null);
        imageAdapter.addItem(imageData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_add;
    }

    void selectPic(int which) {
        // Opens Matisse for one image with camera capture, portrait only, and asks for the result
        // under request code 1.
        Matisse.from(ExpertPlanAddActivity.this)
                .choose(MimeType.ofImage(), false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.valrerix.millionproject.fileprovider"))//存储到哪里
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // The filter is applied only to PNG items.
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                        }};
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds reads only the width and height and allocates no
                            // bitmap.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            int width = options.outWidth, height = options.outHeight;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Returning null means no IncapableCause, so every PNG stays selectable.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(1);
    }

    /**
     * Same value as the request code selectPic passes to forResult.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;

    /**
     * 上传图片
     *
     * @param path
     * @throws Exception
     */
    public void uploadImage(String path) throws Exception {
        // A null or empty path returns before the loading dialog is shown, so no dismiss is
        // needed.
        if (path == null || "".equals(path)) {
            return;
        }
        showLoadDialog();
        String stBase64 = imageToBase64(path);
        // Makes the payload a data URI that declares PNG, whatever format the file really has.
        stBase64 = "data:image/png;base64," + stBase64;
        ((RxHttpFormParam) RxHttp.postForm(Url.base64Upload)
                .add("bs64string", stBase64))
                .addHeader("token", UserUtil.getUserToken(context))
                .asClass(ImageUploadResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(res -> {
                    dimissDialog();
                    // Rebuilds the list as all remaining tiles, then the new image, then an add
                    // tile if fewer than six tiles are present. For example [a, b, add] becomes
                    // [a, b] and then [a, b, c, add]; with five images the sixth makes the count
                    // 6, so no add tile is added.
                    List<ImageData> datas = imageAdapter.getDatas();
                    List<ImageData> tempDatas = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if(datas.get(i).getType()==1){
                            datas.remove(datas.get(i));
                        }
                    }
                    tempDatas.addAll(datas);
                    ImageData data = new ImageData(2,res.getData().getImageurl());
                    // The local path is kept because onBind draws the thumbnail from path, not
                    // from the server URL.
                    data.setPath(path);
                    tempDatas.add(data);
                    if(tempDatas.size()<6){
                        tempDatas.add(new ImageData(1, null));
                    }
                    imageAdapter.refreshDatas(tempDatas);
                }, e -> {
                    // On failure the dialog closes and the tile list is left as it was.
                    dimissDialog();
                });
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public String imageToBase64(String path) {
        // An empty or null path gives null, and so does any exception while reading.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //用默认的编码格式进行编码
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

    void submitImg() {

        // Strips add tiles first so that the size check counts only images.
        List<ImageData> datas = imageAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getType()==1){
                datas.remove(datas.get(i));
            }
        }
        // With no images the user is shown a toast and nothing is sent.
        if(datas.size()<1){
            showToast("请选择最少一张图片");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // A comma follows every URL except the one at the last index, so URLs a and b become
        // "a,b".
        for (int i = 0; i < datas.size(); i++) {
            ImageData data = datas.get(i);
            if(data.getType()==2){
                builder.append(data.getUrl());
                if(i<datas.size()-1){
                    builder.append(",");
                }
            }
        }
         RxHttp.postForm(Url.uploadsManitoPlan)
                 .addHeader("token", UserUtil.getUserToken(context))
                 .add("images", builder.toString())
                 .asClass(HttpResponse.class)
                 .to(RxLife.toMain(this))
                 .subscribe(response ->{
                     showToast("上传成功");
                     finish();
                 }, e -> {

                 });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as is any request code other than the two
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相机回调
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 原图path
                    // 2.media.getCutPath();裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();压缩后path，需判断media.isCompressed();切勿直接使用
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    String picPath = selectList.get(0).getCompressPath();
                    try {
                        uploadImage(picPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    // TakePhotoActivity returns the file path in the "data" extra.
                    String path = data.getStringExtra("data");
                    try {
                        uploadImage(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    void showPhotoDialog() {
        View popViewIcon = LayoutInflater.from(context).inflate(R.layout.dialog_choose_img, null);
        // Each of the three buttons dismisses this dialog after acting.
        BottomDialog dialog = new BottomDialog(context, popViewIcon, true, true);
        dialog.show();

        popViewIcon.findViewById(R.id.tv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the camera with compression on; the photo returns under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(ExpertPlanAddActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dialog.dismiss();
            }
        });
        popViewIcon.findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flag 2 is passed to TakePhotoActivity and its result returns under request code
                // 101.
                startActivityForResult(new Intent(ExpertPlanAddActivity.this, TakePhotoActivity.class).putExtra("flag", 2), 101);
                dialog.dismiss();
            }
        });
        popViewIcon.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * One grid tile. url is the address returned by the upload and is what submitImg sends; path
     * is the local file used only for the thumbnail.
     */
    class ImageData{
        //类型，1添加按钮，2数据
        public int type;
        public String url;
        String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public ImageData(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Binds each tile as either the add button or an uploaded image with a delete button.
     */
    class ImageAdapter extends BaseRecyclerAdapter<ImageData> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_add_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, ImageData data) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                // The delete icon is hidden on the add tile, so it has only one action.
                if(data.getType()==1){
                    myHolder.iv_img.setImageResource(R.mipmap.ic_img_select);
                    myHolder.iv_delete.setVisibility(View.GONE);
                    myHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the add button before choosing a photo. getDatas() is a
                            // copy-on-write list, so removing inside the for-each loop is safe.
                            List<ImageData> datas = imageAdapter.getDatas();
                            for (ImageData image: datas) {
                                if(image.getType()==1){
                                    datas.remove(image);
                                }
                            }
                             showPhotoDialog();

                        }
                    });
                }else{
                    // Uses the local path, so the thumbnail shows without fetching the uploaded
                    // copy.
                    ImageUtil.loadImageFullCrossFadeRound(context,myHolder.iv_img,data.getPath(),0);
                    myHolder.iv_delete.setVisibility(View.VISIBLE);
                    myHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After removal an add tile is appended whenever none is left. For
                            // example deleting c from six images [a, b, c, d, e, f] gives [a, b,
                            // d, e, f, add].
                            removeItem(data);
                            List<ImageData> datas = imageAdapter.getDatas();
                            boolean isExit = false;
                            for (ImageData image: datas) {
                                if(image.getType()==1){
                                    isExit = true;
                                }
                            }
                            if(!isExit){
                                ImageData data = new ImageData(1,null);
                                addItem(data);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Caches the image and delete views so that onBind does not look them up on every bind.
         */
        class MyHolder extends Holder {
            ImageView iv_img,iv_delete;

            public MyHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }
}
