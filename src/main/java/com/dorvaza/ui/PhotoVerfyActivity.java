/*
 * Final step of a verification flow: the user picks pictures, and pressing next combines them with
 * details passed in as a JSON "model" extra. verify then runs four requests strictly one after
 * another, each started from the previous one's success: the front ID image upload, the back ID
 * image upload, the company pictures upload, and the Verify submission. Upload results and form
 * fields are collected in verifyDataParam and companyModel. On final success the cached account
 * status is updated and the screen closes. A failure at any step stops the chain there and shows
 * the error.
 */
package com.dorvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.AddPicAdapter;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.UserInfo;
import com.dorvaza.model.VerfyModel;
import com.dorvaza.model.VerifyDataParam;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoVerfyActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mPictureRecycler;
    private Button mNext;
    /**
     * The list is replaced wholesale by the picker's result. post reads it and refuses to submit
     * while it is empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private AddPicAdapter addPicAdapter;
    /**
     * Filled step by step as the uploads succeed. Values set by earlier steps stay on this
     * instance for the steps after them.
     */
    private VerifyDataParam verifyDataParam = new VerifyDataParam();
    private CompanyModel companyModel = new CompanyModel();

    @Override
    protected int getLayoutResource() {
        return R.layout.photo_verfy;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_verfy);
        initView();
    }

    @Override
    public void initView() {
        mPictureRecycler = findViewById(R.id.picture_recycler);
        mNext = findViewById(R.id.next);
        mNext.setOnClickListener(this);

        // The adapter starts empty and is refilled from the picker result in onActivityResult.
        addPicAdapter = new AddPicAdapter(mContext, new ArrayList(), 3);
        mPictureRecycler.setLayoutManager(new LinearLayoutManager(this));
        mPictureRecycler.setAdapter(addPicAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves the previous selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addPicAdapter.setData(selectList);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                post();
                break;
        }
    }

    private void post() {
        // With no pictures selected, a toast is shown and nothing is uploaded.
        if (selectList.size() == 0) {
            XApplication.showToast(PhotoVerfyActivity.this, "请上传相关图片");
        } else {
            // The "model" extra must hold JSON for a VerfyModel. Its companyPics is then
            // overwritten with one path per picked item from the current selection.
            VerfyModel model = JSON.parseObject(getIntent().getStringExtra("model"), VerfyModel.class);
            model.companyPics = new ArrayList<>();
            for (LocalMedia media : selectList) {
                model.companyPics.add(media.getPath());
            }
            verify(model);
        }

    }

    private void verify(VerfyModel model) {
        // Only this first request shows the loading dialog. The dialog is dismissed explicitly
        // only in the final success handler, after all four requests.
        XApiMethod.postfilebypath("0", model.idFacePath).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在上传认证信息");
            }

            @Override
            public void onSuccess(String data) {
                //证件正面地址
                verifyDataParam.id_pic_face = data;
                XApiMethod.postfilebypath("0", model.idBackPath).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data1) {
                        verifyDataParam.id_pic_back = data1;
                        // The whole picture list goes up in one call, and the returned string is
                        // stored as-is in au_pic_list.
                        XApiMethod.postfilebypath("0", model.companyPics).subscribe(new HttpObserver() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data2) {
                                //企业图片列表
                                verifyDataParam.au_pic_list = data2;
                                verifyDataParam.id_no = model.idNumber;
                                verifyDataParam.contact_name = model.friendName;
                                verifyDataParam.contact_phone = model.friendPhone;
                                verifyDataParam.id_name = model.name;
                                //公司地址
                                companyModel.com_addr = model.companyAddress;
                                //主营范围
                                companyModel.com_busi_range = model.saleContent;
                                companyModel.com_name = model.companyName;
                                companyModel.com_phone = model.phone;
                                // The phone number is passed separately and an empty string is the
                                // last argument. The company fields and the upload results travel
                                // in the two model objects.
                                XApiMethod.Verify(model.phone, companyModel, verifyDataParam, "").subscribe(new HttpObserver() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String json) {
                                        dissmissDialog();
                                        XApplication.showToast(mContext, "认证已提交");
                                        UserInfo info = XApplication.getInstance().getAccount();
                                        // The cached account is changed locally and stored back,
                                        // so the new status is in place without fetching user info
                                        // again.
                                        info.setStatus(8);
                                        XApplication.getInstance().setAccount(info);
                                        finish();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        showErr(msg);
                                    }
                                });
                            }

                            @Override
                            public void onError(String msg) {
                                showErr(msg);
                            }
                        });

                    }

                    @Override
                    public void onError(String msg) {
                        showErr(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                showErr(msg);
            }
        });

    }
}
