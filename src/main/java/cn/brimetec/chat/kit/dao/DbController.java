/*
 * The app's one SQLiteOpenHelper, holding the server_user and area tables, which are created on
 * first open at schema version 1. Each insert method replaces a whole table inside one
 * transaction, so the table holds either the old rows or the full new set. The getters run a query
 * and map each row back to a record. getInstance keeps a single helper for the process, built on
 * the application context.
 */
package cn.brimetec.chat.kit.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.app.config.AppConstant;

/**
 * The local database: the service accounts and the areas list.
 */
public class DbController extends SQLiteOpenHelper {

    private static DbController instance;

    private DbController(Context context) {
        // The schema is version 1 and onUpgrade is empty, so the tables are only ever created in
        // onCreate.
        super(context, AppConstant.GlobalData.DB_NAME, null, 1);
    }

    /**
     * Synchronized so two first callers cannot build two helpers.
     */
    public static synchronized DbController getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new DbController(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid and pcode are primary keys, so each table keeps at most one row per key.
        db.execSQL("CREATE TABLE server_user (uid TEXT PRIMARY KEY, name TEXT, display_name TEXT)");
        db.execSQL("CREATE TABLE area (pcode TEXT PRIMARY KEY, pname TEXT, parentcode TEXT, plevel INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the stored service accounts.
     */
    public void insertServerUsers(List<ServerUserRecord> users) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share the transaction. Any exception skips
            // setTransactionSuccessful, and endTransaction then rolls back to the old rows.
            db.delete("server_user", null, null);
            for (ServerUserRecord user : users) {
                ContentValues values = new ContentValues();
                values.put("uid", user.getUid());
                values.put("name", user.getName());
                values.put("display_name", user.getDisplayName());
                // SQLiteDatabase.insert returns -1 instead of throwing on a constraint error. A
                // repeated uid keeps its first row, later ones are dropped, and the transaction
                // still commits.
                db.insert("server_user", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<ServerUserRecord> getServerUsers() {
        List<ServerUserRecord> users = new ArrayList<>();
        // try-with-resources closes the cursor; the column indexes follow the projection order.
        try (Cursor c = getReadableDatabase().query("server_user", new String[]{"uid", "name", "display_name"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                users.add(new ServerUserRecord(c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return users;
    }

    /**
     * Replaces the stored areas.
     */
    public void insertAreas(List<AreaRecord> areas) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("area", null, null);
            for (AreaRecord area : areas) {
                ContentValues values = new ContentValues();
                values.put("pcode", area.getPcode());
                values.put("pname", area.getPname());
                values.put("parentcode", area.getParentcode());
                values.put("plevel", area.getPlevel());
                // As with service accounts, a repeated pcode keeps only its first row.
                db.insert("area", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<AreaRecord> getProvinceList(int plevel) {
        // The level is bound as text; the column's INTEGER affinity makes "1" match 1.
        return areas("plevel = ?", String.valueOf(plevel));
    }

    public List<AreaRecord> getCityListByParentCode(String parentCode) {
        // Android rejects null string bind arguments, so a null parentCode makes this query throw.
        return areas("parentcode = ?", parentCode);
    }

    private List<AreaRecord> areas(String where, String arg) {
        List<AreaRecord> areas = new ArrayList<>();
        // Results are ordered by pcode as text, so codes sort character by character.
        try (Cursor c = getReadableDatabase().query("area", new String[]{"pcode", "pname", "parentcode", "plevel"}, where, new String[]{arg}, null, null, "pcode")) {
            while (c.moveToNext()) {
                AreaRecord area = new AreaRecord();
                area.setPcode(c.getString(0));
                area.setPname(c.getString(1));
                area.setParentcode(c.getString(2));
                area.setPlevel(c.getInt(3));
                areas.add(area);
            }
        }
        return areas;
    }
}
