/*
 * Drives the business-scope screen as the seller account (user 2) and checks what its saves leave
 * in the stub server's store. The first test picks brands through the brand picker's result, adds
 * a sell brand through a dialog and saves. The second checks that brands go only with the
 * whole-car-parts type. The third saves a wear-part item, then signs in as a buyer who has opened
 * the seller's page and follows the frequent list down to the seller's row. Checks on stored data
 * read a snapshot of user 2 taken under the store's lock.
 */
package com.dorvaza.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.seller.SellerDetailActivity;
import com.dorvaza.ui.wholesale.MyRunActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.dorvaza.seller.LogisticsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyRunTest extends AppTestBase {

    /**
     * Reads a TextView's current text as a String; the cast fails if the id names another kind of
     * view.
     */
    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Serializes user 2 and parses it again while holding the store's monitor. The assertions then
     * work on a separate copy, not on the object the server side may still change.
     */
    private JSONObject seller() {
        synchronized (server.store()) {
            return JSONObject.parseObject(server.store().user(2).toJSONString());
        }
    }

    @Test
    public void sellerPicksBrandsAddsASellBrandAndSaves() {
        signIn("13900000002");
        MyRunActivity run = launch(MyRunActivity.class);
        // A freshly opened screen starts on R.id.all, which the save below stores as com_busi_type
        // 1. The seeded brands are shown each followed by a space.
        assertEquals(R.id.all, ((RadioGroup) run.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertEquals("宝马 奔驰 ", text(run, R.id.brand_tv));
        click(run, R.id.area_select);
        Intent pick = shadowOf(run).getNextStartedActivityForResult().intent;
        assertEquals("com.dorvaza.ui.MoreBrandActivity", pick.getComponent().getClassName());
        // The brand picker must be started for a result in both select and multi-select mode. Its
        // answer comes back as a JSON array under the "list" extra.
        assertTrue(pick.getBooleanExtra("select", false) && pick.getBooleanExtra("multi_select", false));
        // The returned list replaces the shown brands rather than adding to them: afterwards only
        // the two picked names are shown.
        shadowOf(run).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("list", "[{\"id\":1,\"name\":\"奥迪\"},{\"id\":2,\"name\":\"宝马\"}]"));
        assertEquals("奥迪 宝马 ", text(run, R.id.brand_tv));
        click(run, R.id.add_sell);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("博世");
        // Confirming the dialog copies the typed name into the sell-brand field at once, before
        // anything is saved.
        dialog.findViewById(R.id.ok_bt).performClick();
        assertEquals("博世", text(run, R.id.sell_brand));
        click(run, R.id.save);
        // The store is read only after the screen has finished, so it reflects the save.
        waitFor(run::isFinishing);
        JSONObject u = seller();
        assertEquals(1, u.getJSONObject("com_info").getIntValue("com_busi_type"));
        assertEquals("博世", u.getJSONObject("com_info").getString("com_sell_brand"));
        // The stored brands follow the picked order, and the list holds only the picked entries.
        assertEquals("奥迪", u.getJSONArray("brand_list").getJSONObject(0).getString("name"));
        assertEquals(2, u.getJSONArray("brand_list").size());
        // The signed-in account's com_info string is updated in memory as well as on the server.
        assertTrue(XApplication.getInstance().getAccount().getCom_info().contains("博世"));
    }

    @Test
    public void brandsBelongToWholeCarPartsOnly() {
        signIn("13900000002");
        MyRunActivity run = launch(MyRunActivity.class);
        ((RadioGroup) run.findViewById(R.id.radioGroup)).check(R.id.youpin);
        // Switching to R.id.youpin clears the shown brands, and the area row then answers with a
        // dialog.
        assertEquals("", text(run, R.id.brand_tv));
        click(run, R.id.area_select);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先选择全车件"));
        click(run, R.id.save);
        waitFor(run::isFinishing);
        // This type saves as com_busi_type 3 with an empty brand list, so the seeded brands are
        // dropped.
        assertEquals(3, seller().getJSONObject("com_info").getIntValue("com_busi_type"));
        assertEquals(0, seller().getJSONArray("brand_list").size());

        MyRunActivity again = launch(MyRunActivity.class);
        ((RadioGroup) again.findViewById(R.id.radioGroup)).check(R.id.all);
        click(again, R.id.save);
        // With R.id.all chosen but no brands, saving is refused with a dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择全车件品牌"));
        settle();
        // The stored type is still 3 after pending work settles, so the refused save changed
        // nothing.
        assertEquals(3, seller().getJSONObject("com_info").getIntValue("com_busi_type"));
    }

    @Test
    public void wearPartSellersItemsBringHimUpForABuyerWhoVisitedHim() {
        signIn("13900000002");
        MyRunActivity run = launch(MyRunActivity.class);
        ((RadioGroup) run.findViewById(R.id.radioGroup)).check(R.id.youpin);
        click(run, R.id.add_sell);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("轮胎");
        dialog.findViewById(R.id.ok_bt).performClick();
        click(run, R.id.save);
        waitFor(run::isFinishing);

        signIn("13800000001");
        // As the buyer, the seller's page is opened with source 3 and seller id "2". The test
        // waits for the seller's name to show, so the page has loaded before the test moves on.
        SellerDetailActivity.gotoSellerDetailActivity(launch(Activity.class), 3, "2");
        Activity detail = next();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("粤通汽配"));
        // The frequent row is reached from the main screen, started afresh for the buyer.
        click(startApp(), R.id.frequent_tv);
        Activity frequent = next();
        waitFor(() -> texts(list(frequent)).contains("轮胎"));
        // The list text must contain the saved item 轮胎 under a 局部件 heading. On failure, the
        // message argument prints the whole list text.
        assertTrue(texts(list(frequent)), texts(list(frequent)).contains("@\n局部件\n*\n轮胎\n"));
        ((RecyclerView) list(frequent).getChildAt(1).findViewById(R.id.list)).getChildAt(0).findViewById(R.id.name).performClick();
        Activity sellers = next();
        // The sellers screen receives the type as the string "3", matching the wear-part type
        // saved above.
        assertEquals("3", sellers.getIntent().getStringExtra("type"));
        waitFor(() -> texts(list(sellers)).contains("粤通汽配"));
        // Each seller row spells out its scope as the type name and the item joined by "--".
        assertTrue(texts(list(sellers)), texts(list(sellers)).contains("经营范围: 易损件--轮胎\n"));
    }
}
