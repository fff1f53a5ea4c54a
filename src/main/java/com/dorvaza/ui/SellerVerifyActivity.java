/*
 * First step of seller verification: collects name, ID number, company name, mobile, landline and
 * address, checks them, and passes them to SellerVerifyTwoActivity in an Intent extra named data.
 * The checks run on each tap of the next button, and this screen stays open behind the next one.
 */
package com.dorvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.NewVerifyData;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.Utils;

/**
 * 认证
 */
public class SellerVerifyActivity extends BaseActivity implements View.OnClickListener {


    private EditText mName;
    private EditText mIdNumber;
    private EditText mCompanyName;
    private EditText mCellPhone;
    private EditText mPhone;
    private EditText mAddress;
    private Button mNext;
    /**
     * One instance is reused across taps; each tap overwrites all six fields before checking them.
     */
    private NewVerifyData verifyData = new NewVerifyData();

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_verify_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        initView();
        setTitle("身份验证");

    }

    @Override
    public void initView() {

        mName = (EditText) findViewById(R.id.name);
        mIdNumber = (EditText) findViewById(R.id.id_number);
        mCompanyName = (EditText) findViewById(R.id.company_name);
        mCellPhone = (EditText) findViewById(R.id.cell_phone);
        mPhone = (EditText) findViewById(R.id.phone);
        mAddress = (EditText) findViewById(R.id.address);
        mNext = (Button) findViewById(R.id.next);
        mNext.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                verifyData.name = mName.getText().toString().trim();
                verifyData.idNumber = mIdNumber.getText().toString().trim();
                verifyData.companyName = mCompanyName.getText().toString().trim();
                verifyData.telephone = mPhone.getText().toString().trim();
                verifyData.cellPhone = mCellPhone.getText().toString().trim();
                verifyData.address = mAddress.getText().toString().trim();

                // The landline is the only optional field; e.g. everything else filled and the
                // landline blank still goes on to the mobile check.
                if (TextUtils.isEmpty(verifyData.name) ||
                        TextUtils.isEmpty(verifyData.idNumber) ||
                        TextUtils.isEmpty(verifyData.companyName) ||
                        TextUtils.isEmpty(verifyData.cellPhone) ||
                        TextUtils.isEmpty(verifyData.address)) {
                    XApplication.showToast(mContext, "请将信息填写完整");
                } else if (!Utils.isMobile(verifyData.cellPhone)) {
                    XApplication.showToast(mContext, "手机号格式错误");
                } else {
                    next();
                }
                break;
            default:
                break;

        }
    }

    private void next() {

        // The extra carries the data as it is at this tap; putExtra accepts NewVerifyData only
        // because it is Serializable or Parcelable.
        startActivity(new Intent(this, SellerVerifyTwoActivity.class).putExtra("data", verifyData));

    }
}
