/*
 * Wraps the WeChat Open SDK in one singleton for login, mini program launch, sharing of images,
 * files, web pages and mini programs, and payment. Every public entry point except registerApi,
 * unRegisterApi and handleIntent creates the shared api lazily when it is missing and checks that
 * WeChat is installed before sending anything. Share outcomes are reported as JsResponse values
 * through WebViewJsBridge.JsCallback. Web page and mini program shares fetch a thumbnail in an Rx
 * chain, shrink it with bmpToByteArray, then send. Payment stores a handler that the RxBus
 * subscription in COMPOSITE_DISPOSABLE resolves once, when a WXPayEvent arrives.
 */
package com.veldevia.veldevia2c.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.PathUtils
import unnamed.ToastUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.event.WXPayEvent
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import unnamed.FileDownloader
import me.goldze.mvvmhabit.http.DownLoadManager
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.utils.RxUtils

@SuppressLint("StaticFieldLeak", "CheckResult")
object WechatOpenSdkHelper {

    /**
     * Shared client, null until registerApi or the first method that creates it lazily.
     * registerApi builds it with signature checking on, while the lazy paths build it with
     * signature checking off.
     */
    private var api: IWXAPI? = null

    /**
     * Pending payment result handler. requestPayment sets it after sending, and it is cleared by
     * the first WXPayEvent that finds it non-null, so each payment gets at most one answer.
     */
    private var payFinishHandler:((success:Boolean) -> Unit)? = null

    /**
     * Built when the object is first initialized, which is when the RxBus subscription to
     * WXPayEvent starts.
     */
    private val COMPOSITE_DISPOSABLE = CompositeDisposable().apply {
        add(
            RxBus.getDefault().toObservable(WXPayEvent::class.java).subscribe {
                // Events that arrive with no pending handler are ignored. Code 0 maps to true; any
                // other code, for example -2, maps to false.
                payFinishHandler?.let { handler ->
                    if (it.code == 0) {
                        handler(true)
                    } else {
                        handler(false)
                    }
                    // Cleared so that a later, unrelated event cannot call the same handler again.
                    payFinishHandler = null
                }
            }
        )
    }


    /** 商户号 */
    private const val WECHAT_DEFAULT_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID"
    /** 分享文件所需的最低微信 SDK 版本 */
    private const val WECHAT_INVALID_APPSUPPORTAPI = 0x27000D00
    /** 请自行替换自己的值 */
    private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Receiver for WeChat's refresh broadcast, kept so that unRegisterApi can unregister it.
     */
    private var receiver: BroadcastReceiver? = null


    /**
     * Must run before unRegisterApi and handleIntent, because both dereference api with !!.
     */
    fun registerApi(context: Context) {
        // IWXAPI 是第三方APP 和微信通信的 OpenApi 接口
        // 第二个参数是指自己在微信开放平台申请的AppId
        val api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true)
        this.api = api

        // 将APP注册到微信
        api.registerApp(WECHAT_APP_ID)

