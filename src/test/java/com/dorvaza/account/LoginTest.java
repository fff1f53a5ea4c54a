/*
 * Drives the login screen as the gate opens it for a guest. It covers password login, code login
 * and the checks that stop a login. A successful login stores the account, which decides the main
 * screen that opens, and keeps the user name and chat token in preferences. Failures show
 * empty-field checks as toasts and server rejections as an error dialog, and they leave the
 * account id at 0.
 */
package com.dorvaza.account;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestBase {

    /** The login screen as LoginUtil's gate opens it for a guest on the main screen. */
    private Activity openLogin() {
        // For a guest the gate returns false and starts the login screen, which next() then
        // creates.
        assertFalse(LoginUtil.isLoginToLogin(startApp()));
        return next();
    }

    @Test
    public void passwordLoginOpensTheSellersMainScreen() {
        Activity login = openLogin();
        type(login, R.id.username, "13900000002");
        type(login, R.id.pwd, "123456");
        click(login, R.id.login);
        assertEquals(WholesaleMainActivity.class, next().getClass());
        assertEquals(2, XApplication.getInstance().getAccount().getUser_id());
        assertEquals("13900000002", PreferenceUtil.getString("login_user_name", ""));
        // The default "x" makes the check pass only if an empty value is stored under the key; a
        // missing key would return "x".
        assertEquals("", PreferenceUtil.getString("login_pass_word", "x"));   // the password is not kept
        // Login also keeps a non-empty chat token.
        assertFalse(PreferenceUtil.getString("rong_token", "").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginSendsACodeCountsDownAndOpensTheBuyersMainScreen() {
        Activity login = openLogin();
        // The toggle hides the password row, shows the code row and relabels itself for switching
        // back.
        click(login, R.id.passwrod_or_code_tv);
        assertEquals(View.GONE, login.findViewById(R.id.password_ll).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_rl).getVisibility());
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.passwrod_or_code_tv)).getText().toString());
        type(login, R.id.username, "13800000001");
        click(login, R.id.code_bt);
        // The toast confirms the code request. The button is then disabled while its countdown
        // runs, which the wait for "59s" observes.
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        Button codeBt = login.findViewById(R.id.code_bt);
        assertFalse(codeBt.isEnabled());
        waitFor(() -> "59s".equals(codeBt.getText().toString()));
        // The store returns the code the server issued to this phone, so the login uses a code the
        // server accepts.
        type(login, R.id.code_et, server.store().smsCode("13800000001"));
        click(login, R.id.login);
        assertEquals(MainTabActivity.class, next().getClass());
        assertEquals(1, XApplication.getInstance().getAccount().getUser_id());
    }

    @Test
    public void emptyFieldsAndWrongPasswordGiveTheMessages() {
        Activity login = openLogin();
        // The phone is checked before the password, and both checks fail locally with a toast,
        // before any request.
        type(login, R.id.username, "");
        click(login, R.id.login);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        type(login, R.id.pwd, "");
        click(login, R.id.login);
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.pwd, "654321");
        click(login, R.id.login);
        // A wrong password reaches the server and comes back through the error dialog, not a
        // toast.
        waitForError("用户名或密码错误");
        // In code mode the phone stays filled and the code field is empty, so the next click stops
        // at the missing-code toast.
        click(login, R.id.passwrod_or_code_tv);
        click(login, R.id.login);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.code_et, "000000");
        click(login, R.id.login);
        waitForError("验证码错误");
        // After every failed attempt no account is kept, so the id is still 0.
        assertEquals(0, XApplication.getInstance().getAccount().getUser_id());
    }
}
