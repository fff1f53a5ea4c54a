/*
 * Tests the address manager and the add/edit form against the stub server. The first test fills
 * the form one field at a time in the order the save button checks them. It then picks a region
 * through the three-level picker dialog and saves, edits, adds a second address, moves the default
 * and deletes. The second test seeds a city without districts and checks that the picker closes
 * after the city while save still demands a region. Each time a form finishes, its result is
 * handed to the manager with receiveResult so the manager reloads its list.
 */
package com.dorvaza.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorvaza.R;
import com.dorvaza.ui.shopcart.AddAddressActivity;
import com.dorvaza.ui.shopcart.AddressManageActivity;
import com.dorvaza.util.addressselector.model.MyAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends OrderTestBase {

    /** The address manager as MyFragment opens it (request 111, manage mode). */
    private Activity openManager() {
        Activity a = launch(AddressManageActivity.class,
                new Intent(app(), AddressManageActivity.class).putExtra("chooseAddress", false));
        settle();
        return a;
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast of any kind, so if this click showed none, the text is that of an
     * earlier toast.
     */
    private String saveToast(Activity a) {
        click(a, R.id.tv_save);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search for the first ListView under the view; null if there is none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Picks the region of that name in the address picker once its list has loaded. */
    private void pick(Dialog dialog, String name) {
        // The list is looked up afresh on every call. The wait retries until the current level
        // holds the name, so each pick waits for the level loaded by the previous one.
        ListView list = listIn(dialog.getWindow().getDecorView());
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((MyAddress) list.getAdapter().getItem(i)).getName())) {
                    // Clicks by position and id with no row view passed.
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
        settle();
    }

    @Test
    public void addChecksTheFormPicksTheRegionThenEditsSetsDefaultAndDeletes() {
        signIn("13800000001");
        Activity manager = openManager();
        // With no stored addresses the manager shows its empty placeholder.
        assertTrue(texts(root(manager)).contains("暂无数据"));

        click(manager, R.id.tv_add_address);
        Activity add = next();
        assertEquals(AddAddressActivity.class, add.getClass());
        // Each save reports only the first failing check: receiver, phone, a valid phone (the
        // 7-digit one is rejected), detail address and then region.
        assertEquals("请输入收货人!", saveToast(add));
        type(add, R.id.et_recieve_name, "张三");
        assertEquals("请输入收货人电话!", saveToast(add));
        type(add, R.id.et_recieve_phone, "1380000");
        assertEquals("请输入正确的手机号码!", saveToast(add));
        type(add, R.id.et_recieve_phone, "13800000009");
        assertEquals("请输入详细地址!", saveToast(add));
        type(add, R.id.et_detail_address, "体育西路1号");
        assertEquals("请选择单位地址!", saveToast(add));

        click(add, R.id.tv_choose_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        pick(picker, "广州市");
        pick(picker, "天河区");
        // Picking a district, the third level, closes the dialog and writes the joined region
        // names into the field.
        assertFalse(picker.isShowing());
        assertEquals("广东省广州市天河区", texts(add.findViewById(R.id.tv_choose_address)).trim());
        // 51 repetitions of one character, which fails the length check, while the 6-character
        // detail used elsewhere passes.
        type(add, R.id.et_detail_address, new String(new char[51]).replace("\0", "号"));
        assertEquals("地址信息太长请重新输入!", saveToast(add));
        assertTrue(server.store().table("user_addrs").isEmpty());
        type(add, R.id.et_detail_address, "体育西路1号");
        click(add, R.id.tv_save);
        waitFor(add::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        JSONObject first = server.store().find("user_addrs", "reciver", "张三");
        // address holds the district's code, and addr_detail holds the region text and the detail
        // joined by a space. The first address saved gets status "1", shown as the default.
        assertEquals("440106", first.getString("address"));
        assertEquals("广东省广州市天河区 体育西路1号", first.getString("addr_detail"));
        assertEquals("1", first.getString("status"));
        // Delivers RESULT_OK for the add screen's intent, which makes the manager reload and show
        // the new row.
        shadowOf(manager).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitText(manager, "张三\n13800000009\n广东省广州市天河区 体育西路1号\n默认地址");

        row(manager, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.item_address_edit).performClick();
        Activity edit = next();
        assertEquals("体育西路1号", texts(edit.findViewById(R.id.et_detail_address)).trim());
        type(edit, R.id.et_recieve_name, "张三丰");
        click(edit, R.id.tv_save);
        waitFor(edit::isFinishing);
        // first is the object that find returned, and the assertion relies on it showing the edit
        // without a second lookup. The region code is kept when only the name changes.
        assertEquals("张三丰", first.getString("reciver"));
        assertEquals("440106", first.getString("address"));

        addAddress("李四");
        shadowOf(manager).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        waitText(manager, "李四");
        // Making row 1 the default sets that address's status to "1" and the first one's status to
        // "0".
        row(manager, R.id.swipeMenuRecyclerView, 1).findViewById(R.id.item_address_default).performClick();
        waitFor(() -> "1".equals(server.store().find("user_addrs", "reciver", "李四").getString("status")));
        assertEquals("0", first.getString("status"));

        row(manager, R.id.swipeMenuRecyclerView, 0).findViewById(R.id.item_address_delete).performClick();
        waitFor(() -> server.store().find("user_addrs", "reciver", "张三丰") == null);
        waitFor(() -> !texts(root(manager)).contains("张三丰"));
        // Opened with chooseAddress false, the manager has set no result even after the delete.
        assertNull(shadowOf(manager).getResultIntent());
    }

    @Test
    public void aCityWithoutDistrictsEndsThePickAndAsksForADistrictOnSave() {
        addCityWithoutCounties();
        signIn("13800000001");
        Activity add = launch(AddAddressActivity.class);
        type(add, R.id.et_recieve_name, "张三");
        type(add, R.id.et_recieve_phone, "13800000009");
        type(add, R.id.et_detail_address, "南城大道1号");
        click(add, R.id.tv_choose_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        pick(picker, "广东省");
        // Without districts the picker closes after the city and the field shows only province and
        // city. Save still rejects it and stores nothing.
        pick(picker, "东莞市");
        waitFor(() -> !picker.isShowing());
        assertEquals("广东省东莞市", texts(add.findViewById(R.id.tv_choose_address)).trim());
        assertEquals("请选择单位地址!", saveToast(add));
        assertTrue(server.store().table("user_addrs").isEmpty());
    }
}
