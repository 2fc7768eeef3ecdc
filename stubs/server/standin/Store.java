/*
 * Stand-in server's in-memory data (see StandInServer). Areas keep their own data in modules of
 * their own; the users (business account + chat user in one) live here.
 */
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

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
