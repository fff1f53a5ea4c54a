/*
 * Lets the user pick, crop and upload a new avatar, then saves its URL to the profile. Tapping the
 * avatar row opens the picture selector. Its result goes to ClipHeaderActivity for cropping, and
 * the cropped file's path is stored in mPath and previewed. Tapping the save text uploads that
 * file through AliyunPut, and the success callback posts the returned URL to a Handler that calls
 * postUserInfo. postUserInfo updates the cached account, broadcasts UPDATE_USER_INFO over RxBus
 * and closes the screen.
 */
package com.dorvaza.ui.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.ImageLoderUtils;
import com.dorvaza.util.aliyun.AliyunPut;
import com.dorvaza.util.aliyun.OSSTokenServer;
import com.dorvaza.util.aliyun.ServerOSSToken;
import com.dorvaza.util.aliyun.UploadLisener;
import com.dorvaza.util.GlideEngine;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import java.io.File;

public class ImgHeadInfoActivity extends BaseActivity {
    public static void gotoImgHeadInfoActivity(Context context) {
        Intent intent = new Intent(context, ImgHeadInfoActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.img_head_rl)
    RelativeLayout img_head_rl;
    @BindView(R.id.img_head)
    ImageView mImgHead;

    @BindView(R.id.right_text)
    TextView right_text;

    @Override
    protected void initView() {
        setTitle("头像");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("保存");
        // userInfo is the cached account; postUserInfo edits it and stores it back. The current
        // avatar is shown with a default placeholder.
        userInfo = XApplication.getInstance().getAccount();
        ImageLoderUtils.load(this, userInfo.getHead_pic(), mImgHead, R.drawable.icon_head_default);


    }

    @Override
    protected void initData() {
        // Requests a token through ServerOSSToken only when OSSTokenServer holds none, so an
        // existing token is reused.
        if (OSSTokenServer.getInstance().getmOSSToken() == null) {
            ServerOSSToken.getOSSToken();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_img_head_info;
    }

    @OnClick({R.id.img_head_rl, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head_rl:
                // onActivityResult matches RESULT_PICK; at most one image can be picked.
                startPictureSelector(RESULT_PICK, 1);
                break;
            case R.id.right_text:
                // mPath stays empty until a crop result arrives, so saving without a new picture
                // only shows a hint.
                if (TextUtils.isEmpty(mPath)) {
                    showToast("请选择一张图片吧!");
                } else {
                    send();
                }
                break;

        }
    }

    private static final int RESULT_PICK = 101;

    private void startPictureSelector(int requestCode, int max) {
        AppLogger.e("---------------------------max: == " + max);
        // Cropping inside the selector is turned off; the picked image is cropped afterwards by
        // ClipHeaderActivity.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                .theme(R.style.picture_default_style)//xml设置主题
                .isCamera(true)
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .previewImage(true)// 是否可预览图片 true or false
                .enableCrop(false)// 是否裁剪
                .withAspectRatio(1, 1)//裁剪比例
                .maxSelectNum(max)// 最大图片选择数量 int
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选  PictureConfig.SINGLE  or  PictureConfig.MULTIPLE
                .forResult(requestCode);//结果回调onActivityResult code
    }

    private UserInfo userInfo;

    private void postUserInfo(final String path) {
        // The nickname and address are sent unchanged from userInfo, together with the new avatar
        // URL.
        XApiMethod.UpdateInfo(path, userInfo.getNickname(), userInfo.getAddr_detail()).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                // The local account is updated and saved only after the server accepts the change,
                // so a failed request leaves the cached avatar as it was.
                userInfo.setHead_pic(path);
                XApplication.getInstance().setAccount(userInfo);
                ImageLoderUtils.load(ImgHeadInfoActivity.this, userInfo.getHead_pic(), mImgHead, R.drawable.icon_head_default);
                RxBus.get().send(RxBusCode.UPDATE_USER_INFO);
                showToast("上传成功!");
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                dissmissDialog();
                showToast(errorMsg);
            }
        });

    }


    /**
     * Receives the uploaded URL in msg.obj and forwards it to postUserInfo. Because the Handler is
     * created as a field of the activity, postUserInfo runs on the main thread that created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            postUserInfo((String) msg.obj);
        }
    };


    private String mPath = "";

    private void send() {
        showLoading();
        // Uploads the file at mPath, passing the user id as text together with 1. The outcome
        // arrives through the listener from getUploadLisener.
        new AliyunPut(getApplicationContext()).put(XApplication.getInstance().getAccount().getUser_id() + "", 1, mPath, getUploadLisener());

    }

    private UploadLisener getUploadLisener() {
        return new UploadLisener() {
            @Override
            public void success(String url) {
                dissmissDialog();
                AppLogger.e(url + "---------------------------");
                // The URL travels in msg.obj, which handleMessage casts back to String.
                Message message = new Message();
                message.obj = url;
                handler.sendMessage(message);
            }

            @Override
            public void fail(String error) {
                dissmissDialog();
                AppLogger.e(error);
                // mPath is not cleared on failure, so the user can tap save again without picking
                // a new image.
                showToast("上传失败，请重新选择!");
            }

            @Override
            public void loading(long progress, long zong) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_PICK:
                    // Takes the first selected item, which is the only one since max is 1, and
                    // passes its path to the crop screen as a Uri.
                    LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    String path = localMedia.getPath();
                    AppLogger.e(path + "---------------------------------");
                    starCropPhoto(Uri.parse(path));
                    break;
                case CROP_PHOTO:
                    if (resultCode == RESULT_OK && data != null) {
                        setPicToView(data);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private static final int CROP_PHOTO = 102;

    /**
     * Opens ClipHeaderActivity with the image as the intent data and a side_length of 500. Its
     * result comes back under CROP_PHOTO.
     */
    public void starCropPhoto(Uri photodata) {
        if (photodata != null) {
            Intent intent = new Intent();
            intent.setClass(this, ClipHeaderActivity.class);
            intent.setData(photodata);
            intent.putExtra("side_length", 500);
            startActivityForResult(intent, CROP_PHOTO);
        }
    }

    /**
     * The crop result's Uri path becomes mPath and is previewed in mImgHead, and the right-hand
     * text is relabelled and shown. A result without a Uri keeps the previous selection.
     */
    private void setPicToView(Intent picdata) {
        Uri uri = picdata.getData();
        if (uri != null) {
            right_text.setText("修改");
            right_text.setVisibility(View.VISIBLE);

            AppLogger.e("uri:=----" + uri);
            AppLogger.e(" uri.getPath():=----" + uri.getPath());

            mPath = uri.getPath();


            mImgHead.setImageURI(uri);

        }
    }

    /**
     * Creates the directory and any missing parents, then returns the path unchanged. A null or
     * empty path returns an empty string without touching the file system.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dirPath;
    }

}
