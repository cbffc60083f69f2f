// Stand-in for MVVMHabit's PersistentCookieStore (me.goldze.mvvmhabit, not served here): cookies kept per
// host in memory and in SharedPreferences, so they survive a restart; expired ones are dropped.
package me.goldze.mvvmhabit.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "habit_cookie_prefs";

    private final SharedPreferences prefs;
    /** host -> (name@domain@path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String host = entry.getKey();
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            HttpUrl hostUrl = new HttpUrl.Builder().scheme("https").host(host).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            try {
                JSONArray array = new JSONArray((String) entry.getValue());
                for (int i = 0; i < array.length(); i++) {
                    Cookie cookie = Cookie.parse(hostUrl, array.getString(i));
                    if (cookie != null && !isExpired(cookie)) {
                        hostCookies.put(key(cookie), cookie);
                    }
                }
            } catch (JSONException ignored) {
                // An unreadable entry is dropped.
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> urlCookies) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        for (Cookie cookie : urlCookies) {
            if (isExpired(cookie)) {
                hostCookies.remove(key(cookie));
            } else {
                hostCookies.put(key(cookie), cookie);
            }
        }
        JSONArray array = new JSONArray();
        for (Cookie cookie : hostCookies.values()) {
            // Session cookies are kept for this run only.
            if (cookie.persistent()) {
                array.put(cookie.toString());
            }
        }
        prefs.edit().putString(host, array.toString()).apply();
    }

    /**
     * Unlike the library's store, which returns only the entry for url.host(), this stub checks
     * cookies from every stored host against url with Cookie.matches, so a domain cookie saved
     * from one host can be sent to another. Expired cookies are skipped here but not removed; the
     * constructor drops them on the next start.
     */
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> hostCookies : cookies.values()) {
            for (Cookie cookie : hostCookies.values()) {
                if (!isExpired(cookie) && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
