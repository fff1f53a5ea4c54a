/*
 * Lets a seller pick one of three business types and saves the choice into the company info stored
 * on the current account. A radio group keeps busiType in step with the checked option. Save
 * merges that value into the existing com_info JSON and sends the whole model through
 * XApiMethod.UpdateInfo.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CompanyModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.ui.base.BaseActivity;

public class SellerBrandSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSave;
    private AppCompatRadioButton mAll;
    private AppCompatRadioButton mSome;
    private AppCompatRadioButton mYoupin;
    private RadioGroup mRadioGroup;
    /**
     * busiType is 0 until an option is checked, and then 1, 2 or 3 for all, some or youpin. The
     * value 0 blocks saving.
     */
    private int busiType;


    @Override
    protected int getLayoutResource() {
        return R.layout.seller_brand_set_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mSave = (TextView) findViewById(R.id.save);
        mSave.setOnClickListener(this);

        mAll = (AppCompatRadioButton) findViewById(R.id.all);
        mSome = (AppCompatRadioButton) findViewById(R.id.some);
        mYoupin = (AppCompatRadioButton) findViewById(R.id.youpin);

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Checking an option only updates busiType; nothing is sent until save is tapped.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all:
                        busiType = 1;
                        break;
                    case R.id.some:
                        busiType = 2;
                        break;
                    case R.id.youpin:
                        busiType = 3;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // With no option checked, save shows a message and sends nothing.
                if (busiType == 0) {
                    showErr("请选择经营类型");
                    break;
                }
                // The existing com_info JSON is parsed so that its other fields are sent back
                // unchanged. If parsing yields null, a fresh model is used, so the update carries
                // only the business type.
                CompanyModel companyModel = JSON.parseObject(XApplication.getInstance().getAccount().getCom_info(), CompanyModel.class);
                if (companyModel == null) {
                    companyModel = new CompanyModel();
                }
                companyModel.com_busi_type = busiType;
                XApiMethod.UpdateInfo("com_info", companyModel).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        // On success, LoginUtil.getUserInfo() is called and the screen closes. On
                        // error, only the message is shown and the screen stays open.
                        LoginUtil.getUserInfo();
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        showErr(error);
                    }
                });
                break;
        }
    }
}
