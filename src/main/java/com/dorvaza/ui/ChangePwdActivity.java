/*
 * Changes the logged-in user's password. A click on the confirm button checks the old, new and
 * repeated fields in that order. If all pass, it sends the cached account's username with the old
 * and new passwords through XApiMethod.setPwd, shows a loading dialog while the request runs, and
 * closes the screen on success.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPwd, mPwdAgain, mOldPwd;
    private Button mSure;

    @Override
    protected int getLayoutResource() {
        return R.layout.change_pwd_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, unlike the other screens here, which set it in initView.
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        // initView runs after super.onCreate, so findViewById can find the views of the layout
        // given by getLayoutResource.
        initView();
    }

    @Override
    public void initView() {
        mOldPwd = (EditText) findViewById(R.id.old_pwd);
        mPwd = (EditText) findViewById(R.id.pwd);
        mPwdAgain = (EditText) findViewById(R.id.pwd_again);
        mSure = (Button) findViewById(R.id.sure);
        mSure.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure://提交
                String pwdOne = mPwd.getText().toString();
                String pwdTwo = mPwdAgain.getText().toString();
                String pwdOld = mOldPwd.getText().toString();
                // Checks stop at the first failure. Only empty strings are rejected, so spaces
                // count as a password. For example, old "a", new "x" and repeat "y" give the
                // mismatch message.
                if("".equals(pwdOld)) {
                    showErr("密码不能为空！");
                }else if("".equals(pwdOne)) {
                    showErr("新密码不能为空！");
                } else if (!pwdOne.equals(pwdTwo)) {
                    showErr("前后新密码不一致");
                } else {
                    setpwd(XApplication.getInstance().getAccount().getUsername(),pwdOld,pwdOne);
                }
                break;
        }
    }

    private void setpwd(String name,String old,String pwd) {
        // The second argument is passed as null, and the cached username identifies the account.
        XApiMethod.setPwd(name, null, old, pwd).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在修改……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // The toast uses the application helper with mContext, and the activity finishes
                // right after showing it.
                XApplication.showToast(mContext, "修改成功！");
                finish();
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }
}
