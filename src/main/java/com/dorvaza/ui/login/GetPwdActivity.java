/*
 * Password-reset screen: the user enters a mobile number, requests a verification code, then
 * enters the code and a new password twice. A code request is sent only for a well-formed number;
 * after the server accepts it, a one-second countdown runs on a worker thread and shows the
 * seconds on the disabled code button. The countdown state time and the subscription countdown are
 * shared between that worker thread and the main-thread callbacks. Submitting checks code,
 * password and number in order, then calls setPwd and closes the screen on success.
 */
package com.dorvaza.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPhone;
    private EditText mCodeContent;
    private Button mGetCode;
    private EditText mPwd;
    private EditText mPwdAgain;
    private Button mSure;

    @Override
    protected int getLayoutResource() {
        return R.layout.get_pwd_activity;
    }

    @Override
    public void initView() {
        setUserBasck(true);
        setTitle("找回密码");
        mPhone = (EditText) findViewById(R.id.phone);
        mCodeContent = (EditText) findViewById(R.id.code_content);
        mGetCode = (Button) findViewById(R.id.get_code);
        mGetCode.setOnClickListener(this);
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
            case R.id.get_code:
                String phoneNum = mPhone.getText().toString().trim();
                // A malformed number shows an inline error on the phone field and sends no
                // request.
                if (Utils.isMobile(phoneNum)) {
                    getCode(phoneNum);
                } else {
                    mPhone.setError("请输入正确的手机号");
                }
                break;
            case R.id.sure:
                // Passwords are not trimmed, unlike phone and code, so leading or trailing spaces
                // count as part of the password.
                String pwdOne = mPwd.getText().toString();
                String pwdTwo = mPwdAgain.getText().toString();
                String phone = mPhone.getText().toString().trim();
                String code = mCodeContent.getText().toString().trim();
                // Checks run in order and only the first failure is reported: for example an empty
                // code with mismatched passwords shows only the code message.
                if (TextUtils.isEmpty(code)) {
                    XApplication.showToast(mContext,"请输入验证码");
                    return;
                }
                if ("".equals(pwdOne)) {
                    showErr("密码不能为空！");
                } else if (!pwdOne.equals(pwdTwo)) {
                    showErr("前后密码不一致");
                } else if (!Utils.isMobile(phone)) {
                    showErr("手机号错误！");
                } else {
                    setPwd(phone, code, pwdOne);
                }
                break;
        }
    }

    private void getCode(String phone) {
        // The countdown starts only after the server reports success; on failure the button stays
        // enabled for another try.
        XApiMethod.GetCode(phone).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在发送……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                XApplication.showToast(mContext,"验证码已发送至手机");
                changTime();
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }

    /**
     * The countdown state is changed on a worker thread and reset on the main thread in
     * onComplete. The countdown is disposed in onDestroy, which ends its thread.
     */
    private int time = 60;
    /**
     * Holds the running countdown's subscription so onDestroy can stop it; null until the first
     * code request succeeds.
     */
    private Disposable countdown;

    /**
     * Emits the current value of time, then once a second decrements and emits it, completing when
     * it reaches 0. Starting at 60 this gives "60", "59", down to "0", then onComplete, so the
     * button reads "60S" through "0S" before resetting.
     */
    private void changTime() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(time + "");
                while (time > 0) {
                    try {
                        // Disposing the subscription interrupts this worker thread; the sleep then
                        // throws and the loop returns without emitting more.
                        Thread.sleep(1000);
                    } catch (InterruptedException disposed) {
                        return;
                    }
                    e.onNext(--time + "");
                    if (time < 1) {
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The button is disabled as soon as the countdown subscribes, so another code
                // cannot be requested while it runs.
                countdown = d;
                mGetCode.setEnabled(false);
            }

            @Override
            public void onNext(String s) {
                mGetCode.setText(s + "S");
            }

            @Override
            public void onError(Throwable e) {
                showErr(e.getMessage());
            }

            @Override
            public void onComplete() {
                mGetCode.setText("获取验证码");
                // time is reset here so the next countdown starts again from 60.
                time = 60;
                mGetCode.setEnabled(true);
            }
        });
    }

    private void setPwd(String name, String code, String pwd) {
        // The phone number is passed as the first argument along with the code and new password;
        // the third argument is null.
        XApiMethod.setPwd(name, code, null, pwd).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在修改密码……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                XApplication.showToast(mContext, "修改成功");
                // On success the screen closes and returns to whatever was below it.
                finish();
            }

            @Override
            public void onError(String error) {
                showErr(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown is null if no code was ever requested, hence the check before disposing.
        if (countdown != null) {
            countdown.dispose();
        }
    }
}
