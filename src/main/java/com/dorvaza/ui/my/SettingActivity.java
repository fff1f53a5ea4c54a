/*
 * Runs the settings screen. It shows the version label and sends each tapped row to its action:
 * logout, About, an update check, password change or bank cards. The password and bank rows act
 * only when LoginUtil.isAuthenticationToAuthentication returns true. Logout clears the session
 * state and returns to the login screen.
 */
package com.dorvaza.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.ChangePwdActivity;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.main.UpdateAppManager;
import com.dorvaza.util.APKVersionCodeUtils;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import io.rong.imkit.RongIM;

import java.util.HashSet;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.bank_ll)
    LinearLayout bank_ll;

    public static void gotoSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.version_name_tv)
    TextView versionNameTv;


    @Override
    protected void initView() {
        setTitle("设置");
        // Adds a "V:" prefix, so a version name of 1.2 shows as "V:1.2".
        versionNameTv.setText("V:" + APKVersionCodeUtils.getVerName(this));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.logout_tv, R.id.guanyu_ll, R.id.version_ll, R.id.password_ll, R.id.bank_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_tv: //退出登录
                logout();
                break;
            case R.id.guanyu_ll://关于我们
                NewAboutActivity.navNewAboutActivity(this);
                break;
            case R.id.version_ll://更新
                // Creates a new UpdateAppManager on each tap, so no update state is kept between
                // checks.
                new UpdateAppManager(this).checkVersion();
                break;
            case R.id.password_ll://修改密码
                // Nothing opens when the check returns false. Any prompt on that path comes from
                // LoginUtil.
                if (LoginUtil.isAuthenticationToAuthentication(this))
                    IntentUtil.startActivity(this, ChangePwdActivity.class);
                break;
            case R.id.bank_ll: //银行卡
                if (LoginUtil.isAuthenticationToAuthentication(this))
                    BankActivity.navBankActivity(this);
                break;
        }
    }


    /**
     * Order matters: broadcast LOGIN_OUT, reset the account, stored cookies, chat token and saved
     * password, log out of RongIM, and only then open login and close this screen.
     */
    private void logout() {
        RxBus.get().send(RxBusCode.LOGIN_OUT);
        LoginUtil.user_logout();
        // Sets an empty UserInfo instead of null, so screens that later call getAccount() and read
        // fields from it, such as the user info and order screens, get an object back.
        XApplication.getInstance().setAccount(new UserInfo());
        // Puts an empty HashSet, not an empty string, under "cookies", keeping the stored value a
        // set.
        PreferenceUtil.put("cookies", new HashSet<>());
        PreferenceUtil.put("rong_token", "");
        RongIM.getInstance().logout();
        PreferenceUtil.put("login_pass_word", "");
        LoginActivity.gotoLoginActivity(this);
        finish();
    }
}
