/*
 * Stand-in for the chat SDK's client (cn.wildfirechat.remote.ChatManager), which is not served. It
 * talks to the stand-in server's IM module (stubs/server/standin/ImApi.java) over HTTP: calls with a
 * callback run on the work thread, new messages and changes reach the client by polling the server
 * once a second while connected, and listeners and callbacks run on the main thread. The signed-in
 * user and caches of users, friends, requests and conversations are kept in memory.
 */
package cn.wildfirechat.remote;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.NullUserInfo;
import cn.wildfirechat.model.UserInfo;

/** The chat client: connection, users, friends, conversations and messages. */
public class ChatManager {

    /**
     * This stub has only the Name and General search types, while the SDK's enum also offers
     * searches by mobile number.
     */
    public enum SearchUserType {Name, General}

    /** No answer from the server. */
    private static final int ERROR_NETWORK = -1;
    /** A local file to send could not be read. */
    private static final int ERROR_FILE = -2;
    private static final int ERROR_TOKEN = 401;
    /**
     * New messages and changes reach this stub only by asking the server over HTTP once per
     * interval while connected, unlike the wildfirechat SDK, whose client keeps a persistent
     * connection to the IM server and receives events over it as they happen.
     */
    private static final long POLL_INTERVAL_MS = 1000;
    private static final String TAG = "ChatManager";
    private static final Gson GSON = new Gson();
    /** Message content classes by the "contentType" they travel under. */
    private static final Map<String, Class<? extends MessageContent>> CONTENT_TYPES = new LinkedHashMap<>();

    static {
        CONTENT_TYPES.put("text", TextMessageContent.class);
        CONTENT_TYPES.put("image", ImageMessageContent.class);
        CONTENT_TYPES.put("video", VideoMessageContent.class);
        CONTENT_TYPES.put("file", FileMessageContent.class);
        CONTENT_TYPES.put("location", LocationMessageContent.class);
        CONTENT_TYPES.put("typing", TypingMessageContent.class);
    }

    private static ChatManager instance;

    private final String serverUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private final ExecutorService io = Executors.newCachedThreadPool();

    private final List<OnConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userListeners = new CopyOnWriteArrayList<>();
    private final List<OnFriendUpdateListener> friendListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();

    private volatile String userId;
    private volatile String token;
    private volatile int status = ConnectionStatus.ConnectionStatusUnconnected;
    private volatile Thread poller;
    private long cursor;

    // caches: lists and sets are replaced whole, never changed once published
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private volatile List<String> friends = Collections.emptyList();
    private volatile Set<String> blacklist = Collections.emptySet();
    private volatile List<FriendRequest> requests = Collections.emptyList();
    private volatile List<ConversationInfo> conversations = Collections.emptyList();
    private volatile boolean globalSilent;
    private volatile boolean hiddenNotificationDetail;
    private volatile Set<String> syncRecords = Collections.emptySet();

