/*
 * Stand-in for the RongCloud IM SDK (not served here): keeps conversations and messages in memory on this device; written from this app's calls only.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The IM entry point. There is no chat server: conversations, messages, unread counts and cached
 * user info live in memory in this process, for the user connected on this device. Callbacks to
 * the app run on the main thread.
 */
public class RongIM {

    /** Asked for a user's name and avatar when the user is not in the cache. */
    public interface UserInfoProvider {

        /**
         * The user's info, or null when it is not known yet (the app may then supply it later
         * through refreshUserInfoCache).
         */
        UserInfo getUserInfo(String userId);
    }

    /**
     * What the kit's own screens (the conversation list, a conversation) redraw for; the real kit
     * posts these on its internal event bus. Told on the main thread.
     */
    public interface KitEventListener {

        /** A message came in (after it was stored and counted unread). */
        void onMessageReceived(Message message);

        /** A user's info was put in the cache by refreshUserInfoCache. */
        void onUserInfoUpdated(UserInfo userInfo);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static volatile Context appContext;
    private static volatile Handler mainHandler;
    private static volatile UserInfoProvider userInfoProvider;
    private static volatile boolean cacheProvidedUserInfo = true;
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES = new LinkedHashSet<>();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> PROVIDERS =
            new LinkedHashMap<>();

    static {
        MESSAGE_TYPES.add(TextMessage.class);
    }

    /** Guards every field below. */
    private final Object lock = new Object();
    private boolean connected;
    private String token;
    private String currentUserId;
    private final Map<String, ConversationRecord> conversations = new LinkedHashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Set<String> userInfoRequested = new HashSet<>();
    private final Map<IUnReadMessageObserver, Set<Conversation.ConversationType>> unreadObservers =
            new LinkedHashMap<>();
    private final Set<KitEventListener> kitEventListeners = new LinkedHashSet<>();

    private static final class ConversationRecord {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unreadCount;

