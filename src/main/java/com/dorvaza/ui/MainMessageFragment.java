/*
 * Keeps two views up to date: a system-notice row filled by select_messages and a list of private
 * Rong IM conversations. loadConversations rebuilds the list from RongIM's conversations on
 * resume, when the fragment becomes visible, whenever the private unread count changes and when a
 * user's info updates, so names from the cache appear once they arrive. The unread mark for
 * notices is a flag on XApplication: loadNotice sets it, a tap on the row clears it, and a
 * PUSH_MESSAGE event on RxBus runs loadNotice again. Everything registered in initData is removed
 * in onDestroy.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.NotifiMessage;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseFragment;
import com.dorvaza.ui.message.NotificationMessageActivity;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：系统消息一行（最新一条与未读标记，点开系统消息列表），下面是单聊会话列表（点开聊天）。
 * isShowTitle 为 true 时显示自己的标题栏（作为主页标签），false 时由所在页面显示标题。
 * 对方昵称到达缓存后会话列表即显示昵称。
 */
public class MainMessageFragment extends BaseFragment {

    @BindView(R.id.notifyRL)
    RelativeLayout notifyRL;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.notifyTagTV)
    TextView notifyTagTV;
    @BindView(R.id.notifyContentTV)
    TextView notifyContentTV;

    /**
     * The adapter renders this very list, so loadConversations must clear and refill it in place
     * and then notify, never swap in a new list.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<Conversation> adapter;
    private IUnReadMessageObserver unReadObserver;
    /**
     * Kept in a field so onDestroy can remove the same instance that initData added.
     */
    private final RongIM.KitEventListener kitEventListener = new RongIM.KitEventListener() {
        @Override
        public void onMessageReceived(Message message) {
            // 未读数变化时已刷新
        }

        @Override
        public void onUserInfoUpdated(UserInfo userInfo) {
            loadConversations();
        }
    };

    /**
     * The flag goes in the arguments bundle so it survives the fragment being re-created; initData
     * reads it back.
     */
    public static MainMessageFragment newInstance(boolean isShowTitle) {
        MainMessageFragment fragment = new MainMessageFragment();
        Bundle args = new Bundle();
        args.putBoolean("isShowTitle", isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initData() {
        RxBus.get().register(this);
        // Requires the fragment to be made through newInstance, since an instance without
        // arguments has no bundle to read here.
        title_rl.setVisibility(getArguments().getBoolean("isShowTitle") ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) contentView.findViewById(R.id.conversation_list);
        adapter = new ArrayAdapter<Conversation>(getActivity(), R.layout.item_conversation_text, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                // Each row reads as name, a full-width colon, the summary and, when there are
                // unread messages, a count; e.g. a cached name with 3 unread shows
                // name：text（3条未读）.
                view.setText(nameOf(conversation.getTargetId()) + "：" + summaryOf(conversation.getLatestMessage().getContent())
                        + (conversation.getUnreadMessageCount() > 0 ? "（" + conversation.getUnreadMessageCount() + "条未读）" : ""));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes conversations directly, because the list view shows
                // them with no header rows.
                String targetId = conversations.get(position).getTargetId();
                RongIM.getInstance().startPrivateChat(getActivity(), targetId, nameOf(targetId));
            }
        });
        unReadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                loadConversations();
            }
        };
        // Registered for private conversations only, matching the filter in loadConversations.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, Conversation.ConversationType.PRIVATE);
        RongIM.getInstance().addKitEventListener(kitEventListener);
        loadNotice();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadConversations();
            loadNotice();
        }
    }

    private String nameOf(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfoFromCache(userId);
        // Falls back to the raw target id until the user's info reaches the cache; the kit
        // listener then reloads the list so the name replaces the id.
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    @SuppressWarnings("unchecked")
    private static String summaryOf(MessageContent content) {
        // Text messages show their own text; other types ask the kit's provider for a summary, and
        // a type with no provider shows an empty string.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getInstance().providerFor(content);
        return provider != null ? provider.getContentSummary(content).toString() : "";
    }

    private void loadConversations() {
        // Returns quietly if initData has not yet created the adapter.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        // Keeps the kit's order and drops every conversation that is not private.
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                conversations.add(conversation);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 最新一条系统消息；有未读的（或收到推送）时显示未读标记，直到打开系统消息。
     */
    private void loadNotice() {
        XApiMethod.select_messages().subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                List<NotifiMessage> lists = JSON.parseArray(result, NotifiMessage.class);
                if (lists == null || lists.isEmpty()) {
                    notifyContentTV.setText("暂无系统消息");
                } else {
                    // The first element is shown as the latest, which relies on the order the
                    // server returns.
                    notifyContentTV.setText(lists.get(0).getContent());
                    // Any message with status 1 turns the flag on; nothing here turns it off, so a
                    // mark set earlier, for example by a push, stays until the row is tapped.
                    for (NotifiMessage message : lists) {
                        if (message.getStatus() == 1) {
                            XApplication.getInstance().setNotifiMessage(true);
                        }
                    }
                }
                showTag();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the error text takes the notice's place, and the tag is left as it
                // was.
                notifyContentTV.setText(errorMsg);
            }
        });
    }

    private void showTag() {
        notifyTagTV.setVisibility(XApplication.getInstance().isNotifiMessage() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(code = RxBusCode.PUSH_MESSAGE, threadMode = ThreadMode.MAIN)
    public void onPushMessage() {
        // Delivered on the main thread because of the annotation's thread mode.
        loadNotice();
    }

    @OnClick(R.id.notifyRL)
    public void onClick() {
        // The flag is cleared before navigating, so the mark is gone on return; a later fetch that
        // still finds a status-1 message sets it again.
        XApplication.getInstance().setNotifiMessage(false);
        showTag();
        NotificationMessageActivity.gotoNotificationMessageActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes all three registrations made in initData, so no callback reaches a destroyed
        // fragment.
        RxBus.get().unRegister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        RongIM.getInstance().removeKitEventListener(kitEventListener);
    }
}
