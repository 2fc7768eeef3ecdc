/*
 * Static wrapper over one private SharedPreferences file. init must run before any getter or
 * setter, because every method uses the field it sets. Getters read the whole map and convert
 * whatever type is stored, so a value written as a string can still be read as an int or a
 * boolean.
 */
package cn.brimetec.chat.app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in a preferences file of their own ("config" is cleared on its own).
 */
public class SPConfig {

    private static final String NAME = "app_settings";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        // Reading through getAll turns a value stored under another type into its text instead of
        // throwing ClassCastException; an int 3 comes back as "3".
        Object value = preferences.getAll().get(key);
        return value == null ? def : String.valueOf(value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Also reads a number stored as a string (the H5 pages store strings).
     */
    public static int getInt(String key, int def) {
        Object value = preferences.getAll().get(key);
        // Fast path for values stored with putInt; strings such as " 3 " are trimmed and parsed
        // below, and unparsable text falls back to def.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? def : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        Object value = preferences.getAll().get(key);
        // Any stored text other than "true", in any letter case, reads as false rather than def.
        return value == null ? def : Boolean.parseBoolean(value.toString());
    }

    public static void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
