/*
 * Covers the older seller home with its contacts list, the seller's center screen, and the screens
 * that edit a single field. Each is checked against the stub server's store. The home is built
 * through an ActivityController kept in a field, so the @After step can destroy it. The center is
 * also driven through its lifecycle by hand, because its edits reach the store only after it is
 * left. Stored results are checked on a copy of user 2 made under the store's lock.
 */
package com.dorvaza.seller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.ChangePwdActivity;
import com.dorvaza.ui.CommonUpdateInfoActivity;
import com.dorvaza.ui.HelpActivity;
import com.dorvaza.ui.MoreBrandActivity;
import com.dorvaza.ui.ReceivedCarInfoActivity;
import com.dorvaza.ui.SaleAreaActivity;
import com.dorvaza.ui.SearchWuliuActivity;
import com.dorvaza.ui.SellerAddressEditActivity;
import com.dorvaza.ui.SellerBrandSetActivity;
import com.dorvaza.ui.SellerCenterActivity;
import com.dorvaza.ui.SellerMainActivity;
import com.dorvaza.ui.SellerNameActivity;
import com.dorvaza.ui.SellerPhoneEditActivity;
import com.dorvaza.ui.SellerVerifyActivity;
import com.dorvaza.ui.XBaseWebViewActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.my.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorvaza.seller.LogisticsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older seller home (contacts), its 我的 screen and the single-field edit screens. */
public class SellerHomeTest extends AppTestBase {

    private ActivityController<SellerMainActivity> home;

    /** The home's contacts refresh every 60 s until it is destroyed: destroyed here, so it can't reach later tests. */
    private SellerMainActivity home() {
        // setup runs the activity through create, start and resume before it is returned.
        home = Robolectric.buildActivity(SellerMainActivity.class).setup();
        return home.get();
    }

    @After
    public void destroyHome() {
        if (home != null) {
            // Pause and stop come before destroy to follow the normal lifecycle order.
            home.pause().stop().destroy();
        }
    }

    /**
     * Serializes and reparses user 2 under the store's lock, giving the assertions a separate
     * snapshot.
     */
    private JSONObject seller() {
        synchronized (server.store()) {
            return JSONObject.parseObject(server.store().user(2).toJSONString());
        }
    }

