package cn.brimetec.chat.kit.dao;

/**
 * A service account of the init answer (kept in the local database).
 */
public class ServerUserRecord {
    private String uid;
    private String name;
    private String displayName;

    public ServerUserRecord() {
    }

    ServerUserRecord(String uid, String name, String displayName) {
        this.uid = uid;
        this.name = name;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    String getName() {
        return name;
    }

    String getDisplayName() {
        return displayName;
    }
}
