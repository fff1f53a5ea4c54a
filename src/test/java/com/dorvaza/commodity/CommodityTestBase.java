package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.MoreBrandActivity;

import org.junit.Before;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the commodity area's tests: tapping a row by its text, the next started intent. */
public abstract class CommodityTestBase extends AppTestBase {

    /** The tests bring their own stock (the seed's commodities serve the cart's tests). */
    @Before
    public void ownStockOnly() {
        server.store().table("commodities").clear();
    }

    /** The visible TextView showing exactly this text under the view, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the activity shows the text, after a frame has had time to lay lists out. */
    protected boolean shows(Activity activity, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row showing the text: the nearest clickable view around it. */
    protected void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The part form's brand row: its picker opens and 宝马 is tapped, which hands it back. */
    protected void pickBmwBrand(Activity form) {
        click(form, R.id.car_brand_rl);
        Activity brands = next();
        assertTrue(brands instanceof MoreBrandActivity);
        waitFor(() -> shows(brands, "宝马"));
        tap(brands, "宝马");
    }

    /** Seller 2's stock for a test: 火花塞 (宝马, on the shelf) and 后减震器 (奔驰, off); their ids. */
    protected String[] stock() {
        String off = addStock("{\"busi_type\":1,\"is_shelf\":\"0\",\"car_brand\":\"3\",\"car_brand_show\":\"奔驰\","
                + "\"car_type\":\"BENZ-C\",\"car_type_show\":\"C级\",\"commodity_name\":\"后减震器\",\"commodity_code\":\"A2053200130\","
                + "\"car_model\":\"2019\",\"commodity_origin\":\"德国\",\"sell_price\":\"420.00\",\"warranty_time\":\"6\","
                + "\"in_stock\":10,\"product_price\":\"gallop/2/6/shock.jpg\"}");
        String on = addStock("{\"busi_type\":1,\"is_shelf\":\"1\",\"car_brand\":\"2\",\"car_brand_show\":\"宝马\","
                + "\"car_type\":\"BMW-3\",\"car_type_show\":\"3系\",\"commodity_name\":\"火花塞\",\"commodity_code\":\"12120037607\","
                + "\"car_model\":\"2018\",\"commodity_origin\":\"德国\",\"sell_price\":\"85.00\",\"warranty_time\":\"12\","
                + "\"in_stock\":40,\"product_price\":\"gallop/2/6/plug.jpg\"}");
        return new String[] {on, off};
    }

    private String addStock(String json) {
        com.alibaba.fastjson.JSONObject row = com.alibaba.fastjson.JSON.parseObject(json);
        row.put("user_id", "2");
        row.put("create_time", "20260101100000");
        return server.store().insert("commodities", "tgj_commodity_id", row).getString("tgj_commodity_id");
    }

    protected static android.widget.ListView list(View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry with that name in the open selector dialog, once its level has loaded. */
    protected void pick(String name) {
        android.widget.ListView names = list(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; names.getAdapter() != null && i < names.getAdapter().getCount(); i++) {
                if (name.equals(((com.dorvaza.util.addressselector.model.MyAddress) names.getAdapter().getItem(i)).getName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        names.performItemClick(names, at[0], names.getAdapter().getItemId(at[0]));
        settle();
    }

    /** Swipes open the first row whose menu shows the text, as a finger would, so the menu takes taps. */
    protected static void swipeOpen(Activity a, String menuText) {
        View v = find(a.getWindow().getDecorView(), menuText);
        while (!(v instanceof com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout)) {
            v = (View) v.getParent();
        }
        v.scrollTo(100000, 0);
    }

    protected Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
