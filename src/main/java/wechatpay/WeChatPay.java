/*
 * Copies a server-issued prepay order into a WeChat PayReq, shows a toast, and sends the request
 * through the caller's IWXAPI.
 */
package wechatpay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信支付类，用于发起微信支付
 */
public class WeChatPay {
    /**
     * WXPayEntryActivity also uses this id to create and register its IWXAPI.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 包装微信支付请求参数，并调起微信支付
     *
     * @param context 用于弹出一个toast提示
     * @param order   服务器返回的微信预支付返回对象
     * @param iwxapi  微信API
     */
    public void pay(Context context, WeChatOrderEntry order, IWXAPI iwxapi) {


        // Each field maps one-to-one from the order; packageValue comes from getPackageV.
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageV();
        req.sign = order.getSign();

        Toast.makeText(context, "正在调起微信支付", Toast.LENGTH_SHORT).show();
        // The payment outcome arrives later through the SDK callback, not as a return value.
        iwxapi.sendReq(req);

    }
}
