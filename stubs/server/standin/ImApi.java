/*
 * Stand-in server (see StandInServer): the chat (IM) server that the chat SDK stand-in
 * (stubs/java/cn/wildfirechat/remote/ChatManager.java) calls under /api/im/: connection with the
 * token of a Store.User, users and search, friends, friend requests, aliases, blacklist,
 * conversations, messages, notification flags and call signals. What happens to a user while away waits as
 * events until the user's client polls. Tests use the public static methods at the end.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ImApi {

    /** A stored message; the same object sits in the sender's and the receiver's box. */
    static class Msg {
        long uid;
        String from;
        String to;
        JsonObject content;
        long time;
    }

    /** One user's conversation with target. */
    static class Conv {
        String target;
        Msg last;
        long time;
        int unread;
        boolean top;
        boolean silent;
    }

    /** The latest request from one user to another; status 0 pending, 1 accepted, 2 refused. */
    static class Request {
        String from;
        String to;
        String reason;
        int status;
        long time;
        boolean read;
    }

    static class Flags {
        boolean globalSilent;
        boolean hiddenDetail;
        final Set<String> syncRecords = new TreeSet<>();
    }

    static class Event {
        final long seq;
        final String type;
        final Object data;

        Event(long seq, String type, Object data) {
            this.seq = seq;
            this.type = type;
            this.data = data;
        }
    }

    /** The module's data (a Store part). */
    static class Data {
        long nextMessageUid = 1;
        long nextSeq = 1;
        /** owner → friend → alias ("" = none). */
        final Map<String, Map<String, String>> friends = new HashMap<>();
        final Map<String, Set<String>> blacklists = new HashMap<>();
        final List<Request> requests = new ArrayList<>();
        final Map<String, Map<String, Conv>> conversations = new HashMap<>();
        final Map<String, List<Msg>> boxes = new HashMap<>();
        final Map<String, List<Event>> events = new HashMap<>();
        final Map<String, Flags> flags = new HashMap<>();
    }

    private interface ImHandler {
        Object handle(StandInServer.Call call, Store.User me, Data d) throws StandInServer.ApiException;
    }

    public static void install(StandInServer server) {
        route(server, "connect", (call, me, d) -> {
            if (!me.uid.equals(call.str("uid"))) throw new StandInServer.ApiException(401, "token与用户不符");
            d.events.remove(me.uid);
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> users = new LinkedHashMap<>();
            users.put(me.uid, user(d, me, me));
            friendsPart(server, d, me, answer, users);
            requestsPart(server, d, me, answer, users);
            conversationsPart(server, d, me, answer, users);
            answer.put("settings", settings(d, me));
            answer.put("users", new ArrayList<>(users.values()));
            answer.put("cursor", d.nextSeq - 1);
            return answer;
        });
        route(server, "poll", (call, me, d) -> {
            long cursor = parseLong(call.str("cursor"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<Event> list = d.events.get(me.uid);
            if (list != null) {
                list.removeIf(e -> e.seq <= cursor);
                for (Event e : list) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", e.type);
                    item.put("data", e.data);
                    out.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("cursor", list == null || list.isEmpty() ? cursor : list.get(list.size() - 1).seq);
            answer.put("events", out);
            return answer;
        });
        route(server, "userInfo", (call, me, d) -> user(d, me, existing(server, call.str("uid"))));
        route(server, "modifyMyInfo", (call, me, d) -> {
            for (JsonElement e : call.body.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                String value = entry.get("value").isJsonNull() ? "" : entry.get("value").getAsString();
                switch (entry.get("type").getAsString()) {
                    case "Modify_DisplayName":
                        me.displayName = value;
                        break;
                    case "Modify_Portrait":
                        me.portrait = value;
                        break;
                    case "Modify_Gender":
                        try {
                            me.gender = Integer.parseInt(value);
                        } catch (NumberFormatException ex) {
                            throw new StandInServer.ApiException(1, "性别无效");
                        }
                        break;
                    case "Modify_Address":
                        me.address = value;
                        break;
                    case "Modify_Extra":
                        me.extra = value;
                        break;
                    default:
                        throw new StandInServer.ApiException(1, "不能修改的资料");
                }
            }
            for (String friend : friendsOf(d, me.uid).keySet()) {
                Store.User viewer = server.store.userByUid(friend);
                if (viewer != null) event(d, friend, "user", user(d, viewer, me));
            }
            return user(d, me, me);
        });
        route(server, "searchUser", (call, me, d) -> {
            String keyword = call.str("keyword").trim();
            boolean byName = "Name".equals(call.str("type"));
            int page = call.num("page", 0);
            List<Object> found = new ArrayList<>();
            int index = 0;
            for (Store.User u : server.store.users) {
                boolean match = !keyword.isEmpty() && (keyword.equals(u.name)
                        || !byName && u.displayName != null && u.displayName.contains(keyword));
                if (match && index++ >= page * 20 && found.size() < 20) found.add(user(d, me, u));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("users", found);
            return answer;
        });
        route(server, "friends", (call, me, d) -> part(server, d, me, "friends"));
        route(server, "friendRequests", (call, me, d) -> part(server, d, me, "requests"));
        route(server, "conversations", (call, me, d) -> part(server, d, me, "conversations"));
        route(server, "sendFriendRequest", (call, me, d) -> {
            Store.User target = existing(server, call.str("uid"));
            if (target == me) throw new StandInServer.ApiException(1, "不能添加自己为好友");
            if (friendsOf(d, me.uid).containsKey(target.uid)) throw new StandInServer.ApiException(1, "对方已经是你的好友");
            if (blacklistOf(d, target.uid).contains(me.uid)) throw new StandInServer.ApiException(16, "对方拒绝了你的好友请求");
            request(d, me.uid, target.uid, call.str("reason"));
            // the SDK call carries no source and no app path passes 2 (scan): recorded as found by search
            FriendRequests.of(server.store).add(me.uid, target.uid, call.str("reason"), 1);
            return part(server, d, me, "requests");
        });
        route(server, "handleFriendRequest", (call, me, d) -> {
            String from = call.str("uid");
            Request request = findRequest(d, from, me.uid);
            if (request == null || request.status != 0) throw new StandInServer.ApiException(1, "好友请求不存在");
            request.read = true;
            if (Boolean.parseBoolean(call.str("accept"))) {
                request.status = 1;
                makeFriends(d, from, me.uid);
            } else {
                request.status = 2;
            }
            event(d, from, "requests", null);
            Map<String, Object> answer = part(server, d, me, "friends");
            answer.putAll(part(server, d, me, "requests"));
            return answer;
        });
        route(server, "clearUnreadFriendRequest", (call, me, d) -> {
            for (Request r : d.requests) if (r.to.equals(me.uid)) r.read = true;
            return null;
        });
        route(server, "setFriendAlias", (call, me, d) -> {
            Map<String, String> mine = friendsOf(d, me.uid);
            String uid = call.str("uid");
            if (!mine.containsKey(uid)) throw new StandInServer.ApiException(1, "对方不是你的好友");
            mine.put(uid, call.str("alias"));
            return part(server, d, me, "friends");
        });
        route(server, "deleteFriend", (call, me, d) -> {
            String uid = call.str("uid");
            friendsOf(d, me.uid).remove(uid);
            friendsOf(d, uid).remove(me.uid);
            event(d, uid, "friends", null);
            return part(server, d, me, "friends");
        });
        route(server, "setBlackList", (call, me, d) -> {
            String uid = existing(server, call.str("uid")).uid;
            if (Boolean.parseBoolean(call.str("black"))) blacklistOf(d, me.uid).add(uid);
            else blacklistOf(d, me.uid).remove(uid);
            return part(server, d, me, "friends");
        });
        route(server, "removeConversation", (call, me, d) -> {
            String target = call.str("target");
            conversationsOf(d, me.uid).remove(target);
            if (Boolean.parseBoolean(call.str("clearMsg"))) clearMessages(d, me.uid, target);
            return null;
        });
        route(server, "clearUnread", (call, me, d) -> {
            Conv conv = conversationsOf(d, me.uid).get(call.str("target"));
            if (conv != null) conv.unread = 0;
            return null;
        });
        route(server, "setConversationTop", (call, me, d) -> {
            conversation(d, me.uid, existing(server, call.str("target")).uid).top = Boolean.parseBoolean(call.str("value"));
            return part(server, d, me, "conversations");
        });
        route(server, "setConversationSilent", (call, me, d) -> {
            conversation(d, me.uid, existing(server, call.str("target")).uid).silent = Boolean.parseBoolean(call.str("value"));
            return part(server, d, me, "conversations");
        });
        route(server, "clearMessages", (call, me, d) -> {
            clearMessages(d, me.uid, call.str("target"));
            return null;
        });
        route(server, "messages", (call, me, d) -> {
            String target = call.str("target");
            long before = parseLong(call.str("before"));
            int count = call.num("count", 20);
            List<Object> found = new ArrayList<>();
            List<Msg> box = d.boxes.getOrDefault(me.uid, new ArrayList<>());
            for (int i = box.size() - 1; i >= 0 && found.size() < count; i--) {
                Msg m = box.get(i);
                if ((before <= 0 || m.uid < before) && target.equals(m.from.equals(me.uid) ? m.to : m.from)) {
                    found.add(0, message(m));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("messages", found);
            return answer;
        });
        route(server, "send", (call, me, d) -> {
            Store.User target = existing(server, call.str("target"));
            JsonObject content = call.body.getAsJsonObject("content");
            if (content == null) throw new StandInServer.ApiException(1, "消息内容为空");
            if (blacklistOf(d, target.uid).contains(me.uid)) throw new StandInServer.ApiException(16, "消息已发出，但被对方拒收了");
            Msg m = deliver(d, me.uid, target.uid, content);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("messageUid", m.uid);
            answer.put("timestamp", m.time);
            return answer;
        });
        route(server, "call", (call, me, d) -> {
            signal(d, me.uid, existing(server, call.str("target")).uid, call.str("action"), Boolean.parseBoolean(call.str("audioOnly")));
            return null;
        });
        route(server, "setting", (call, me, d) -> {
            Flags flags = flagsOf(d, me.uid);
            boolean value = Boolean.parseBoolean(call.str("value"));
            switch (call.str("key")) {
                case "globalSilent":
                    flags.globalSilent = value;
                    break;
                case "hiddenDetail":
                    flags.hiddenDetail = value;
                    break;
                case "syncRecords":
                    if (value) flags.syncRecords.add(call.str("target"));
                    else flags.syncRecords.remove(call.str("target"));
                    break;
                default:
                    throw new StandInServer.ApiException(1, "未知的设置");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("settings", settings(d, me));
            return answer;
        });
    }

    private static void route(StandInServer server, String action, ImHandler handler) {
        server.route("/api/im/" + action, call -> {
            synchronized (server.store) {
                return handler.handle(call, call.user(), data(server));
            }
        });
    }

    private static Data data(StandInServer server) {
        return server.store.part(Data.class, Data::new);
    }

    private static Store.User existing(StandInServer server, String uid) throws StandInServer.ApiException {
        Store.User user = server.store.userByUid(uid);
        if (user == null) throw new StandInServer.ApiException(2, "用户不存在");
        return user;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- state

    private static Map<String, String> friendsOf(Data d, String uid) {
        return d.friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static Set<String> blacklistOf(Data d, String uid) {
        return d.blacklists.computeIfAbsent(uid, k -> new TreeSet<>());
    }

    private static Map<String, Conv> conversationsOf(Data d, String uid) {
        return d.conversations.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static Flags flagsOf(Data d, String uid) {
        return d.flags.computeIfAbsent(uid, k -> new Flags());
    }

    private static Conv conversation(Data d, String owner, String target) {
        return conversationsOf(d, owner).computeIfAbsent(target, k -> {
            Conv conv = new Conv();
            conv.target = target;
            conv.time = System.currentTimeMillis();
            return conv;
        });
    }

    private static void event(Data d, String uid, String type, Object data) {
        d.events.computeIfAbsent(uid, k -> new ArrayList<>()).add(new Event(d.nextSeq++, type, data));
    }

    private static void makeFriends(Data d, String a, String b) {
        friendsOf(d, a).putIfAbsent(b, "");
        friendsOf(d, b).putIfAbsent(a, "");
        event(d, a, "friends", null);
        event(d, b, "friends", null);
    }

    private static Request findRequest(Data d, String from, String to) {
        for (Request r : d.requests) if (r.from.equals(from) && r.to.equals(to)) return r;
        return null;
    }

    /** Records (or renews) the request and lets the target know. */
    private static void request(Data d, String from, String to, String reason) {
        Request r = findRequest(d, from, to);
        if (r == null) {
            r = new Request();
            r.from = from;
            r.to = to;
            d.requests.add(r);
        }
        r.reason = reason;
        r.status = 0;
        r.read = false;
        r.time = System.currentTimeMillis();
        event(d, to, "requests", null);
    }

    /** Stores a message in both boxes and conversations and lets the receiver know. Typing notices are only passed on. */
    private static Msg deliver(Data d, String from, String to, JsonObject content) {
        Msg m = new Msg();
        m.from = from;
        m.to = to;
        m.content = content;
        m.time = System.currentTimeMillis();
        if (content.has("contentType") && "typing".equals(content.get("contentType").getAsString())) {
            event(d, to, "msg", message(m));
            return m;
        }
        m.uid = d.nextMessageUid++;
        d.boxes.computeIfAbsent(from, k -> new ArrayList<>()).add(m);
        Conv mine = conversation(d, from, to);
        mine.last = m;
        mine.time = m.time;
        if (!to.equals(from)) {
            d.boxes.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            Conv theirs = conversation(d, to, from);
            theirs.last = m;
            theirs.time = m.time;
            theirs.unread++;
        }
        event(d, to, "msg", message(m));
        return m;
    }

    /** Passes a call signal ("invite", "answer" or "end") on to the other side of the call. */
    private static void signal(Data d, String from, String to, String action, boolean audioOnly) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("from", from);
        json.put("action", action);
        json.put("audioOnly", audioOnly);
        event(d, to, "call", json);
    }

    private static void clearMessages(Data d, String owner, String target) {
        List<Msg> box = d.boxes.get(owner);
        if (box != null) box.removeIf(m -> target.equals(m.from.equals(owner) ? m.to : m.from));
        Conv conv = conversationsOf(d, owner).get(target);
        if (conv != null) conv.last = null;
    }

    // ---------------------------------------------------------------- JSON

    /** A user as the viewer sees it (the viewer's alias; the business id only for oneself). */
    private static Map<String, Object> user(Data d, Store.User viewer, Store.User u) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", u.uid);
        json.put("name", u.name);
        json.put("displayName", u.displayName);
        json.put("portrait", u.portrait);
        json.put("gender", u.gender);
        json.put("address", u.address);
        json.put("extra", u.extra);
        json.put("type", u.type);
        json.put("viptype", u.viptype);
        json.put("friendAlias", friendsOf(d, viewer.uid).getOrDefault(u.uid, ""));
        if (viewer == u) {
            json.put("id", u.id);
            json.put("passflag", u.password == null || u.password.isEmpty() ? 0 : 1);
        }
        return json;
    }

    private static Map<String, Object> message(Msg m) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uid", m.uid);
        json.put("from", m.from);
        json.put("to", m.to);
        json.put("content", m.content);
        json.put("time", m.time);
        return json;
    }

    private static Map<String, Object> settings(Data d, Store.User me) {
        Flags flags = flagsOf(d, me.uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("globalSilent", flags.globalSilent);
        json.put("hiddenDetail", flags.hiddenDetail);
        json.put("syncRecords", new ArrayList<>(flags.syncRecords));
        return json;
    }

    /** One part of the client's caches ("friends", "requests" or "conversations") with its users. */
    private static Map<String, Object> part(StandInServer server, Data d, Store.User me, String name) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> users = new LinkedHashMap<>();
        if (name.equals("friends")) friendsPart(server, d, me, answer, users);
        else if (name.equals("requests")) requestsPart(server, d, me, answer, users);
        else conversationsPart(server, d, me, answer, users);
        answer.put("users", new ArrayList<>(users.values()));
        return answer;
    }

    private static void addUser(StandInServer server, Data d, Store.User me, String uid, Map<String, Object> users) {
        Store.User u = server.store.userByUid(uid);
        if (u != null && !users.containsKey(uid)) users.put(uid, user(d, me, u));
    }

    private static void friendsPart(StandInServer server, Data d, Store.User me, Map<String, Object> answer, Map<String, Object> users) {
        List<String> friends = new ArrayList<>(friendsOf(d, me.uid).keySet());
        List<String> blacklist = new ArrayList<>(blacklistOf(d, me.uid));
        for (String uid : friends) addUser(server, d, me, uid, users);
        for (String uid : blacklist) addUser(server, d, me, uid, users);
        answer.put("friends", friends);
        answer.put("blacklist", blacklist);
    }

    private static void requestsPart(StandInServer server, Data d, Store.User me, Map<String, Object> answer, Map<String, Object> users) {
        List<Object> list = new ArrayList<>();
        for (Request r : d.requests) {
            boolean sent = r.from.equals(me.uid);
            if (!sent && !r.to.equals(me.uid)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("target", sent ? r.to : r.from);
            json.put("reason", r.reason);
            json.put("status", r.status);
            json.put("direction", sent ? 0 : 1);
            json.put("readStatus", sent || r.read ? 1 : 0);
            json.put("timestamp", r.time);
            list.add(json);
            addUser(server, d, me, sent ? r.to : r.from, users);
        }
        answer.put("requests", list);
    }

    private static void conversationsPart(StandInServer server, Data d, Store.User me, Map<String, Object> answer, Map<String, Object> users) {
        List<Object> list = new ArrayList<>();
        for (Conv c : conversationsOf(d, me.uid).values()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("target", c.target);
            json.put("lastMessage", c.last == null ? null : message(c.last));
            json.put("timestamp", c.time);
            json.put("unreadCount", c.unread);
            json.put("isTop", c.top);
            json.put("isSilent", c.silent);
            list.add(json);
            addUser(server, d, me, c.target, users);
        }
        answer.put("conversations", list);
    }

    // ---------------------------------------------------------------- Java API for tests and other modules

    /** Makes the two users friends of each other. */
    public static void makeFriends(StandInServer server, String uidA, String uidB) {
        synchronized (server.store) {
            makeFriends(data(server), uidA, uidB);
        }
    }

    /** A friend request from one user to another, as if sent from the app (found by a search). */
    public static void requestFriend(StandInServer server, String from, String to, String reason) {
        synchronized (server.store) {
            request(data(server), from, to, reason);
            FriendRequests.of(server.store).add(from, to, reason, 1);
        }
    }

    /** Status of the request from one user to another (0 pending, 1 accepted, 2 refused), -1 when none. */
    public static int requestStatus(StandInServer server, String from, String to) {
        synchronized (server.store) {
            Request r = findRequest(data(server), from, to);
            return r == null ? -1 : r.status;
        }
    }

    /**
     * Sends a message from one user to another: content is the JSON the client sends, e.g.
     * {"contentType":"text","content":"hi"}, {"contentType":"image","remoteUrl":URL} (also "video";
     * "file" with "name", "size"; "location" with "title", "lat", "lng"). The sender's client
     * hears of it too, as the server sent it in the sender's name. Gives the message uid.
     */
    public static long send(StandInServer server, String from, String to, JsonObject content) {
        synchronized (server.store) {
            Data d = data(server);
            Msg m = deliver(d, from, to, content);
            if (!from.equals(to)) event(d, from, "msg", message(m));
            return m.uid;
        }
    }

    public static long sendText(StandInServer server, String from, String to, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("contentType", "text");
        content.addProperty("content", text);
        return send(server, from, to, content);
    }

    /** The message contents in owner's copy of the conversation with peer, oldest first. */
    public static List<JsonObject> contents(StandInServer server, String owner, String peer) {
        synchronized (server.store) {
            List<JsonObject> list = new ArrayList<>();
            for (Msg m : data(server).boxes.getOrDefault(owner, new ArrayList<>())) {
                if (peer.equals(m.from.equals(owner) ? m.to : m.from)) list.add(m.content);
            }
            return list;
        }
    }

    /** A call signal ("invite", "answer" or "end") from one user to another, as the caller's phone sends it. */
    public static void callSignal(StandInServer server, String from, String to, String action, boolean audioOnly) {
        synchronized (server.store) {
            signal(data(server), from, to, action, audioOnly);
        }
    }

    /** The call signals waiting for a user who does not poll, oldest first: "invite", "answer" or "end", " audio" added for a voice call. */
    public static List<String> callSignals(StandInServer server, String uid) {
        synchronized (server.store) {
            List<String> list = new ArrayList<>();
            for (Event e : data(server).events.getOrDefault(uid, new ArrayList<>())) {
                if (!e.type.equals("call")) continue;
                Map<?, ?> json = (Map<?, ?>) e.data;
                list.add(json.get("action") + (Boolean.TRUE.equals(json.get("audioOnly")) ? " audio" : ""));
            }
            return list;
        }
    }

    public static int unread(StandInServer server, String owner, String peer) {
        synchronized (server.store) {
            Conv conv = conversationsOf(data(server), owner).get(peer);
            return conv == null ? 0 : conv.unread;
        }
    }

    /** Whether owner's chat with target is stuck on top ("top") or silenced ("silent"). */
    public static boolean conversationFlag(StandInServer server, String owner, String target, String flag) {
        synchronized (server.store) {
            Conv conv = conversationsOf(data(server), owner).get(target);
            return conv != null && (flag.equals("top") ? conv.top : conv.silent);
        }
    }

    public static List<String> friendsOf(StandInServer server, String uid) {
        synchronized (server.store) {
            return new ArrayList<>(friendsOf(data(server), uid).keySet());
        }
    }

    public static String alias(StandInServer server, String owner, String friend) {
        synchronized (server.store) {
            return friendsOf(data(server), owner).get(friend);
        }
    }

    public static boolean isBlacklisted(StandInServer server, String owner, String uid) {
        synchronized (server.store) {
            return blacklistOf(data(server), owner).contains(uid);
        }
    }

    /** A user's flag: "globalSilent", "hiddenDetail", or "syncRecords" of the chat with target. */
    public static boolean setting(StandInServer server, String uid, String key, String target) {
        synchronized (server.store) {
            Flags flags = flagsOf(data(server), uid);
            return key.equals("globalSilent") ? flags.globalSilent : key.equals("hiddenDetail") ? flags.hiddenDetail
                    : flags.syncRecords.contains(target);
        }
    }
}
