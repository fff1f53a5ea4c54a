/*
 * Tests the order confirmation screen reached by ticking the whole cart and pressing settle. The
 * first test checks that submit is refused until an address is chosen in the manager and returned
 * as a result. It then expects a payment screen, a single order for the seller, an emptied cart
 * and a message to the seller. The second test wraps the server's add_order.inf handler to capture
 * the request and checks that three items at 1.1 are sent as "3.3".
 */
package com.dorvaza.order;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.model.AddressModel;
import com.dorvaza.ui.order.PayOrderActivity;
import com.dorvaza.ui.shopcart.AddressManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Handler;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfirmOrderTest extends OrderTestBase {

    /** Starts the app, selects the whole cart once the item shows and opens the order confirmation. */
    private Activity settleWholeCart(String item) {
        Activity main = startApp();
        openCartTab(main);
        waitText(main, item);
        click(main, R.id.shopcart_cbAll);
        click(main, R.id.shopcart_btnSettle);
        return next();
    }

    @Test
    public void confirmChoosesAnAddressAndSubmitsOneOrderASellerThenPays() {
        signIn("13800000001");
        addToCart("1", 2);
        addToCart("3", 1);
        addAddress("张三");
        Activity confirm = settleWholeCart("雨刮片");
        // 2 × 12.5 + 45.8 = 70.8.
        assertTrue(texts(root(confirm)).contains("合计: ¥70.8"));

        // An address exists in the store but none has been chosen, so submit shows a toast and
        // creates no order.
        click(confirm, R.id.order_confirm_btnSubmit);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("orders").isEmpty());

        click(confirm, R.id.order_confirm_layoutAddAddress);
        Activity addresses = next();
        assertEquals(AddressManageActivity.class, addresses.getClass());
        waitText(addresses, "张三");
        // In choose mode a row click finishes the manager, and its result intent is passed back to
        // the confirmation screen by hand.
        row(addresses, R.id.swipeMenuRecyclerView, 0).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(addresses.getIntent(), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(texts(root(confirm)).contains("收货人: 张三\n13800000009\n收货地址: 广东省广州市天河区 体育西路1号"));

        click(confirm, R.id.order_confirm_btnSubmit);
        Activity pay = next();
        assertEquals(PayOrderActivity.class, pay.getClass());
        // The payment screen shows the total with two decimals.
        assertEquals("￥70.80", texts(pay.findViewById(R.id.pice_tv)).trim());
        assertTrue(confirm.isFinishing());

        List<JSONObject> orders = server.store().table("orders");
        // Both items become one order for seller 2. total_amount is the quantity sum, 2 + 1 = 3,
        // and the status is "00".
        assertEquals(1, orders.size());
        JSONObject o = orders.get(0);
        assertEquals("00", o.getString("order_status"));
        assertEquals(70.8, o.getDoubleValue("product_amount_total"), 0.001);
        assertEquals(3, o.getIntValue("total_amount"));
        assertEquals("2", o.getString("seller"));
        assertTrue(server.store().table("shopcar_items").isEmpty());
        // The seller, user 2, gets a message whose busi_id is the new order's id.
        assertEquals(o.getString("order_id"), server.store().find("messages", "user_id", 2).getString("busi_id"));
    }

    @Test
    public void threeItemsAtOneDecimalPriceTotalInDecimals() {
        // The store's price is changed before the app starts, so every screen reads 1.1.
        server.store().find("commodities", "tgj_commodity_id", "1").put("sell_price", "1.1");
        // Replaces the server's add_order.inf handler, taken by reflection, with a wrapper. The
        // wrapper records the request data and then calls the original, so the order is still
        // created.
        Map<String, Handler> handlers = ReflectionHelpers.getField(server, "handlers");
        Handler addOrder = handlers.get("add_order.inf");
        // A one-element array lets the lambda store the request, since captured locals must be
        // effectively final.
        JSONObject[] sent = new JSONObject[1];
        handlers.put("add_order.inf", r -> {
            sent[0] = r.data();
            return addOrder.handle(r);
        });
        signIn("13800000001");
        addToCart("1", 3);
        String addr = addAddress("张三");
        Activity confirm = settleWholeCart("前刹车片");
        // In binary doubles 1.1 × 3 is 3.3000000000000003, so matching "¥3.3" followed by a
        // newline shows the shown total is rounded.
        assertTrue(texts(root(confirm)), texts(root(confirm)).contains("合计: ¥3.3\n"));

        click(confirm, R.id.order_confirm_layoutAddAddress);
        // Builds the AddressModel from the stored row through JSON and returns it as
        // choosedAddress. This skips the manager screen; the intent passed is the one the address
        // click started.
        AddressModel chosen = JSONObject.parseObject(server.store().find("user_addrs", "user_addr_id", addr).toJSONString(), AddressModel.class);
        shadowOf(confirm).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putExtra("choosedAddress", chosen));
        click(confirm, R.id.order_confirm_btnSubmit);
        next();
        // Both the order total and the line's totalPrice must be sent as "3.3", not as a long
        // binary fraction.
        assertEquals("3.3", sent[0].getString("total_sell_price"));
        assertEquals("3.3", sent[0].getJSONArray("commodities").getJSONObject(0).getString("totalPrice"));
    }
}