        // Register receiver
        this.receiver = object : BroadcastReceiver() {
            // Re-registers the app ID whenever WeChat broadcasts the refresh action. It reads the
            // current api field, not the local created above.
            override fun onReceive(context: Context, intent: Intent) {
                WechatOpenSdkHelper.api?.registerApp(WECHAT_APP_ID)
            }
        }
        context.registerReceiver(receiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    /**
     * Throws if api was never created, since api is dereferenced with !!. The receiver is
     * unregistered only when one is held.
     */
    fun unRegisterApi(context: Context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver!!)
            receiver = null
        }
        api!!.unregisterApp()
    }

    /**
     * Forwards WeChat's result intent to the handler; api must already exist.
     */
    fun handleIntent(intent: Intent?,callback: IWXAPIEventHandler?) {
        api!!.handleIntent(intent,callback)
    }

    /**
     * 打开小程序
     */
    fun openMiniProgram(context: Context?, userName: String?, path: String?, miniprogramType: Int) {
        // Lazy creation with signature checking off. context may be null here and is passed on as
        // it is.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            return
        }
        // All three values go to WeChat as given, without validation.
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        req.miniprogramType = miniprogramType
        api!!.sendReq(req)
    }


    /**
     * 调起微信登录
     */
    fun sendAuthLogin(context: Context?) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            return
        }
        // Requests the user-info scope. state is a fixed string, so it cannot tell one login
        // response from another.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req)
    }

    /**
     * 分享图片
     *
     */
    fun shareImage(context: Context, path: String, callback: WebViewJsBridge.JsCallback?) {
        // Reused for both the not-installed outcome and the decode-failure outcome.
        val fail = JsResponse("fail")
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            callback?.callback(fail)
            return
        }

        // Only the last path segment is used; the image is always read from veldeviaPic under the
        // internal files dir.
        val fileName = Uri.parse(path).lastPathSegment
        // For path "a/b/photo.png" this reads <files>/veldeviaPic/photo.png. A missing or
        // undecodable file gives null, and the callback then gets fail.
        val bitmap = BitmapFactory.decodeFile(
            "${PathUtils.getInternalAppFilesPath()}${File.separator}veldeviaPic${File.separator}${fileName}"
        )
        bitmap?.let {
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            // Sends to a chat, while shareImageToTimeline uses WXSceneTimeline instead.
            req.scene = SendMessageToWX.Req.WXSceneSession
            api!!.sendReq(req)
            val success = JsResponse("success")
            // Success is reported as soon as sendReq is issued, not when WeChat confirms the
            // share.
            callback?.callback(success)
        } ?: callback?.callback(fail)

    }

    /**
     * 处理网络图片分享朋友圈
     */
    fun shareImageToTimeline(context: Context, imageUrl: String, callback: WebViewJsBridge.JsCallback?){
        val fail = JsResponse("fail")
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            callback?.callback(fail)
            return
        }
        // Shared by the local branch and the downloaded branch. It posts the bitmap to the
        // timeline and reports success once the request is sent.
        val action: (Bitmap) -> Unit = {bmp ->
            val imgObj = WXImageObject(bmp)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api!!.sendReq(req)
            val success = JsResponse("success")
            callback?.callback(success)
        }
        // Local images use this scheme and are read straight from the veldeviaPic cache.
        if (imageUrl.startsWith("emodorfile://")) {
            // 不需要网络下载,直接获取缓存目录
            val fileName = Uri.parse(imageUrl).lastPathSegment
            val bitmap = BitmapFactory.decodeFile(
                "${PathUtils.getInternalAppFilesPath()}${File.separator}veldeviaPic${File.separator}${fileName}"
            )
            bitmap?.let {
                action.invoke(it)
            } ?: callback?.callback(fail)
        } else {
            // Downloads land in the same veldeviaPic directory that the local branch reads from.
            val saveDir = PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic"
            val uuid = UUID.randomUUID().toString() + System.currentTimeMillis()
            // Hashing a random UUID plus the current millis gives a 32-character hex name, so each
            // download writes a new file instead of reusing an old one.
            val fileName = EncryptUtils.encryptMD5ToString(uuid)
            // fail is passed in as the response that ImageDownloadCallback sends when the saved
            // file does not decode.
            DownLoadManager.getInstance().load(imageUrl,
                ImageDownloadCallback(saveDir,fileName,callback,fail,action)
            )
        }
    }

    /**
     * 分享文件
     *
     */
    fun shareFile(
        context: Context,
        url: String,
        mimeType:String? = null,
        callback: WebViewJsBridge.JsCallback?
    ) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            callback?.callback(JsResponse("fail"))
            return
        }

        // Checked after the install check, so an empty url with WeChat missing still shows the
        // toast.
        if (url.isEmpty()) {
            // 路径为空
            callback?.callback(JsResponse("fail"))
            return
        }

        FileDownloader.downloadFile(
            url,
            true
        ) {
            // The download callback receives the local file path. Null or empty means the download
            // failed.
            if (it.isNullOrEmpty()) {
                // 文件下载失败
                callback?.callback(JsResponse("fail","{'msg':'失败'}"))
            } else {
                // 尝试获取文件名
                val fileName = Uri.parse(url).getQueryParameter("attname")
                // Example: a url ending in ?attname=report.pdf gives the title "report.pdf";
                // without that parameter the title is empty.
                shareFile(context,it,fileName ?: "",mimeType,callback)
            }
        }
    }

    /**
     * 分享本地文件：条件满足时使用系统分享，否则使用 WXFileObject
     */
    fun shareFile(context: Context, filePath: String, name: String, mimeType:String? = null,callback: WebViewJsBridge.JsCallback?) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            callback?.callback(JsResponse("fail"))
            return
        }
        // The system share intent is used only when all three hold: WeChat reports an API level at
        // or above the constant, the device runs Android N or later, and the app targets R or
        // later. Otherwise a WXFileObject is sent through the SDK.
        if (checkVersionValid() && checkAndroidNotBelowN() && checkTargetNotBelowR(context)) {
            val file = File(filePath)
            // The FileProvider authority is the package name, so getUriForFile throws unless a
            // provider with that authority covers the file's path.
            val uri = FileProvider.getUriForFile(context, context.packageName, file)
            // Read access is granted to the WeChat package so it can open the content URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Falls back to text/plain when no MIME type is given.
            intent.type = mimeType ?: "text/plain"
            context.startActivity(intent)
        } else {
            val fileObj = WXFileObject()
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes.
            fileObj.setContentLengthLimit(10 * 1024 * 1024)
            fileObj.setFilePath(filePath)
            val mediaMsg = WXMediaMessage()
            mediaMsg.mediaObject = fileObj
            mediaMsg.title = name
            val req = SendMessageToWX.Req()
            // Uses a fixed transaction string, whereas the other share requests use
            // buildTransaction.
            req.transaction = "file"
            req.message = mediaMsg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api!!.sendReq(req)
        }
        // Reported in both branches as soon as the intent or the request is dispatched.
        callback?.callback(JsResponse("success"))
    }

    /**
     * 判断 SDK 版本是否支持分享文件
     *
     * @return true 支持，false 不支持
     */
    private fun checkVersionValid(): Boolean {
        // Requires api to be set; shareFile creates it before calling this.
        return api!!.wxAppSupportAPI >= WECHAT_INVALID_APPSUPPORTAPI
    }

    private fun checkAndroidNotBelowN(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    private fun checkTargetNotBelowR(ctx: Context): Boolean {
        // Compares the app's own target SDK, not the device's version.
        return ctx.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
    }

    /**
     * 分享一个网页
     *
     * @param pagerUrl
     * @param title
     * @param desc
     * @param imgUrl
     */
    @SuppressLint("CheckResult")
    fun sharePagerUrl(
        context: Context, pagerUrl: String?, title: String?, desc: String?, imgUrl: String,
        callback: WebViewJsBridge.JsCallback?
    ) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        // When WeChat is missing, this returns without calling callback.
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            return
        }
        // getThumb runs inside map, so any exception it throws reaches the error lambda below.
        // Threading is left to RxUtils.schedulersTransformer.
        Observable.just(imgUrl).map { getThumb(context, imgUrl) }
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { bitmap ->
                    val webPage = WXWebpageObject()
                    webPage.webpageUrl = pagerUrl

                    val msg = WXMediaMessage(webPage)
                    msg.title = title
                    msg.description = desc
                    val thumbBmp = bitmap!!
                    // The thumbnail is compressed against a limit of 32 through bmpToByteArray.
                    msg.thumbData = bmpToByteArray(thumbBmp, 32)
                    val req = SendMessageToWX.Req()
                    req.transaction = buildTransaction("webpage")
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api!!.sendReq(req)
                    callback?.callback(JsResponse("success"))
                }, { e ->
                    if (callback != null) {
                        // The exception message is embedded in the response body; a null message
                        // appears as "null".
                        val response = JsResponse("fail","{'msg':'"+e.message+"'}")
                        callback.callback(response)
                    }
                }
            )

    }

    /**
     * 分享小程序
     *
     * @param miniProgramPath 小程序路径
     * @param title           标题
     * @param desc            描述
     * @param imgUrl          网络路径
     */
    @SuppressLint("CheckResult")
    fun shareMiniProgram(
        context: Context, id: String?, miniProgramPath: String?,
        miniprogramType:Int,
        title: String?, desc: String?, imgUrl: String,callback: WebViewJsBridge.JsCallback?
    ) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            ToastUtils.showShort("没有安装微信")
            return
        }
        Observable.just(imgUrl).map { getThumb(context, imgUrl) }
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ bitmap ->
                val miniProgramObj = WXMiniProgramObject()
                miniProgramObj.webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = miniprogramType
                miniProgramObj.userName = id
                miniProgramObj.path = miniProgramPath // 小程序页面路径
                val msg = WXMediaMessage(miniProgramObj)
                msg.title = title // 小程序消息title
                msg.description = desc // 小程序消息desc
                val thumbBmp = bitmap!! // 小程序消息封面图片
                // Mini program covers get a limit of 128, compared with 32 for web page
                // thumbnails.
                msg.thumbData = bmpToByteArray(thumbBmp, 128)
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("miniProgram")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                api!!.sendReq(req)
                callback?.callback(JsResponse("success"))
            },{
                if (callback != null) {
                    val response = JsResponse("fail","{'msg':'"+it.message+"'}")
                    callback.callback(response)
                }
            })
    }


    /**
     * 调起微信支付，结果回调事件为WXPayEvent
     */
    fun requestPayment(prepayID: String, nonceStr: String, timeStamp: String,sign: String,finishHandler:(success:Boolean) -> Unit) {
        if (api == null) {
            // This method takes no context parameter, so lazy creation uses the top activity.
            api = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(), WECHAT_APP_ID, false)
        }
        if (!api!!.isWXAppInstalled) {
            finishHandler(false)
            return
        }

        // Any empty argument fails fast through finishHandler without contacting WeChat.
        if (prepayID.isEmpty() || nonceStr.isEmpty() || timeStamp.isEmpty() || sign.isEmpty()) {
            finishHandler(false)
            return
        }

        val req = PayReq()
        req.appId = WECHAT_APP_ID

        // The partner ID and the package value are fixed; only the four arguments change per
        // order.
        req.partnerId = WECHAT_DEFAULT_PARTNER_ID
        req.prepayId = prepayID

        req.packageValue = "Sign=WXPay"
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign
        api!!.sendReq(req)

        // Set after sendReq. A second requestPayment before the first result replaces the earlier
        // handler, and the earlier one then never fires.
        this.payFinishHandler = finishHandler
    }

    /**
     * 获取缩略图，获取失败时使用应用图标
     */
    private fun getThumb(ctx: Context, imgUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        // An empty URL goes straight to the launcher icon, with no network access.
        if (TextUtils.isEmpty(imgUrl)) {
            bitmap = BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher)
        } else {
            try {
                val istream: InputStream = getImageStream(imgUrl)
                // use closes the stream even if decoding throws.
                bitmap = istream.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // A null from an undecodable stream and a caught IOException both fall back to the
            // launcher icon.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher)
            }
            return bitmap
        }
        return bitmap
    }

    /**
     * 这里用httpurlconnection获取图片流
     */
    @Throws(IOException::class)
    private fun getImageStream(imgUrl: String): InputStream {
        // An invalid URL throws MalformedURLException, which is an IOException, so getThumb
        // catches it.
        val url = URL(imgUrl)
        val conn = url.openConnection() as HttpURLConnection
        // No timeouts are set, so the connection defaults apply. The caller owns the returned
        // stream and closes it.
        return conn.inputStream
    }

    /**
     * 压缩图片为字节数组，用作分享缩略图
     */
    private fun bmpToByteArray(bitmap: Bitmap, maxKB: Int): ByteArray {
        val output = ByteArrayOutputStream()
        // Starts with a PNG at full quality; JPEG is tried only when that output is too large.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        var quality = 100
        val min = 10
        // The output's byte length is compared directly with maxKB. Each pass re-encodes as JPEG
        // at quality 100, 90 and so on down to 20. After the pass at 20, quality becomes 10 and
        // the loop stops, so the result can still exceed the limit.
        while (output.toByteArray().size > maxKB && quality != min) {
            output.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            quality -= 10
        }
        return output.toByteArray()
    }

    // 生成请求的唯一标识
    internal fun buildTransaction(type: String?): String {
        // Appends the current millis to the type, so "img" becomes "img" followed by the millis
        // digits. Two calls with the same type in the same millisecond return equal strings.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


}
