/*
 * Tests in-app messaging on RongIM and JPush: the IM connection made at login, private chats
 * between user 1 and user 2, the messages tab with the latest server notice, car-info cards sent
 * into chats, web chat contacts, and push notification handling. The IM instance outlives a test,
 * so each test starts by logging it out. connectAs signs in and connects directly, while
 * loginOnTheForm goes through the real login form. Incoming messages are injected with
 * receiveMessage. Checks read list texts as "name：text" lines, with an unread-count suffix while
 * unread, or query RongIM's stored messages, unread count and user cache.
 */
package com.dorvaza.message;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.NewsFragment;
import com.dorvaza.ui.XBaseWebViewActivity;
import com.dorvaza.ui.main.WelcomeActivity;
import com.dorvaza.ui.message.CarInfoMessage;
import com.dorvaza.ui.message.ConversationActivity;
import com.dorvaza.ui.message.MessageActivity;
import com.dorvaza.ui.message.NotificationMessageActivity;
import com.dorvaza.ui.my.SettingActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.CountUtils;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.MessageUtils;
import com.dorvaza.util.RongIMUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.MessageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestBase {

    @Before
    public void forgetTheLastTestsChats() {
        // Without this logout the user connected in the previous test would still be current, and
        // its conversations would stay visible.
        RongIM.getInstance().logout();
    }

    /** Logs in and connects the IM as the login screen does. */
    private void connectAs(String phone) {
        signIn(phone);
        // Connects with the account signIn stored; settle runs the pending work so the current
        // user is set before callers check it.
        RongIMUtils.connect(app());
        settle();
    }

    /** Logs in on the login screen's form; the main screen the app opens then. */
    private Activity loginOnTheForm(Activity login, String phone) {
        ((EditText) view(login, R.id.username)).setText(phone);
        ((EditText) view(login, R.id.pwd)).setText("123456");
        // Submitting the form logs in and starts the main screen, which next() returns; settle
        // lets the IM connection that follows complete.
        click(login, R.id.login);
        Activity main = next();
        settle();
        return main;
    }

    /**
     * Sends text as a user would, through the input and the send button, then settles so the list
     * shows it.
     */
    private void type(Activity chat, String text) {
        ((EditText) view(chat, R.id.message_et)).setText(text);
        click(chat, R.id.send_bt);
        settle();
    }

    @Test
    public void afterTheLoginFormEachSideChatsUnderItsOwnIdAndName() {
        Activity guest = startApp();
        // A guest is not logged in, so this opens the login screen that next() then hands to the
        // form.
        assertFalse(LoginUtil.isLoginToLogin(guest));
        Activity buyer = loginOnTheForm(next(), "13800000001");
        assertEquals("1", RongIM.getInstance().getCurrentUserId());
        // the guest screen's 我的 tab reloads on the login event, after the account is stored
        assertEquals("好车汽修厂", ((TextView) view(guest, R.id.user_name_tv)).getText().toString());
        // Opens a private chat with user 2 under the name given, as the buyer.
        MessageUtils.startCatMessage(buyer, "2", "粤通汽配", "");
        Activity chat = next();
        type(chat, "刹车盘有现货吗");
        // Each message renders as the sender's name, a full-width colon and the text, one line per
        // message.
        assertEquals("好车汽修厂：刹车盘有现货吗\n", texts(view(chat, R.id.message_list)));
        // RongIM stores the message under target "2" with the buyer, "1", as sender.
        assertEquals("1", RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2").get(0).getSenderUserId());

        // Logging out in settings returns to the login form, where the seller logs in and the IM
        // reconnects as user 2.
        click(launch(SettingActivity.class), R.id.logout_tv);
        Activity seller = loginOnTheForm(next(), "13900000002");
        assertEquals("2", RongIM.getInstance().getCurrentUserId());
        // A message from user 1 arrives for the seller, giving one conversation row, whose tap
        // opens the chat.
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("刹车盘有现货吗")));
        ListView chats = view(seller, R.id.conversation_list);
        waitFor(() -> chats.getChildCount() == 1);
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        Activity reply = next();
        type(reply, "有");
        // The reply appears after the stored message, so the chat shows history first and then
        // appends.
        waitFor(() -> "好车汽修厂：刹车盘有现货吗\n粤通汽配：有\n".equals(texts(view(reply, R.id.message_list))));
        // Index 1 is the reply, stored under target "1" with the seller, "2", as sender.
        assertEquals("2", RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "1").get(1).getSenderUserId());
    }

    @Test
    public void aChatThatArrivesWhileTheListShowsIsNamedWithoutAReload() {
        connectAs("13900000002");
        // The conversation list is already on screen when the message arrives.
        ListView chats = view(startApp(), R.id.conversation_list);
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("刹车盘有现货吗")));
        // The row must show the sender's name and one unread without the list being reloaded, so
        // the list fetches the name by itself.
        waitFor(() -> "好车汽修厂：刹车盘有现货吗（1条未读）\n".equals(texts(chats)));
    }

    @Test
    public void aMessageThatArrivesInTheOpenChatShowsAtOnceAndCountsAsRead() {
        connectAs("13900000002");
        Activity main = startApp();
        // The chat is open before the message arrives.
        RongIM.getInstance().startPrivateChat(main, "1", "好车汽修厂");
        Activity chat = next();
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("刹车盘有现货吗")));
        waitFor(() -> "好车汽修厂：刹车盘有现货吗\n".equals(texts(view(chat, R.id.message_list))));
        waitFor(() -> "好车汽修厂：刹车盘有现货吗\n".equals(texts(view(main, R.id.conversation_list))));
        // A message received in the open chat is read at once: the list shows no unread suffix and
        // the total unread is 0.
        assertEquals(0, RongIM.getInstance().getTotalUnreadCount());
    }

    @Test
    public void sellersMessagesTabShowsTheLatestNoticeAndTheChats() {
        // Seeds a server notice for user 2 whose text the tab must show before login.
        MessageApi.notice(server.store(), 2, 1, "5", "您的报价已被查看");
        connectAs("13900000002");
        // The token RongIMUtils keeps must be the one the store issued for user 2.
        assertEquals(server.store().imToken(2), RongIMUtils.getRongToken());
        assertEquals("2", RongIM.getInstance().getCurrentUserId());
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        Activity main = startApp();
        // The seller's start screen is the wholesale main screen, and its first tab is 消息.
        assertEquals(WholesaleMainActivity.class, main.getClass());
        assertEquals("消息", ((TextView) ((android.view.ViewGroup) view(main, R.id.tab_bar)).getChildAt(0)).getText().toString());
        TextView notice = view(main, R.id.notifyContentTV);
        waitFor(() -> "您的报价已被查看".equals(notice.getText().toString()));
        // Inside the tab the title bar stays visible; the standalone MessageActivity hides it, as
        // the next test checks.
        assertEquals(View.VISIBLE, view(main, R.id.title_rl).getVisibility());
        // the tab asks twice (created, then shown); the answer that finds the notice unread tags it
        waitFor(() -> view(main, R.id.notifyTagTV).getVisibility() == View.VISIBLE);
        ListView chats = view(main, R.id.conversation_list);
        waitFor(() -> texts(chats).endsWith("：在吗（1条未读）\n"));
        waitFor(() -> RongIM.getInstance().getUserInfoFromCache("1") != null);

        // Opening the chat reads its message: total unread drops to 0 and the row loses its unread
        // suffix.
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        Activity chat = next();
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("好车汽修厂", ((TextView) view(chat, R.id.title)).getText().toString());
        assertTrue(texts(view(chat, R.id.message_list)).contains("好车汽修厂：在吗"));
        assertEquals(0, RongIM.getInstance().getTotalUnreadCount());
        assertEquals("好车汽修厂：在吗\n", texts(chats));

        // Tapping the notice row hides the unread tag and starts the notices screen.
        click(main, R.id.notifyRL);
        assertEquals(View.GONE, view(main, R.id.notifyTagTV).getVisibility());
        assertEquals("com.dorvaza.ui.message.NotificationMessageActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageScreenHidesTheTabTitleAndNoticesCountAsReadOnceListed() {
        signIn("13800000001");
        Activity screen = launch(MessageActivity.class);
        assertEquals("消息", ((TextView) view(screen, R.id.title)).getText().toString());
        // Shown as a screen of its own, the messages view keeps its own title but hides the tab's
        // title bar.
        assertEquals(View.GONE, view(screen, R.id.title_rl).getVisibility());
        waitFor(() -> "您的订单已发货".equals(((TextView) view(screen, R.id.notifyContentTV)).getText().toString()));
        assertEquals(View.VISIBLE, view(screen, R.id.notifyTagTV).getVisibility());
        // Once the notices have been listed, every message row for user 1 has status 0.
        for (JSONObject row : server.store().findAll("messages", "user_id", 1)) {
            assertEquals(0, row.getIntValue("status"));
        }
    }

    @Test
    public void chatFromABuyRequestSendsTheCarCardThenText() {
        signIn("13800000001");
        // Running onCreate again with an account stored connects the IM as that account.
        XApplication.getInstance().onCreate();    // the next start connects the stored account
        assertEquals("1", RongIM.getInstance().getCurrentUserId());
        Activity main = startApp();
        CarRecordModel request = new CarRecordModel();
        request.setId(7);
        request.setBrand_name("宝马");
        request.setCar_sn("WBA123");
        // part_pic holds several pictures joined by a backtick; the card takes only the first,
        // a.jpg.
        request.setPart_pic("a.jpg`b.jpg");
        MessageUtils.sendCarInfoMessage(main, 2, "粤通汽配", request);
        Activity chat = next();
        assertEquals(ConversationActivity.class, chat.getClass());
        ((EditText) view(chat, R.id.message_et)).setText("有货吗");
        click(chat, R.id.send_bt);
        settle();
        List<Message> sent = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "2");
        // The card is sent before the typed text, so the conversation holds exactly two messages
        // in that order.
        assertEquals(2, sent.size());
        JSONObject card = JSON.parseObject(((CarInfoMessage) sent.get(0).getContent()).getContent());
        // MapSortField orders the keys so the expected string is stable: request id, code, brand
        // as content, first picture, fixed title.
        assertEquals("{\"car_info_id\":7,\"code\":\"WBA123\",\"content\":\"宝马\",\"imageUrl\":\"a.jpg\",\"title\":\"车辆信息\"}",
                JSON.toJSONString(card, com.alibaba.fastjson.serializer.SerializerFeature.MapSortField));
        assertEquals("有货吗", ((TextMessage) sent.get(1).getContent()).getContent());
        assertEquals("1", sent.get(1).getSenderUserId());
        assertTrue(texts(view(chat, R.id.message_list)).contains("有货吗"));
        // Sending the card also caches user 2's info under the name passed to sendCarInfoMessage.
        waitFor(() -> RongIM.getInstance().getUserInfoFromCache("2") != null);
        assertEquals("粤通汽配", RongIM.getInstance().getUserInfoFromCache("2").getName());
        // The card type must be registered with RongIM, or it could be neither sent nor shown.
        assertTrue(RongIM.getRegisteredMessageTypes().contains(CarInfoMessage.class));
    }

    @Test
    public void carCardShowsTheRequestAndOpensIt() {
        connectAs("13900000002");
        RongIM.getInstance().receiveMessage(Message.obtain("1", Conversation.ConversationType.PRIVATE,
                CarInfoMessage.obtain("{\"car_info_id\":7,\"code\":\"WBA123\",\"content\":\"宝马\",\"imageUrl\":\"a.jpg\",\"title\":\"车辆信息\"}")));
        RongIM.getInstance().startPrivateChat(startApp(), "1", "好车汽修厂");
        Activity chat = next();
        ListView messages = view(chat, R.id.message_list);
        // The card renders as three lines: brand, title, then code.
        assertEquals("宝马\n车辆信息\nWBA123\n", texts(messages));
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.dorvaza.ui.car.AddCarInfoActivity", request.getComponent().getClassName());
        // Tapping the card opens the request screen as source 3, with the card's id as a string
        // and the sender's id as user_id.
        assertEquals(3, request.getIntExtra("source", 0));
        assertEquals("7", request.getStringExtra("car_id"));
        assertEquals("1", request.getStringExtra("user_id"));
    }

    @Test
    public void contactsOpenTheWebChatWithBothIds() {
        signIn("13800000001");
        // contact_him records a contact from the signed-in user 1 to user 2; the store row is
        // waited for because it arrives asynchronously.
        CountUtils.contact_him("2");
        waitFor(() -> server.store().table("contacts").size() == 1);
        signIn("13900000002");
        // NewsFragment is hosted in a bare FragmentActivity instead of the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        RecyclerView list = view(host, R.id.main_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The RecyclerView is measured and laid out by hand at 480 by 800, so its first row exists
        // as a child before texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The seller's row shows the other side's name, phone and a count of one new message.
        assertEquals("对方姓名：好车汽修厂\n对方电话：13800000001\n1条新消息\n", texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        Activity web = next();
        assertEquals(XBaseWebViewActivity.class, web.getClass());
        assertEquals("对话", ((TextView) view(web, R.id.title)).getText().toString());
        // The web chat URL carries the viewer as from_id and the other side as to_id.
        assertEquals("https://app.example/chat/talk.inf?from_id=2&to_id=1",
                shadowOf((WebView) view(web, R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void pushMarksTheNoticeAndATapOpensTheNoticesRunningOrNot() {
        signIn("13900000002");
        Activity main = startApp();
        // A received-push broadcast sets the application's notice flag, and the main screen then
        // shows the unread tag.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app().getPackageName()));
        settle();
        assertTrue(XApplication.getInstance().isNotifiMessage());
        waitFor(() -> view(main, R.id.notifyTagTV).getVisibility() == View.VISIBLE);

        // With no running task reported, opening a push starts the whole launch chain: welcome,
        // the seller's main screen, then the notices screen.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName()));
        settle();
        assertEquals(WelcomeActivity.class, next().getClass());
        assertEquals(WholesaleMainActivity.class, next().getClass());
        assertEquals(NotificationMessageActivity.class, next().getClass());

        // Once a task reports the main tab activity on top, the app counts as running and opening
        // a push starts only the notices screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), MainTabActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName()));
        settle();
        assertEquals(NotificationMessageActivity.class, next().getClass());
    }
}
