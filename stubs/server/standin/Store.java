/*
 * Stand-in server's in-memory data (see StandInServer). Areas keep their own data in modules of
 * their own; the users (business account + chat user in one) live here.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class Store {

    public static final SecureRandom RANDOM = new SecureRandom();

    /** A chat account: its business id, chat uid and 8-digit chat number, bound to a mobile. */
    public static class User {
        public String id;
        public String uid;
        public String name;
        public String displayName = "";
        public String portrait = "";
        public int gender;
        public String address = "";
        public String extra = "";
        public int type;
        public String mobile;
        public String password;
        public int viptype;
        public String token;
    }

    public final List<User> users = new ArrayList<>();

    /** Uploaded files by key (see FilesApi). */
    public final Map<String, byte[]> files = new HashMap<>();

    private final Map<Class<?>, Object> parts = new HashMap<>();

    /** The data of one area's module, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type, Supplier<T> make) {
        return (T) parts.computeIfAbsent(type, t -> make.get());
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public synchronized User userByUid(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    public static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }
}
