/*
 * Answers login and identity-check questions from the account held by XApplication and, when a
 * check fails, sends the user to the matching screen. An account counts as logged in only when it
 * is non-null and its user_id is nonzero. isAuthenticationToAuthentication builds on
 * isLoginToLogin, which builds on isAccountLogined. For the identity check, status 1 passes,
 * status 8 shows a review toast, and any other status opens verification. The two network helpers
 * run only for a logged-in account: getUserInfo may replace the stored account, and user_logout
 * only logs.
 */
package com.dorvaza.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.dialog.AuthenticationDialog;
import com.dorvaza.ui.login.CustomerVerifyActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

public class LoginUtil {


    /**
     * 当前是否有用户登录
     */
    public static Boolean isAccountLogined() {
        // Returns a boxed Boolean, but the value is always true or false and never null.
        UserInfo account = XApplication.getInstance().getAccount();
        if (account != null && account.getUser_id() != 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 未登录时跳转登录界面
     */
    public static boolean isLoginToLogin(Context context) {
        boolean isLogined = false;
        // When logged out, the login screen opens as a side effect and false is returned, so the
        // caller should stop its action.
        if (!isAccountLogined()) {
            LoginActivity.gotoLoginActivity(context);
        } else {
            isLogined = true;
        }
        return isLogined;
    }

    /**
     * 未实名认证时跳转认证界面
     */
    public static boolean isAuthenticationToAuthentication(Context context) {
        boolean isAuthentication = false;

        // This branch is empty on purpose: isLoginToLogin has already opened the login screen, so
        // false is returned and nothing else happens.
        if (!isLoginToLogin(context)) {
        } else if (XApplication.getInstance().getAccount().getStatus() == 1) {
            isAuthentication = true;
        } else if (XApplication.getInstance().getAccount().getStatus() == 8) {
            Toast.makeText(context, "身份认证资料正在审核中!", Toast.LENGTH_SHORT).show();
        } else {
            // The login check passed just before this branch, so the account's phone is what gets
            // passed, not the empty string.
            CustomerVerifyActivity.gotoCustomerVerifyActivity(context, isAccountLogined() ? XApplication.getInstance().getAccount().getPhone() : "");
        }

        return isAuthentication;
    }

    /**
     * 未实名认证时显示认证对话框
     */
    public static void isShowAuthentication(Context context) {
        // Unlike isAuthenticationToAuthentication, a logged-out user gets nothing here, with no
        // login screen. A logged-in user whose status is neither 1 nor 8 gets a dialog that a
        // touch outside it cannot close.
        if (LoginUtil.isAccountLogined() && XApplication.getInstance().getAccount().getStatus() != 1 && XApplication.getInstance().getAccount().getStatus() != 8) {
            AuthenticationDialog dlg = new AuthenticationDialog(context);
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
        }
    }

    public static void getUserInfo() {
        if (LoginUtil.isAccountLogined()) {
            XApiMethod.getUserInfo().subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String json) {
                    UserInfo resultEntity = JSON.parseObject(json, UserInfo.class);
                    // Only a response with a nonzero user_id replaces the stored account and posts
                    // REFRESH_MY_FRAGMENT; otherwise the old account stays. Request errors are ignored.
                    if (resultEntity.getUser_id() != 0) {
                        XApplication.getInstance().setAccount(resultEntity);
                        RxBus.get().send(RxBusCode.REFRESH_MY_FRAGMENT);
                    } else {
                        AppLogger.e("用户信息有问题");
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    public static void user_logout() {
        if (LoginUtil.isAccountLogined()) {
            // Nothing in this method clears the stored account. The server's answer is only
            // logged.
            XApiMethod.user_logout().subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String json) {
                    AppLogger.e("登出成功");
                }

                @Override
                public void onError(String msg) {
                    AppLogger.e("登出失败");
                }
            });
        }
    }


}
