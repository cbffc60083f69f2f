package unnamed;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * Key-value store over SharedPreferences: the app's name for MVVMHabit's SPUtils, to which every call
 * goes. getInstance() uses the "spUtils" file, the same file the SPUtils classes of the libraries read,
 * so values such as "enviType" are shared with them.
 */
public final class SpHelper {

    private final SPUtils sp;

    private SpHelper(SPUtils sp) {
        this.sp = sp;
    }

    public static SpHelper getInstance() {
        return getInstance("spUtils");
    }

    public static SpHelper getInstance(String spName) {
        return new SpHelper(SPUtils.getInstance(spName));
    }

    public void put(String key, String value) {
        sp.put(key, value);
    }

    public void put(String key, int value) {
        sp.put(key, value);
    }

    public void put(String key, long value) {
        sp.put(key, value);
    }

    public void put(String key, boolean value) {
        sp.put(key, value);
    }

    public String getString(String key) {
        return sp.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return sp.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return sp.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void clear() {
        sp.clear();
    }
}
