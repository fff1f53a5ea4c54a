/*
 * Follows a quotation from the seller to the buyer. The seller opens a buy request the way the
 * chat card does, adds on-shelf stock to a quotation and sends it; the buyer then opens it from
 * the resulting notice. State passes through the server's store: the quotations table holds the
 * chosen part ids, and the messages table holds the notice whose busi_id opens the buyer's screen.
 */
package com.dorvaza.commodity;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.car.AddCarInfoActivity;
import com.dorvaza.ui.commodity.DetailedActivity;
import com.dorvaza.ui.commodity.OfferCommodityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuotationTest extends CommodityTestBase {

    @Test
    public void sellerQuotesFromOnShelfStockAndSendsTheListToTheBuyer() {
        // buyRequest returns the request's car id, which the card screen is opened with.
        String carId = buyRequest();

        String[] ids = stock();
        signIn("13900000002");
        Activity home = startApp();
        // the request as the chat card opens it (source 3)
        AddCarInfoActivity.gotoAddCarInfoActivityInfoChat(home, carId, "1");
        Activity card = next();
        waitFor(() -> texts(card.getWindow().getDecorView()).contains("WBA8E9106GK123456"));
        click(card, R.id.go);
        Activity offer = next();
        assertTrue(offer instanceof OfferCommodityActivity);
        // only the stock on the shelf is offered
        waitFor(() -> shows(offer, "添加"));
        // The off-shelf part is not offered, so the only 添加 shown belongs to the on-shelf part,
        // ids[0].
        assertFalse(texts(offer.getWindow().getDecorView()).contains("后减震器"));
        tap(offer, "添加");
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject list = server.store().table("quotations").get(0);
        // The first quotation row lists exactly that one part id.
        assertEquals("[\"" + ids[0] + "\"]", list.getJSONArray("commodities").toJSONString());

        click(offer, R.id.add_bt);
        Activity detailed = next();
        assertTrue(detailed instanceof DetailedActivity);
        waitFor(() -> shows(detailed, "发送给汽修厂") && texts(detailed.getWindow().getDecorView()).contains("火花塞"));
        click(detailed, R.id.add_bt);
        waitFor(detailed::isFinishing);
        assertEquals("报价清单发送成功!", ShadowToast.getTextOfLatestToast());
        // Sending finishes both the list screen and the offer screen behind it.
        assertTrue(offer.isFinishing());
        List<JSONObject> notices = server.store().table("messages");
        // The newest message row is the notice: type 1, addressed to user 1, with the quotation
        // list's id as busi_id.
        JSONObject notice = notices.get(notices.size() - 1);
        assertEquals(1, notice.getIntValue("busi_type"));
        assertEquals(1, notice.getIntValue("user_id"));
        assertEquals(list.getString("quotation_list_id"), notice.getString("busi_id"));

        // the buyer opens it from that notice
        signIn("13800000001");
        // The same list opened as the buyer offers adding to the cart instead of sending.
        DetailedActivity.navDetailedActivityType(app(), notice.getString("busi_id"));
        Activity buyer = next();
        waitFor(() -> shows(buyer, "添加到购物车") && texts(buyer.getWindow().getDecorView()).contains("火花塞"));
    }
}
