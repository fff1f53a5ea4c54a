/*
 * Follows a buyer's buy request from the form to its uses. In the first test the request is
 * published from the records screen, then shown in the list and opened read-only down to a
 * full-screen photo. In the second, a guest is sent to login first, and after submit the flow goes
 * on to sellers, a seller's page and a chat. That chat must hold a card message tied to the stored
 * request. pickBmw runs the brand picker by hand and feeds its result back, and photo paths go
 * straight into the form's mList so that no upload runs.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.CarRecordActivity;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.ui.car.ImageInfoActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.message.CarInfoMessage;
import com.dorvaza.ui.message.ConversationActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;
import com.dorvaza.ui.seller.SellerDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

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
        // The buyer has no requests yet, so the list shows 暂无数据 (no data).
        Activity records = next();
        waitFor(() -> texts(records.getWindow().getDecorView()).contains("暂无数据"));
        click(records, R.id.right_text);
        Activity add = next();
        click(add, R.id.go);
        // The brand is checked first, then the photo count.
        assertEquals("请选择汽车品牌!", ShadowToast.getTextOfLatestToast());

        pickBmw(add);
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
        // The first stored row holds brand id "2" and both photo paths, joined by a backtick in
        // list order.
        JSONObject saved = server.store().table("buy_requests").get(0);
        assertEquals("2", saved.getString("brand_id"));
        assertEquals("gallop/1/3/front.jpg`gallop/1/3/side.jpg", saved.getString("part_pic"));

        CarRecordActivity.gotoCarRecordActivity(home, 2);
        Activity again = next();
        // Reopened, the records list shows the row by its frame number.
        waitFor(() -> shows(again, "车架号：WBA8E9106GK123456"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("宝马"));

        // a row opens the request read-only; a photo opens full screen
        tap(again, "车架号：WBA8E9106GK123456");
        Activity read = next();
        assertTrue(read instanceof AddCarInfoActivity);
        assertEquals("WBA8E9106GK123456", ((EditText) view(read, R.id.chejianhaoET)).getText().toString());
        // Read-only, the go button is gone.
        assertEquals(android.view.View.GONE, view(read, R.id.go).getVisibility());
        android.widget.GridView grid = view(read, R.id.product_add_gridView);
        // Clicking position 1 opens the second photo, whose path arrives in the "path" extra.
        grid.performItemClick(grid, 1, 1);
        Activity photo = next();
        assertTrue(photo instanceof ImageInfoActivity);
        assertEquals("gallop/1/3/side.jpg", photo.getIntent().getStringExtra("path"));
    }

    @Test
    public void homeTabsBuyPartsGoesOnToASellerOfTheBrandAndChatsWithTheCard() {
        Activity guest = startApp();
        // As a guest, buy_tv leads to login. After login, the home screen's buy_tv opens the form
        // with source 0.
        click(guest, R.id.buy_tv);
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        ((EditText) view(login, R.id.username)).setText("13800000001");
        ((EditText) view(login, R.id.pwd)).setText("123456");
        click(login, R.id.login);
        Activity home = next();
        click(home, R.id.buy_tv);
        Activity add = next();
        assertTrue(add instanceof AddCarInfoActivity);
        assertEquals(0, add.getIntent().getIntExtra("source", -1));

        pickBmw(add);
        List<String> photos = ReflectionHelpers.getField(add, "mList");
        photos.add("gallop/1/3/front.jpg");
        ((EditText) view(add, R.id.chejianhaoET)).setText("WBA8E9106GK123456");
        click(add, R.id.go);
        waitFor(add::isFinishing);

        // With source 0, a finished submit goes on to the seller list rather than ending.
        Activity sellers = next();
        assertTrue(sellers instanceof SellerByConditionActivity);
        waitFor(() -> shows(sellers, "粤通汽配"));
        tap(sellers, "粤通汽配");
        Activity seller = next();
        assertTrue(seller instanceof SellerDetailActivity);
        waitFor(() -> texts(seller.getWindow().getDecorView()).contains("粤通汽配"));
        click(seller, R.id.talk);
        assertTrue(next() instanceof ConversationActivity);
        // RongIM holds the message sent to user "2". Its card JSON points at the stored request by
        // id and carries its frame number and brand name.
        List<Message> sent = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2");
        JSONObject card = JSON.parseObject(((CarInfoMessage) sent.get(0).getContent()).getContent());
        JSONObject saved = server.store().table("buy_requests").get(0);
        assertEquals(saved.getIntValue("id"), card.getIntValue("car_info_id"));
        assertEquals("WBA8E9106GK123456", card.getString("code"));
        assertEquals("宝马", card.getString("content"));
    }

    /** The brand row's picker, as the screen opens it: 宝马 is picked and handed back. */
    private void pickBmw(Activity add) {
        click(add, R.id.logoTV);
        // The form's pending result intent launches the picker for real. Its result intent then
        // goes back to the form with RESULT_OK, as the system would deliver it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity brands = launch(MoreBrandActivity.class, pick);
        waitFor(() -> shows(brands, "宝马"));
        tap(brands, "宝马");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
    }
}
