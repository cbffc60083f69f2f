/*
 * Tencent X5 WebView that applies its settings at construction and reads isSimpleWeb from XML.
 * init must then be called to install the page and chrome clients with the callback and fragment.
 * Simple mode uses an inline client for tel: and WeChat pay links; otherwise a
 * VeldeviaWebViewClient is used, and setWebPageLife sends "app2Web" messages to the page through
 * it. Scrolling to within 100 px of the bottom sends "page/onReachBottom". init registers the
 * fragment with TargetShowViewManager and destroy unregisters it.
 */
package com.veldevia.veldevia2c.ui.view.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.Js2Web
import com.veldevia.veldevia2c.module.other.TargetShowViewManager
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import unnamed.BuildUtils
import unnamed.VeldeviaWebChromeClient
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PhoneUtils
import com.veldevia.veldevia2c.ui.view.webview.IWebViewListener

/**
 * @Description    集成了ｗｅｂview的ｕｒｌ拦截处理，webview设置
 */
class VeldeviaWebView @JvmOverloads constructor(mContext: Context, attributeSet: AttributeSet? = null,
                                          defStyleAttr: Int = -1

) : WebView(mContext, attributeSet, defStyleAttr) {

    private val context: Context = mContext
    /**
     * The chrome client receives this value when it is built, so a later change does not reach it.
     * The simple client reads the field on each page finish.
     */
    var progressCallback: IWebViewListener? = null
    /**
     * Null until init, so a client built earlier through setSimpleWeb receives a null fragment.
     */
    private var fragment: Fragment? = null
    /**
     * Kept so that setWebPageLife can check for VeldeviaWebViewClient. Null until init or
     * setSimpleWeb.
     */
    private var webViewClient: WebViewClient? = null

    /**
     * Used only as the result of the X5 scroll listener.
     */
    var scrollEnabled = true

    private var simpleWeb = false

    init {
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.Veldevia_WebView)
        // Defaults to false, which selects the full bridge client.
        simpleWeb = typedArray.getBoolean(R.styleable.Veldevia_WebView_isSimpleWeb, false)
        typedArray.recycle()
        initWebviewConfig()
    }

    private fun initWebChromeClient() {
        webChromeClient = VeldeviaWebChromeClient(progressCallback, this, fragment)
    }

    private fun initWebViewClient() {
        webViewClient = if (simpleWeb) object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (progressCallback != null) progressCallback!!.finishProgress()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val log = "shouldOverrideUrlLoading() called with: webView = [$view], url = [$url]"
                Log.d(TAG, log)
                // For example, "tel:10086" dials "10086" and the WebView never loads the URL.
                if (url.startsWith("tel:")) {
                    PhoneUtils.dial(url.replace("tel:", ""))
                    return true
                }
                // WeChat pay links are handed to an external app through ACTION_VIEW instead of
                // being loaded.
                if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    ActivityUtils.startActivity(intent)
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        } else VeldeviaWebViewClient(this,context, fragment)
        // The !! holds because both branches of the if produce a client.
        setWebViewClient(webViewClient!!)
    }

    private fun initWebviewConfig() {
        val webSettings = getSettings()
        //支持双击缩放
        webSettings.setSupportZoom(true)
        //自适应缩放
        webSettings.setUseWideViewPort(true)
        //自适应缩放
        webSettings.setLoadWithOverviewMode(true)
        //设置缩放工具栏
        webSettings.setBuiltInZoomControls(true)
        //隐藏zoom控制按钮
        webSettings.setDisplayZoomControls(false)
        //编码，防止页面乱码
        webSettings.setDefaultTextEncodingName("utf-8")
        //是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true)
        //设置支持多窗口
        webSettings.supportMultipleWindows()
        //设置获取焦点
        requestFocusFromTouch()
        //是否允许JavaScript脚本运行，默认为false。设置true时，会提醒可能造成XSS漏洞
        webSettings.setJavaScriptEnabled(true)
        //是否允许JavaScript可打开新窗口，默认为false。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //关闭webview中缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // https页面中的http内容按兼容模式加载
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true)
        // 8 * 1024 * 1024 = 8388608 bytes of app cache.
        webSettings.setAppCacheMaxSize((8 * 1024 * 1024).toLong())
        // 设置缓存路径
        val appCachePath: String = PathUtils.getInternalAppCachePath()
        webSettings.setAppCachePath(appCachePath)
        //  允许访问文件
        webSettings.allowFileAccess = true
        //启用Application Caches接口
        webSettings.setAppCacheEnabled(true)
        //固定文字缩放比例
        webSettings.setTextZoom(100)
        webSettings.mediaPlaybackRequiresUserGesture = false
        // Adds "Veldevia2C/1/2.4.11" in debug builds and "Veldevia2C/0/2.4.11" otherwise.
        webSettings.setUserAgent(
            "${webSettings.userAgentString} Veldevia2C/${ if (BuildUtils.isDebugBuild()) 1 else 0}/2.4.11")
        //关闭滚动条渐隐，并监听滚动到底部
        val x5WebViewExtension: IX5WebViewExtension? = getX5WebViewExtension()
        // X5 scroll events are used when the extension is present. Otherwise the system listener
        // is used, which requires API 23 or later.
        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false)
            // For example, scrollRangeY 2000 and scrollY 1950 leave 50 ≤ 100, so the message is
            // sent. It is sent again on every scroll event inside that band.
            x5WebViewExtension.setScrollListener { _, _, _, scrollY, _, scrollRangeY, _, _, _ ->
                if (scrollRangeY - scrollY <= 100) {
                    setWebPageLife("page/onReachBottom")
                }
                scrollEnabled
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                if (contentHeight * scale - height - scrollY <= 100.0F) {
                    setWebPageLife("page/onReachBottom")
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val chromeClient = this.webChromeClient
        // Results are forwarded only when the chrome client is a VeldeviaWebChromeClient.
        if (chromeClient is VeldeviaWebChromeClient) chromeClient.handleActivityResult(requestCode,resultCode,intent)
    }

    private fun updateNativeView(view: View, distance: Float, height: Float, isKeyboardShow: Boolean) {
        if (isKeyboardShow) return
        var t = view.translationY - distance
        if(height == 0.0F) t = 0.0F
        Log.d(TAG, "initWebviewConfig: resultY=$t")
        view.translationY = t
    }

    override fun destroy() {
        super.destroy()
        // This undoes the addCacheReadyBody registration made in init.
        fragment?.let { TargetShowViewManager.removeCacheReadyBody(it) }
    }

    /**
     * The fields are set before the clients are built, because both clients capture the callback
     * and the fragment when they are created.
     */
    fun init(callback: IWebViewListener?, fragment: Fragment) {
        this.progressCallback = callback
        this.fragment = fragment
        initWebViewClient()
        initWebChromeClient()
        // This cast holds only because initWebViewClient has just built a VeldeviaWebViewClient
        // whenever simpleWeb is false.
        if (!simpleWeb && BuildUtils.isDebugBuild()) (webViewClient as VeldeviaWebViewClient).enableLogging()
        TargetShowViewManager.addCacheReadyBody(fragment)
    }


    fun setScrollEnable(b: Boolean) {
        scrollEnabled = b
    }

    fun setSimpleWeb(b: Boolean) {
        // Rebuilds the page client immediately, but the chrome client is left as it is.
        simpleWeb = b
        initWebViewClient()
    }

    fun setWebPageLife(pageLife: String?) {
        // Does nothing in simple mode or before init.
        if (!simpleWeb) (webViewClient as? VeldeviaWebViewClient)?.callHandler("app2Web", Js2Web(pageLife))
    }

    fun setWebPageLife(pageLife: String, params: String?) {
        if (!simpleWeb) {
            val client = webViewClient
            if (client is VeldeviaWebViewClient) {
                // params is parsed from JSON into a map and sent under "params", with pageLife
                // sent as "api".
                val map = hashMapOf<String, Any>("api" to pageLife, "params" to GsonUtils.fromJson(params, HashMap::class.java))
                client.callHandler("app2Web", map)
            }
        }
    }

    fun setWebPageLife(pageLife: String, params: String?, callback:  WebViewJsBridge.JsCallback) {
        if (!simpleWeb) {
            val client = webViewClient
            if (client is VeldeviaWebViewClient) {
                val map = hashMapOf<String, Any>("api" to pageLife, "params" to GsonUtils.fromJson(params, HashMap::class.java))
                // Same message as above, with a callback passed to callHandler.
                client.callHandler("app2Web", map, callback)
            }
        }
    }

    companion object {
        private const val TAG = "VeldeviaWebView"
    }
}
