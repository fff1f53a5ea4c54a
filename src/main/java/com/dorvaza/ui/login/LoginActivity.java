/*
 * Signs a user in by phone number with either a password or an SMS code, then binds push and
 * messaging services and routes to a main screen by account type. The field type decides which
 * inputs onClick checks and which API call Login makes, and getHttpObserver handles the response
 * for both. A code request starts a 60-second countdown on a worker thread that relabels the code
 * button on the main thread. onDestroy disposes that countdown and drops the bus registration made
 * in initView. mSource, set by the two static launchers, decides whether going back opens
 * MainTabActivity.
 */
package com.dorvaza.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;
import com.dorvaza.util.RongIMUtils;
import com.dorvaza.util.Utils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    protected Button login;
    protected EditText username;
    protected EditText pwd;
    private TextView mForgetPwd;
    /**
     * Both are read from the inputs in onClick just before validation, then used by Login; the
     * success handler also saves userNameStr.
     */
    private String userNameStr;
    private String pwdStr;
    @BindView(R.id.regist_bt)
    Button registBt;
    @BindView(R.id.code_bt)
    Button codeBt;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.passwrod_or_code_tv)
    TextView passwrodOrCodeTv;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_rl)
    RelativeLayout codeRl;
    /**
     * Taken from codeEt on each login tap but sent only when type is 1.
     */
    private String codeNumber;

    /**
     * Flipped between 0 and 1 by the passwrod_or_code_tv tap; Login treats any value other than 0
     * as the code path.
     */
    private int type = 0;                //0密码 1验证码

    /**
     * Seconds left on the code countdown. The worker thread in changTime decrements it and
     * onComplete resets it to 60 on the main thread, so a later request starts from 60 again.
     */
    private int time = 60;

    /**
     * Handle to the running countdown, kept so onDestroy can dispose it.
     */
    private Disposable countdown;

    /**
     * Either 0 or 1 from the launching intent, and 0 when the extra is missing. With 0, going back
     * opens MainTabActivity; with 1, back keeps the default behaviour.
     */
    private int mSource = 0;

    /**
     * source  0
     */
    public static void gotoLoginActivity(Context context) {
        // Starts from any context with source 0, so leaving this screen by back opens
        // MainTabActivity.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", 0);
        context.startActivity(intent);
    }

    /**
     * source  1
     */
    public static void starLoginActivity(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets Android start the activity from a context that is not an
        // Activity; source 1 keeps back at its default.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.login_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so regist() receives REGISTER_OK only
        // while this screen exists.
        RxBus.get().register(this);

        // Falls back to 0 when the intent carries no source extra.
        mSource = getIntent().getIntExtra("source", 0);

        username = (EditText) findViewById(R.id.username);
        pwd = (EditText) findViewById(R.id.pwd);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);
        mForgetPwd = (TextView) findViewById(R.id.forget_pwd);
        mForgetPwd.setOnClickListener(this);

        // Prefills the phone saved on successful login or registration; both of those paths write
        // the password key as an empty string.
        username.setText(PreferenceUtil.getString("login_user_name", ""));
        pwd.setText(PreferenceUtil.getString("login_pass_word", ""));
    }

    @Override
    public void initData() {

    }

    /**
     * Picks the endpoint from type: phone plus password when 0, phone plus SMS code otherwise.
     * Both share the observer from getHttpObserver.
     */
    private void Login() {
        if (type == 0) {
            XApiMethod.login(userNameStr, pwdStr)
                    .subscribe(getHttpObserver());
        } else {
            XApiMethod.codeLogin(userNameStr, codeNumber)
                    .subscribe(getHttpObserver());
        }

    }

    /**
     * Builds a fresh observer for each request. On success it parses UserInfo with fastjson and
     * rejects a user_id of 0. It then saves the phone, binds the push alias to the user id,
     * connects messaging, broadcasts LOGIN_OK and routes.
     */
    private HttpObserver getHttpObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在登录……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                UserInfo userInfo = JSON.parseObject(json, UserInfo.class);
                // A response that parses but carries user_id 0 counts as a failure; the screen
                // stays open so the user can try again.
                if (userInfo.getUser_id() == 0) {
                    XApplication.showToast(mContext, "登录失败，用户信息有问题");
                } else {
                    PreferenceUtil.put("login_user_name", userNameStr);
                    // The password is not kept: "" also clears one that an older version stored.
                    PreferenceUtil.put("login_pass_word", "");
                    // 绑定别名
                    JPushInterface.setAlias(getApplicationContext(), userInfo.getUser_id() + "", new TagAliasCallback() {
                        // alias 设置结果回调处理
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> tags) {
                            // Codes 0 and 6002 each get their own log line, and any other code is
                            // logged with its value. The result is only logged and never retried
                            // here.
                            switch (responseCode) {
                                case 0:
                                    AppLogger.e("Set tag and alias success\u6781\u5149\u63A8\u9001\u522B\u540D\u8BBE\u7F6E\u6210\u529F");
                                    break;
                                case 6002:
                                    AppLogger.e("Failed to set alias and tags due to timeout. Try again after 60s.\u6781\u5149\u63A8\u9001\u522B\u540D\u8BBE\u7F6E\u5931\u8D25\uFF0C60\u79D2\u540E\u91CD\u8BD5");
                                    break;
                                default:
                                    AppLogger.e("\u6781\u5149\u63A8\u9001\u8BBE\u7F6E\u5931\u8D25\uFF0CFailed with errorCode = " + responseCode);
                            }
                        }
                    });
                    RongIMUtils.connect(LoginActivity.this);
                    // Sent before routing, so subscribers hear of the login even when this screen
                    // only finishes.
                    RxBus.get().send(RxBusCode.LOGIN_OK);

                    // 判断是否重新登录，登录为一个用户不进行界面跳转
                    if (LoginUtil.isAccountLogined() && userInfo.getUser_id() == XApplication.getInstance().getAccount().getUser_id()) {
                        // Reached when an account was already logged in with the same user_id,
                        // e.g. stored id 42 and response id 42. The account object is refreshed
                        // and the screen simply closes. The check above reads the old account, so
                        // setAccount must come after it.
                        XApplication.getInstance().setAccount(userInfo);
                        finish();
                    } else {
                        // For a new or different user, the account is stored first and then the
                        // code routes on type: 1 opens MainTabActivity and 0 opens
                        // WholesaleMainActivity. Any other type leaves this screen open with the
                        // account already set.
                        XApplication.getInstance().setAccount(userInfo);
                        if (userInfo.getType() == 1) {
                            IntentUtil.startActivity(LoginActivity.this, MainTabActivity.class);
                            finish();
                        } else if (userInfo.getType() == 0) {
                            IntentUtil.startActivity(LoginActivity.this, WholesaleMainActivity.class);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String erro) {
                showErr(erro);
            }
        };
    }

    @OnClick({R.id.login, R.id.code_bt, R.id.passwrod_or_code_tv, R.id.regist_bt, R.id.forget_pwd, R.id.back_area})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // The phone is trimmed, but the password and code are taken as typed, so spaces in
                // them are sent.
                userNameStr = username.getText().toString().trim();
                pwdStr = pwd.getText().toString();
                codeNumber = codeEt.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, then empty
                // password in mode 0, then empty code in mode 1. Login runs only when all of them
                // pass, and this path does not check the phone format.
                if (TextUtils.isEmpty(userNameStr)) {
                    username.setError("请输入手机号!");
                    showToast("请输入手机号!");
                } else if (type == 0 && TextUtils.isEmpty(pwdStr)) {
                    pwd.setError("请输入密码!");
                    showToast("请输入密码!");
                } else if (type == 1 && TextUtils.isEmpty(codeNumber)) {
                    codeEt.setError("请输入验证码!");
                    showToast("请输入验证码!");
                } else {
                    Login();
                }
                break;
            case R.id.forget_pwd:
                IntentUtil.startActivity(this, GetPwdActivity.class);
                break;
            case R.id.code_bt:
                // Requesting a code needs a non-empty, well-formed number. An empty one gets an
                // inline error and a toast; a malformed one gets only the inline error.
                userNameStr = username.getText().toString().trim();
                if (TextUtils.isEmpty(userNameStr)) {
                    username.setError("请输入手机号!");
                    showToast("请输入手机号!");
                    return;
                }
                if (!Utils.isMobile(userNameStr)) {
                    username.setError("请输入正确的手机号");
                    return;
                }
                getCode(userNameStr);
                break;
            case R.id.passwrod_or_code_tv:
                // Each tap swaps which input group is visible and relabels the toggle with the
                // other mode. Text typed into the hidden group is kept.
                type = type == 1 ? 0 : 1;
                passwordLl.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                codeRl.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                passwrodOrCodeTv.setText(type == 0 ? "快捷登录" : "密码登录");
                break;
            case R.id.regist_bt:
                IntentUtil.startActivity(this, TypeSelecteActivity.class);
                break;
            case R.id.back_area:
                // With source 1 this tap does nothing; with 0 it opens MainTabActivity and closes
                // the login screen.
                if (mSource == 0) {
                    IntentUtil.startActivity(this, MainTabActivity.class);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * changTime starts only when the request succeeds, so after a failed request the button stays
     * enabled with its label unchanged.
     */
    private void getCode(String phone) {
        XApiMethod.GetCode(phone).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
                showLoading("正在发送……");
            }

            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                XApplication.showToast(mContext, "验证码已发送至手机");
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
                // Emits the starting value before the first sleep, so the button shows 60s at
                // once. Starting from 60, the observer sees 61 values, 60 down to 0.
                e.onNext(time + "");
                while (time > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException disposed) {
                        // An interrupt ends the loop without onComplete, so the reset of label,
                        // time and button does not run.
                        return;
                    }
                    e.onNext(--time + "");
                    // Completion is signalled inside the loop once time reaches 0; the loop
                    // condition then ends the thread.
                    if (time < 1) {
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdown = d;
                        // The button stays disabled from subscription until onComplete enables it
                        // again.
                        codeBt.setEnabled(false);
                    }

                    @Override
                    public void onNext(String s) {
                        codeBt.setText(s + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Restores the label, resets time to 60 for the next request and enables
                        // the button again.
                        codeBt.setText("获取验证码");
                        time = 60;
                        codeBt.setEnabled(true);
                    }
                });
    }

    @Subscribe(code = RxBusCode.REGISTER_OK, threadMode = ThreadMode.MAIN)
    public void regist() {
        username.setText(PreferenceUtil.getString("login_user_name", ""));
        pwd.setText(PreferenceUtil.getString("login_pass_word", ""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and disposing keep the bus and countdown callbacks from reaching the views
        // of a destroyed activity.
        RxBus.get().unRegister(this);
        if (countdown != null) {
            countdown.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with source 0 is consumed: MainTabActivity opens and this screen finishes. Other
        // keys, or source 1, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mSource == 0) {
            IntentUtil.startActivity(LoginActivity.this, MainTabActivity.class);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
