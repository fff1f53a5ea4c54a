/*
 * Drives the seller's part-editing form and the part-detail screen against the test server's
 * store. Each test seeds two parts with stock(), signs in as seller 2 and waits for the stock
 * list. It then opens the edit form for the off-shelf part (ids[1]) by rebuilding a
 * CommodityListItem from its stored row and calling gotoUpdateCommodityActivity directly. Submits
 * are checked by reading that row back, and only after the form reports isFinishing, so a refused
 * submit leaves the row as seeded.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.ui.commodity.AddCommodityActivity;
import com.dorvaza.ui.commodity.CommodityInfoActivity;
import com.dorvaza.ui.commodity.MyCommodityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditAndDetailTest extends CommodityTestBase {

    @Test
    public void sellerEditsAnOffShelfPartWithThePriceRuleAndOpensItsDetail() {
        String[] ids = stock();
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class);
        waitFor(() -> texts(stock.getWindow().getDecorView()).contains("后减震器"));
        // the swipe menu's 编辑 on the off-shelf shock absorber, as gotoUpdateCommodityActivity starts it
        CommodityListItem pads = JSON.parseObject(server.store().find("commodities", "tgj_commodity_id", ids[1]).toJSONString(), CommodityListItem.class);
        AddCommodityActivity.gotoUpdateCommodityActivity(stock, pads);
        Activity edit = next();
        EditText price = view(edit, R.id.price_to_et);
        assertEquals("420.00", price.getText().toString());
        // 0 is below the 0.01 floor, so submit only shows the toast and the store keeps 420.00.
        price.setText("0");
        click(edit, R.id.submit_bt);
        assertEquals("价格必须大于等于0.01", ShadowToast.getTextOfLatestToast());
        price.setText("399.5");
        ((EditText) view(edit, R.id.in_stock_et)).setText("8");
        click(edit, R.id.submit_bt);
        waitFor(edit::isFinishing);
        assertEquals("修改商品成功！", ShadowToast.getTextOfLatestToast());
        // The store keeps the price as typed, "399.5"; the list then shows it to two decimals,
        // "399.50".
        assertEquals("399.5", server.store().find("commodities", "tgj_commodity_id", ids[1]).getString("sell_price"));
        assertEquals(8, server.store().find("commodities", "tgj_commodity_id", ids[1]).getIntValue("in_stock"));
        // RxBus 10004 refreshed the list
        waitFor(() -> texts(stock.getWindow().getDecorView()).contains("399.50"));

        // a row tap opens the detail (source 2) with price, fields and seller
        CommodityInfoActivity.gotoCommodityInfoActivity(stock, 2, ids[0]);
        Activity info = next();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("广州粤通汽车配件有限公司"));
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("85.00") && shown.contains("12120037607") && shown.contains("德国"));
    }

    @Test
    public void aNewBrandOnAnEditedPartNeedsANewCarTypeBeforeSaving() {
        String[] ids = stock();
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class);
        waitFor(() -> texts(stock.getWindow().getDecorView()).contains("后减震器"));
        CommodityListItem shock = JSON.parseObject(server.store().find("commodities", "tgj_commodity_id", ids[1]).toJSONString(), CommodityListItem.class);
        AddCommodityActivity.gotoUpdateCommodityActivity(stock, shock);
        Activity edit = next();
        // 奔驰 → 宝马 clears the C级 car type
        pickBmwBrand(edit);
        click(edit, R.id.submit_bt);
        assertEquals("请先选择车系", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.store().find("commodities", "tgj_commodity_id", ids[1]).getString("car_brand"));
        click(edit, R.id.car_type_rl);
        // Picking a level in the selector dialog sets both the car type code and its shown name,
        // which the three assertions read back with the new brand.
        pick("5系");
        click(edit, R.id.submit_bt);
        waitFor(edit::isFinishing);
        com.alibaba.fastjson.JSONObject saved = server.store().find("commodities", "tgj_commodity_id", ids[1]);
        assertEquals("2", saved.getString("car_brand"));
        assertEquals("BMW-5", saved.getString("car_type"));
        assertEquals("5系", saved.getString("car_type_show"));
    }
}
