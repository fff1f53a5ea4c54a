/*
 * Collects a customer's verification details and one image, checks them, uploads the image and
 * then submits the verification. Tapping the image opens a picker whose result comes back through
 * onActivityResult and is kept in path. Tapping next re-reads every field into verifyData and
 * companyModel, validates them, and calls post(). post() chains two requests: the file upload,
 * then the verification call that carries the upload's response. On success it marks the stored
 * account with status 8 and closes the screens.
 */
package com.dorvaza.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.model.NewVerifyData;
import com.dorvaza.model.UserInfo;
import com.dorvaza.model.VerifyDataParam;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.Utils;
import com.dorvaza.util.GlideEngine;

import java.util.List;

public class CustomerVerifyActivity1 extends BaseActivity implements View.OnClickListener {
    private EditText mName;
    private AppCompatSpinner mType;
    private EditText mAddress;
    private EditText mCellPhone;
    private EditText mPhone;
    private EditText mCompanyName;
    private ImageView mImg;
    private Button mNext;
    /**
     * Person fields and user_type are gathered here and company name and address in companyModel;
     * the two are sent together in the verification call.
     */
    private VerifyDataParam verifyData = new VerifyDataParam();
    private CompanyModel companyModel = new CompanyModel();
    /**
     * Local path of the picked image, set only in onActivityResult; while it is null or empty the
     * next button is refused.
     */
    private String path;

    @Override
    protected int getLayoutResource() {
        return R.layout.customer_verify_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        initView();
        setTitle("身份认证");
    }

    @Override
    public void initView() {
        mName = (EditText) findViewById(R.id.name);
        mType = (AppCompatSpinner) findViewById(R.id.type);
        mAddress = (EditText) findViewById(R.id.address);
        mCellPhone = (EditText) findViewById(R.id.cell_phone);
        mPhone = (EditText) findViewById(R.id.phone);
        mCompanyName = (EditText) findViewById(R.id.company_name);
        mImg = (ImageView) findViewById(R.id.img);
        mImg.setOnClickListener(this);
        mNext = (Button) findViewById(R.id.next);
        mNext.setOnClickListener(this);
        // The form is read again in onClick before validation, so values read here are replaced
        // before anything is submitted.
        verifyData.id_name = mName.getText().toString().trim();
        companyModel.com_name = mCompanyName.getText().toString().trim();
        verifyData.telphone = mPhone.getText().toString().trim();
        companyModel.com_addr = mAddress.getText().toString().trim();
        mCellPhone.getText().toString().trim();
        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0, so the stored type is one higher: the first entry
                // gives 1 and the third gives 3.
                verifyData.user_type = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                // Opens an image-only gallery with a camera option and cropping turned off,
                // allowing one pick, and delivers the result to onActivityResult under request
                // code selectOne.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.get())
                        .theme(R.style.picture_default_style)
                        .isCamera(true)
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
            case R.id.next:
                // Fields are read at click time so edits made after initView are what gets
                // validated and sent.
                verifyData.id_name = mName.getText().toString().trim();
                companyModel.com_name = mCompanyName.getText().toString().trim();
                verifyData.telphone = mPhone.getText().toString().trim();
                companyModel.com_addr = mAddress.getText().toString().trim();
                String phone = mCellPhone.getText().toString().trim();
                // Image, name, company name, mobile number and address must all be non-empty; the
                // landline field feeding telphone is not checked and may be empty.
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(verifyData.id_name) ||
                        TextUtils.isEmpty(companyModel.com_name) ||
                        TextUtils.isEmpty(phone) || TextUtils.isEmpty(companyModel.com_addr)) {
                    XApplication.showToast(mContext, "请将信息填写完整");
                    return;
                }
                // The format check runs only after the emptiness check has passed, so an empty
                // number gets the "fill in everything" message instead.
                if (!Utils.isMobile(phone)) {
                    XApplication.showToast(mContext, "手机号格式错误");
                    return;
                }
                post();
                break;
        }
    }

    private void post() {
        // The verification request starts only inside the upload's success callback, so it is
        // never sent without an uploaded image; if the upload fails, onError ends the chain.
        XApiMethod.postfilebypath("0",path).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在上传信息……");
            }

            @Override
            public void onSuccess(String json) {
                // The upload response is stored unchanged as the image list of the verification
                // data.
                verifyData.au_pic_list = json;
                // The mobile number is read from the field again at this moment rather than reused
                // from onClick.
                String phone = mCellPhone.getText().toString().trim();
                // This inner call has an empty onStart, so the loading dialog shown for the upload
                // stays up until this request succeeds or fails.
                XApiMethod.Verify(phone, companyModel, verifyData,"").subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        XApplication.showToast(mContext,"认证已提交");
                        UserInfo info = XApplication.getInstance().getAccount();
                        // The cached account is updated with status 8 and written back through
                        // setAccount, so later reads of the account see the new status.
                        info.setStatus(8);
                        XApplication.getInstance().setAccount(info);
                        finish();
                        XApplication.getInstance().finishAllActivity(MainTabActivity.class);
                    }

                    @Override
                    public void onError(String error) {
                        showErr(error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }

    private NewVerifyData data = new NewVerifyData();
    /**
     * Request code tying forResult to onActivityResult; being a final int set from a constant, it
     * can serve as a case label.
     */
    private final int selectOne = 1399;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check, leaving path and the image view unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case selectOne:// 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, matching the maxSelectNum(1) limit set in the
                    // picker.
                    path = selectList.get(0).getPath();
                    ImageLoader.getInstance().displayImage("file:///" + path, mImg, options);
                    break;
            }
        }
    }
}
