/*
 * Covers search and the seller's received buy requests. A searched word starts the seller list and
 * is kept as history, shown the next time the search screen opens. The result screen re-sorts
 * through a dialog and opens a seller by id. A sent_requests row linking user 1 to user 2 for a
 * buy request makes it show in the seller's received list, which opens it in the scan screen.
 */
package com.dorvaza.commodity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.CarInfoDetailActivity;
import com.dorvaza.ui.ReceivedCarInfoActivity;
import com.dorvaza.ui.ScanCarInfoActivity;
import com.dorvaza.ui.SearchActivity;
import com.dorvaza.ui.SearchResultActivity;
import com.dorvaza.ui.seller.SellerByConditionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchAndReceivedTest extends CommodityTestBase {

    @Test
    public void searchKeepsHistoryShowsHotBrandsAndFindsSellersWithSorts() {
        Activity home = startApp();
        click(home, R.id.search_tv);
        Activity search = next();
        assertTrue(search instanceof SearchActivity);
        waitFor(() -> shows(search, "奔驰"));
        ((EditText) view(search, R.id.search_edit)).setText("粤通");
        click(search, R.id.search_go);
        // started() takes the seller list's intent off the queue, so the history is checked on a
        // freshly launched screen.
        Intent found = started();
        assertEquals(SellerByConditionActivity.class.getName(), found.getComponent().getClassName());
        Activity again = launch(SearchActivity.class);
        // The word searched a moment ago now shows on the new search screen as history.
        waitFor(() -> shows(again, "粤通"));

        Activity result = launch(SearchResultActivity.class, new Intent(app(), SearchResultActivity.class).putExtra("word", "宝马"));
        waitFor(() -> shows(result, "粤通汽配"));
        click(result, R.id.order);
        // Choosing a sort in the dialog reloads the results; settle lets that finish before the
        // seller is looked for again.
        ShadowDialog.getLatestDialog().findViewById(R.id.offen).performClick();
        settle();
        assertTrue(shows(result, "粤通汽配"));
        tap(result, "粤通汽配");
        assertEquals("2", started().getStringExtra("sellerID"));
    }

    @Test
    public void sellerReadsTheBuyRequestsSentToHim() {
        long carId = Long.parseLong(buyRequest());
        JSONObject sent = new JSONObject();
        sent.put("from_id", "1");
        sent.put("to_id", "2");
        // The request id is stored as text, the same id buyRequest returned.
        sent.put("pre_buy_id", carId + "");
        sent.put("optime", "20261218110000");
        server.store().insert("sent_requests", "id", sent);

        signIn("13900000002");
        Activity home = startApp();
        Activity received = launch(ReceivedCarInfoActivity.class);
        waitFor(() -> shows(received, "客户姓名：好车汽修厂"));
        tap(received, "客户姓名：好车汽修厂");
        Activity scan = next();
        assertTrue(scan instanceof ScanCarInfoActivity);
        waitFor(() -> shows(scan, "WBA8E9106GK123456"));
        assertTrue(texts(scan.getWindow().getDecorView()).contains("黄埔大道西100号"));

        // The same request also opens in the preview screen by its numeric id.
        CarInfoDetailActivity.gotoCarInfoDetailActivity(home, carId);
        Activity preview = next();
        waitFor(() -> shows(preview, "WBA8E9106GK123456"));
    }
}
