/*
 * Checks that user 2 with com_busi_type "2" adds a part through AddJYCommodityActivity. The form
 * refuses a submit with no product name, then one with no photo. After a name is picked, the
 * fields are filled and a photo path is added, the submit succeeds. The stored row must carry
 * busi_type 2 and is_shelf "0", and the open stock list must show the part.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.commodity.AddJYCommodityActivity;
import com.dorvaza.ui.commodity.MyCommodityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddLocalPartTest extends CommodityTestBase {

    @Test
    public void localPartSellerAddsAPartWithPhotosAndTheListRefreshes() {
        // In AddFullCarPartTest the default type opens AddCommodityActivity, while this type must
        // open AddJYCommodityActivity.
        server.store().user(2).getJSONObject("com_info").put("com_busi_type", "2");
        server.store().table("commodities").clear(); // the seed's stock (cart area) would fill the list
        signIn("13900000002");
        Activity stock = launch(MyCommodityActivity.class);
        waitFor(() -> texts(stock.getWindow().getDecorView()).contains("暂无数据"));
        click(stock, R.id.add_bt);
        Activity add = next();
        assertTrue(add instanceof AddJYCommodityActivity);
        click(add, R.id.submit_bt);
        // The product name is checked before any other field.
        assertEquals("请先选择产品名称", ShadowToast.getTextOfLatestToast());

        click(add, R.id.commodity_name_rl);
        pick("涡轮增压");
        ((EditText) view(add, R.id.commodity_brand_et)).setText("盖瑞特");
        ((EditText) view(add, R.id.commodity_code_et)).setText("GT2056");
        ((EditText) view(add, R.id.car_model_et)).setText("宝马3系");
        ((EditText) view(add, R.id.price_to_et)).setText("2680");
        ((EditText) view(add, R.id.warranty_time_et)).setText("12");
        ((EditText) view(add, R.id.in_stock_et)).setText("3");
        click(add, R.id.submit_bt);
        // The photo count is checked after the text fields, and at least one photo is needed.
        assertEquals("请至少上传1张图片信息!", ShadowToast.getTextOfLatestToast());
        List<String> photos = ReflectionHelpers.getField(add, "mList");
        photos.add("gallop/2/6/turbo.jpg");
        click(add, R.id.submit_bt);
        waitFor(add::isFinishing);
        assertEquals("添加局部件成功！", ShadowToast.getTextOfLatestToast());
        JSONObject row = server.store().find("commodities", "commodity_code", "GT2056");
        // The stored row has busi_type 2, the picked name, and is_shelf "0".
        assertEquals(2, row.getIntValue("busi_type"));
        assertEquals("涡轮增压", row.getString("commodity_name"));
        assertEquals("0", row.getString("is_shelf"));
        // RxBus 10004 refreshes the stock list
        waitFor(() -> !shows(stock, "x") && texts(stock.getWindow().getDecorView()).contains("涡轮增压"));
    }
}
