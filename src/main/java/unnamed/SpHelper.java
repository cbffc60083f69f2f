package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store over SharedPreferences. getInstance() uses the "spUtils" file, the same file the
 * SPUtils classes of the libraries read, so values such as "enviType" are shared with them.
 */
public final class SpHelper {

    private static final Map<String, SpHelper> SP_MAP = new HashMap<>();

    private final SharedPreferences sp;

    private SpHelper(String spName) {
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        return getInstance("spUtils");
    }

    public static SpHelper getInstance(String spName) {
        if (spName == null || spName.trim().isEmpty()) spName = "spUtils";
        synchronized (SP_MAP) {
            SpHelper spHelper = SP_MAP.get(spName);
            if (spHelper == null) {
                spHelper = new SpHelper(spName);
                SP_MAP.put(spName, spHelper);
            }
            return spHelper;
        }
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
