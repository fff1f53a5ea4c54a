/*
 * Tests the cart tab. Items are put in the stub server's cart before the app opens, and the list
 * shows a seller header at position 0 followed by that seller's items. Totals are read from the
 * footer text. The first test covers ticking, raising a quantity, select-all, deleting and
 * checking out. The second covers how item boxes and the seller box drive each other, and that
 * minus stops at one.
 */
package com.dorvaza.order;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dorvaza.R;
import com.dorvaza.ui.shopcart.OrderConfirmActivity;
import com.dorvaza.util.code.RxBusCode;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowToast;

import gorden.rxbus2.RxBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends OrderTestBase {

    /**
     * Set by openCart; row() and total() read from it, so openCart must run first in each test.
     */
    private Activity main;

    /**
     * Runs the main looper for 100 ms so pending layout is done before asking for the holder at
     * that adapter position. A position that is not laid out would give a null holder here.
     */
    private View row(int i) {
        RecyclerView rv = main.findViewById(R.id.shopcart_recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String total() {
        return texts(main.findViewById(R.id.shopcart_tvTotal)).trim();
    }

    /**
     * Waiting for commodity 1's title means the cart request has returned and been shown.
     */
    private void openCart() {
        main = startApp();
        openCartTab(main);
        waitText(main, "前刹车片");
    }

    @Test
    public void cartGroupsBySellerTicksChangesQuantityDeletesAndChecksOut() {
        signIn("13800000001");
        addToCart("1", 2);
        addToCart("3", 1);
        openCart();
        String shown = texts(main.findViewById(R.id.shopcart_recyclerView));
        assertTrue(shown, shown.startsWith("广州粤通汽车配件有限公司\n前刹车片 宝马 X5 \n12.5\n2\n雨刮片 奔驰 C级 \n45.8\n1\n"));

        // an item that arrives while the cart is open (e.g. from a commodity's page)
        addToCart("2", 1);
        // The bus event makes the open cart reload, so commodity 2, added on the server only,
        // shows up.
        RxBus.get().send(RxBusCode.REFRESH_SETTLEMENT_CENTER_LIST);
        waitText(main, "机油滤芯");

        row(1).findViewById(R.id.list_shopcart_checkBox).performClick();
        // Row 1 is commodity 1, with 2 × 12.5 = 25.0. The add button raises it to 3, which gives
        // 37.5 and the server's addcount of 3.
        assertEquals("合计: ¥25.0", total());
        row(1).findViewById(R.id.list_shopcart_btnAdd).performClick();
        waitFor(() -> total().equals("合计: ¥37.5"));
        assertEquals(3, server.store().find("shopcar_items", "tgj_commodity_id", "1").getIntValue("addcount"));

        main.findViewById(R.id.shopcart_cbAll).performClick();
        // Select-all sums 37.5 + 45.8 + 30.0 = 113.3, where 30.0 is commodity 2's price (see 42.5
        // − 12.5 in the next test). A second click clears the total to 0.0.
        assertEquals("合计: ¥113.3", total());
        main.findViewById(R.id.shopcart_cbAll).performClick();
        assertEquals("合计: ¥0.0", total());

        row(2).findViewById(R.id.list_shopcart_checkBox).performClick();
        click(main, R.id.shopcart_btnDelete);
        waitFor(() -> !texts(root(main)).contains("雨刮片"));
        // The delete removes the ticked item's row from the server's cart too.
        assertEquals(null, server.store().find("shopcar_items", "tgj_commodity_id", "3"));

        click(main, R.id.shopcart_btnSettle);
        // With nothing ticked after select-all was cleared, settle only shows a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        row(1).findViewById(R.id.list_shopcart_checkBox).performClick();
        click(main, R.id.shopcart_btnSettle);
        Activity confirm = next();
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        String c = texts(root(confirm));
        // The confirmation lists only the ticked item, at its raised quantity, and leaves out the
        // unticked one.
        assertTrue(c, c.contains("合计: ¥37.5") && c.contains("前刹车片 宝马 X5 \n12.5\nx3") && !c.contains("机油滤芯"));
    }

    @Test
    public void tickingEveryItemOfASellerTicksTheSellerAndMinusStopsAtOne() {
        signIn("13800000001");
        addToCart("1", 1);
        addToCart("2", 1);
        openCart();
        CheckBox head = row(0).findViewById(R.id.list_shopcart_checkBox);
        // One of the seller's two items ticked leaves the header unticked. Ticking the second
        // ticks both the header and select-all, for a total of 12.5 + 30.0 = 42.5.
        row(1).findViewById(R.id.list_shopcart_checkBox).performClick();
        assertFalse(head.isChecked());
        row(2).findViewById(R.id.list_shopcart_checkBox).performClick();
        assertTrue(((CheckBox) row(0).findViewById(R.id.list_shopcart_checkBox)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.shopcart_cbAll)).isChecked());
        assertEquals("合计: ¥42.5", total());
        // Minus at quantity 1 leaves the server's addcount at 1.
        row(1).findViewById(R.id.list_shopcart_btnDel).performClick();
        settle();
        assertEquals(1, server.store().find("shopcar_items", "tgj_commodity_id", "1").getIntValue("addcount"));
        // Unticking the header unticks all of the seller's items and the select-all box.
        row(0).findViewById(R.id.list_shopcart_checkBox).performClick();
        assertEquals("合计: ¥0.0", total());
        assertFalse(((CheckBox) main.findViewById(R.id.shopcart_cbAll)).isChecked());
    }
}
