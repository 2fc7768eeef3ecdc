/*
 * Stand-in server (see StandInServer): the friend-request messages the chat server keeps, per
 * sender and receiver, shared by the IM module (which adds them when a request is sent) and the
 * business call that shows a request's details (UserApi). Use FriendRequests.of(server.store).
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendRequests {

    /** One request message: its text, its source (1 search, 2 scan) and when it was sent. */
    public static class Line {
        public final String reason;
        public final int type;
        public final long time;

        Line(String reason, int type, long time) {
            this.reason = reason;
            this.type = type;
            this.time = time;
        }
    }

    private final Map<String, List<Line>> lines = new HashMap<>();

    public static FriendRequests of(Store store) {
        return store.part(FriendRequests.class, FriendRequests::new);
    }

    public synchronized void add(String from, String to, String reason, int type) {
        lines.computeIfAbsent(from + "\n" + to, k -> new ArrayList<>()).add(new Line(reason == null ? "" : reason, type, System.currentTimeMillis()));
    }

    /** The messages from one user to another, oldest first. */
    public synchronized List<Line> lines(String from, String to) {
        return new ArrayList<>(lines.getOrDefault(from + "\n" + to, new ArrayList<>()));
    }
}
