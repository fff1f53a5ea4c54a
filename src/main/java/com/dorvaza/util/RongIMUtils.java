/*
 * Connects the RongIM chat client with the token saved in preferences and keeps RongIM's user
 * cache filled with names and avatars. After a successful connect it posts a refresh event and
 * registers a user info provider. The provider answers each lookup with null and starts a server
 * request, whose result is pushed into RongIM's cache. refreshUserInfoCache writes the logged-in
 * account's own name and avatar into that cache directly. Connect results are only logged.
 */
package com.dorvaza.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserUserNameAndImage;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIMUtils {

    public static String getRongToken() {
        // Gives an empty string when no token has been saved.
        return PreferenceUtil.getString(PreferenceUtil.RONG_TOKEN, "");
    }


    public static void connect(Context context) {

        // 仅在主进程中建立与服务器的连接
        if (context.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(context))) {
            AppLogger.e("RongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClien");
            RongIM.connect(getRongToken(), new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                    AppLogger.e("RongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClien-------------onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    AppLogger.e("RongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClientRongIMClient--onSuccess" + userid);

                    // The refresh event is posted before the user info provider is registered.
                    RxBus.get().send(RxBusCode.REFRESH_ROOG_MESSAGE);
                    setUserInfoProvider();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppLogger.e("RongIMClientRongIMClientRongIMClientRongIMClient--errorCode" + errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Always returns null at once, because the nickname and avatar arrive later through the
     * request. On success they go into RongIM's cache under the queried id.
     */
    public static UserInfo getMemberNickNameAndImage(final String userID) {

        XApiMethod.get_nick_head(userID).subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                UserUserNameAndImage resultEntity = JSONObject.parseObject(json, UserUserNameAndImage.class);
                // An empty head_pic gives an empty Uri. Otherwise the relative path gets the same
                // host prefix that image loading uses.
                UserInfo userInfo = new UserInfo(userID, resultEntity.getNickname(), Uri.parse(TextUtils.isEmpty(resultEntity.getHead_pic()) ? "" : "https://assets.example/" + resultEntity.getHead_pic()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onError(String msg) {
            }
        });


        return null;

    }

    public static void setUserInfoProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {
                AppLogger.e(userId + " -----------------------------------------------aaaaaaaaaaaaaaaaaaa");
                // 异步拉取后刷新缓存
                getMemberNickNameAndImage(userId);

                // Returning null leaves this lookup unanswered for now. The cache refresh from the
                // request above supplies the user once it succeeds.
                return null;
            }
        }, true);
    }

    public static void refreshUserInfoCache() {
        // Needs a logged-in account, since getAccount() is used without a null check. Unlike the
        // lookup above, an empty head_pic still gets the host prefix.
        UserInfo userInfo = new UserInfo(XApplication.getInstance().getAccount().getUser_id() + "", XApplication.getInstance().getAccount().getNickname(), Uri.parse("https://assets.example/" + XApplication.getInstance().getAccount().getHead_pic()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

}