        ConversationRecord(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Message latest() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    private RongIM() {
    }

    // ---------------------------------------------------------------------------------------------
    // Static set-up

    /** Keeps the application context. */
    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /** The single instance; never null. */
    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Connects this device as the token's user. The stand-in server issues tokens that read
     * "user id@secret"; any other token (empty, null, no user id) gives onTokenIncorrect(). Else
     * onSuccess gets the token's user id. Connecting as a different user drops the previous user's
     * data. The callback runs later on the main thread; the connection itself takes effect at once.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        if (token == null || token.indexOf('@') <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        final String userId = INSTANCE.connectAs(token);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    /**
     * Sets who is asked for unknown users' info. With isCacheUserInfo false, the provider's answers
     * are not kept and the provider is asked each time.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheProvidedUserInfo = isCacheUserInfo;
        synchronized (INSTANCE.lock) {
            INSTANCE.userInfoRequested.clear();
        }
    }

    /** Records a custom message content class (TextMessage is known from the start). */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        if (messageContentClass == null) {
            throw new IllegalArgumentException("messageContentClass is null");
        }
        synchronized (MESSAGE_TYPES) {
            MESSAGE_TYPES.add(messageContentClass);
        }
    }

    /**
     * Registers the provider that renders the content class named by its ProviderTag; a later
     * provider for the same class replaces the earlier one.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<? extends MessageContent> provider) {
        if (provider == null) {
            throw new IllegalArgumentException("provider is null");
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (PROVIDERS) {
            PROVIDERS.put(tag.messageContent(), provider);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Connection and current user

    private String connectAs(String newToken) {
        boolean cleared;
        synchronized (lock) {
            String userId = newToken.substring(0, newToken.indexOf('@'));
            cleared = currentUserId != null && !currentUserId.equals(userId) && clearUserDataLocked();
            token = newToken;
            currentUserId = userId;
            connected = true;
        }
        if (cleared) {
            notifyUnreadObservers();
        }
        return currentUserIdOrNull();
    }

    private String currentUserIdOrNull() {
        synchronized (lock) {
            return currentUserId;
        }
    }

    /** The connected user's id, or null when not connected. */
    public String getCurrentUserId() {
        synchronized (lock) {
            return connected ? currentUserId : null;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return connected;
        }
    }

    /**
     * Disconnects and forgets the current user together with all conversations, messages, unread
     * counts and cached user info. Unread observers stay registered and are told 0.
     */
    public void logout() {
        boolean hadUnread;
        synchronized (lock) {
            hadUnread = clearUserDataLocked();
            userInfoCache.clear();
            userInfoRequested.clear();
            connected = false;
            token = null;
            currentUserId = null;
        }
        if (hadUnread) {
            notifyUnreadObservers();
        }
    }

    /** Drops all conversations; true if any had unread messages. */
    private boolean clearUserDataLocked() {
        boolean hadUnread = false;
        for (ConversationRecord record : conversations.values()) {
            if (record.unreadCount > 0) {
                hadUnread = true;
            }
        }
        conversations.clear();
        return hadUnread;
    }

    // ---------------------------------------------------------------------------------------------
    // Messages

    /**
     * Sends a message to the conversation of its type and target id: sets the sender to the
     * current user, the direction to SEND and the sent time to now, stores it, then calls
     * onAttached and onSuccess on the main thread. When not connected (or the message lacks a
     * target id or content) nothing is stored and onError is called instead. The push texts are
     * ignored.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final RongIMClient.ErrorCode error;
        if (message == null || isEmpty(message.getTargetId()) || message.getContent() == null
                || message.getConversationType() == null) {
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        } else {
            synchronized (lock) {
                if (!connected) {
                    error = RongIMClient.ErrorCode.RC_NOT_CONNECTED;
                } else {
                    error = null;
                    message.setSenderUserId(currentUserId);
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    message.setSentTime(System.currentTimeMillis());
                    recordFor(message.getConversationType(), message.getTargetId()).messages.add(message);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(message, error);
                } else {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * The stand-in's entry for an incoming message (there is no server to deliver one): stores it
     * in the conversation of its type and target id (the other side) with direction RECEIVE, the
     * target id as sender unless one is set, and now as sent time unless one is set; the
     * conversation's unread count goes up by one, then the kit's screens (KitEventListener) and
     * the unread observers are told. Returns false, and stores nothing, when not connected or the
     * message lacks a target id or content.
     */
    public boolean receiveMessage(Message message) {
        if (message == null || isEmpty(message.getTargetId()) || message.getContent() == null
                || message.getConversationType() == null) {
            return false;
        }
        synchronized (lock) {
            if (!connected) {
                return false;
            }
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            if (isEmpty(message.getSenderUserId())) {
                message.setSenderUserId(message.getTargetId());
            }
            if (message.getSentTime() <= 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            ConversationRecord record = recordFor(message.getConversationType(), message.getTargetId());
            record.messages.add(message);
            record.unreadCount++;
        }
        tellKitScreens(message, null);
        notifyUnreadObservers();
        return true;
    }

    /** The messages of one conversation, oldest first (empty if there are none). */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result;
        synchronized (lock) {
            ConversationRecord record = conversations.get(key(type, targetId));
            result = record == null ? new ArrayList<Message>() : new ArrayList<>(record.messages);
        }
        Set<String> users = new LinkedHashSet<>();
        if (!isEmpty(targetId)) {
            users.add(targetId);
        }
        for (Message m : result) {
            if (!isEmpty(m.getSenderUserId())) {
                users.add(m.getSenderUserId());
            }
        }
        for (String userId : users) {
            getUserInfoFromCache(userId);
        }
        return result;
    }

    /**
     * Snapshots of all conversations that have messages, newest latest message first. Unknown
     * target users are asked of the UserInfoProvider.
     */
    public List<Conversation> getConversationList() {
        List<Conversation> result = new ArrayList<>();
        synchronized (lock) {
            for (ConversationRecord record : conversations.values()) {
                if (!record.messages.isEmpty()) {
                    result.add(new Conversation(record.type, record.targetId, record.latest(), record.unreadCount));
                }
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long ta = a.getLatestMessage().getSentTime();
                long tb = b.getLatestMessage().getSentTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        for (Conversation conversation : result) {
            getUserInfoFromCache(conversation.getTargetId());
        }
        return result;
    }

    /** Marks one conversation read; unread observers are told if its count changes. */
    public void clearUnread(Conversation.ConversationType type, String targetId) {
        boolean changed = false;
        synchronized (lock) {
            ConversationRecord record = conversations.get(key(type, targetId));
            if (record != null && record.unreadCount > 0) {
                record.unreadCount = 0;
                changed = true;
            }
        }
        if (changed) {
            notifyUnreadObservers();
        }
    }

    /** The unread count over all conversations. */
    public int getTotalUnreadCount() {
        synchronized (lock) {
            return unreadCountLocked(null);
        }
    }

    private ConversationRecord recordFor(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        ConversationRecord record = conversations.get(key);
        if (record == null) {
            record = new ConversationRecord(type, targetId);
            conversations.put(key, record);
        }
        return record;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + "/" + targetId;
    }

    // ---------------------------------------------------------------------------------------------
    // Unread observers

    /**
     * Tells the observer the total unread count over the given conversation types (all types when
     * none are given): right away, and again on each change, on the main thread.
     */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... conversationTypes) {
        if (observer == null) {
            return;
        }
        Set<Conversation.ConversationType> types = EnumSet.noneOf(Conversation.ConversationType.class);
        if (conversationTypes != null) {
            for (Conversation.ConversationType type : conversationTypes) {
                if (type != null) {
                    types.add(type);
                }
            }
        }
        synchronized (lock) {
            unreadObservers.put(observer, types);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                deliverCount(observer);
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (lock) {
            unreadObservers.remove(observer);
        }
    }

    private void notifyUnreadObservers() {
        final List<IUnReadMessageObserver> observers;
        synchronized (lock) {
            observers = new ArrayList<>(unreadObservers.keySet());
        }
        if (observers.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (IUnReadMessageObserver observer : observers) {
                    deliverCount(observer);
                }
            }
        });
    }

    /** Tells one observer its current count, unless it has been removed meanwhile. */
    private void deliverCount(IUnReadMessageObserver observer) {
        int count;
        synchronized (lock) {
            Set<Conversation.ConversationType> types = unreadObservers.get(observer);
            if (types == null) {
                return;
            }
            count = unreadCountLocked(types);
        }
        observer.onCountChanged(count);
    }

    /** Sum over conversations of the given types; null or empty means all types. */
    private int unreadCountLocked(Set<Conversation.ConversationType> types) {
        int total = 0;
        for (ConversationRecord record : conversations.values()) {
            if (types == null || types.isEmpty() || types.contains(record.type)) {
                total += record.unreadCount;
            }
        }
        return total;
    }

    // ---------------------------------------------------------------------------------------------
    // User info

    /** Stores (or replaces) a user's info in the cache; the kit's screens are told. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || isEmpty(userInfo.getUserId())) {
            return;
        }
        synchronized (lock) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
            userInfoRequested.remove(userInfo.getUserId());
        }
        tellKitScreens(null, userInfo);
    }

    // ---------------------------------------------------------------------------------------------
    // The kit's screens

    /** Adds a screen's listener; see KitEventListener. */
    public void addKitEventListener(KitEventListener listener) {
        if (listener != null) {
            synchronized (lock) {
                kitEventListeners.add(listener);
            }
        }
    }

    public void removeKitEventListener(KitEventListener listener) {
        synchronized (lock) {
            kitEventListeners.remove(listener);
        }
    }

    /** Tells the listeners of a received message, or else of updated user info. */
    private void tellKitScreens(final Message received, final UserInfo updated) {
        final List<KitEventListener> listeners;
        synchronized (lock) {
            listeners = new ArrayList<>(kitEventListeners);
        }
        if (listeners.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (KitEventListener listener : listeners) {
                    synchronized (lock) {
                        if (!kitEventListeners.contains(listener)) {
                            continue;
                        }
                    }
                    if (received != null) {
                        listener.onMessageReceived(received);
                    } else {
                        listener.onUserInfoUpdated(updated);
                    }
                }
            }
        });
    }

