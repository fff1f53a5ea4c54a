/*
 * Checks the pay screen against the stub server. The screen is reached from an unpaid row of the
 * order list or from the order detail, and it shows the order total including freight. It hands
 * off to the Alipay SDK or to WeChat; here neither answers paid, so the order stays at 00.
 * WeChat's answer is played by calling WXPayEntryActivity.onResp directly, and only a success
 * answer finishes the pay screen left open behind it.
 */
package com.dorvaza.order;

import android.app.Activity;
import android.content.Intent;

import com.dorvaza.R;
import com.dorvaza.ui.order.OrderActivity;
import com.dorvaza.ui.order.OrderInfoActivity;
import com.dorvaza.ui.order.PayOrderActivity;
import com.dorvaza.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTest extends OrderTestBase {

    private Activity payFromOrderList(String id) {
        Activity orders = launch(OrderActivity.class, new Intent(app(), OrderActivity.class).putExtra("source", 0));
        waitList(orders, "待付款");
        // Taps the pay action, bt2, on the first row, where the newest order is listed.
        row(orders, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.bt2_tv).performClick();
        Activity pay = next();
        assertEquals(PayOrderActivity.class, pay.getClass());
        return pay;
    }

    /**
     * Waits until the Alipay SDK has answered and none of the threads started since {@code before}
     * still runs its code: once the phone's clock is past its guard against repeated requests, it
     * asks Alipay's servers before answering, and threads left working would outlive the test.
     */
    private void waitForAlipay(Set<Thread> before) {
        waitAnswersShown();
        // A thread counts as the SDK's if it was not running before and its stack is empty or
        // mentions alipay. Polling continues until no such thread remains.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> !before.contains(t.getKey())
                && (t.getValue().length == 0 || Arrays.toString(t.getValue()).contains("alipay"))));
        settle();
    }

    @Test
    public void alipayAndWechatArePreparedButAnswerUnpaidSoTheOrderStaysUnpaid() {
        signIn("13800000001");
        String id = placeOrder(2);
        Activity pay = payFromOrderList(id);
        assertEquals("￥25.00", texts(pay.findViewById(R.id.pice_tv)).trim());
        // Paying before a channel is picked is refused with a toast.
        click(pay, R.id.pay_bt);
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());

        click(pay, R.id.alipay_ll);
        // The thread snapshot is taken after picking Alipay and just before paying, so only
        // threads the payment starts are waited for.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        click(pay, R.id.pay_bt);
        // A payment record with channel 01 shows the app asked the server to prepare the Alipay
        // payment.
        waitFor(() -> server.store().find("payments", "pay_channel", "01") != null);
        waitForAlipay(before);
        assertFalse(pay.isFinishing());

        click(pay, R.id.wxpay_ll);
        click(pay, R.id.pay_bt);
        // Channel 00 is WeChat. The toast appears once the server has answered, and the payment
        // record names the order.
        waitFor(() -> "正在调起微信支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, server.store().find("payments", "pay_channel", "00").getJSONArray("order_ids").getString(0));
        settle();
        assertFalse(pay.isFinishing());
        // The status is still 00, because no channel marked the order paid.
        assertEquals("00", order(id).getString("order_status"));
    }

    @Test
    public void wechatResultScreenShowsWhatWechatAnswersAndOnlyAPaidAnswerClosesThePayScreen() {
        signIn("13800000001");
        Activity pay = payFromOrderList(placeOrder(1));

        // Closing a result screen that received no answer leaves the pay screen open.
        WXPayEntryActivity early = launch(WXPayEntryActivity.class);
        click(early, R.id.completeTV);
        assertTrue(early.isFinishing());
        assertFalse(pay.isFinishing());

        WXPayEntryActivity failed = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // A failed answer's message shows above the return button. Closing that screen still
        // leaves the pay screen open.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "签名错误";
        failed.onResp(resp);
        assertTrue(texts(root(failed)).contains("签名错误\n返回"));
        click(failed, R.id.completeTV);
        assertFalse(pay.isFinishing());

        // only test code plays WeChat's paid answer
        WXPayEntryActivity paid = launch(WXPayEntryActivity.class);
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        paid.onResp(ok);
        assertTrue(texts(root(paid)).contains("支付成功"));
        click(paid, R.id.completeTV);
        assertTrue(paid.isFinishing());
        // Only after the ERR_OK answer does closing the result screen also finish the pay screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void thePayScreenAsksTheOrderTotalWithItsFreight() {
        signIn("13800000001");
        String id = placeOrder(2);
        // the server adds 5.00 freight to the 25.00 of goods
        synchronized (server.store()) {
            // Freight 5 added to 2 × 12.5 gives 30.0. The pay screen must show this stored total
            // whether it is opened from the detail or from the list.
            order(id).put("logistics_fee", "5");
            order(id).put("order_amount_total", 30.0);
        }
        Activity info = launch(OrderInfoActivity.class, new Intent(app(), OrderInfoActivity.class).putExtra("order_id", id));
        waitText(info, "付款");
        click(info, R.id.submit_2);
        Activity pay = next();
        assertEquals(PayOrderActivity.class, pay.getClass());
        assertEquals("￥30.00", texts(pay.findViewById(R.id.pice_tv)).trim());
        assertEquals("￥30.00", texts(payFromOrderList(id).findViewById(R.id.pice_tv)).trim());
    }
}
