package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.model.CommodityListItem;
import com.dorvaza.model.QuotationModel;
import com.dorvaza.ui.commodity.CommodityInfoActivity;
import com.dorvaza.ui.commodity.OfferCommodityActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommodityInfoTest extends CommodityTestBase {

    @Test
    public void buyerSeesThePartChatsAndOpensTheSeller() {
        String[] ids = stock();
        signIn("13800000001");
        Activity home = startApp();
        CommodityInfoActivity.gotoCommodityInfoActivity(home, 0, ids[0]);
        Activity info = next();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("85.00"));
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("广州粤通汽车配件有限公司") && shown.contains("奔驰"));
        click(info, R.id.sellerdetail_ll);
        Intent seller = started();
        assertEquals(SellerDetailActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("2", seller.getStringExtra("sellerID"));
        click(info, R.id.chat_ll);
        waitFor(() -> !server.store().findAll("contacts", "him", "2").isEmpty());
        assertEquals("1", server.store().findAll("contacts", "him", "2").get(0).getString("user_id"));
    }

    @Test
    public void sellerAddsThePartToTheQuotationFromItsDetail() {
        String[] ids = stock();
        JSONObject request = new JSONObject();
        request.put("user_id", 1);
        request.put("brand_id", "2");
        request.put("part_pic", "gallop/1/3/a.jpg");
        request.put("operate_date", "20261218100000");
        String carId = server.store().insert("buy_requests", "id", request).getString("id");
        signIn("13900000002");
        Activity home = startApp();
        // a row tap in OfferCommodityActivity, before any quotation list exists
        QuotationModel none = new QuotationModel();
        none.setQuotation_list_id("-1");
        CommodityListItem item = JSON.parseObject(server.store().find("commodities", "tgj_commodity_id", ids[0]).toJSONString(), CommodityListItem.class);
        CommodityInfoActivity.gotoCommodityInfoActivity(home, ids[0], carId, none, item);
        Activity info = next();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("85.00"));
        click(info, R.id.add_car_ll);
        waitFor(info::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"" + ids[0] + "\"]", server.store().table("quotations").get(0).getJSONArray("commodities").toJSONString());
    }
}
