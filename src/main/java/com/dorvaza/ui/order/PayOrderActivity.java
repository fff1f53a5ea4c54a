/*
 * Lets the user pay for one or more orders with Alipay or WeChat Pay. The caller passes the order
 * list and a display total; initView shows the total and may request runtime permissions, and
 * initData creates and registers the WeChat API client. onClick records the chosen method, and the
 * pay button calls sendPay, which asks the server for a payment payload matching payType and hands
 * it to the Alipay or WeChat helper. Alipay reports success through a callback, WeChat through bus
 * event 10008; both then send the same three bus codes and close the screen.
 */
package com.dorvaza.ui.order;

import alipay.Alipay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.model.order.OrderPay;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.PiceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import wechatpay.WeChatOrderEntry;
import wechatpay.WeChatPay;

/**
 * 支付订单
 * 支付宝、微信支付
 */
public class PayOrderActivity extends BaseActivity {

    /**
     * 总价
     */
    @BindView(R.id.pice_tv)
    TextView pice_tv;
    /**
     * 支付宝
     */
    @BindView(R.id.alipay_iv)
    ImageView alipayIv;
    /**
     * 微信支付
     */
    @BindView(R.id.wxpay_iv)
    ImageView wxpayIv;

    /**
     * Created and registered in initData; processWechat passes it to the WeChat helper, so
     * initData must run before a WeChat payment.
     */
    private IWXAPI mIWXAPI;
    /**
     * 订单列表
     */
    List<OrderPay> mOrderPays;
    /**
     * 当前支付类型：0 支付宝   1 微信
     */
    private int payType = -1;
    /**
     * 总价
     */
    private String total_amount;

    /**
     * The order list travels as a Serializable extra, so it and its elements must be serializable.
     * total_amount is only displayed; sendPay sends mOrderPays to the server.
     */
    public static void navPayOrderActivity(Context context, List<OrderPay> orderPays, String total_amount) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("orderPays", (Serializable) orderPays);
        intent.putExtra("total_amount", total_amount);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("立即支付");
        RxBus.get().register(this);

        // Casts back to the list that navPayOrderActivity stored under "orderPays".
        mOrderPays = (List<OrderPay>) getIntent().getSerializableExtra("orderPays");
        total_amount = getIntent().getStringExtra("total_amount");

        pice_tv.setText(PiceUtils.getPiceStr(this, total_amount));

        // 校验 Android 6.0 所需的权限
        if (Build.VERSION.SDK_INT >= 23) {
            // The permission list is requested only when neither storage-write nor phone-state
            // permission is held.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions(this, mPermissionList, 123);
            }
        }
    }

    @Override
    protected void initData() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(this, WeChatPay.APP_ID, false);
        // 将该app注册到微信
        mIWXAPI.registerApp(WeChatPay.APP_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_order;
    }

    @OnClick({R.id.pay_bt, R.id.alipay_ll, R.id.wxpay_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_bt: {//生成订单支付
                // payType stays -1 until a method row is tapped, so the button shows a prompt
                // instead of paying.
                if (payType == -1) {
                    showToast("请选择支付方式!");
                    return;
                }
                sendPay();
            }
            break;
            case R.id.alipay_ll: {
                // Checking one row unchecks the other, so the checked image always matches
                // payType.
                alipayIv.setImageResource(R.drawable.sel_check);
                wxpayIv.setImageResource(R.drawable.sel_nor);
                payType = 0;
            }
            break;
            case R.id.wxpay_ll: {
                wxpayIv.setImageResource(R.drawable.sel_check);
                alipayIv.setImageResource(R.drawable.sel_nor);
                payType = 1;
            }
            break;
        }
    }

    private void sendPay() {
        // payType chooses the server endpoint that builds the payload: 0 for Alipay, any other
        // value for WeChat.
        XApiMethod.order_pay(payType == 0 ? "https://www.autoparts.example/short_pay.inf" : "https://www.autoparts.example/unifiedorder.inf", mOrderPays).subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {
                AppLogger.e(t);
                try {
                    // The Alipay branch passes the response string to processAlipay as it was
                    // received.
                    if (payType == 0) {//支付宝支付
                        URLDecoder.decode(t, "UTF-8");
                        processAlipay(t);
                    } else {//微信支付
                        // For WeChat the response is JSON, parsed into the order entry that
                        // processWechat hands to the SDK helper.
                        WeChatOrderEntry weChatOrderEntry = JSON.parseObject(t, WeChatOrderEntry.class);
                        AppLogger.e(weChatOrderEntry.toString());
                        processWechat(weChatOrderEntry);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String t) {
                showToast(t);
            }
        });
    }

    /**
     * 处理支付宝返回值
     *
     * @param s
     */
    public void processAlipay(String s) {
        Alipay alipay = new Alipay();
        // Only a successful result closes the screen; a failure leaves it open with the method
        // still selected, so the user can tap pay again.
        alipay.pay(s, this, new Alipay.IPayResult() {
            @Override
            public void result(boolean isSuccess) {
                if (isSuccess) {
                    // Sends the same three codes as onWechatPaySuccess, so both payment paths
                    // notify the same listeners.
                    RxBus.get().send(10030);
                    RxBus.get().send(10031);
                    RxBus.get().send(10006);
                    finish();
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param entry
     */
    public void processWechat(WeChatOrderEntry entry) {
        // Success is not returned by this call; it arrives later as bus event 10008, handled by
        // onWechatPaySuccess.
        WeChatPay wechatpay = new WeChatPay();
        wechatpay.pay(this, entry, mIWXAPI);
    }

    /**
     * 微信支付成功
     */
    @Subscribe(code = 10008, threadMode = ThreadMode.MAIN)
    public void onWechatPaySuccess() {
        // Runs on the main thread and finishes the activity; it receives events only while the
        // registration made in initView is active.
        RxBus.get().send(10030);
        RxBus.get().send(10031);
        RxBus.get().send(10006);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus event 10008 from reaching a destroyed screen.
        RxBus.get().unRegister(this);
    }
}
