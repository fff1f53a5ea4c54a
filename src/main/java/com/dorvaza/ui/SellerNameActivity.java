/*
 * Lets the user enter a new nickname and sends it to the server; on success LoginUtil fetches the
 * user info and the screen closes. Blank input shows an error on the field and sends nothing.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.ui.base.BaseActivity;

/**
 * 商户名称
 */

public class SellerNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSave;
    private EditText mEdit;

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_name_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mSave = (TextView) findViewById(R.id.save);
        mSave.setOnClickListener(this);
        mEdit = (EditText) findViewById(R.id.edit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Trimmed before the check, so input of only spaces counts as empty.
                String name = mEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    save(name);
                } else {
                    mEdit.setError("名字不能为空");
                }
                break;
        }
    }

    private void save(String name) {
        // The loading dialog opened in onStart is closed on success; on error showErr runs instead
        // and the screen stays open for another try.
        XApiMethod.UpdateInfo("nickname", name).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed before finish, so it does not outlive the screen.
                dissmissDialog();
                LoginUtil.getUserInfo();
                finish();
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }
}