    /**
     * The cached info of a user. An unknown user is asked of the UserInfoProvider (once, until
     * refreshUserInfoCache or a new provider, when caching is on); its non-null answer is cached
     * and returned. Null when still unknown.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        if (isEmpty(userId)) {
            return null;
        }
        UserInfoProvider provider = userInfoProvider;
        boolean cache = cacheProvidedUserInfo;
        synchronized (lock) {
            UserInfo cached = userInfoCache.get(userId);
            if (cached != null || provider == null) {
                return cached;
            }
            if (cache) {
                if (userInfoRequested.contains(userId)) {
                    return null;
                }
                userInfoRequested.add(userId);
            }
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null && cache) {
            synchronized (lock) {
                UserInfo refreshed = userInfoCache.get(userId);
                if (refreshed != null) {
                    return refreshed;
                }
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    // ---------------------------------------------------------------------------------------------
    // Screens

    /**
     * Opens the private conversation with targetId: starts
     * ACTION_VIEW rong://&lt;package&gt;/conversation/private?targetId=..&amp;title=.. (the app's
     * ConversationActivity handles it), adding FLAG_ACTIVITY_NEW_TASK when context is not an
     * Activity.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (isEmpty(targetId)) {
            throw new IllegalArgumentException("targetId is empty");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The provider registered (registerMessageTemplate) for the content's class, or for its nearest
     * registered superclass; null when none, e.g. for TextMessage.
     */
    @SuppressWarnings("unchecked")
    public <T extends MessageContent> IContainerItemProvider.MessageProvider<T> providerFor(T content) {
        if (content == null) {
            return null;
        }
        synchronized (PROVIDERS) {
            for (Class<?> c = content.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                IContainerItemProvider.MessageProvider<?> provider = PROVIDERS.get(c);
                if (provider != null) {
                    return (IContainerItemProvider.MessageProvider<T>) provider;
                }
            }
        }
        return null;
    }

    /** The content classes registered with registerMessageType, TextMessage included. */
    public static List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        synchronized (MESSAGE_TYPES) {
            return new ArrayList<>(MESSAGE_TYPES);
        }
    }

    /** The context given to init, or null before init. */
    public static Context getContext() {
        return appContext;
    }

    // ---------------------------------------------------------------------------------------------
    // Main thread

    private static Handler mainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (RongIM.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }

    /** Runs later on the main thread. */
    private static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /** Runs now when on the main thread, else later on it. */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
