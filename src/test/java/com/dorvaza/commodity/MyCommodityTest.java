/*
 * Exercises the seller's stock list: the shelf filter dialog, the brand filter through the brand
 * list, keyword search, and the swipe menu on each row. Every check reads the window's texts
 * through shown(), which first idles the main looper so list rows are laid out. Shelf changes are
 * confirmed in the store row before the list is expected to change. The filters stack: the brand,
 * shelf state and keyword stay in force across later requests, which the last test relies on.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorvaza.R;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.commodity.MyCommodityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyCommodityTest extends CommodityTestBase {

    /**
     * Calls shows only for its 20 ms idle and ignores whether an empty text was found, then
     * returns every text under the window.
     */
    private String shown(Activity a) {
        shows(a, "");
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void sellerListsFiltersAndSearchesOwnStock() {
        String[] ids = stock();
        signIn("13900000002");
        // as MyFragment starts it: IntentUtil.startActivity(activity, MyCommodityActivity.class)
        Activity stock = launch(MyCommodityActivity.class, new Intent(app(), MyCommodityActivity.class));
        waitFor(() -> shown(stock).contains("后减震器"));
        assertTrue(shown(stock).contains("火花塞"));

        // 全部 → 已上架 keeps only the item on the shelf
        click(stock, R.id.right_text);
        Dialog shelf = ShadowDialog.getLatestDialog();
        // ok_tv picks the on-shelf state, as the label check in the last test confirms, so the
        // off-shelf part drops out.
        shelf.findViewById(R.id.ok_tv).performClick();
        waitFor(() -> !shown(stock).contains("后减震器"));
        assertTrue(shown(stock).contains("火花塞") && shown(stock).contains("已上架"));

        // brand filter through the brand list (RxBus 10003): 奔驰 has only the shock absorber, off the shelf
        click(stock, R.id.car_brand_tv);
        Activity brands = next();
        assertTrue(brands instanceof MoreBrandActivity);
        waitFor(() -> shows(brands, "奔驰"));
        tap(brands, "奔驰");
        // With the brand and on-shelf filters both in force nothing matches, since that brand's
        // only part is off the shelf.
        waitFor(() -> shown(stock).contains("暂无数据"));
        // 暂无数据 stands in the list's place, over the rows of the filter before
        View empty = view(stock, R.id.empty_view);
        View list = view(stock, R.id.refresh_layout);
        // The empty view must cover exactly the refresh layout's area, with the same top and
        // height, and must have a non-zero height.
        assertTrue(empty.getHeight() > 0 && empty.getTop() == list.getTop() && empty.getHeight() == list.getHeight());
        click(stock, R.id.right_text);
        // The other choice in the dialog lifts the on-shelf filter, so the brand's off-shelf part
        // comes back while the other brand's part stays out.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_tv).performClick();
        waitFor(() -> shown(stock).contains("后减震器"));
        assertFalse(shown(stock).contains("火花塞"));

        // keyword search
        ((EditText) view(stock, R.id.commodity_code_et)).setText("火花");
        click(stock, R.id.select_iv);
        waitFor(() -> shown(stock).contains("火花塞"));
        assertFalse(shown(stock).contains("后减震器 "));
        // The keyword search keeps the brand picked earlier, which still shows in the filter's
        // label.
        assertEquals("奔驰", ((android.widget.TextView) view(stock, R.id.car_brand_tv)).getText().toString());

        // swipe menu: 编辑 is refused on the shelf; 下架 takes it off
        swipeOpen(stock, "编辑");
        // This row is on the shelf, so 编辑 is refused with a toast and no form opens.
        tap(stock, "编辑");
        assertEquals("请先下架商品!", ShadowToast.getTextOfLatestToast());
        swipeOpen(stock, "编辑");
        tap(stock, "下架");
        // The shelf flag is waited for in the store first; only then must the list show the
        // off-shelf label.
        waitFor(() -> "0".equals(server.store().find("commodities", "tgj_commodity_id", ids[0]).getString("is_shelf")));
        waitFor(() -> shown(stock).contains("已下架"));
    }

    /** The texts of the row that shows the name, its swipe menu's items included. */
    private String row(Activity a, String name) {
        // Only rows attached as children are searched, so a row scrolled out of view gives "".
        android.support.v7.widget.RecyclerView rows = view(a, R.id.swipeMenuRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(name)) {
                return texts(rows.getChildAt(i));
            }
        }
        // With no matching row the empty string fails the endsWith checks and serves as their
        // message.
        return "";
    }

    @Test
    public void eachRowsSwipeMenuNamesItsShelfAction() {
        String[] ids = stock();
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class, new Intent(app(), MyCommodityActivity.class));
        waitFor(() -> shown(stock).contains("后减震器") && shown(stock).contains("火花塞"));
        // Each row's texts end with its menu: 编辑, then the shelf action opposite to its state, 下架
        // for on-shelf and 上架 for off-shelf.
        assertTrue(row(stock, "火花塞"), row(stock, "火花塞").endsWith("编辑\n下架\n"));
        assertTrue(row(stock, "后减震器"), row(stock, "后减震器").endsWith("编辑\n上架\n"));

        // 上架 puts the shock absorber on the shelf; its menu then offers 下架
        swipeOpen(stock, "上架");
        tap(stock, "上架");
        waitFor(() -> "1".equals(server.store().find("commodities", "tgj_commodity_id", ids[1]).getString("is_shelf")));
        // After the reload the menu follows the new shelf state, and the other row keeps its own
        // menu.
        waitFor(() -> row(stock, "后减震器").endsWith("编辑\n下架\n"));
        assertTrue(row(stock, "火花塞"), row(stock, "火花塞").endsWith("编辑\n下架\n"));
    }

    @Test
    public void aShelfPickAfterAKeywordSearchListsByShelf() {
        stock();
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class, new Intent(app(), MyCommodityActivity.class));
        waitFor(() -> shown(stock).contains("后减震器"));
        // "2" is in both part codes
        ((EditText) view(stock, R.id.commodity_code_et)).setText("2");
        click(stock, R.id.select_iv);
        waitFor(() -> shown(stock).contains("后减震器") && shown(stock).contains("火花塞"));
        click(stock, R.id.right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // The label changes to the on-shelf state as soon as the dialog choice is made, before the
        // list reloads.
        assertEquals("已上架", ((android.widget.TextView) view(stock, R.id.right_text)).getText().toString());
        // The reload keeps the keyword but now also filters by shelf, so only the on-shelf part
        // stays.
        waitFor(() -> !shown(stock).contains("后减震器"));
        assertTrue(shown(stock).contains("火花塞"));
    }
}
