/*
 * Lets a seller set a business type and an optional product description, then saves them into the
 * account's company info. The radio listener records the choice in busiType. On save, the current
 * com_info JSON is parsed, or a fresh CompanyModel is used, then updated and sent with UpdateInfo.
 * After that, user info is requested again and the screen closes.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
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

public class SaleAreaActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatRadioButton mAll;
    private AppCompatRadioButton mSome;
    private AppCompatRadioButton mYoupin;
    private RadioGroup mRadioGroup;
    /**
     * 0 means nothing has been chosen yet; the radio listener sets 1, 2 or 3 for the all, some and
     * youpin buttons.
     */
    private int busiType;
    private EditText mEditContent;
    private TextView mSave;

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_sale_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mSave = findViewById(R.id.save);
        mSave.setOnClickListener(this);
        mAll = findViewById(R.id.all);
        mSome = findViewById(R.id.some);
        mYoupin = findViewById(R.id.youpin);
        mRadioGroup = findViewById(R.id.radioGroup);
        mEditContent = findViewById(R.id.edit_content);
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
                // Saving is refused until a radio button has been picked.
                if (busiType == 0) {
                    showErr("请选择经营类型");
                    break;
                }
                CompanyModel companyModel = JSON.parseObject(XApplication.getInstance().getAccount().getCom_info(), CompanyModel.class);
                // When parsing gives null, a new model is used, so only the fields set below carry
                // values.
                if (companyModel == null) {
                    companyModel = new CompanyModel();
                }
                companyModel.com_busi_type = busiType;
                String text = mEditContent.getText().toString().trim();
                // The text is stored only for types 2 and 3, each in its own field. For type 1 the
                // text is dropped and both fields keep what com_info already held.
                if (busiType == 2) {
                    companyModel.com_product_part = text;
                } else if (busiType == 3) {
                    companyModel.com_product_wear = text;
                }
                XApiMethod.UpdateInfo("com_info", companyModel).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        // Called before finish, so the user info is requested again once the
                        // change has been accepted.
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