    /**
     * Clicks a row and returns the class name of the screen it started, consuming that intent.
     */
    private String opened(Activity a, int row) {
        click(a, row);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeListsContactsOpensItsScreensAndLogsOut() {
        // An unread contact between buyer 1 and seller 2 is seeded before sign-in, so the first
        // load lists it with a new-message line.
        JSONObject contact = JSONObject.parseObject("{\"user_id\":1,\"him\":2,\"time\":1,\"read\":false}");
        server.store().insert("contacts", "contact_id", contact);
        signIn("13900000002");
        SellerMainActivity home = home();
        waitFor(() -> texts(list(home)).contains("好车汽修厂"));
        // Each row shows the other side's name, full phone and a count of new messages.
        assertEquals("对方姓名：好车汽修厂\n对方电话：13800000001\n1条新消息\n", texts(list(home)));
        // A verified seller gets no verification prompt.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        list(home).getChildAt(0).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(XBaseWebViewActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the buyer's id as the string extra to_id.
        assertEquals("1", chat.getStringExtra("to_id"));
        assertEquals(ReceivedCarInfoActivity.class.getName(), opened(home, R.id.cars_info));
        // The first back press only warns by toast and keeps the home open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        click(home, R.id.mine);
        Activity center = next();
        assertEquals(SellerCenterActivity.class, center.getClass());
        click(center, R.id.logout);
        // Logout resets the account's user id to 0, finishes the home underneath as well, and
        // starts the login screen from the center.
        assertEquals(0, XApplication.getInstance().getAccount().getUser_id());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unverifiedSellerIsOfferedVerification() {
        signIn("13900000002");
        // Status 9 is set on the in-memory account before the home is built, and that alone brings
        // up the verification prompt.
        XApplication.getInstance().getAccount().setStatus(9);
        SellerMainActivity home = home();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户尚未认证资料哦,是否去认证？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the prompt starts the verification screen.
        assertEquals(SellerVerifyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centerShowsTheProfileAndSendsItsEditsOnLeaving() {
        signIn("13900000002");
        ActivityController<SellerCenterActivity> c = Robolectric.buildActivity(SellerCenterActivity.class).setup();
        SellerCenterActivity center = c.get();
        settle();
        String shown = texts(center.getWindow().getDecorView());
        // The center shows the name, the full phone and the address.
        assertTrue(shown, shown.contains("粤通汽配\n联系电话\n13900000002\n地址\n广东省广州市越秀区 解放北路88号\n"));
        assertEquals("宝马 奔驰 ", ((TextView) view(center, R.id.area_select)).getText().toString());
        assertEquals(HelpActivity.class.getName(), opened(center, R.id.help));
        assertEquals(AboutActivity.class.getName(), opened(center, R.id.about_us));
        assertEquals(ChangePwdActivity.class.getName(), opened(center, R.id.change_pwd));
        assertEquals(SearchWuliuActivity.class.getName(), opened(center, R.id.search_wuliu));
        assertEquals(SellerPhoneEditActivity.class.getName(), opened(center, R.id.phone_area));
        click(center, R.id.address_area);
        // The address row starts its editor with source 1.
        assertEquals(1, shadowOf(center).getNextStartedActivity().getIntExtra("source", -1));

        click(center, R.id.brand_area);
        // The brand row edits the sell brand in a support AlertDialog; edit() finds the dialog's
        // first EditText.
        android.support.v7.app.AlertDialog brands = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        edit(brands.getWindow().getDecorView()).setText("博世");
        brands.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) view(center, R.id.radioGroup)).check(R.id.all);
        click(center, R.id.area_select);
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MoreBrandActivity.class.getName(), pick.getComponent().getClassName());
        // The picked list replaces the shown brands.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("list", "[{\"id\":1,\"name\":\"奥迪\"}]"));
        assertEquals("奥迪 ", ((TextView) view(center, R.id.area_select)).getText().toString());
        // back from another screen: the account is read again, and the edits not yet sent stay
        synchronized (server.store()) {
            // The nickname is changed in the store under its lock, standing for an edit made on
            // another screen.
            server.store().user(2).put("nickname", "粤通");
        }
        // Runs the controller through leaving and coming back without destroying the activity.
        c.pause().stop().restart().start().resume();
        waitFor(() -> "粤通".equals(((TextView) view(center, R.id.name)).getText().toString()));
        assertEquals("奥迪 ", ((TextView) view(center, R.id.area_select)).getText().toString());
        assertEquals("博世", ((TextView) view(center, R.id.brand_tv)).getText().toString());
        // Destroying the center is what leads to both the sell brand and the single picked brand
        // reaching the store.
        c.pause().stop().destroy();
        waitFor(() -> "博世".equals(seller().getJSONObject("com_info").getString("com_sell_brand"))
                && seller().getJSONArray("brand_list").size() == 1);
        assertEquals("奥迪", seller().getJSONArray("brand_list").getJSONObject(0).getString("name"));
        // A field the center never edited, the company name, keeps its stored value through the
        // update.
        assertEquals("广州粤通汽车配件有限公司", seller().getJSONObject("com_info").getString("com_name"));
    }

    @Test
    public void centerOfASellerWithoutCompanyInfoPicksATypeAndSendsIt() {
        synchronized (server.store()) {
            // Without com_info, the center must still load and let a type be chosen.
            server.store().user(2).remove("com_info");
        }
        signIn("13900000002");
        ActivityController<SellerCenterActivity> c = Robolectric.buildActivity(SellerCenterActivity.class).setup();
        SellerCenterActivity center = c.get();
        settle();
        ((RadioGroup) view(center, R.id.radioGroup)).check(R.id.some);
        assertEquals("", ((TextView) view(center, R.id.area_select)).getText().toString());
        click(center, R.id.area_select);
        // With R.id.some the area row is empty, and tapping it opens a dialog whose text mentions
        // 局部件.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("局部件"));
        ShadowDialog.getLatestDialog().dismiss();
        ((RadioGroup) view(center, R.id.radioGroup)).check(R.id.all);
        c.pause().stop().destroy();
        waitFor(() -> seller().getJSONObject("com_info") != null);
        // After destroy the store gains com_info with type 1 for R.id.all.
        assertEquals(1, seller().getJSONObject("com_info").getIntValue("com_busi_type"));
        settle();
        // No 数据有问题 toast may appear while the missing info is handled.
        assertFalse(ShadowToast.showedToast("数据有问题"));
    }

    /**
     * Depth-first search that returns the first EditText at or under v, or null. The loop
     * condition stops at once for a view that isn't a ViewGroup.
     */
    private static EditText edit(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * Types text into the screen's field unless text is null, then saves and waits until the
     * screen finishes. SaleAreaActivity names its field edit_content; the other screens use edit.
     */
    private void save(Activity a, String text) {
        if (text != null) {
            ((EditText) view(a, a instanceof SaleAreaActivity ? R.id.edit_content : R.id.edit)).setText(text);
        }
        click(a, R.id.save);
        waitFor(a::isFinishing);
    }

    @Test
    public void editScreensSaveToTheAccount() {
        signIn("13900000002");
        SellerCenterActivity center = launch(SellerCenterActivity.class);
        click(center, R.id.phone_area);
        // The phone editor is reached from the center's phone row rather than launched directly.
        save(next(), "020-83000009");
        save(launch(SellerNameActivity.class), "粤通");
        save(launch(SellerAddressEditActivity.class), "广州市越秀区 解放北路90号");
        // The name is checked on the in-memory account, while the phone and address are checked in
        // the store.
        waitFor(() -> "粤通".equals(XApplication.getInstance().getAccount().getNickname()));
        assertEquals("020-83000009", seller().getString("contact_no"));
        assertEquals("广州市越秀区 解放北路90号", seller().getString("addr_detail"));

        SellerBrandSetActivity type = launch(SellerBrandSetActivity.class);
        click(type, R.id.save);
        // Saving with no type chosen is refused with a dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择经营类型"));
        ((RadioGroup) view(type, R.id.radioGroup)).check(R.id.youpin);
        save(type, null);
        // R.id.youpin is stored as type 3.
        assertEquals(3, seller().getJSONObject("com_info").getIntValue("com_busi_type"));
        SaleAreaActivity area = launch(SaleAreaActivity.class);
        ((RadioGroup) view(area, R.id.radioGroup)).check(R.id.some);
        save(area, "涡轮增压");
        // Saving the area with R.id.some changes the type to 2 and stores the typed text as
        // com_product_part.
        assertEquals(2, seller().getJSONObject("com_info").getIntValue("com_busi_type"));
        assertEquals("涡轮增压", seller().getJSONObject("com_info").getString("com_product_part"));
    }
}
