/*
 * Checks that user 2, with its seeded business type, adds a part through AddCommodityActivity. The
 * car type row needs a brand first. After that, type, a three-level system and quality are picked,
 * the text fields are filled, and a photo path goes into the activity's list. After submit, the
 * stored row must carry the picked ids and busi_type 1, and the stock list still open below must
 * show the new part.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.commodity.AddCommodityActivity;
import com.dorvaza.ui.commodity.MyCommodityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddFullCarPartTest extends CommodityTestBase {

    @Test
    public void fullCarSellerAddsAPartWithBrandTypeSystemAndQuality() {
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class);
        // The stock list starts out showing 暂无数据 (no data).
        waitFor(() -> texts(stock.getWindow().getDecorView()).contains("暂无数据"));
        click(stock, R.id.add_bt);
        Activity add = next();
        assertTrue(add instanceof AddCommodityActivity);
        click(add, R.id.car_type_rl);
        // Tapping car type before a brand is refused with a toast.
        assertEquals("请先选择汽车品牌", ShadowToast.getTextOfLatestToast());
        pickBmwBrand(add);
        click(add, R.id.car_type_rl);
        pick("5系");
        // The system picker goes three levels deep, one pick per level.
        click(add, R.id.car_system_rl);
        pick("发动机系统");
        pick("点火系统");
        pick("火花塞");
        click(add, R.id.product_quality_code_rl);
        pick("品牌件");
        ((EditText) view(add, R.id.commodity_name_et)).setText("铱金火花塞");
        ((EditText) view(add, R.id.commodity_code_et)).setText("12120040551");
        ((EditText) view(add, R.id.car_model_et)).setText("2020");
        ((EditText) view(add, R.id.commodity_origin_et)).setText("日本");
        ((EditText) view(add, R.id.price_to_et)).setText("96.5");
        ((EditText) view(add, R.id.warranty_time_et)).setText("12");
        ((EditText) view(add, R.id.in_stock_et)).setText("20");
        // Adding a path to mList puts a photo in the form without running an upload.
        List<String> photos = ReflectionHelpers.getField(add, "mList");
        photos.add("gallop/2/6/iridium.jpg");
        click(add, R.id.submit_bt);
        waitFor(add::isFinishing);
        assertEquals("添加商品成功！", ShadowToast.getTextOfLatestToast());
        JSONObject row = server.store().find("commodities", "commodity_code", "12120040551");
        // Each pick is stored as an id or code rather than its label: brand "2", system "111",
        // quality "2".
        assertEquals("2", row.getString("car_brand"));
        assertEquals("BMW-5", row.getString("car_type"));
        assertEquals("111", row.getString("car_system"));
        assertEquals("2", row.getString("product_quality_code"));
        assertEquals(1, row.getIntValue("busi_type"));
        // The stock screen refreshes on its own, with no relaunch, to list the new part.
        waitFor(() -> !shows(stock, "x") && texts(stock.getWindow().getDecorView()).contains("铱金火花塞"));
    }
}
