/*
 * Requests runtime permissions through PermissionUtils and routes the outcome either to a caller
 * callback or to dialogs. When the system asks for a rationale, a dialog lets the user repeat or
 * abandon the request. When any permission is denied forever, a second dialog offers to open the
 * app's settings page, and the caller's listener is not called at all.
 */
package com.veldevia.veldevia2c.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.veldevia.veldevia2c.R;

public class PermissionHelper {

    public static void request(Context context, PermissionUtils.SimpleCallback listener, String... permissions) {
        PermissionUtils.permission(permissions)
                .rationale((activity, shouldRequest) -> showRationaleDialog(activity, shouldRequest))
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    // If all are granted, onGranted runs. Otherwise, any forever-denied permission
                    // shows only the settings dialog, and neither listener method runs. Only plain
                    // denials reach onDenied.
                    if (isAllGranted) {
                        listener.onGranted();
                    } else if (!deniedForever.isEmpty()) {
                        showOpenAppSettingDialog(context);
                    } else {
                        listener.onDenied();
                    }
                })
                .request();
    }

    /**
     * The button labelled with the platform ok string is wired as the negative action and calls
     * again(true) to repeat the request; the cancel-labelled positive button calls again(false).
     */
    public static void showRationaleDialog(Context context, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.permission_rationale_message)
                .negativeText(android.R.string.ok)
                .onNegative((dialog, which) -> shouldRequest.again(true))
                .positiveText(android.R.string.cancel)
                .onPositive((dialog, which) -> shouldRequest.again(false))
                .show();
    }

    /**
     * The ok-labelled button opens the app details settings; the cancel-labelled button only
     * closes the dialog.
     */
    public static void showOpenAppSettingDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(android.R.string.dialog_alert_title)
                .content(R.string.permission_denied_forever_message)
                .negativeText(android.R.string.ok)
                .onNegative((dialog, which) -> PermissionUtils.launchAppDetailsSettings())
                .positiveText(android.R.string.cancel)
                .onPositive((dialog, which) -> {
                })
                .show();
    }
}
