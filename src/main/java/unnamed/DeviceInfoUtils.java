/*
 * Static helpers that each fetch the PreferenceStore instance for the given context and forward a
 * single read to it, so callers never hold the store themselves.
 */
package unnamed;

import android.content.Context;

public class DeviceInfoUtils {
    public static boolean isEnabled(Context context){
        return PreferenceStore.getInstance(context).isEnabled();
    }
    public static String getVersion(Context context){
        return PreferenceStore.getInstance(context).getVersion();
    }
    public static String getToken(Context context){
        return PreferenceStore.getInstance(context).getToken();
    }
    public static String getValue(Context context, String key){
        return PreferenceStore.getInstance(context).getValue(key);
    }
    /**
     * Differs from getValue only in the store method it calls; the store picks the fallback.
     */
    public static String getValueOrDefault(Context context, String key){
        return PreferenceStore.getInstance(context).getValueOrDefault(key);
    }
}
