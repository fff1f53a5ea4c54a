/*
 * Checks that paged lists ask for the next page once and that a reload does not duplicate rows.
 * The first test stores 21 orders, and a quotation offering 21 commodities. It waits for a first
 * page of 20, calls onLoadMoreData, and expects exactly 21 rows on the orders screen and on both
 * ways into the detail screen. The second test seeds users so that a search returns 11 results. It
 * then starts a pull refresh and scrolls to the end while the refresh runs, and expects still 11.
 */
package com.dorvaza.net;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.adapter.LoadMoreRecyclerViewAdapter;
import com.dorvaza.order.OrderTestBase;
import com.dorvaza.ui.SearchResultActivity;
import com.dorvaza.ui.commodity.DetailedActivity;
import com.dorvaza.ui.order.OrderActivity;
import com.dorvaza.ui.order.OrderFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Lists as the app asks the server for them: the page asked for, one reload at a time. */
public class ListRequestsTest extends OrderTestBase {

    /**
     * Reads the private mLists field by reflection, so this fails if the screen has no field of
     * that name.
     */
    private static int rows(Object screen) {
        return ReflectionHelpers.<List<?>>getField(screen, "mLists").size();
    }

    @Test
    public void laterPagesOfOrdersAndQuotationsBringTheRestOnce() {
        signIn("13800000001");
        String id = placeOrder(1);
        // The copies are inserted while holding the store's lock, so any other code synchronizing
        // on the store sees all 20 or none.
        synchronized (server.store()) {
            for (int i = 0; i < 20; i++) {
                // Each copy takes all of the placed order's fields and is stored as its own row,
                // giving 21 orders in total.
                JSONObject copy = new JSONObject(true);
                copy.putAll(order(id));
                server.store().insert("orders", "order_id", copy);
            }
        }
        Activity orders = launch(OrderActivity.class, new Intent(app(), OrderActivity.class).putExtra("source", 0));
        ViewPager pager = orders.findViewById(R.id.viewpager);
        Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // 20 is one page, so the 21st order can only arrive through the next page request.
        waitFor(() -> rows(all) == 20);
        ((OrderFragment) all).onLoadMoreData();
        waitAnswersShown();
        settle();
        // Exactly 21 means the second page brought the single remaining order and repeated none of
        // the first page.
        assertEquals(21, rows(all));

        JSONObject quotation = new JSONObject(true);
        quotation.put("pre_buy_id", buyRequest());
        quotation.put("user_id", "2");
        JSONArray offered = new JSONArray();
        // 21 offered entries, one more than a page, so the quotation list on the detail screen
        // also needs a second page.
        for (int i = 0; i < 21; i++) {
            offered.add("1");
        }
        quotation.put("commodities", offered);
        quotation.put("create_time", "20261218100000");
        quotation.put("published", true);
        server.store().insert("quotations", "quotation_list_id", quotation);
        // Switches user, then opens the detail screen twice: once by car_id (the buy request) and
        // once by quotation_list_id.
        signIn("13900000002");
        for (Intent intent : new Intent[] {
                new Intent(app(), DetailedActivity.class).putExtra("car_id", quotation.getString("pre_buy_id")),
                new Intent(app(), DetailedActivity.class).putExtra("quotation_list_id", quotation.getString("quotation_list_id"))}) {
            DetailedActivity detailed = launch(DetailedActivity.class, intent);
            waitFor(() -> rows(detailed) == 20);
            detailed.onLoadMoreData();
            waitAnswersShown();
            settle();
            assertEquals(21, rows(detailed));
        }
    }

    @Test
    public void scrollingToTheEndWhileAPullReloadsKeepsOneCopy() {
        // Ten copies of user 2, each with its own phone and username. Together with the original,
        // the search yields 11 results, as awaited below.
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(server.store().user(2));
                copy.put("phone", "1390000010" + i);
                copy.put("username", "seller" + i);
                server.store().insert("users", "user_id", copy);
            }
        }
        Activity result = launch(SearchResultActivity.class, new Intent(app(), SearchResultActivity.class).putExtra("word", "粤通"));
        RecyclerView list = result.findViewById(R.id.main_list);
        LoadMoreRecyclerViewAdapter adapter = (LoadMoreRecyclerViewAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 11);
        settle();
        // the user pulls the list down, and scrolls to its end while it reloads
        SwipeRefreshLayout pull = result.findViewById(R.id.refresh_layout);
        // Shows the spinner and calls the refresh listener taken by reflection from mListener, as
        // a pull gesture would, because the test performs no drag.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Scrolling to the end while the reload is in flight is what could trigger a second load
        // that appends a copy.
        list.scrollBy(0, 10000);
        waitAnswersShown();
        settle();
        // Still 11 means the reload replaced the list and the end-scroll appended nothing.
        assertEquals(11, adapter.getData().size());
    }
}
