/*
 * Startup screen that asks the server for the latest version before entering the app. If the
 * server reports a higher version code, it builds an UpdateAppManager whose dismiss callback
 * either finishes the screen for forced updates or continues to the main screen. With no newer
 * version, a parse failure or a network error, it goes straight to the main screen chosen by the
 * account type.
 */
package com.dorvaza.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.AppVersionVO;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.APKVersionCodeUtils;
import com.dorvaza.util.ServiceHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Description : 初始化,更新
 */
public class WelcomeActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        checkVersion();
    }

    /**
     * 获取版本信息
     */
    public void checkVersion() {
        XApiMethod.getAppVersion().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.e(json);
                try {
                    AppVersionVO entity = JSONObject.parseObject(json, AppVersionVO.class);
                    // Built but not used further here; UpdateAppManager builds the same URL again
                    // inside showUpdateDialog.
                    String downloadurl = "https://apk-storage.example/" + entity.getDownloadurl();
                    int versionCode = Integer.valueOf(entity.getVersion_code());
                    int currentVersion = APKVersionCodeUtils.getVersionCode(WelcomeActivity.this);
                    if (currentVersion < versionCode) {
                        AppLogger.e("有更新");
                        // Passing a listener also makes installApp finish this activity before
                        // starting the installer.
                        UpdateAppManager updateAppManager = new UpdateAppManager(WelcomeActivity.this, new UpdateAppManager.DialogOnDismissListener() {
                            @Override
                            public void dialogOnDismissListener() {
                                AppLogger.e("DialogOnDismissListener DialogOnDismissListenerDialogOnDismissListenerDialogOnDismissListener");
                                // A forced update that is dismissed without installing closes this
                                // screen rather than letting the user in.
                                if (entity.getForce_update() == 1) {//强制更新则关闭
                                    WelcomeActivity.this.finish();
                                } else {//取消直接进入
                                    gotoMain();
                                }
                            }
                        });
                        updateAppManager.showUpdateDialog(entity);
                    } else {
                        gotoMain();
                    }
                } catch (Exception e) {
                    gotoMain();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                gotoMain();
                AppLogger.e(error);
            }
        });
    }

    private void gotoMain() {
        // Only an account whose type is 0 goes to the wholesale screen; a missing account or any
        // other type goes to MainTabActivity.
        if (XApplication.getInstance().getAccount() != null
                && XApplication.getInstance().getAccount().getType() == 0) {
            goToActivity(WholesaleMainActivity.class);
        } else {
            goToActivity(MainTabActivity.class);
        }
    }

    private void goToActivity(Class clasz) {
        Intent intent = new Intent(this, clasz);
        // The helper receives the intent before it is started.
        ServiceHelper.startAppMainActivitySetNoticeIntent(this, intent);
        startActivity(intent);
        // Finishing removes the welcome screen from the back stack, so back from the main screen
        // does not return here.
        finish();
    }
}
