/*
 * Checks the 我的 tab for a buyer and for a seller. It covers which rows are shown and which screen
 * each row starts, with which extras. It also covers how the header and business line react to
 * RxBus codes and to incoming chat messages. Each test signs in, starts the app and taps the tab
 * bar's last child, so the helpers rely on 我的 being the last tab. Row taps are checked through the
 * next intent the main activity started; the target screens are not run.
 */
package com.dorvaza.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.CarRecordActivity;
import com.dorvaza.ui.commodity.MyCommodityActivity;
import com.dorvaza.ui.dialog.CallPhoneDialog;
import com.dorvaza.ui.dialog.SheardDialog;
import com.dorvaza.ui.message.MessageActivity;
import com.dorvaza.ui.my.SettingActivity;
import com.dorvaza.ui.my.UserInfoActivity;
import com.dorvaza.ui.order.OrderActivity;
import com.dorvaza.ui.shopcart.AddressManageActivity;
import com.dorvaza.ui.wholesale.MyRunActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.RongIMUtils;
import com.dorvaza.util.code.RxBusCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gorden.rxbus2.RxBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab (MyFragment), last tab of both main screens. */
public class MyTabTest extends AppTestBase {

    /** Starts the app and opens its last tab, 我的. */
    private Activity myTab() {
        // The tab bar's last child must be the 我的 label, and settle runs after the click so the
        // tab switch is processed before rows are looked up.
        Activity main = startApp();
        ViewGroup tabs = view(main, R.id.tab_bar);
        TextView my = (TextView) tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("我的", my.getText().toString());
        my.performClick();
        settle();
        return main;
    }

    /**
     * Clicks a row, takes the next started intent and fails unless it names the expected screen.
     * The intent is returned so callers can check its extras. Each call consumes one pending
     * intent, so calls must match clicks in order.
     */
    private Intent opened(Activity main, int row, Class<?> screen) {
        click(main, row);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerRowsOpenTheirScreens() {
        signIn("13800000001");
        Activity main = myTab();
        assertEquals("好车汽修厂", text(main, R.id.user_name_tv));
        // The buyer's phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(main, R.id.phone_num_tv));
        // Seller-only rows stay hidden for a buyer.
        assertEquals(View.GONE, view(main, R.id.run_ll).getVisibility());
        assertEquals(View.GONE, view(main, R.id.goods_ll).getVisibility());
        opened(main, R.id.info_area, UserInfoActivity.class);
        opened(main, R.id.setting_ll, SettingActivity.class);
        // The order screen gets source 0 and the car record screen source 2. The -1 default makes
        // a missing extra fail.
        assertEquals(0, opened(main, R.id.order_ll, OrderActivity.class).getIntExtra("source", -1));
        assertEquals(2, opened(main, R.id.car_ll, CarRecordActivity.class).getIntExtra("source", -1));
        opened(main, R.id.message_rl, MessageActivity.class);
        click(main, R.id.in_ll);
        // The address row starts its screen for a result with request code 111. Its chooseAddress
        // extra is false, and the default of true makes a missing extra fail.
        org.robolectric.shadows.ShadowActivity.IntentForResult address = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddressManageActivity.class.getName(), address.intent.getComponent().getClassName());
        assertEquals(111, address.requestCode);
        assertFalse(address.intent.getBooleanExtra("chooseAddress", true));

        // The call row opens the call dialog directly.
        click(main, R.id.call_ll);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);
        click(main, R.id.shared_ll);
        // Sharing needs the storage write permission: the first tap only requests it with code 123
        // and opens no share dialog.
        assertEquals(123, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(ShadowDialog.getLatestDialog() instanceof SheardDialog);
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Once the permission is granted, the same tap opens the share dialog.
        click(main, R.id.shared_ll);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SheardDialog);
    }

    @Test
    public void sellerRowsShowTheBusinessAndOpenTheirScreens() {
        signIn("13900000002");
        Activity main = myTab();
        // A seller lands on the wholesale main screen, which carries the same tab.
        assertEquals(WholesaleMainActivity.class, main.getClass());
        assertEquals("粤通汽配", text(main, R.id.user_name_tv));
        assertEquals(View.VISIBLE, view(main, R.id.zhuan_iv).getVisibility());
        assertEquals(View.GONE, view(main, R.id.car_ll).getVisibility());
        assertEquals(View.GONE, view(main, R.id.in_ll).getVisibility());
        assertEquals(View.GONE, view(main, R.id.message_rl).getVisibility());
        // The business line is the type name followed by each brand, each ending in a space.
        assertEquals("全车件 宝马 奔驰 ", text(main, R.id.brand_content_tv));
        opened(main, R.id.run_ll, MyRunActivity.class);
        opened(main, R.id.goods_ll, MyCommodityActivity.class);
        assertEquals(0, opened(main, R.id.order_ll, OrderActivity.class).getIntExtra("source", -1));
        opened(main, R.id.info_area, UserInfoActivity.class);

        // logout clears the business; the goods row then asks for it first
        RxBus.get().send(RxBusCode.LOGIN_OUT);
        settle();
        assertEquals("", text(main, R.id.brand_content_tv));
        click(main, R.id.goods_ll);
        assertEquals("请先设置我的经营", ShadowToast.getTextOfLatestToast());
        // A null here shows the goods row started no screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rxBusCodesRefreshTheHeaderAndBusinessAndUnreadShowsTheDot() {
        signIn("13900000002");
        Activity main = myTab();
        UserInfo u = XApplication.getInstance().getAccount();
        u.setNickname("粤通二号");
        // com_info is a JSON string; brands in com_sell_brand are separated by backquotes, and the
        // business line turns them into spaces.
        u.setCom_info("{\"com_busi_type\":3,\"com_sell_brand\":\"博世`曼牌\"}");
        RxBus.get().send(RxBusCode.UPDATE_USER_INFO);
        settle();
        assertEquals("粤通二号", text(main, R.id.user_name_tv));
        // UPDATE_USER_INFO refreshes the name but leaves the business line as it was; the line
        // picks up the new com_info only on MY_RUN_OK.
        assertEquals("全车件 宝马 奔驰 ", text(main, R.id.brand_content_tv));
        RxBus.get().send(RxBusCode.MY_RUN_OK);
        settle();
        assertEquals("易损件 博世 曼牌 ", text(main, R.id.brand_content_tv));
        u.setNickname("粤通三号");
        u.setCom_info("{\"com_busi_type\":2}");
        RxBus.get().send(RxBusCode.REFRESH_MY_FRAGMENT);
        settle();
        assertEquals("粤通三号", text(main, R.id.user_name_tv));
        // REFRESH_MY_FRAGMENT refreshes both; type 2 with no brands shows just its type name.
        assertEquals("局部件 ", text(main, R.id.brand_content_tv));
        u.setNickname("粤通四号");
        RxBus.get().send(RxBusCode.LOGIN_OK);
        settle();
        // LOGIN_OK refreshes the name too.
        assertEquals("粤通四号", text(main, R.id.user_name_tv));

        View dot = view(main, R.id.message_read_iv);
        assertEquals(View.GONE, dot.getVisibility());
        RxBus.get().send(RxBusCode.PUSH_MESSAGE);
        settle();
        // A PUSH_MESSAGE code shows the unread dot.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // The dot is hidden by hand and the chat client reconnected, so the check below shows that
        // a received chat message alone sets it again.
        dot.setVisibility(View.GONE);
        RongIM.getInstance().logout();
        RongIMUtils.connect(app());
        settle();
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        settle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
