/*
 * Drives the account screens end to end against the server store. The tests cover a new seller
 * registering from the login screen, a signed-in account submitting verification, a seller who
 * skipped verification logging in and meeting the verification gate twice, and a seller verifying
 * again. Each test walks the screens as they open, checks the toasts shown on the way, and then
 * asserts on the rows the store holds.
 */
package com.dorvaza.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.ui.login.CustomerVerifyActivity;
import com.dorvaza.ui.login.RegisterActivity;
import com.dorvaza.ui.login.TypeSelecteActivity;
import com.dorvaza.ui.login.WebViewActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTestBase {

    @Test
    public void sellerRegistersAndIsSentToVerification() {
        // The app starts signed out, so isLoginToLogin opens the login screen that next() then
        // returns.
        LoginUtil.isLoginToLogin(startApp());
        Activity login = next();
        click(login, R.id.regist_bt);
        Activity types = next();
        assertEquals(TypeSelecteActivity.class, types.getClass());
        click(types, R.id.type_seller);
        Activity register = next();
        assertEquals(RegisterActivity.class, register.getClass());

        // The agreement link is checked first. The web screen opens over the register screen,
        // which stays alive, so later type() calls still reach its fields.
        click(register, R.id.agreement_tv);
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("https://app.example/user_agreement.html", shadowOf(((android.webkit.WebView) find(web.getWindow().getDecorView(), android.webkit.WebView.class))).getLastLoadedUrl());
        // The screen text must include 协议 (agreement).
        assertTrue(texts(web.getWindow().getDecorView()).contains("协议"));

        type(register, R.id.phone, "13700000003");
        click(register, R.id.get_code);
        // The code is read from the store only after the sent toast appears, because the send
        // request finishes asynchronously.
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.code_content, server.store().smsCode("13700000003"));
        type(register, R.id.pwd, "abc123");
        type(register, R.id.pwd_again, "abc124");
        click(register, R.id.register_btn);
        // The mismatch toast comes before any agreement check, so the box state does not matter
        // yet.
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
        // agreement_ll toggles the agreement box. The toast two steps on shows that it starts
        // ticked, so this click unticks it and the click after that ticks it again.
        click(register, R.id.agreement_ll);
        type(register, R.id.pwd_again, "abc123");
        click(register, R.id.register_btn);
        assertEquals("请先同意注册协议!", ShadowToast.getTextOfLatestToast());
        click(register, R.id.agreement_ll);
        // Now the passwords match and the box is ticked, so registration goes through.
        click(register, R.id.register_btn);

        Activity verify = next();
        assertEquals(CustomerVerifyActivity.class, verify.getClass());
        // The stored user has type 0 and the typed password. The verification screen gets that
        // user's id and identity_type "0" as intent extras.
        JSONObject user = server.store().userByLogin("13700000003");
        assertEquals(0, user.getIntValue("type"));
        assertEquals("abc123", user.getString("password"));
        assertEquals(user.getString("user_id"), verify.getIntent().getStringExtra("user_id"));
        assertEquals("0", verify.getIntent().getStringExtra("identity_type"));
        // For this newly registered seller the account row shows. In
        // verificationIsSubmittedAndPutUnderReview it is hidden.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.accounts_ll).getVisibility());
        // Registering finishes both the register screen and the type screen. Login stays beneath
        // verification, with the phone filled in and no password saved.
        assertTrue(register.isFinishing() && types.isFinishing());
        assertEquals("13700000003", ((android.widget.EditText) login.findViewById(R.id.username)).getText().toString());
        assertEquals("", PreferenceUtil.getString("login_pass_word", "x"));   // the password is not kept
    }

    @Test
    public void verificationIsSubmittedAndPutUnderReview() {
        // User 1's status is forced to 0, so isAuthenticationToAuthentication returns false and
        // opens verification.
        UserInfo me = signIn("13800000001");
        me.setStatus(0);
        assertFalse(LoginUtil.isAuthenticationToAuthentication(startApp()));
        Activity verify = next();
        assertEquals(CustomerVerifyActivity.class, verify.getClass());
        // For this account both the account-photo row and its image stay hidden.
        assertEquals(View.GONE, verify.findViewById(R.id.accounts_ll).getVisibility());
        assertFalse(verify.findViewById(R.id.accountsIV).isShown());
        type(verify, R.id.userNameET, "新好车修理厂");
        click(verify, R.id.regionRL);
        // pick walks province, city and district in that order. The region text joins them with no
        // spaces.
        pick("江苏省", "南京市", "玄武区");
        assertEquals("江苏省南京市玄武区", texts(verify.findViewById(R.id.regionTV)).trim());
        type(verify, R.id.contactAddressET, "中山路1号");
        click(verify, R.id.registerBT);
        // Submitting with no photos stops at the business licence check first.
        assertEquals("请上传营业执照!", ShadowToast.getTextOfLatestToast());
        set(verify, "licensePath", "gallop/1/2/l.jpg");      // the photos as the uploads leave them
        set(verify, "identity1Path", "gallop/1/2/f.jpg");
        set(verify, "identity2Path", "gallop/1/2/b.jpg");
        // The three photo paths are set straight on the activity's fields, so no upload runs
        // before this submit.
        click(verify, R.id.registerBT);
        waitFor(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isFinishing());
        // Success finishes the screen and sets status 8 on both the in-memory account and the
        // stored user.
        assertEquals(8, XApplication.getInstance().getAccount().getStatus());
        JSONObject user = server.store().user(1);
        assertEquals(8, user.getIntValue("status"));
        assertEquals("gallop/1/2/l.jpg", user.getJSONObject("auth_info").getString("busi_license"));
        // The stored address is the region text, then a space, then the street.
        assertEquals("江苏省南京市玄武区 中山路1号", user.getJSONObject("com_info").getString("com_addr"));
        assertEquals("320102", user.getJSONObject("com_info").getString("com_addr_id"));
        // Under review, the check returns false again, but it only shows the under-review toast
        // and starts no screen.
        assertFalse(LoginUtil.isAuthenticationToAuthentication(verify));
        assertEquals("身份认证资料正在审核中!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The 我的 tab of the main screen. */
    private void myTab(Activity main) {
        // The last child of tab_bar is taken as the 我的 tab. settle() runs before callers read its
        // views.
        ViewGroup tabs = view(main, R.id.tab_bar);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        settle();
    }

    @Test
    public void newSellerSkipsVerificationThenUsesMyTabAndABuyRequestCard() {
        LoginUtil.isLoginToLogin(startApp());
        Activity login = next();
        click(login, R.id.regist_bt);
        click(next(), R.id.type_seller);
        Activity register = next();
        type(register, R.id.phone, "13700000004");
        click(register, R.id.get_code);
        // This test waits for the store to hold a code rather than for the toast.
        waitFor(() -> server.store().smsCode("13700000004") != null);
        type(register, R.id.code_content, server.store().smsCode("13700000004"));
        type(register, R.id.pwd, "abc123");
        type(register, R.id.pwd_again, "abc123");
        click(register, R.id.register_btn);
        Activity verify = next();
        // Backing out finishes verification and returns to login. The username there is already
        // filled from registration, so only the password is typed.
        click(verify, R.id.back_area);
        assertTrue(verify.isFinishing());

        type(login, R.id.pwd, "abc123");
        click(login, R.id.login);
        Activity main = next();
        assertEquals(WholesaleMainActivity.class, main.getClass());
        myTab(main);
        // The phone shows masked, keeping the first three and last four digits: 13700000004
        // becomes 137****0004.
        assertEquals("137****0004", ((TextView) main.findViewById(R.id.phone_num_tv)).getText().toString());
        // For this unverified seller run_ll is visible and the brand line is empty. Tapping run_ll
        // leads back to verification.
        assertEquals(View.VISIBLE, main.findViewById(R.id.run_ll).getVisibility());
        assertEquals("", ((TextView) main.findViewById(R.id.brand_content_tv)).getText().toString());
        click(main, R.id.run_ll);
        assertEquals(CustomerVerifyActivity.class, next().getClass());

        String carId = buyRequest();
        // A buy request seeded by buyRequest() is opened as a chat card.
        AddCarInfoActivity.gotoAddCarInfoActivityInfoChat(main, carId, "1");
        Activity card = next();
        waitFor(() -> texts(card.getWindow().getDecorView()).contains("WBA8E9106GK123456"));
        click(card, R.id.go);
        // The card's go button is refused with the public-account toast, because no account photo
        // is on file.
        assertEquals("请先上传对公账户!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerVerifyingAgainKeepsHisBusinessType() {
        // User 2 gets status 9 before sign-in. addCityWithoutCounties adds a city with no district
        // level, so the pick below stops at the city.
        server.store().user(2).put("status", 9);
        addCityWithoutCounties();
        signIn("13900000002");
        Activity main = startApp();
        myTab(main);
        click(main, R.id.run_ll);
        Activity verify = next();
        assertEquals(CustomerVerifyActivity.class, verify.getClass());
        type(verify, R.id.userNameET, "陈志强");
        click(verify, R.id.regionRL);
        pick("广东省", "东莞市");
        type(verify, R.id.contactAddressET, "东城路2号");
        set(verify, "licensePath", "gallop/2/2/l.jpg");
        set(verify, "identity1Path", "gallop/2/2/f.jpg");
        set(verify, "identity2Path", "gallop/2/2/b.jpg");
        set(verify, "accountsPath", "gallop/2/2/a.jpg");
        // Unlike the earlier submit, accountsPath is also set here.
        click(verify, R.id.registerBT);
        waitFor(() -> "认证已提交".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject com = server.store().user(2).getJSONObject("com_info");
        // With only two levels picked, com_addr_id must be 4419. com_busi_type keeps its earlier
        // value of 1.
        assertEquals("4419", com.getString("com_addr_id"));
        assertEquals(1, com.getIntValue("com_busi_type"));
        // Signing in again reloads the account. The brand line lists the business scope and then
        // the brands, each followed by a space, including the last.
        signIn("13900000002");
        Activity again = startApp();
        myTab(again);
        assertEquals("全车件 宝马 奔驰 ", ((TextView) again.findViewById(R.id.brand_content_tv)).getText().toString());
    }
}
