/*
 * Serves local front-end files and cached images to a Tencent WebView through custom URL schemes,
 * and passes JavaScript bridge calls to native code. shouldInterceptRequest parses each URL,
 * builds the file path with getRealPath, rejects ".." segments with staysInBase, picks a MIME type
 * with getMiME and wraps a file or asset stream in a response. The "web2App" handler registered at
 * construction forwards a message's api and params to NativeRouter, and tel: links go to the
 * dialer.
 */
package com.veldevia.veldevia2c.ui.view.webview

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.io.FileInputStream
import com.blankj.utilcode.util.FileUtils
import unnamed.JsonParams
import unnamed.Logger
import unnamed.NativeRouter
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PhoneUtils

/**
 * The lambda given to WebViewJsBridge ignores the message data and answers with a fixed text.
 */
class VeldeviaWebViewClient(
    webView: WebView?,
    private val mContext: Context,
    private val mFragment: Fragment?
) : WebViewJsBridge(webView, { _: Any?, callback: WebViewJsBridge.JsCallback ->
    callback.callback("Response for message from AndroidNative!")
}) {

    companion object {
    }

    private fun getMiME(path: String): String {
        // With no MIME table loaded, every file is served as text/html.
        if (AppApplication.getInstance().mimeJson == null) {
            Logger.t("VeldeviaWebViewClient").e("getMiME: mimeJson is null")
            return "text/html"
        }
        // The suffix keeps its dot, so "/dist/js/app.js" looks up ".js". Callers pass paths from
        // getRealPath, which always contain a dot.
        val filePostfix = path.substring(path.lastIndexOf("."))
        return AppApplication.getInstance().mimeJson!!.key(filePostfix).stringValue("text/html")
    }

    // A decoded path may only name entries below its base folder
    private fun staysInBase(path: String?): Boolean {
        if (path == null) {
            return true
        }
        // Both slash kinds are split, so "a\..\b" is rejected too. "/dist/../x" gives the segments
        // "", "dist", "..", "x" and returns false.
        return path.split('/', '\\').none { it == ".." }
    }


    // Appends "index.html" to URLs whose path has no file extension
    private fun getRealPath(url: String): String {
        val realUrlBuilder = java.lang.StringBuilder(url)
        val uri = Uri.parse(realUrlBuilder.toString())
        if (!uri.path?.endsWith(".html")!!) {
            if (uri.path!!.lastIndexOf(".") == -1) {
                // lastIndexOf on the whole URL finds where the path text ends, so a query or
                // fragment after it stays at the end.
                realUrlBuilder.insert(
                    realUrlBuilder.toString().lastIndexOf(uri.path!!) + uri.path!!.length, "index.html"
                )
            }
        }
        return realUrlBuilder.toString()
    }


    override fun shouldInterceptRequest(
        webView: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        var webResourceResponse: WebResourceResponse? = null
        try {
            val url = request.url.toString()
            // Only emodorfile and veldevia URLs are served here. For any other URL, or a rejected
            // path, null lets the WebView load the request itself.
            if (url.startsWith("emodorfile://")) {
                // A URL with no path segments throws here. Like a missing file or asset, it ends
                // in the catch and returns null.
                val firstPath = Uri.parse(url).pathSegments[0]
                if (firstPath == "dist") {
                    val filePath = Uri.parse(getRealPath(url)).path!!
                    if (!staysInBase(filePath)) {
                        return null
                    }
                    val mimeType = getMiME(filePath)
                    // A copy under RESOURCE_PATH wins over the bundled asset with the same path.
                    if (FileUtils.isFileExists(FrontEndResourceManager.RESOURCE_PATH + filePath)) {
                        val inputStream =
                            FileInputStream(FrontEndResourceManager.RESOURCE_PATH + filePath)
                        webResourceResponse =
                            WebResourceResponse(mimeType, "UTF-8", inputStream)
                    } else {
                        val inputStream =
                            mContext.resources.assets.open(filePath.substring(1))
                        webResourceResponse =
                            WebResourceResponse(mimeType, "UTF-8", inputStream)
                    }
                } else if (firstPath == "cdn") {
                    val uri = Uri.parse(url)
                    // Only the last segment names the image, and it is read from the veldeviaPic
                    // folder of internal files.
                    if (!staysInBase(uri.lastPathSegment)) {
                        return null
                    }
                    val filePath =
                        PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic" + File.separator + uri.lastPathSegment
                    // The stream is handed to the response open and is not closed here.
                    val inputStream = FileInputStream(filePath)
                    webResourceResponse = WebResourceResponse("image/*", "UTF-8", inputStream)
                }

            } else if (url.startsWith("veldevia://")) {
                val uri = Uri.parse(url)
                if (!staysInBase(uri.host)) {
                    return null
                }
                val filePath =
                    PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic" + File.separator + uri.host
                val inputStream = FileInputStream(filePath)
                webResourceResponse = WebResourceResponse("image/*", "UTF-8", inputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return webResourceResponse
    }

    init {

        registerHandler(
            "web2App"
        ) { data: Any, callback: WebViewJsBridge.JsCallback? ->
            Logger.t("VeldeviaWebViewClient").d("request: $data")
            val nh = JsonParams(data)
            val nhParams = nh.key("params")
            // When a fragment is present, its toString is added to params under "context" before
            // routing.
            if (mFragment != null) {
                nhParams.addEditWithKey("context", mFragment.toString())
            }
            val api = nh.key("api").stringValue()
            NativeRouter.dispatcherRouter(api, nhParams.stringValue(), callback)

        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            // replace drops every "tel:" and the rest is dialled. Returning true keeps the WebView
            // from loading the URL.
            if (url.startsWith("tel:")) {
                PhoneUtils.dial(url.replace("tel:", ""))
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
