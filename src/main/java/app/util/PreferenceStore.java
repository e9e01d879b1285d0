/*
 * Wraps one private SharedPreferences file named after the app package, storing and reading values
 * by their runtime type and keeping string sets. Writes made through put are staged in a single
 * long-lived Editor and reach storage only when putAndCommit commits it. The set helpers read
 * through get, change a copy and commit it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PreferenceStore {
    public SharedPreferences prefs;
    /**
     * One Editor is kept for the store's lifetime. Everything put stages here stays pending until
     * a commit, and that commit also writes values staged by earlier put calls.
     */
    public SharedPreferences.Editor edit;


    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_APP_TOKEN = "app_token";

    public static final String KEY_AGREEMENT_AGREED = "agreement_agreed";

    // 推荐数据上一次最终读取的id信息
    public static final String KEY_RECOMMENDATION_LAST_ID = "recommendation_last_id";

    public static final String KEY_APP_UID = "app_uid";
    public static final String KEY_APP_USER = "app_user";
    public static final String KEY_SKIP_INDICATOR = "skip_indicator";
    public static final String KEY_LAST_GET_VALIDATION_CODE = "last_get_validation_code";


    public PreferenceStore(Context appContext) {
        prefs = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        edit = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).edit();
    }


    public PreferenceStore put(String key, Object value) {
        // A null value fails every type check and reaches value.toString(), which throws
        // NullPointerException.
        if (key == null) throw new NullPointerException("key can not be null");

        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // The unchecked cast means the set's elements must be Strings.
            edit.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is stored as its toString text. A Double 1.5 is saved as the string
            // "1.5" and must be read back with String.class.
            edit.putString(key, value.toString());
        }

        return this;
    }

    public PreferenceStore putAndCommit(String key, Object value) {
        put(key, value);
        // commit writes synchronously and flushes everything staged in edit, not only this key.
        edit.commit();
        return this;
    }

    public void addToSet(String key, String value) {
        // 复制一份，不能直接修改 getStringSet 返回的集合
        Set<String> set = new HashSet<>(get(key, new HashSet(), Set.class));
        // A value that is already present causes no write.
        if (!set.contains(value)) {
            set.add(value);
            putAndCommit(key, set);
        }
    }

    public void removeFromSet(String key, String value) {
        Set<String> set = new HashSet<>(get(key, new HashSet(), Set.class));
        // Commits even when the value was not in the set.
        set.remove(value);
        putAndCommit(key, set);
    }

    public boolean isInSet(String key, String value) {
        // Only reads, so the returned set is used without a copy.
        Set<String> set = get(key, new HashSet(), Set.class);
        return set.contains(value);
    }

    public final void remove(String key) {
        // A fresh editor commits only this removal; changes pending in edit stay pending.
        prefs.edit().remove(key).commit();
    }

    public final boolean contains(String key) {
        return prefs.contains(key);
    }

    public <T> T get(String key, T defaultValue, Class<T> clazz) {
        Object obj = null;
        // The getter is picked from clazz, and any class outside these six returns null. A null
        // default with Integer, Boolean, Float or Long throws NullPointerException on unboxing. A
        // key that holds a different type throws ClassCastException from SharedPreferences.
        if (clazz == String.class) {
            obj = prefs.getString(key, (String) defaultValue);
        } else if (clazz == Integer.class) {
            obj = prefs.getInt(key, (Integer) defaultValue);
        } else if (clazz == Boolean.class) {
            obj = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (clazz == Float.class) {
            obj = prefs.getFloat(key, (Float) defaultValue);
        } else if (clazz == Long.class) {
            obj = prefs.getLong(key, (Long) defaultValue);
        } else if (clazz == Set.class) {
            obj = prefs.getStringSet(key, (Set<String>) defaultValue);
        }

        return null == obj ? null : (T) obj;
    }
}
