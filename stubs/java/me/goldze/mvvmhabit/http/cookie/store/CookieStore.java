// Stand-in for MVVMHabit's CookieStore (me.goldze.mvvmhabit, not served here): where CookieJarImpl keeps cookies.
package me.goldze.mvvmhabit.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Stores the cookies a response from url set. */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies to send to url. */
    List<Cookie> loadCookie(HttpUrl url);
}
