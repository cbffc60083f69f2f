/*
 * Keeps at most one progress HUD showing through a singleton. show dismisses any HUD still marked
 * as shown before building a new one for the given context. dismiss closes it, drops the reference
 * and clears the flag.
 */
package com.veldevia.veldevia2c.utils;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class SVProgressHUDUtil {

    private static final String TAG = "SVProgressHUDUtil";
    private boolean isShow;
    private SVProgressHUD svProgressHUD;

    public static volatile SVProgressHUDUtil instance;

    private SVProgressHUDUtil() {}

    public static SVProgressHUDUtil getInstance() {
        if (instance == null) {
            synchronized (SVProgressHUDUtil.class){
                if (instance == null){
                    instance = new SVProgressHUDUtil();
                }
            }
        }
        return instance;
    }

    public void show(String msg, boolean isMask, Context context) {
        if (isShow) dismiss();
        isShow = true;
        svProgressHUD = new SVProgressHUD(context);
        // When isMask is true, a black mask goes behind the status; when false, there is no mask.
        svProgressHUD.showWithStatus(msg, isMask ? SVProgressHUD.SVProgressHUDMaskType.Black : SVProgressHUD.SVProgressHUDMaskType.None);
    }

    public void dismiss() {
        // Guarded by isShow, so a second dismiss, or one before any show, does nothing.
        if (isShow) {
            svProgressHUD.dismiss();
            svProgressHUD = null;
            isShow = false;
        }
    }

}
