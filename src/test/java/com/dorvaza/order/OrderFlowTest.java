/*
 * Drives the order screens end to end against the stub server. A buyer account places orders
 * through the app's own requests, and the test sets order statuses directly in the server's store.
 * It then opens the order list and checks three things: the actions each row offers, the screens
 * those actions open, and the status the server ends with. Buyer and seller accounts are switched
 * with signIn between steps, so a new list is opened after each switch to show that user's rows.
 */
package com.dorvaza.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.order.LogisticsActivity;
import com.dorvaza.ui.order.OrderActivity;
import com.dorvaza.ui.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderFlowTest extends OrderTestBase {

    /** My orders as MyFragment opens them. */
    private Activity openOrders() {
        // Extra "source" 0 opens the list as its entry point expects. Each call launches a new
        // list, so the rows follow whoever is signed in at that moment.
        return launch(OrderActivity.class, new Intent(app(), OrderActivity.class).putExtra("source", 0));
    }

    /**
     * Joined, trimmed text of a row's action bar. An empty string means the row offers no action
     * for this user and status.
     */
    private String bottom(Activity a, int row) {
        return texts(row(a, R.id.swipeMenuRecyclerView, row).findViewById(R.id.bottom_ll)).trim();
    }

    @Test
    public void buyerSeesTheStatusTabsAndCancelsAnUnpaidOrder() {
        signIn("13800000001");
        // Two units at 12.5 each make the ￥25.00 total asserted on the row below.
        String id = placeOrder(2);
        Activity orders = openOrders();
        // The indicator lists the six tabs in pager order, so pager item 1 is the unpaid tab and
        // item 5 the closed tab, as used further down.
        assertEquals("全部\n待付款\n待发货\n待收货\n已完成\n已关闭", texts(orders.findViewById(R.id.indicator)).trim());
        waitList(orders, "共2件");
        String row = texts(row(orders, R.id.swipeMenuRecyclerView, 0));
        assertTrue(row, row.contains("取消订单\n付款") && row.contains("待付款") && row.contains("￥25.00")
                && row.contains("订单编码：" + order(id).getString("order_no")));

        // On an unpaid row bt1 cancels. The server moves the order to 04, and the list must redraw
        // the row as closed before its empty action bar is checked.
        row(orders, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.bt1_tv).performClick();
        waitFor(() -> "04".equals(order(id).getString("order_status")));
        waitList(orders, "已关闭\n");
        assertEquals("取消订单成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("", bottom(orders, 0));
        // The latest notice raised for the order is addressed to user 2, not to the buyer who
        // cancelled.
        List<JSONObject> notices = server.store().findAll("messages", "busi_id", id);
        assertEquals("2", notices.get(notices.size() - 1).getString("user_id"));

        find(orders.findViewById(R.id.indicator), "待付款").performClick();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The fragment is taken straight from the adapter to reach its view. The unpaid tab must
        // be empty now, because its only order was cancelled.
        View unpaid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        waitFor(() -> texts(unpaid).contains("暂无数据"));
        find(orders.findViewById(R.id.indicator), "已关闭").performClick();
        View closed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView();
        waitFor(() -> {
            // Each poll advances the main looper 50 ms, so the closed tab can load and lay out its
            // rows.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return texts(closed).contains("共2件");
        });
    }

    @Test
    public void sellerShipsWithCarrierAndTimeThenBuyerSeesLogisticsAndConfirmsReceipt() {
        signIn("13800000001");
        String id = placeOrder(1);
        // Status 01 is the state the seller's list shows as awaiting shipment, with the ship
        // action.
        setStatus(id, "01");
        signIn("13900000002");
        Activity orders = openOrders();
        waitList(orders, "待发货");
        assertEquals("发货", bottom(orders, 0));
        row(orders, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.bt2_tv).performClick();
        Activity ship = next();
        assertEquals(LogisticsActivity.class, ship.getClass());
        // Submitting with no carrier name is refused with a toast, and the screen stays open.
        click(ship, R.id.add_bt);
        assertEquals("物流名称不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) ship.findViewById(R.id.name_et)).setText("顺丰速运");
        ((EditText) ship.findViewById(R.id.phone_et)).setText("95338");
        click(ship, R.id.time_et);
        // The date picker is found by its fragment tag "11". Confirming it unchanged fills time_et
        // with the current time, which must match yyyy-MM-dd HH:mm:ss.
        DialogFragment picker = (DialogFragment) ((AppCompatActivity) ship).getSupportFragmentManager().findFragmentByTag("11");
        find(picker.getView(), "确定").performClick();
        String time = texts(ship.findViewById(R.id.time_et)).trim();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(ship, R.id.add_bt);
        // The shipping screen finishes once the server accepts. The order then holds status 02,
        // the picked time as ship_time, and a logistics record with the typed name.
        waitFor(ship::isFinishing);
        assertEquals("发货成功!", ShadowToast.getTextOfLatestToast());
        JSONObject o = order(id);
        assertEquals("02", o.getString("order_status"));
        assertEquals(time, o.getString("ship_time"));
        assertEquals("顺丰速运", server.store().find("logistics", "logistics_id", o.getString("logistics_id")).getString("name"));
        // The list left open behind the shipping screen refreshes to the shipped state, where the
        // seller has no action left.
        waitList(orders, "待收货");
        assertEquals("", bottom(orders, 0));

        signIn("13800000001");
        Activity mine = openOrders();
        waitList(mine, "待收货");
        assertEquals("查看物流\n确认收货", bottom(mine, 0));
        // For the buyer, bt1 on a shipped row opens the logistics screen read-only. Name, phone
        // and time follow the heading, and the add button is hidden.
        row(mine, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.bt1_tv).performClick();
        Activity view = next();
        assertEquals("顺丰速运\n95338\n" + time, texts(root(view)).split("物流信息\n")[1].trim());
        assertEquals(View.GONE, view.findViewById(R.id.add_bt).getVisibility());

        // Tapping the row itself, not a button, opens the order detail. The detail repeats the
        // logistics lines and confirms receipt through submit_2.
        row(mine, R.id.swipeMenuRecyclerView, 0).performClick();
        Activity info = next();
        assertEquals(OrderInfoActivity.class, info.getClass());
        waitText(info, "物流公司：顺丰速运\n联系电话：95338\n发货时间：" + time);
        assertTrue(texts(root(info)).contains("待收货\n订单号：" + o.getString("order_no")));
        assertEquals("确认收货", texts(info.findViewById(R.id.bottom_ll)).trim());
        click(info, R.id.submit_2);
        waitFor(info::isFinishing);
        assertEquals("确认收货成功!", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the order to 03.
        assertEquals("03", order(id).getString("order_status"));
    }

    @Test
    public void actionsFollowTheStatusForBuyerAndSeller() {
        signIn("13800000001");
        String[] ids = new String[5];
        for (int i = 0; i < 5; i++) {
            ids[i] = placeOrder(1);
            // Orders get statuses 00 through 04 in the order they are placed, one status each.
            setStatus(ids[i], "0" + i);
        }
        // rows come newest first: 04, 03, 02, 01, 00
        Activity buyer = openOrders();
        waitList(buyer, "已关闭");
        // Indexed by row. Rows list newest first, so index 0 is the closed 04 order, 2 the shipped
        // 02 order, 3 the paid 01 order and 4 the unpaid 00 order.
        String[] buyerActions = {"", "", "查看物流\n确认收货", "联系商家", "取消订单\n付款"};
        for (int i = 0; i < 5; i++) {
            assertEquals(buyerActions[i], bottom(buyer, i));
        }
        // Row 3 is the 01 order. For the buyer its bt2 contacts the seller, starting an intent
        // whose data URI targets user 2.
        row(buyer, R.id.swipeMenuRecyclerView, 3).findViewById(R.id.bt2_tv).performClick();
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("rong://") && chat.getDataString().contains("targetId=2"));

        signIn("13900000002");
        Activity seller = openOrders();
        waitList(seller, "已关闭");
        // The seller's only action is ship, on row 3, which is the 01 order.
        String[] sellerActions = {"", "", "", "发货", ""};
        for (int i = 0; i < 5; i++) {
            assertEquals(sellerActions[i], bottom(seller, i));
        }
        // ids[1] is the 01 order. Its detail offers ship and hides the logistics block, because
        // nothing has shipped yet.
        Activity info = launch(OrderInfoActivity.class, new Intent(app(), OrderInfoActivity.class).putExtra("order_id", ids[1]));
        waitText(info, "待发货");
        assertEquals("发货", texts(info.findViewById(R.id.bottom_ll)).trim());
        assertEquals(View.GONE, info.findViewById(R.id.wuliu_ll).getVisibility());
    }
}
