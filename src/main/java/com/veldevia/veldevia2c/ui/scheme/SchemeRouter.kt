package com.veldevia.veldevia2c.ui.scheme

import android.content.Context
import android.net.Uri
import unnamed.Logger
import unnamed.NativeRouter

/**
 * Opens the page named by a "veldevia2c://<route>" link (from a browser or a WeChat message):
 * the route is the page path, e.g. "veldevia2c://approve/ticket?id=1" opens "/approve/ticket?id=1"
 * in the page container. A link without a route opens nothing.
 */
class SchemeRouter private constructor() {

    fun dispatch(context: Context, uri: Uri) {
        val route = uri.toString().substringAfter("://", "").trimStart('/')
        Logger.t("SchemeRouter").d("dispatch: context=$context route=$route")
        if (route.isEmpty()) {
            return
        }
        NativeRouter.startNativeContainerActivity("/$route")
    }

    companion object {
        @JvmStatic
        val instance = SchemeRouter()
    }
}
