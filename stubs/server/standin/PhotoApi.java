/*
 * Stand-in server module (see StandInServer): albums. Each user has a private album (type 1, made
 * on first use, always first) and shared albums (type 2; one to start with) that the owner shares
 * with friends. Uploads go to FilesApi with a token from getQiniuToken (it carries the upload
 * address); private photos sent to a user reach the 1:1 chat of the two as image messages.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PhotoApi {

    /** One album item, as the app reads it. */
    public static class Pic {
        public String id;
        /** 1 image, 2 video */
        public int type;
        public String url;
        public String thumbnail;
        public int overFlag;
    }

    /** An album: private (type 1) or shared (type 2). Items are kept oldest first. */
    public static class Album {
        public String id;
        public String owner;
        public int type;
        public String name;
        public int overFlag;
        public String msg = "";
        public final List<Pic> pics = new ArrayList<>();
        public final Set<String> sharedWith = new LinkedHashSet<>();
    }

    private final StandInServer server;
    private final Map<String, Album> albums = new LinkedHashMap<>();
    private int nextId = 1000;

    private PhotoApi(StandInServer server) {
        this.server = server;
    }

    /** The module's data on this server (for tests). */
    public static PhotoApi of(StandInServer server) {
        return server.store.part(PhotoApi.class, () -> new PhotoApi(server));
    }

    public static void install(StandInServer server) {
        PhotoApi api = of(server);
        server.route("/api/photo/queryHomePhoto", call -> api.home(call.str("uid").isEmpty() ? call.user().uid : call.str("uid")));
        server.route("/api/photo/getMyPrivacy", call -> api.page(call.str("photoAlbumId"), call.num("pageIndex", 0), call.num("pageSize", 20)));
        server.route("/api/photo/getQiniuToken", call -> api.newToken());
        server.route("/api/photo/addQiniuImgUrlToUser", call -> api.add(call.body.get("pics")));
        server.route("/api/photo/deleteImgs", call -> api.delete(strings(call.body.get("ids"))));
        server.route("/api/photo/queryShareFriendList", call -> api.shareFriends(call.str("photoAlbumId")));
        server.route("/api/photo/sharePhotoAlbum", call -> api.share(call.str("photoAlbumId"), strings(call.body.get("uids"))));
        server.route("/api/photo/sendUserPrivate", call -> {
            Store.User sender = server.store.userByToken(call.token);
            return api.send(call.str("fromId"), sender == null ? "" : sender.uid, call.str("toUid"), call.str("imgids"));
        });
    }

    synchronized Map<String, Object> home(String uid) {
        ensureAlbums(uid);
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> shared = new ArrayList<>();
        for (Album album : albums.values()) {
            if (album.owner.equals(uid)) {
                mine.add(card(album, album.name, album.msg));
            } else if (album.sharedWith.contains(uid)) {
                shared.add(card(album, displayName(album.owner) + "的相册",
                        album.pics.isEmpty() ? "对方还没有在相册中添加照片或视频" : album.msg));
            }
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("mypics", mine);
        home.put("enpics", shared);
        return home;
    }

    synchronized List<Pic> page(String albumId, int pageIndex, int pageSize) {
        List<Pic> all = pictures(albumId);
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.max(pageIndex, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    synchronized String newToken() {
        String address = server.baseUrl + "upload";
        return UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8));
    }

    synchronized Object add(JsonElement requests) throws StandInServer.ApiException {
        if (requests == null || !requests.isJsonArray() || requests.getAsJsonArray().size() == 0) {
            throw new StandInServer.ApiException(1, "没有要添加的内容");
        }
        List<JsonObject> checked = new ArrayList<>();
        for (JsonElement element : requests.getAsJsonArray()) {
            JsonObject request = element.getAsJsonObject();
            Album album = album(text(request, "photoAlbumId"));
            if (!album.owner.equals(text(request, "uid"))) throw new StandInServer.ApiException(1, "不能添加到别人的相册");
            if (text(request, "url").isEmpty()) throw new StandInServer.ApiException(1, "文件地址不能为空");
            checked.add(request);
        }
        for (JsonObject request : checked) {
            String url = text(request, "url");
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = FilesApi.url(server, url);
            addPicture(text(request, "photoAlbumId"), request.has("type") ? request.get("type").getAsInt() : 1, url);
        }
        return null;
    }

    synchronized Object delete(List<String> ids) {
        for (Album album : albums.values()) {
            album.pics.removeIf(pic -> ids.contains(pic.id));
        }
        return null;
    }

    synchronized Map<String, Object> shareFriends(String albumId) throws StandInServer.ApiException {
        Album album = album(albumId);
        Map<String, Object> result = new LinkedHashMap<>();
        if (album.sharedWith.isEmpty()) {
            Map<String, Object> blank = new LinkedHashMap<>();
            blank.put("msg", "相册还没有共享给好友，点击下方按钮选择好友");
            blank.put("img", "");
            result.put("type", 1);
            result.put("data", blank);
            return result;
        }
        List<Map<String, Object>> friends = new ArrayList<>();
        for (String uid : album.sharedWith) {
            Store.User user = server.store.userByUid(uid);
            Map<String, Object> friend = new LinkedHashMap<>();
            friend.put("friendUid", uid);
            friend.put("portrait", user == null ? "" : user.portrait);
            String alias = ImApi.alias(server, album.owner, uid);
            friend.put("alias", alias == null ? "" : alias);
            friend.put("displayName", displayName(uid));
            friends.add(friend);
        }
        result.put("type", 2);
        result.put("friends", friends);
        return result;
    }

    public synchronized Object share(String albumId, List<String> uids) throws StandInServer.ApiException {
        Album album = album(albumId);
        if (album.type != 2) throw new StandInServer.ApiException(1, "私密相册不能共享");
        album.sharedWith.clear();
        for (String uid : uids) {
            if (!uid.isEmpty() && !uid.equals(album.owner)) album.sharedWith.add(uid);
        }
        return null;
    }

    synchronized Object send(String fromId, String tokenUid, String toUid, String imgids) throws StandInServer.ApiException {
        if (toUid.isEmpty()) throw new StandInServer.ApiException(1, "没有接收人");
        List<Pic> pics = new ArrayList<>();
        for (String id : imgids.split(",")) {
            Pic pic = findPic(id.trim());
            if (pic != null) pics.add(pic);
        }
        if (pics.isEmpty()) throw new StandInServer.ApiException(1, "没有要发送的照片");
        String fromUid = senderUid(fromId, tokenUid);
        for (Pic pic : pics) {
            JsonObject content = new JsonObject();
            content.addProperty("contentType", pic.type == 2 ? "video" : "image");
            content.addProperty("remoteUrl", pic.url);
            ImApi.send(server, fromUid, toUid, content);
        }
        return null;
    }

    // ---- Java API for tests ----

    /** The user's private album (made with the default shared album on first use). */
    public synchronized String privateAlbumId(String uid) {
        ensureAlbums(uid);
        for (Album album : albums.values()) if (album.owner.equals(uid) && album.type == 1) return album.id;
        return null;
    }

    /** The user's first shared album. */
    public synchronized String sharedAlbumId(String uid) {
        ensureAlbums(uid);
        for (Album album : albums.values()) if (album.owner.equals(uid) && album.type == 2) return album.id;
        return null;
    }

    /** Adds an item (1 image, 2 video) at a full URL to an album. */
    public synchronized Pic addPicture(String albumId, int type, String url) {
        Pic pic = new Pic();
        pic.id = String.valueOf(nextId++);
        pic.type = type;
        pic.url = url;
        pic.thumbnail = url;
        albums.get(albumId).pics.add(pic);
        return pic;
    }

    /** An album's items, newest first; empty for an unknown album. */
    public synchronized List<Pic> pictures(String albumId) {
        Album album = albums.get(albumId);
        List<Pic> list = album == null ? new ArrayList<>() : new ArrayList<>(album.pics);
        Collections.reverse(list);
        return list;
    }

    /** Who an album is shared with. */
    public synchronized Set<String> sharedWith(String albumId) {
        Album album = albums.get(albumId);
        return album == null ? new LinkedHashSet<>() : new LinkedHashSet<>(album.sharedWith);
    }

    /** Marks an album's card: overFlag 0 normal, -1 default, 1 expired, with its message. */
    public synchronized void setAlbumFlag(String albumId, int overFlag, String msg) {
        Album album = albums.get(albumId);
        album.overFlag = overFlag;
        album.msg = msg;
    }

    // ---- helpers ----

    private void ensureAlbums(String uid) {
        for (Album album : albums.values()) if (album.owner.equals(uid)) return;
        newAlbum(uid, 1, "私密相册");
        newAlbum(uid, 2, "我的共享相册");
    }

    private void newAlbum(String owner, int type, String name) {
        Album album = new Album();
        album.id = String.valueOf(nextId++);
        album.owner = owner;
        album.type = type;
        album.name = name;
        albums.put(album.id, album);
    }

    private Album album(String id) throws StandInServer.ApiException {
        Album album = albums.get(id);
        if (album == null) throw new StandInServer.ApiException(1, "相册不存在");
        return album;
    }

    private Map<String, Object> card(Album album, String name, String msg) {
        List<Pic> pics = pictures(album.id);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", album.id);
        card.put("type", album.type);
        card.put("overFlag", album.overFlag);
        card.put("msg", msg);
        card.put("psize", String.valueOf(pics.size()));
        card.put("name", name);
        card.put("page", pics.isEmpty() ? "" : pics.get(0).thumbnail);
        return card;
    }

    private String displayName(String uid) {
        Store.User user = server.store.userByUid(uid);
        if (user == null) return uid;
        return user.displayName.isEmpty() ? user.name : user.displayName;
    }

    private Pic findPic(String id) {
        for (Album album : albums.values()) {
            for (Pic pic : album.pics) if (pic.id.equals(id)) return pic;
        }
        return null;
    }

    /** The sender: a user by business id or uid, else the caller of the token. */
    private String senderUid(String fromId, String tokenUid) {
        if (!fromId.isEmpty()) {
            synchronized (server.store) {
                for (Store.User user : server.store.users) {
                    if (fromId.equals(user.id) || fromId.equals(user.uid)) return user.uid;
                }
            }
        }
        return tokenUid.isEmpty() ? fromId : tokenUid;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : array.getAsJsonArray()) list.add(element.getAsString());
        }
        return list;
    }
}
