/*
 * Shows an About screen with the app's version name, and opens the agreement page in
 * WebViewActivity when reg_protocol_tv is tapped.
 */
package com.dorvaza.ui.my;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.ui.login.WebViewActivity;
import com.dorvaza.util.APKVersionCodeUtils;

public class NewAboutActivity extends BaseActivity {


    @BindView(R.id.version_name_tv)
    TextView versionNameTv;

    public static void navNewAboutActivity(Context mContext) {
        Intent intent = new Intent(mContext, NewAboutActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        // Unlike the settings screen, the version name is shown here without a prefix.
        versionNameTv.setText(APKVersionCodeUtils.getVerName(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }


    /**
     * Takes no View argument because only one id is bound. It passes a fixed title and page
     * address to the web view screen.
     */
    @OnClick({R.id.reg_protocol_tv})
    public void onClick() {
        WebViewActivity.navWebViewActivity(this, "协议", "https://www.vendor.example/app_privacy_agreement.html");
    }
}
