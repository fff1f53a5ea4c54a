/*
 * Sets the password for a registration and then signs in with it. initView takes phone, code and
 * type from the intent. On a tap, the two entries must be non-empty and equal; then register is
 * called and, on success, Login runs with the same phone and password. A successful login stores
 * the parsed account and opens MainTabActivity for type 1 or WholesaleMainActivity for type 0.
 */
package com.dorvaza.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.IntentUtil;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPwd;
    private EditText mPwdAgain;
    private Button mRegisterBtn;
    private String code;
    private String phone;
    private String type;

    @Override
    protected int getLayoutResource() {
        return R.layout.set_password_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setTitle("设置密码");
    }

    @Override
    public void initView() {
        mPwd = (EditText) findViewById(R.id.pwd);
        mPwdAgain = (EditText) findViewById(R.id.pwd_again);
        mRegisterBtn = (Button) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);
        // Each extra is null when missing and is passed as it is to the register call.
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        phone=getIntent().getStringExtra("phone");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only register_btn is handled; other ids drop out of the switch.
        switch (v.getId()) {
            case R.id.register_btn:
                String pwdOne = mPwd.getText().toString();
                String pwdTwo = mPwdAgain.getText().toString();
                // Only the exact empty string is rejected, so a password of spaces passes; the
                // mismatch check then compares the raw texts.
                if ("".equals(pwdOne)) {
                    showErr("密码不能为空！");
                    return;
                }
                if (!pwdOne.equals(pwdTwo)) {
                    showErr("前后密码不一致");
                } else {
                    register(pwdOne);
                }
                break;
        }
    }

    private void register(final String pwd) {
        XApiMethod.register(phone, type, code, pwd)
                .subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String json) {
                        // The registration response is not parsed; the same credentials go
                        // straight to login.
                        Login(phone, pwd);
                    }

                    @Override
                    public void onError(String error) {
                        showErr(error);
                    }
                });
    }

    private void Login(String userNameStr, String pwdStr) {
        XApiMethod.login(userNameStr, pwdStr)
                .subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading("正在登录……");
                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        UserInfo userInfo = JSON.parseObject(json, UserInfo.class);
                        // The account is stored before routing; a type other than 0 or 1 leaves
                        // this screen open with the account already set.
                        XApplication.getInstance().setAccount(userInfo);
                        if (userInfo.getType() == 1) {
                            IntentUtil.startActivity(SetPwdActivity.this, MainTabActivity.class);
                            finish();
                        } else if (userInfo.getType() == 0) {
                            IntentUtil.startActivity(SetPwdActivity.this, WholesaleMainActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String erro) {
                        showErr(erro);
                    }
                });
    }

}
