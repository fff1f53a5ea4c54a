/*
 * Runs a private chat with one target id read from the launching Uri: it lists stored messages and
 * sends typed text. While resumed it listens for kit events. A message from this target reloads
 * the list through refresh, and a user-info update only redraws the rows so cached names appear.
 * refresh clears the unread count, copies the stored messages into the shared list and notifies
 * MessageAdapter. The adapter draws each row with the provider registered for its message type, or
 * as a plain "name：text" line. initView must have run before onResume, because refresh and the
 * listener use targetId and adapter.
 */
package com.dorvaza.ui.message;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 单聊：由 rong://com.dorvaza/conversation/private?targetId=&title= 打开，显示与对方的消息并可发送文字。
 * 注册的消息类型（如车辆信息卡片）由其 ItemProvider 显示和响应点击。
 * 打开时收到对方的消息即显示并计为已读；对方昵称到达缓存后即显示。
 */
public class ConversationActivity extends BaseActivity {

    /**
     * Set from the Uri's targetId query parameter and used as the conversation key in every kit
     * call.
     */
    private String targetId;
    /**
     * Backing list for MessageAdapter. refresh replaces its contents in place, so the adapter
     * always reads the same list.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText messageEt;
    private final RongIM.KitEventListener kitEventListener = new RongIM.KitEventListener() {
        @Override
        public void onMessageReceived(Message message) {
            // Other conversations and group messages are ignored. Only a private message from this
            // target triggers a reload, and that reload also marks it read.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE && targetId.equals(message.getTargetId())) {
                refresh();
            }
        }

        @Override
        public void onUserInfoUpdated(UserInfo userInfo) {
            // A redraw is enough here: getView reads names from the user cache on every call, so
            // the list does not need reloading.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initView() {
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        setTitle(uri.getQueryParameter("title"));
        messageEt = (EditText) findViewById(R.id.message_et);
        ListView listView = (ListView) findViewById(R.id.message_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes messages directly; this code adds no header rows that would
                // shift it.
                Message message = messages.get(position);
                // Clicks go to the provider registered for the content's type. Plain text rows
                // have no provider, so clicking them does nothing.
                IContainerItemProvider.MessageProvider provider = RongIM.getInstance().providerFor(message.getContent());
                if (provider != null) {
                    provider.onItemClick(view, position, message.getContent(), UIMessage.obtain(message));
                }
            }
        });
        findViewById(R.id.send_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the screen is resumed. Messages that arrive in the
        // background are picked up, and marked read, by the refresh that follows.
        RongIM.getInstance().addKitEventListener(kitEventListener);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RongIM.getInstance().removeKitEventListener(kitEventListener);
    }

    private void refresh() {
        // Unread is cleared before loading, so opening or returning to the chat counts everything
        // shown as read.
        RongIM.getInstance().clearUnread(Conversation.ConversationType.PRIVATE, targetId);
        messages.clear();
        messages.addAll(RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, targetId));
        adapter.notifyDataSetChanged();
    }

    private void send() {
        // Input that is only whitespace trims to empty and sends nothing.
        String text = messageEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        // The input box is cleared only on success, so text that failed to send stays for a retry.
        // On failure the error code's message is shown as a toast.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                messageEt.setText("");
                refresh();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showToast(errorCode.getMessage());
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a plain TextView row and type 1 is any message that has a provider.
            // ListView recycles convertView only within the same type, which keeps the TextView
            // cast in getView valid.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return RongIM.getInstance().providerFor(messages.get(position).getContent()) == null ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().providerFor(message.getContent());
            if (provider != null) {
                // A recycled view is handed back to the provider to rebind; otherwise
                // provider.newView creates one.
                View view = convertView != null ? convertView : provider.newView(ConversationActivity.this, parent);
                provider.bindView(view, position, message.getContent(), UIMessage.obtain(message));
                return view;
            }
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(R.layout.item_conversation_text, parent, false);
            UserInfo sender = RongIM.getInstance().getUserInfoFromCache(message.getSenderUserId());
            // Shows the raw sender id until the user's info reaches the cache; onUserInfoUpdated
            // redraws the rows when it arrives.
            String name = sender != null ? sender.getName() : message.getSenderUserId();
            // Content that has no provider and is not a TextMessage shows only the name and
            // separator, for example "u1：".
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
            view.setText(name + "：" + text);
            // Sent messages align to the end of the row and received ones to the start.
            view.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? android.view.Gravity.END : android.view.Gravity.START);
            return view;
        }
    }
}
