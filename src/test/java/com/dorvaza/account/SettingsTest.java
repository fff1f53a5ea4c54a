/*
 * Exercises the settings screen and what it reaches: the version label and update check, the about
 * screens, adding and then editing a bank card, changing the password, resetting a forgotten one
 * by SMS code, and logout. Most tests go through openSettings, which signs a phone in and opens
 * settings over the started app. The reset test starts signed out instead. Assertions check the
 * toasts and then the rows the server store holds afterwards.
 */
package com.dorvaza.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.ChangePwdActivity;
import com.dorvaza.ui.login.GetPwdActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.login.WebViewActivity;
import com.dorvaza.ui.my.AboutActivity;
import com.dorvaza.ui.my.BankActivity;
import com.dorvaza.ui.my.NewAboutActivity;
import com.dorvaza.ui.my.SettingActivity;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountTestBase {

    /**
     * signIn runs before startApp so that the app comes up signed in. The settings screen that
     * opens is returned.
     */
    private Activity openSettings(String phone) {
        signIn(phone);
        SettingActivity.gotoSettingActivity(startApp());
        return next();
    }

    @Test
    public void settingsShowTheVersionAndCheckForUpdates() throws Exception {
        Activity settings = openSettings("13800000001");
        // The expected label is the installed package's versionName with a "V:" prefix.
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertTrue(texts(settings.getWindow().getDecorView()).contains("V:" + version));
        // Raising the stored version code to 9999 has the check report version 9.9.9. The test
        // waits until a dialog exists and its text names that version.
        server.store().appVersion.put("version_code", "9999");
        server.store().appVersion.put("version_name", "9.9.9");
        click(settings, R.id.version_ll);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("9.9.9"));
    }

    @Test
    public void aboutScreensShowTheVersionAndThePrivacyAgreement() {
        Activity settings = openSettings("13800000001");
        click(settings, R.id.guanyu_ll);
        Activity about = next();
        assertEquals(NewAboutActivity.class, about.getClass());
        click(about, R.id.reg_protocol_tv);
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("https://www.vendor.example/app_privacy_agreement.html",
                shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // AboutActivity is launched directly and must show 关于 (about) and the version from
        // XApplication with a lower-case v. The message argument prints the screen text if the
        // check fails.
        Activity old = launch(AboutActivity.class);
        String shown = texts(old.getWindow().getDecorView());
        assertTrue(shown, shown.contains("关于") && shown.contains("v" + XApplication.getVersionName(old)));
    }

    @Test
    public void firstBankCardIsAddedThenEdited() {
        Activity settings = openSettings("13900000002");
        click(settings, R.id.bank_ll);
        Activity bank = next();
        Button add = bank.findViewById(R.id.add_bt);
        // With no card on file, the add button appears only after loading, and it reads 提交
        // (submit).
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        assertEquals("提交", add.getText().toString());
        type(bank, R.id.number_et, "6222020000000001");
        type(bank, R.id.attribute_et, "工商银行");
        type(bank, R.id.name_et, "陈志强");
        type(bank, R.id.phone_et, "13900000002");
        click(bank, R.id.add_bt);
        // The toast is read only after the bank screen has finished.
        waitFor(bank::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // Reopening the bank screen loads the saved card, so the button turns to 修改 (edit) and the
        // number is filled in.
        BankActivity.navBankActivity(settings);
        Activity again = next();
        waitFor(() -> "修改".equals(((Button) again.findViewById(R.id.add_bt)).getText().toString()));
        assertEquals("6222020000000001", texts(again.findViewById(R.id.number_et)).trim());
        type(again, R.id.attribute_et, "建设银行");
        click(again, R.id.add_bt);
        waitFor(again::isFinishing);
        // The edit updates the card in place: user 2 still has exactly one row, now with the new
        // bank.
        List<JSONObject> cards = server.store().findAll("bank_cards", "user_id", 2);
        assertEquals(1, cards.size());
        assertEquals("建设银行", cards.get(0).getString("bank"));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        Activity settings = openSettings("13800000001");
        click(settings, R.id.password_ll);
        Activity change = next();
        assertEquals(ChangePwdActivity.class, change.getClass());
        type(change, R.id.old_pwd, "111111");
        type(change, R.id.pwd, "654321");
        type(change, R.id.pwd_again, "654321");
        click(change, R.id.sure);
        // The wrong old password brings the server error 原密码错误. Only the old field is retyped, and
        // the new password fields keep their text.
        waitForError("原密码错误");
        type(change, R.id.old_pwd, "123456");
        click(change, R.id.sure);
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("654321", server.store().user(1).getString("password"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginUtil.isLoginToLogin(startApp());
        // forget_pwd on the signed-out login screen opens the reset screen.
        click(next(), R.id.forget_pwd);
        Activity reset = next();
        assertEquals(GetPwdActivity.class, reset.getClass());
        type(reset, R.id.phone, "13800000001");
        click(reset, R.id.get_code);
        waitFor(() -> server.store().smsCode("13800000001") != null);
        type(reset, R.id.code_content, server.store().smsCode("13800000001"));
        type(reset, R.id.pwd, "888888");
        type(reset, R.id.pwd_again, "888888");
        click(reset, R.id.sure);
        // This success toast has no full-width exclamation mark, unlike the one on the change
        // screen.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("888888", server.store().user(1).getString("password"));
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToLogin() {
        Activity settings = openSettings("13800000001");
        // Sign-in left cookies stored. Logout must clear them along with the rong token and the
        // saved password, zero the account's user id, finish settings and open login.
        assertTrue(!PreferenceUtil.getStringSet("cookies").isEmpty());
        click(settings, R.id.logout_tv);
        assertEquals(LoginActivity.class, next().getClass());
        assertTrue(settings.isFinishing());
        assertEquals(0, XApplication.getInstance().getAccount().getUser_id());
        assertTrue(PreferenceUtil.getStringSet("cookies").isEmpty());
        assertEquals("", PreferenceUtil.getString("rong_token", "x"));
        assertEquals("", PreferenceUtil.getString("login_pass_word", "x"));
    }
}
