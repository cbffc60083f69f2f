/*
 * Maps app routes to fragments, web URLs and per-page settings. Routing info becomes a native
 * personal fragment for the user centre URL and a web fragment for anything else, with the info
 * passed as a Parcelable argument. Page settings are read from the application's pages config
 * JSON, keyed by the URL with its scheme, host and query removed. isAppPage decides which URLs
 * count as the app's own pages.
 */
package com.veldevia.veldevia2c.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment;
import com.veldevia.veldevia2c.ui.personal.PersonalFragemnt;

public class VeldeviaUriManager {

    public static final String RELEASE_HOST = "emodorfile://app.vendor.example/dist/#";

    /**
     * Format template whose %s is filled with a host.
     */
    public static final String DEBUG_HOST = "http://%s/dist/#";

    public static final String LOCAL_URL = "file:///android_asset/Demo.html";

    public static final String USER_CENTER_URL = "emodornative://app.vendor.example/dist/#/user_center";

    public static final String EDIT_URL = "/user_center/edit";
    public static final String QRCODE_URL = "/user_center/qrcode";
    public static final String REAL_NAME_URL = "/user_center/real-name";
    public static final String REAL_NAME_DETAIL_URL = "/user_center/real-name/detail";
    public static final String BANK_CARD_URL = "/user_center/bank_card";
    public static final String PHONE_URL = "/user_center/phone";
    public static final String ABOUT_URL = "/user_center/about";

    public static final String PROJECTS_URL = "/projects";

    public static final String ATTENDANCE_URL = "/attendance";

    /**
     * Only an exact match with USER_CENTER_URL, query included, yields the personal fragment.
     */
    public static Fragment createFragment(VeldeviaRouterInfo info) {
        Fragment mFragment;
        if (USER_CENTER_URL.equals(info.getUrl())) {
            mFragment = new PersonalFragemnt();
        } else {
            mFragment = new WebAndToolbarFragment();
        }
        Bundle bundle = new Bundle();
        // The receiving fragment reads the info back under this key.
        bundle.putParcelable("bundle_veldevia_router", info);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public static String getBaseUrl(String path, String params) {
        if (path.equals(USER_CENTER_URL)) {
            return path;
        } else {
            return RELEASE_HOST + path;
        }
    }

    /**
     * Looks up the page entry first, then the key inside it. The default is used when the value is
     * absent.
     */
    public static String getReadKeyConfig(String key, String url, String defaultValue) {
        return new unnamed.JsonParams(AppApplication.getInstance().getPagesConfigJson()).key(getPathKey(url)).key(key).stringValue(defaultValue);
    }

    /**
     * Reads the same nested entry, but as a Boolean.
     */
    public static Boolean getReadKeyConfig(String key, String url) {
        return new unnamed.JsonParams(AppApplication.getInstance().getPagesConfigJson()).key(getPathKey(url)).key(key).booleanValue();
    }

    /**
     * Whether a page may call native modules through the bridge: the app's own pages, served from
     * its files (emodorfile://) or assets, and in a debug build the test server's pages
     * (http://&lt;ip&gt;/) that WebAndToolbarFragment loads instead.
     */
    public static boolean isAppPage(String url) {
        if (url == null) return false;
        if (url.startsWith("emodorfile://") || url.startsWith("file:///android_asset/")) return true;
        String ip = unnamed.SpHelper.getInstance().getString("");
        // Debug test-server pages qualify only when a stored address is non-empty and the URL
        // starts with that exact http prefix.
        return unnamed.BuildUtils.isDebugBuild() && !ip.isEmpty() && url.startsWith("http://" + ip + "/");
    }

    private static String getPathKey(String url) {
        if (url.indexOf("?") > 0) {
            url = url.substring(0, url.indexOf("?"));
        }
        String replace;
        // replaceAll treats the prefix as a regex, so its dots match any character. URLs with
        // neither prefix pass through unchanged.
        if (url.startsWith("emodornative://app.vendor.example")) {
            replace = url.replaceAll("emodornative://app.vendor.example", "");
        } else {
            replace = url.replaceAll("emodorfile://app.vendor.example", "");
        }
        return replace;
    }
}