    private ChatManager(String serverUrl) {
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        HandlerThread thread = new HandlerThread("chat-work");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    /** Sets the client up against the chat server at serverUrl (a new client replaces the old). */
    public static void init(Context context, String serverUrl) {
        if (instance != null) {
            instance.stopPolling();
            instance.workHandler.getLooper().quitSafely();
        }
        instance = new ChatManager(serverUrl);
    }

    public static ChatManager Instance() {
        return instance;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    // ---------------------------------------------------------------- connection

    public String getUserId() {
        return userId;
    }

    public int getConnectionStatus() {
        return status;
    }

    /**
     * Starts connecting as uid with the token the server gave at login: the server checks the
     * token, the caches are filled and polling starts. True when the attempt was started.
     */
    public boolean connect(String uid, String token) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return false;
        }
        if (uid.equals(userId) && token.equals(this.token) && poller != null) {
            return true;
        }
        stopPolling();
        clearCaches();
        this.userId = uid;
        this.token = token;
        setStatus(ConnectionStatus.ConnectionStatusConnecting);
        Thread thread = new Thread(this::pollLoop, "chat-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
        return true;
    }

    /** Stops polling; clearSession also forgets the user and the caches. */
    public void disconnect(boolean clearSession) {
        stopPolling();
        if (clearSession) {
            userId = null;
            token = null;
            clearCaches();
        }
        setStatus(ConnectionStatus.ConnectionStatusUnconnected);
    }

    private void stopPolling() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void clearCaches() {
        users.clear();
        friends = Collections.emptyList();
        blacklist = Collections.emptySet();
        requests = Collections.emptyList();
        conversations = Collections.emptyList();
        globalSilent = false;
        hiddenNotificationDetail = false;
        syncRecords = Collections.emptySet();
        cursor = 0;
    }

    /** Connects (the server answers with everything the caches need), then polls for events. */
    private void pollLoop() {
        Thread self = Thread.currentThread();
        boolean synced = false;
        while (poller == self) {
            try {
                if (!synced) {
                    JsonObject body = new JsonObject();
                    body.addProperty("uid", userId);
                    JsonObject answer = post("connect", body);
                    if (poller != self) return;
                    apply(answer);
                    cursor = answer.get("cursor").getAsLong();
                    synced = true;
                    List<String> friendList = friends;
                    List<String> newRequests = unreadRequestTargets();
                    mainHandler.post(() -> {
                        for (OnFriendUpdateListener l : friendListeners) {
                            l.onFriendListUpdate(friendList);
                            l.onFriendRequestUpdate(newRequests);
                        }
                    });
                } else {
                    JsonObject body = new JsonObject();
                    body.addProperty("cursor", cursor);
                    JsonObject answer = post("poll", body);
                    if (poller != self) return;
                    applyEvents(answer);
                }
                setStatus(ConnectionStatus.ConnectionStatusConnected);
            } catch (ChatException e) {
                if (poller != self) return;
                if (e.code == ERROR_TOKEN) {
                    Log.w(TAG, "token refused: " + e.getMessage());
                    poller = null;
                    setStatus(ConnectionStatus.ConnectionStatusUnconnected);
                    return;
                }
                setStatus(ConnectionStatus.ConnectionStatusConnecting);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Events since the cursor: messages, changed users, friend list and request changes, call signals. */
    private void applyEvents(JsonObject answer) throws ChatException {
        List<Message> messages = new ArrayList<>();
        List<UserInfo> updatedUsers = new ArrayList<>();
        boolean friendsChanged = false;
        boolean requestsChanged = false;
        boolean conversationsChanged = false;
        for (JsonElement element : answer.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            switch (event.get("type").getAsString()) {
                case "msg":
                    Message message = toMessage(event.getAsJsonObject("data"));
                    messages.add(message);
                    conversationsChanged |= !(message.content instanceof TypingMessageContent);
                    break;
                case "user":
                    UserInfo user = GSON.fromJson(event.get("data"), UserInfo.class);
                    users.put(user.uid, user);
                    updatedUsers.add(user);
                    break;
                case "friends":
                    friendsChanged = true;
                    break;
                case "requests":
                    requestsChanged = true;
                    break;
                case "call":
                    JsonObject call = event.getAsJsonObject("data");
                    mainHandler.post(() -> AVEngineKit.Instance().onSignal(call.get("from").getAsString(),
                            call.get("action").getAsString(), call.get("audioOnly").getAsBoolean()));
                    break;
                default:
                    break;
            }
        }
        if (friendsChanged) apply(post("friends", new JsonObject()));
        if (requestsChanged) apply(post("friendRequests", new JsonObject()));
        if (conversationsChanged) apply(post("conversations", new JsonObject()));
        for (Message message : messages) {
            if (!users.containsKey(message.sender)) {
                getUserInfo(message.sender, true);
            }
        }
        cursor = answer.get("cursor").getAsLong();
        if (friendsChanged) notifyFriendList();
        if (requestsChanged) {
            List<String> newRequests = unreadRequestTargets();
            mainHandler.post(() -> {
                for (OnFriendUpdateListener l : friendListeners) l.onFriendRequestUpdate(newRequests);
            });
        }
        if (!updatedUsers.isEmpty()) notifyUsers(updatedUsers);
        if (!messages.isEmpty()) {
            mainHandler.post(() -> {
                for (OnReceiveMessageListener l : receiveListeners) l.onReceiveMessage(messages, false);
            });
        }
    }

    /** Takes whatever parts of the caches an answer carries. */
    private void apply(JsonObject answer) {
        if (answer.has("users")) {
            for (JsonElement e : answer.getAsJsonArray("users")) {
                UserInfo user = GSON.fromJson(e, UserInfo.class);
                users.put(user.uid, user);
            }
        }
        if (answer.has("friends")) friends = Collections.unmodifiableList(strings(answer.getAsJsonArray("friends")));
        if (answer.has("blacklist")) blacklist = new HashSet<>(strings(answer.getAsJsonArray("blacklist")));
        if (answer.has("requests")) {
            List<FriendRequest> list = new ArrayList<>();
            for (JsonElement e : answer.getAsJsonArray("requests")) list.add(GSON.fromJson(e, FriendRequest.class));
            requests = list;
        }
        if (answer.has("conversations")) {
            List<ConversationInfo> list = new ArrayList<>();
            for (JsonElement e : answer.getAsJsonArray("conversations")) list.add(toConversationInfo(e.getAsJsonObject()));
            conversations = list;
        }
        if (answer.has("settings")) {
            JsonObject settings = answer.getAsJsonObject("settings");
            globalSilent = settings.get("globalSilent").getAsBoolean();
            hiddenNotificationDetail = settings.get("hiddenDetail").getAsBoolean();
            syncRecords = new HashSet<>(strings(settings.getAsJsonArray("syncRecords")));
        }
    }

    private void setStatus(int newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        mainHandler.post(() -> {
            for (OnConnectionStatusChangeListener l : statusListeners) l.onConnectionStatusChange(newStatus);
        });
    }

    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    // ---------------------------------------------------------------- users

    /** The user from the cache, fetched when unknown or when refresh is asked (then also told to the listeners); never null. */
    public UserInfo getUserInfo(String uid, boolean refresh) {
        if (uid == null) {
            return new NullUserInfo(null);
        }
        UserInfo user = users.get(uid);
        // With refresh set, this stub fetches the user from the server before returning and blocks
        // the caller meanwhile (on the main thread, up to 20 seconds in post). The SDK instead
        // answers from its local store at once and delivers the refreshed user afterwards through
        // the user-info listeners.
        if (user == null || refresh) {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("uid", uid);
                user = GSON.fromJson(post("userInfo", body), UserInfo.class);
                users.put(uid, user);
                if (refresh) notifyUsers(Collections.singletonList(user));
            } catch (ChatException e) {
                Log.w(TAG, "user " + uid + ": " + e.getMessage());
            }
        }
        return user != null ? user : new NullUserInfo(uid);
    }

    /** Alias, else display name, else chat number. */
    public String getUserDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        String alias = users.containsKey(userInfo.uid) ? getFriendAlias(userInfo.uid) : userInfo.friendAlias;
        if (!TextUtils.isEmpty(alias)) return alias;
        if (!TextUtils.isEmpty(userInfo.displayName)) return userInfo.displayName;
        return userInfo.name == null ? "" : userInfo.name;
    }

    public String getUserDisplayName(String uid) {
        return getUserDisplayName(getUserInfo(uid, false));
    }

    public void modifyMyInfo(List<ModifyMyInfoEntry> entries, GeneralCallback callback) {
        JsonArray list = new JsonArray();
        for (ModifyMyInfoEntry entry : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("type", entry.type.name());
            item.addProperty("value", entry.value);
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("entries", list);
        run(() -> {
            UserInfo me = GSON.fromJson(post("modifyMyInfo", body), UserInfo.class);
            users.put(me.uid, me);
            notifyUsers(Collections.singletonList(me));
        }, callback);
    }

    /** Stores the bytes on the server's file storage; the callback gets the file's URL. */
    public void uploadMedia(String fileName, byte[] data, int mediaType, GeneralCallback2 callback) {
        // The mediaType argument is ignored in this stub, and every upload gets a key under the
        // same im- prefix. The SDK passes the media type along with the upload.
        workHandler.post(() -> {
            try {
                String url = upload(fileName, data);
                mainHandler.post(() -> callback.onSuccess(url));
            } catch (ChatException e) {
                mainHandler.post(() -> callback.onFail(e.code));
            }
        });
    }

    /** Name: by chat number (exact); General: by chat number or part of the display name. */
    public void searchUser(String keyword, SearchUserType type, int page, SearchUserCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("keyword", keyword);
        body.addProperty("type", type.name());
        body.addProperty("page", page);
        workHandler.post(() -> {
            try {
                List<UserInfo> found = new ArrayList<>();
                for (JsonElement e : post("searchUser", body).getAsJsonArray("users")) {
                    found.add(GSON.fromJson(e, UserInfo.class));
                }
                mainHandler.post(() -> callback.onSuccess(found));
            } catch (ChatException e) {
                mainHandler.post(() -> callback.onFail(e.code));
            }
        });
    }

    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userListeners.add(listener);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userListeners.remove(listener);
    }

    private void notifyUsers(List<UserInfo> updated) {
        mainHandler.post(() -> {
            for (OnUserInfoUpdateListener l : userListeners) l.onUserInfoUpdate(updated);
        });
    }

    // ---------------------------------------------------------------- friends

    public List<String> getMyFriendList(boolean refresh) {
        if (refresh) {
            refresh("friends");
        }
        return new ArrayList<>(friends);
    }

    public List<UserInfo> getMyFriendListInfo(boolean refresh) {
        List<UserInfo> list = new ArrayList<>();
        for (String uid : getMyFriendList(refresh)) {
            list.add(getUserInfo(uid, false));
        }
        return list;
    }

    public boolean isMyFriend(String uid) {
        return friends.contains(uid);
    }

    /** The signed-in user's remark for a friend, "" when none. */
    public String getFriendAlias(String uid) {
        UserInfo user = uid == null ? null : users.get(uid);
        return user == null || user.friendAlias == null ? "" : user.friendAlias;
    }

    public void setFriendAlias(String uid, String alias, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("alias", alias);
        run(() -> {
            apply(post("setFriendAlias", body));
            notifyUsers(Collections.singletonList(users.get(uid)));
            notifyFriendList();
        }, callback);
    }

    public void deleteFriend(String uid, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        run(() -> {
            apply(post("deleteFriend", body));
            notifyFriendList();
        }, callback);
    }

    /** Incoming (received) or outgoing (sent) requests, newest first. */
    public List<FriendRequest> getFriendRequest(boolean incoming) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest request : requests) {
            if ((request.direction == FriendRequest.DIRECTION_RECEIVE) == incoming) {
                list.add(request);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return list;
    }

    /** Number of unread incoming requests. */
    public int getUnreadFriendRequestStatus() {
        return unreadRequestTargets().size();
    }

    public void clearUnreadFriendRequestStatus() {
        for (FriendRequest request : requests) {
            request.readStatus = 1;
        }
        run(() -> post("clearUnreadFriendRequest", new JsonObject()), null);
    }

    public void sendFriendRequest(String uid, String reason, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("reason", reason);
        run(() -> apply(post("sendFriendRequest", body)), callback);
    }

    /** Accepts (both become friends) or refuses the request uid sent. */
    public void handleFriendRequest(String uid, boolean accept, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("accept", accept);
        run(() -> {
            apply(post("handleFriendRequest", body));
            notifyFriendList();
        }, callback);
    }

    public boolean isBlackListed(String uid) {
        return blacklist.contains(uid);
    }

    public List<String> getBlackList(boolean refresh) {
        if (refresh) {
            refresh("friends");
        }
        return new ArrayList<>(blacklist);
    }

    public void setBlackList(String uid, boolean black, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("black", black);
        run(() -> {
            apply(post("setBlackList", body));
            notifyFriendList();
        }, callback);
    }

    public void addFriendUpdateListener(OnFriendUpdateListener listener) {
        friendListeners.add(listener);
    }

    public void removeFriendUpdateListener(OnFriendUpdateListener listener) {
        friendListeners.remove(listener);
    }

    private void notifyFriendList() {
        List<String> friendList = friends;
        mainHandler.post(() -> {
            for (OnFriendUpdateListener l : friendListeners) l.onFriendListUpdate(friendList);
        });
    }

    private List<String> unreadRequestTargets() {
        List<String> targets = new ArrayList<>();
        for (FriendRequest request : requests) {
            if (request.direction == FriendRequest.DIRECTION_RECEIVE && request.readStatus == 0) {
                targets.add(request.target);
            }
        }
        return targets;
    }

    // ---------------------------------------------------------------- conversations and messages

    /** The conversations of these types and lines, sticky ones first, then the newest. */
    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : conversations) {
            if (types.contains(info.conversation.type) && lines.contains(info.conversation.line)) {
                list.add(info);
            }
        }
        Collections.sort(list, (a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : Long.compare(b.timestamp, a.timestamp));
        return list;
    }

    /** The conversation's state; an empty one when it has none yet. */
    public ConversationInfo getConversation(Conversation conversation) {
        for (ConversationInfo info : conversations) {
            if (info.conversation.equals(conversation)) {
                return info;
            }
        }
        ConversationInfo info = new ConversationInfo();
        info.conversation = conversation;
        return info;
    }

    public void removeConversation(Conversation conversation, boolean clearMsg) {
        List<ConversationInfo> list = new ArrayList<>(conversations);
        list.remove(getConversation(conversation));
        conversations = list;
        JsonObject body = target(conversation);
        body.addProperty("clearMsg", clearMsg);
        run(() -> post("removeConversation", body), null);
    }

    public void clearUnreadStatus(Conversation conversation) {
        getConversation(conversation).unreadCount = 0;
        run(() -> post("clearUnread", target(conversation)), null);
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        getConversation(conversation).isTop = top;
        JsonObject body = target(conversation);
        body.addProperty("value", top);
        run(() -> apply(post("setConversationTop", body)), null);
    }

    public void setConversationSilent(Conversation conversation, boolean silent) {
        getConversation(conversation).isSilent = silent;
        JsonObject body = target(conversation);
        body.addProperty("value", silent);
        run(() -> apply(post("setConversationSilent", body)), null);
    }

    /** Deletes the signed-in user's copy of the conversation's messages. */
    public void clearMessages(Conversation conversation) {
        getConversation(conversation).lastMessage = null;
        run(() -> post("clearMessages", target(conversation)), null);
    }

    /** Up to count messages before beforeMessageId (0 = the newest), oldest first. */
    public List<Message> getMessages(Conversation conversation, long beforeMessageId, int count) {
        // This stub always asks the server and blocks the caller, and any failure gives an empty
        // list. The SDK's getMessages reads the client's local message store instead.
        JsonObject body = target(conversation);
        body.addProperty("before", beforeMessageId);
        body.addProperty("count", count);
        List<Message> list = new ArrayList<>();
        try {
            for (JsonElement e : post("messages", body).getAsJsonArray("messages")) {
                list.add(toMessage(e.getAsJsonObject()));
            }
        } catch (ChatException e) {
            Log.w(TAG, "messages: " + e.getMessage());
        }
        return list;
    }

    /**
     * Sends a message; image, video and file contents first upload their local file. The returned
     * message gets its ids and server time when the server has taken it.
     */
    public Message sendMessage(Conversation conversation, MessageContent content, SendMessageCallback callback) {
        Message message = new Message();
        message.conversation = conversation;
        message.sender = userId;
        message.content = content;
        message.direction = MessageDirection.Send;
        message.serverTime = System.currentTimeMillis();
        workHandler.post(() -> {
            try {
                if (content instanceof MediaMessageContent) {
                    MediaMessageContent media = (MediaMessageContent) content;
                    if (TextUtils.isEmpty(media.remoteUrl)) {
                        media.remoteUrl = upload(media.localPath, readFile(media.localPath));
                    }
                }
                JsonObject body = target(conversation);
                body.add("content", encode(content));
                JsonObject answer = post("send", body);
                long messageUid = answer.get("messageUid").getAsLong();
                long timestamp = answer.get("timestamp").getAsLong();
                // Here messageId is simply the server's messageUid, and it stays 0 until the
                // server answers. The SDK gives a message its own local database id when the
                // message is saved, before sending, and keeps that id apart from the server uid.
                message.messageId = messageUid;
                message.messageUid = messageUid;
                message.serverTime = timestamp;
                if (!(content instanceof TypingMessageContent)) {
                    apply(post("conversations", new JsonObject()));
                }
                if (callback != null) mainHandler.post(() -> callback.onSuccess(messageUid, timestamp));
            } catch (ChatException e) {
                if (callback != null) mainHandler.post(() -> callback.onFail(e.code));
            }
        });
        return message;
    }

    /** Sends the AV engine's signal ("invite", "answer" or "end") to the other side of a call. */
    public void sendCallSignal(String target, String action, boolean audioOnly) {
        JsonObject body = new JsonObject();
        body.addProperty("target", target);
        body.addProperty("action", action);
        body.addProperty("audioOnly", audioOnly);
        run(() -> post("call", body), null);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    // ---------------------------------------------------------------- notification and sync settings (fork)

    public boolean isGlobalSlient() {
        return globalSilent;
    }

    public void setGlobalSlient(boolean silent, GeneralCallback callback) {
        setting("globalSilent", silent, null, callback);
    }

    public boolean isHiddenNotificationDetail() {
        return hiddenNotificationDetail;
    }

    public void setHiddenNotificationDetail(boolean hidden, GeneralCallback callback) {
        setting("hiddenDetail", hidden, null, callback);
    }

    /** Whether the chat with uid keeps its records in the cloud. */
    public boolean isSyncConversationRecords(String uid) {
        return syncRecords.contains(uid == null ? "" : uid);
    }

    public void setSyncConversationRecords(boolean sync, String uid, GeneralCallback callback) {
        setting("syncRecords", sync, uid == null ? "" : uid, callback);
    }

    private void setting(String key, boolean value, String target, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("value", value);
        body.addProperty("target", target);
        run(() -> apply(post("setting", body)), callback);
    }

    // ---------------------------------------------------------------- HTTP and JSON

    private interface Task {
        void run() throws ChatException;
    }

    /** Runs the task on the work thread, then tells the callback (if any) on the main thread. */
    private void run(Task task, GeneralCallback callback) {
        workHandler.post(() -> {
            try {
                task.run();
                if (callback != null) mainHandler.post(callback::onSuccess);
            } catch (ChatException e) {
                Log.w(TAG, e.getMessage());
                if (callback != null) mainHandler.post(() -> callback.onFail(e.code));
            }
        });
    }

    private void refresh(String action) {
        try {
            apply(post(action, new JsonObject()));
        } catch (ChatException e) {
            Log.w(TAG, action + ": " + e.getMessage());
        }
    }

    private static JsonObject target(Conversation conversation) {
        JsonObject body = new JsonObject();
        body.addProperty("target", conversation.target);
        return body;
    }

    /**
     * Calls the IM module (api/im/action) and gives its result. From the main thread the call runs
     * on a pool thread while the caller waits, so that no network work runs on the main thread.
     */
    private JsonObject post(String action, JsonObject body) throws ChatException {
        if (token == null) {
            throw new ChatException(ERROR_TOKEN, action + ": not connected");
        }
        byte[] data = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return request("api/im/" + action, data, "application/json; charset=utf-8");
        }
        Future<JsonObject> future = io.submit(() -> request("api/im/" + action, data, "application/json; charset=utf-8"));
        try {
            return future.get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof ChatException ? (ChatException) e.getCause() : new ChatException(ERROR_NETWORK, String.valueOf(e.getCause()));
        } catch (Exception e) {
            future.cancel(true);
            throw new ChatException(ERROR_NETWORK, String.valueOf(e));
        }
    }

    private JsonObject request(String path, byte[] body, String contentType) throws ChatException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            String currentToken = token;
            if (currentToken != null) {
                connection.setRequestProperty("token", currentToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            JsonObject reply;
            try (InputStream in = connection.getInputStream()) {
                reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                throw new ChatException(code, path + ": " + reply.get("msg"));
            }
            JsonElement result = reply.get("result");
            return result != null && result.isJsonObject() ? result.getAsJsonObject() : new JsonObject();
        } catch (IOException | RuntimeException e) {
            throw new ChatException(ERROR_NETWORK, path + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Puts the bytes on the server's file storage under a fresh key; gives the file's URL. */
    private String upload(String fileName, byte[] data) throws ChatException {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String suffix = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        String key = "im-" + UUID.randomUUID() + (suffix.matches("\\.[a-z0-9]{1,8}") ? suffix : "");
        JsonObject answer = request("upload?key=" + key, data, "application/octet-stream");
        return serverUrl + "files/" + answer.get("key").getAsString();
    }

    private static byte[] readFile(String path) throws ChatException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            throw new ChatException(ERROR_FILE, "can't read " + path);
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static JsonObject encode(MessageContent content) {
        JsonObject json = GSON.toJsonTree(content).getAsJsonObject();
        for (Map.Entry<String, Class<? extends MessageContent>> type : CONTENT_TYPES.entrySet()) {
            if (type.getValue() == content.getClass()) {
                json.addProperty("contentType", type.getKey());
            }
        }
        return json;
    }

    private static MessageContent decode(JsonObject json) {
        JsonElement type = json.get("contentType");
        Class<? extends MessageContent> contentClass = type == null ? null : CONTENT_TYPES.get(type.getAsString());
        // A content type missing from CONTENT_TYPES becomes a text placeholder in this stub. The
        // SDK instead decodes unrecognised types into its UnknownMessageContent class.
        return contentClass == null ? new TextMessageContent("[暂不支持的消息]") : GSON.fromJson(json, contentClass);
    }

    private Message toMessage(JsonObject json) {
        Message message = new Message();
        message.messageUid = json.get("uid").getAsLong();
        message.messageId = message.messageUid;
        message.sender = json.get("from").getAsString();
        boolean mine = message.sender.equals(userId);
        message.direction = mine ? MessageDirection.Send : MessageDirection.Receive;
        message.conversation = new Conversation(Conversation.ConversationType.Single, mine ? json.get("to").getAsString() : message.sender, 0);
        message.content = decode(json.getAsJsonObject("content"));
        message.serverTime = json.get("time").getAsLong();
        return message;
    }

    private ConversationInfo toConversationInfo(JsonObject json) {
        ConversationInfo info = new ConversationInfo();
        info.conversation = new Conversation(Conversation.ConversationType.Single, json.get("target").getAsString(), 0);
        JsonElement last = json.get("lastMessage");
        info.lastMessage = last == null || last.isJsonNull() ? null : toMessage(last.getAsJsonObject());
        info.timestamp = json.get("timestamp").getAsLong();
        info.unreadCount = json.get("unreadCount").getAsInt();
        info.isTop = json.get("isTop").getAsBoolean();
        info.isSilent = json.get("isSilent").getAsBoolean();
        return info;
    }

    /** A refused or failed call: the server's code, or a local one. */
    private static class ChatException extends Exception {
        final int code;

        ChatException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
