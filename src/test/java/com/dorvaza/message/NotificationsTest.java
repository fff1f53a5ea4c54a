/*
 * Robolectric tests of the system notices screen. open signs in, launches the screen, waits for
 * exactly two notices and lays the list out by hand so its rows exist as child views. The tests
 * then read each row's texts and background, click rows and check the started intents. They
 * swipe-delete a row and check both the adapter and the stub server's messages table. The last
 * test checks that a welcome launch carrying notice extras leads only to the main tab screen.
 */
package com.dorvaza.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.main.WelcomeActivity;
import com.dorvaza.ui.message.NotificationMessageActivity;
import com.dorvaza.ui.my.SettingActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The system notices screen. */
public class NotificationsTest extends AppTestBase {

    /**
     * The wait needs both an adapter and exactly two items. The explicit measure and layout at
     * 480x800 are needed because a RecyclerView creates no child views before a layout pass, and
     * row() would then return null.
     */
    private Activity open() {
        signIn("13800000001");
        Activity notices = launch(NotificationMessageActivity.class);
        RecyclerView list = view(notices, R.id.swipeMenuRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return notices;
    }

    /**
     * The child index equals the adapter position only while the list sits unscrolled at the top,
     * as it does after open().
     */
    private static View row(Activity notices, int position) {
        return ((RecyclerView) notices.findViewById(R.id.swipeMenuRecyclerView)).getChildAt(position);
    }

    /**
     * Gives the resource id that the item_ll background was created from, so the two row styles
     * can be told apart by drawable id.
     */
    private static int background(View row) {
        return shadowOf(row.findViewById(R.id.item_ll).getBackground()).getCreatedFromResId();
    }

    @Test
    public void noticesShowReadAndUnreadAndOpenTheirScreens() {
        Activity notices = open();
        assertEquals("系统消息", texts(notices.findViewById(R.id.title)).trim());
        // The expected string is every text in the row's item_ll, each followed by a newline:
        // type, time and content, in that order.
        assertEquals("订单\n2025-12-02 09:30\n您的订单已发货\n", texts(row(notices, 0).findViewById(R.id.item_ll)));
        assertEquals(R.drawable.shape_notfi_item_bg_b, background(row(notices, 0)));
        assertEquals("车辆信息报价\n2025-12-01 10:00\n您发布的宝马车辆信息收到新的报价\n", texts(row(notices, 1).findViewById(R.id.item_ll)));
        assertEquals(R.drawable.shape_notfi_item_bg_w, background(row(notices, 1)));

        ((View) row(notices, 0).findViewById(R.id.item_ll).getParent()).performClick();
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.dorvaza.ui.order.OrderInfoActivity", order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("order_id"));
        ((View) row(notices, 1).findViewById(R.id.item_ll).getParent()).performClick();
        Intent quotation = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.dorvaza.ui.commodity.DetailedActivity", quotation.getComponent().getClassName());
        assertEquals("1", quotation.getStringExtra("quotation_list_id"));
    }

    @Test
    public void swipeDeleteRemovesTheNoticeHereAndOnTheServer() {
        Activity notices = open();
        SwipeMenuLayout row = (SwipeMenuLayout) row(notices, 1);
        // Scrolls the swipe row far sideways so that its menu is exposed before its item is
        // clicked.
        row.scrollTo(10000, 0);
        findMenuItem(row).performClick();
        // The success toast marks the end of the delete request, and only after it are the adapter
        // and the store checked.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) notices.findViewById(R.id.swipeMenuRecyclerView)).getAdapter().getItemCount());
        // Deleting row 1 leaves a single stored message, the one with msg_id 2.
        assertEquals(1, server.store().table("messages").size());
        assertEquals(2, server.store().table("messages").get(0).getIntValue("msg_id"));
    }

    @Test
    public void aLaunchCarryingANoticeForAnotherScreenOpensOnlyTheMainScreen() {
        // The nested intent names a target screen under CALL_TO_ACTIVITY, and it is handed to the
        // welcome screen with the FORM_NOTICE_OPEN flag.
        Intent notice = new Intent().putExtra("CALL_TO_ACTIVITY", SettingActivity.class);
        launch(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class)
                .putExtra("FORM_NOTICE_OPEN", true).putExtra("FORM_NOTICE_OPEN_DATA", notice));
        assertEquals(MainTabActivity.class, next().getClass());
        // Running pending main-thread work first means a delayed start of the notice's target
        // would be caught by the null check.
        settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Searches depth first for the first view whose tag is a SwipeMenuBridge, taken here as the
     * swipe menu's clickable item. It returns null when the tree has none.
     */
    private static View findMenuItem(View view) {
        if (view.getTag() instanceof SwipeMenuBridge) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMenuItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
