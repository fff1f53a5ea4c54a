/*
 * Tests the logistics lookup screens against the stub server. It covers searching companies by
 * name, the empty view when nothing matches, picking a point through province, city and county
 * screens, and the two-ended search whose pickers open as dialogs. Frames do not run on their own
 * here, so every list is measured and laid out at 1080 × 1920 before its rows are read. tap waits
 * for a row whose whole text equals the wanted name, then clicks it. FrequentSellerTest uses list
 * as well.
 */
package com.dorvaza.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.CityActivity;
import com.dorvaza.ui.HelpActivity;
import com.dorvaza.ui.SearchWuliuActivity;
import com.dorvaza.ui.WuliuActivity;
import com.dorvaza.ui.WuliuDetailActivity;
import com.dorvaza.ui.WuliuPointActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class LogisticsTest extends AppTestBase {

    /** The activity's list, laid out (frames don't run by themselves here). */
    static RecyclerView list(Activity a) {
        // Looks up main_list, the id these screens share. Each call lays the list out again, so
        // rows added since the last call become children.
        return laid(a.findViewById(R.id.main_list));
    }

    private static RecyclerView laid(RecyclerView r) {
        // A fixed size is used because getChildCount then counts laid-out rows, not adapter items,
        // and these short lists fit within it.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r;
    }

    /** Taps the row showing exactly the name, once the list shows it. */
    private void tap(Supplier<RecyclerView> list, String name) {
        // The supplier is polled because a dialog's list may not exist yet. The loop then requires
        // the row's whole text to equal the name followed by a newline, so a longer name
        // containing it does not match, and the test fails if no row does.
        waitFor(() -> list.get() != null && texts(laid(list.get())).contains(name + "\n"));
        RecyclerView r = list.get();
        for (int i = 0; i < r.getChildCount(); i++) {
            if (texts(r.getChildAt(i)).equals(name + "\n")) {
                r.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    /** The pick list of the dialog showing now, or null. */
    private static RecyclerView pickList() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a picker dismissed in an earlier step is
        // not tapped again.
        return d != null && d.isShowing() ? d.findViewById(R.id.list) : null;
    }

    @Test
    public void searchByNameThenOpenTheCompany() {
        WuliuActivity wuliu = launch(WuliuActivity.class);
        // Three companies show before any search.
        waitFor(() -> list(wuliu).getChildCount() == 3);
        assertEquals("物流查询", ((android.widget.TextView) view(wuliu, R.id.title)).getText().toString());
        EditText edt = view(wuliu, R.id.search_edt);
        edt.setText("顺达");
        // The search runs on the keyboard's search action, not on each keystroke.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(wuliu).getChildCount() == 1);
        assertTrue(texts(list(wuliu)).contains("名称：顺达物流\n地址：广东省广州市越秀区 站西路12号\n电话：020-81230001"));
        list(wuliu).getChildAt(0).performClick();
        Activity detail = next();
        assertEquals(WuliuDetailActivity.class, detail.getClass());
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("顺达物流"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("十里河汽配城；玄武物流园\n08:00-18:00；周日休息\n站西汽配城"));
        click(detail, R.id.phone);
        // The phone button starts a dial intent carrying the company's number as a tel: URI.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals("tel:020-81230001", call.getDataString());
    }

    @Test
    public void searchThatMatchesNothingShowsNoDataInTheListsPlace() {
        WuliuActivity wuliu = launch(WuliuActivity.class);
        waitFor(() -> list(wuliu).getChildCount() == 3);
        EditText edt = view(wuliu, R.id.search_edt);
        edt.setText("快递");
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = view(wuliu, R.id.empty_view);
        // With no match, the empty view shows its no-data and tap-to-refresh lines.
        waitFor(() -> texts(empty).equals("暂无数据\n点击屏幕刷新\n"));
        View root = wuliu.getWindow().getDecorView();
        // The whole window is laid out so that the empty view and the list area can be compared by
        // position and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        // the old rows stay in the list, under the empty view that covers all of it
        View rows = view(wuliu, R.id.refresh_layout);
        int[] at = new int[2], rowsAt = new int[2];
        empty.getLocationInWindow(at);
        rows.getLocationInWindow(rowsAt);
        // The same top and height as refresh_layout mean the empty view covers the whole list
        // area.
        assertEquals(rowsAt[1], at[1]);
        assertEquals(rows.getHeight(), empty.getHeight());
        assertTrue(empty.getHeight() > 0);
    }

    @Test
    public void pickedPointComesBackAndSearchesByIt() {
        WuliuActivity wuliu = launch(WuliuActivity.class);
        waitFor(() -> list(wuliu).getChildCount() == 3);
        click(wuliu, R.id.point_two);
        // The point picker is started with getpoint true. The test then launches CityActivity
        // itself with that same intent.
        Intent city = shadowOf(app()).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        assertTrue(city.getBooleanExtra("getpoint", false));
        // province -> city -> county, then its points
        Activity provinces = launch(CityActivity.class, city);
        waitFor(() -> texts(list(provinces)).equals("北京市\n江苏省\n广东省\n"));
        tap(() -> list(provinces), "北京市");
        Activity cities = next();
        // The same name appears at province and city level, so it is tapped on both screens. The
        // codes passed on are asserted on the county and point screens.
        tap(() -> list(cities), "北京市");
        Activity counties = next();
        assertEquals("1101", counties.getIntent().getStringExtra("code"));
        tap(() -> list(counties), "朝阳区");
        Activity point = next();
        assertEquals(WuliuPointActivity.class, point.getClass());
        assertEquals("110105", point.getIntent().getStringExtra("code"));
        waitFor(() -> list(point).getChildCount() == 1);
        assertEquals("选择地点\n", texts(view(point, R.id.title)));
        // Picking the only point finishes the picker and puts its name into point_two_tv on the
        // first screen.
        list(point).getChildAt(0).performClick();
        assertTrue(point.isFinishing());
        assertEquals("十里河汽配城", ((android.widget.TextView) view(wuliu, R.id.point_two_tv)).getText().toString());
        // one point: companies with that point at either end
        waitFor(() -> list(wuliu).getChildCount() == 2);
    }

    @Test
    public void pointPickersNeedTheLevelAboveAndSearchNeedsBothPlaces() {
        SearchWuliuActivity search = launch(SearchWuliuActivity.class);
        // Each pair is a button and an index into the expected messages. Tapping a picker before
        // the level above is set, or search before both ends are set, opens a dialog with that
        // warning.
        for (int[] c : new int[][] {{R.id.one_place, 0}, {R.id.two_city, 1}, {R.id.two_place, 2}, {R.id.search, 3}}) {
            click(search, c[0]);
            String msg = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(msg, msg.contains(new String[] {"请先选择城市", "请先选择第一级城市", "请先选择第二级城市", "请先选择汽配城和地点"}[c[1]]));
        }
        // The help screen's text, without its back label, is its title and one line.
        assertEquals("帮助\n快配小蜜蜂的帮助相关信息\n", texts(launch(HelpActivity.class).getWindow().getDecorView()).replace("返回\n", ""));
    }

    @Test
    public void searchFromAGuangdongMarketToBeijing() {
        SearchWuliuActivity search = launch(SearchWuliuActivity.class);
        click(search, R.id.one_pro);
        // Each picker opens as a dialog, and tap waits for it to show the named row.
        tap(LogisticsTest::pickList, "广东省");
        click(search, R.id.one_place);
        tap(LogisticsTest::pickList, "站西汽配城");
        click(search, R.id.two_pro);
        tap(LogisticsTest::pickList, "北京市");
        click(search, R.id.two_city);
        // The county list for the chosen city must hold exactly these two rows before one is
        // tapped.
        waitFor(() -> pickList() != null && texts(laid(pickList())).equals("朝阳区\n海淀区\n"));
        tap(LogisticsTest::pickList, "朝阳区");
        click(search, R.id.two_place);
        tap(LogisticsTest::pickList, "十里河汽配城");
        // The five buttons show the picked names in the order they were picked.
        assertEquals("广东省\n站西汽配城\n北京市\n朝阳区\n十里河汽配城\n",
                texts(view(search, R.id.one_pro)) + texts(view(search, R.id.one_place)) + texts(view(search, R.id.two_pro))
                        + texts(view(search, R.id.two_city)) + texts(view(search, R.id.two_place)));
        click(search, R.id.search);
        waitFor(() -> texts(list(search)).contains("名称：顺达物流"));
        // Exactly one company links the two picked points.
        assertEquals(1, list(search).getChildCount());
    }
}
