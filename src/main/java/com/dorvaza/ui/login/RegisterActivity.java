/*
 * Registers an account from a phone number, an SMS code and a password typed twice, for an account
 * type passed in the intent's type extra. A code request checks the number, calls the code API and
 * on success runs a 60-second button countdown on a worker thread; onDestroy disposes it.
 * Registration requires the agreement flag, a valid number, a code and two matching passwords. On
 * success it saves the phone, opens CustomerVerifyActivity with the raw response and broadcasts
 * REGISTER_OK so a login screen on the bus refills its fields.
 */
package com.dorvaza.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.PreferenceUtil;
import com.dorvaza.util.Utils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText mPhone;
    private EditText mCodeContent;
    private Button mGetCode;
    /**
     * Read once in onCreate from the intent and passed unchanged to the register call and to
     * CustomerVerifyActivity; it is null if the extra is absent.
     */
    private String type;
    /**
     * 验证码计时器剩余时间
     */
    private int time = 60;
    /**
     * Kept so onDestroy can dispose a countdown that is still running.
     */
    private Disposable countdown;
    @BindView(R.id.agreement_iv)
    ImageView agreementIv;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.pwd_again)
    EditText pwdAgain;

    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off.
     */
    private boolean isAgreement = true;


    @Override
    protected int getLayoutResource() {
        return R.layout.register_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        // Read before initView, so it is set before any click can reach register.
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    public void initView() {
        mPhone = (EditText) findViewById(R.id.phone);
        mCodeContent = (EditText) findViewById(R.id.code_content);
        mGetCode = (Button) findViewById(R.id.get_code);
        mGetCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.get_code, R.id.register_btn, R.id.agreement_tv, R.id.agreement_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                String phoneNum = mPhone.getText().toString().trim();
                // Only the format check guards the code request here. A valid number goes to
                // getCode; otherwise the field shows an inline error.
                if (Utils.isMobile(phoneNum))
                    getCode(phoneNum);
                else {
                    mPhone.setError("请输入正确的手机号");
                }
                break;
            case R.id.register_btn:
                // Checks run in this order and stop at the first failure, each with a toast:
                // agreement, empty phone, phone format, empty code, empty password, empty
                // confirmation, mismatch. The passwords are compared untrimmed.
                if (!isAgreement) {
                    showToast("请先同意注册协议!");
                    return;
                }
                String pNum = mPhone.getText().toString().trim();
                if (TextUtils.isEmpty(pNum)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!Utils.isMobile(pNum)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String code = mCodeContent.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                String pwdOne = pwd.getText().toString();
                String pwdTwo = pwdAgain.getText().toString();
                if (TextUtils.isEmpty(pwdOne)) {
                    showToast("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(pwdTwo)) {
                    showToast("确认密码不能为空！");
                    return;
                }
                if (!pwdOne.equals(pwdTwo)) {
                    showToast("前后密码不一致");
                    return;
                } else {
                    register(pNum, code, pwdOne);
                }
                break;
            case R.id.agreement_ll:
                // The icon is picked from the value before the flip: while true, a tap shows the
                // unchecked icon and the flag then becomes false.
                agreementIv.setImageResource(isAgreement ? R.drawable.checkbox_no_ic : R.drawable.checkbox_selected_ic);
                isAgreement = !isAgreement;
                break;
            case R.id.agreement_tv:
                WebViewActivity.navWebViewActivity(RegisterActivity.this, "协议", "https://app.example/user_agreement.html");
                break;
            default:
                break;
        }
    }

    private void getCode(String phone) {
        XApiMethod.GetCode(phone)
                .subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading("正在发送……");
                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        XApplication.showToast(mContext, "验证码已发送至手机");
                        // The countdown starts only after the server accepts the code request.
                        changTime();
                    }

                    @Override
                    public void onError(String error) {
                        showErr(error);
                    }
                });
    }

    private void changTime() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The first value shows before any sleep, so from 60 the button reads 60S down to
                // 0S, 61 updates in all.
                e.onNext(time + "");
                while (time > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException disposed) {
                        // An interrupt returns without onComplete, so the label, time and button
                        // are not reset.
                        return;
                    }
                    e.onNext(--time + "");
                    if (time < 1)
                        e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdown = d;
                        // The button stays disabled until onComplete enables it again.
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
                        // Resetting time lets a later code request count down from 60 again.
                        time = 60;
                        mGetCode.setEnabled(true);
                    }
                });
    }

    private void register(final String phone, String code, final String pwd) {
        XApiMethod.register(phone, type, code, pwd)
                .subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dissmissDialog();
                        // The phone is saved before REGISTER_OK is sent, so the login screen's
                        // subscriber reads the new value.
                        PreferenceUtil.put("login_user_name", phone);
                        // The password is not kept: "" also clears one that an older version stored.
                        PreferenceUtil.put("login_pass_word", "");
                        // Passes the phone, the unparsed server response and the account type on
                        // to the verification screen.
                        CustomerVerifyActivity.gotoCustomerVerifyActivity(RegisterActivity.this, phone, json, type);
                        RxBus.get().send(RxBusCode.REGISTER_OK);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        dissmissDialog();
                        showErr(error);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a countdown still running, so its callbacks do not reach this destroyed
        // screen's button.
        if (countdown != null) {
            countdown.dispose();
        }
    }
}
