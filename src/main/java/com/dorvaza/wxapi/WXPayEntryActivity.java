/*
 * Receives the WeChat payment result and shows it on the pay_result layout. onCreate builds an
 * IWXAPI with WeChatPay.APP_ID, registers it and hands the launching intent to the SDK with this
 * activity as handler. onNewIntent does the same for intents delivered to an existing instance.
 * onResp stores the pay error code in payStatus, and complete() reads it later when completeTV is
 * tapped.
 */
package com.dorvaza.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gorden.rxbus2.RxBus;

import wechatpay.WeChatPay;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    @BindView(R.id.payResultTip)
    TextView payResultTip;
    @BindView(R.id.completeTV)
    TextView completeTV;
    @BindView(R.id.payStatusIV)
    ImageView payStatusIV;
    /**
     * Starts as ERR_COMM, so a tap on completeTV before any pay response takes the plain finish
     * branch.
     */
    private int payStatus = BaseResp.ErrCode.ERR_COMM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID, false);
        api.registerApp(WeChatPay.APP_ID);
        // handleIntent dispatches the intent's request or response to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pay_result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Only pay responses are handled; other types leave payStatus and the views unchanged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            payStatus = resp.errCode;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payStatusIV.setImageResource(R.drawable.succeed);
                payResultTip.setText(getResources().getString(R.string.payed_success));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //用户取消
                finish();
                // On cancel the activity finishes and still posts 10007, because finish() does not
                // stop the rest of the method.
                RxBus.get().send(10007);
            } else {
                // Any other code posts 10007 but keeps the screen open, showing the failure icon,
                // the SDK's errStr and the back label.
                RxBus.get().send(10007);
                completeTV.setText(R.string.back);
                payStatusIV.setImageResource(R.drawable.defeated);
                payResultTip.setText(resp.errStr);
            }
        }
    }

    @OnClick(R.id.completeTV)
    public void complete(View view) {
        // Only a successful payment posts 10008 before closing; cancel and other codes just
        // finish.
        if (payStatus == BaseResp.ErrCode.ERR_OK) {
            RxBus.get().send(10008);
            finish();
        } else if (payStatus == BaseResp.ErrCode.ERR_USER_CANCEL) {

            //用户取消
            finish();
        } else {
            finish();
        }
    }
}
