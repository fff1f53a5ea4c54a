/*
 * Collects a person's name, phone and ID number, a contact's name and phone, and photos of both
 * sides of the ID card. Tapping either image opens a single-image picker; onActivityResult uses
 * the request code to tell which side was picked, keeps the choice and previews it. When next is
 * tapped, the fields and photos are checked in a fixed order. If all pass, they go into a
 * VerfyModel, which is sent as JSON to UploadInfoActivity under the extra "model".
 */
package com.dorvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.VerfyModel;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.util.GlideEngine;

import java.util.List;

public class IDVerfyActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutResource() {
        return R.layout.id_verfy;
    }

    /**
     * Input fields read by next(), with text trimmed there before any check.
     */
    private EditText mName, mPhone, mIdNumber, mFriendName, mFriendPhone;
    private ImageView mImgOne, mImgTwo;
    private Button mNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_verfy);
        // initView runs after setContentView because its findViewById calls need the inflated
        // layout.
        initView();
    }

    @Override
    public void initView() {
        mName = (EditText) findViewById(R.id.name);
        mPhone = (EditText) findViewById(R.id.phone);
        mIdNumber = (EditText) findViewById(R.id.id_number);
        mFriendName = (EditText) findViewById(R.id.friend_name);
        mFriendPhone = (EditText) findViewById(R.id.friend_phone);

        mImgOne = (ImageView) findViewById(R.id.img_one);
        mImgOne.setOnClickListener(this);
        mImgTwo = (ImageView) findViewById(R.id.img_two);
        mImgTwo.setOnClickListener(this);
        mNext = (Button) findViewById(R.id.next);
        mNext.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * These values are compile-time constants, which onActivityResult's switch needs for its case
     * labels. Each value routes a picker result to its own image.
     */
    private final int selectOne = 1399, selectTwo = 1388;
    /**
     * Each stays null until its picker returns an image, and next() refuses to continue while
     * either is null.
     */
    private LocalMedia one, two;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier choice and preview unchanged.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case selectOne:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // With maxSelectNum(1), the returned list holds the one picked image, which
                    // replaces any earlier choice.
                    one = selectList.get(0);
                    ImageLoader.getInstance().displayImage("file:///" + one.getPath(), mImgOne);
                    break;
                case selectTwo:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    two = selectList.get(0);
                    ImageLoader.getInstance().displayImage("file:///" + two.getPath(), mImgTwo);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        PictureSelectionModel pictureSelectionModel;
        switch (v.getId()) {
            case R.id.img_one:
                // The picker allows the camera, turns off cropping and allows one image. The
                // result comes back under selectOne.
                pictureSelectionModel = PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                        .theme(R.style.picture_default_style);
                pictureSelectionModel.isCamera(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .previewImage(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .maxSelectNum(1)
                        .scaleEnabled(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(selectOne);
                break;
            case R.id.img_two:
                // This is the same picker setup as the front photo, but the result comes back
                // under selectTwo for the back photo.
                pictureSelectionModel = PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                        .theme(R.style.picture_default_style);
                pictureSelectionModel.isCamera(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .previewImage(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .maxSelectNum(1)
                        .scaleEnabled(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(selectTwo);
                break;
            case R.id.next:
                next();
                break;
        }
    }

    private void next() {
        String name_edt = mName.getText().toString().trim();
        String phone_edt = mPhone.getText().toString().trim();
        String idnumber_edt = mIdNumber.getText().toString().trim();
        String friend_edt = mFriendName.getText().toString().trim();
        String friendphone_edt = mFriendPhone.getText().toString().trim();
        // Only the first failing check shows its toast, so a user with an empty name and a bad
        // phone sees only the name message. The ID number is checked only for being non-empty,
        // while both phones must pass Utils.isMobile.
        if (TextUtils.isEmpty(name_edt))
            XApplication.showToast(this,"请输入名字");
        else if (!Utils.isMobile(phone_edt))
            XApplication.showToast(this,"请输入正确的电话号码");
        else if (TextUtils.isEmpty(idnumber_edt))
            XApplication.showToast(this,"请输入正确的身份证号码");
        else if (TextUtils.isEmpty(friend_edt))
            XApplication.showToast(this,"请输入联系人名字");
        else if (!Utils.isMobile(friendphone_edt))
            XApplication.showToast(this,"请输入联系人电话");
        else if (one == null)
            XApplication.showToast(this,"上传身份证正面照片");
        else if (two == null)
            XApplication.showToast(this,"上传身份证背面照片");
        else {
            // The model carries the photos' file paths, not the image data, so the receiving
            // screen must read the files from those paths.
            VerfyModel model = new VerfyModel();
            model.name = name_edt;
            model.phone = phone_edt;
            model.idNumber = idnumber_edt;
            model.friendPhone = friendphone_edt;
            model.friendName = friend_edt;
            model.idFacePath = one.getPath();
            model.idBackPath = two.getPath();
            startActivity(new Intent(this, UploadInfoActivity.class).putExtra("model", JSON.toJSONString(model)));
        }
    }

}
