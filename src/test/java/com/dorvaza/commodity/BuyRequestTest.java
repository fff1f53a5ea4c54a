package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.CarRecordActivity;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.car.AddCarInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyRequestTest extends CommodityTestBase {

    @Test
    public void buyerPublishesABuyRequestAndSeesItInTheList() {
        signIn("13800000001");
        Activity home = startApp();
        // as MyFragment starts it
        CarRecordActivity.gotoCarRecordActivity(home, 2);
        Activity records = next();
        waitFor(() -> texts(records.getWindow().getDecorView()).contains("暂无数据"));
        click(records, R.id.right_text);
        Activity add = next();
        click(add, R.id.go);
        assertEquals("请选择汽车品牌!", ShadowToast.getTextOfLatestToast());

        click(add, R.id.logoTV);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity brands = launch(MoreBrandActivity.class, pick);
        waitFor(() -> shows(brands, "宝马"));
        tap(brands, "宝马");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        click(add, R.id.go);
        assertEquals("请至少上传1张图片信息!", ShadowToast.getTextOfLatestToast());

        // photos already uploaded (their OSS keys in the grid)
        List<String> photos = ReflectionHelpers.getField(add, "mList");
        photos.add("gallop/1/3/front.jpg");
        photos.add("gallop/1/3/side.jpg");
        ((EditText) view(add, R.id.chejianhaoET)).setText("WBA8E9106GK123456");
        click(add, R.id.go);
        waitFor(add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = server.store().table("buy_requests").get(0);
        assertEquals("2", saved.getString("brand_id"));
        assertEquals("gallop/1/3/front.jpg`gallop/1/3/side.jpg", saved.getString("part_pic"));

        CarRecordActivity.gotoCarRecordActivity(home, 2);
        Activity again = next();
        waitFor(() -> shows(again, "车架号：WBA8E9106GK123456"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("宝马"));
    }
}
