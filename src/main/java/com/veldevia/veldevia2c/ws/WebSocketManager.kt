/*
 * Keeps one app-wide WebSocket connection open, keeps it alive, and reports the device location
 * over it. connect opens the socket; on open it starts a heartbeat timer and, once the server has
 * supplied an interval, a location timer. startLocationTimer also enables a 10-minute report and a
 * once-a-minute liveness check, which reconnects to lastUrl after 60 s without an inbound message.
 * Incoming text goes to handleMessage on the UI thread, which either posts a geofence event on
 * RxBus or stores a new report interval and restarts the location timer. Each timer is a
 * CountDownTimer whose duration is Long.MAX_VALUE, so it ticks until cancelled. close cancels
 * every timer and clears lastUrl, so nothing reconnects afterwards.
 */
package com.veldevia.veldevia2c.ws

import android.Manifest
import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.WSBaseEntity
import com.veldevia.veldevia2c.entity.WSLocationEntity
import com.veldevia.veldevia2c.event.AppNoticeEvent
import com.veldevia.veldevia2c.event.WorkerLocationEvent
import com.veldevia.veldevia2c.module.LocateType
import com.veldevia.veldevia2c.module.Model_location
import com.veldevia.veldevia2c.utils.AppNoticeManager
import unnamed.Logger
import kotlinx.coroutines.GlobalScope
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import me.goldze.mvvmhabit.bus.RxBus
import org.json.JSONObject
import unnamed.Banner
import unnamed.BeaconScanner
import unnamed.JsonParams
import unnamed.LocationPermissionEvent
import unnamed.NoticeActionEvent
import unnamed.TokenInterceptor
import com.blankj.utilcode.util.Utils
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
object WebSocketManager {

    /**
     * OkHttp sends its own ping frames every 40 s on this client's sockets, separately from the
     * HeartTimer messages, and the interceptor applies to the handshake request.
     */
    private val client = OkHttpClient.Builder()
        .pingInterval(40, TimeUnit.SECONDS)
        .addInterceptor(TokenInterceptor(Utils.getApp()))
        .build()
    /**
     * Built lazily, so the first sendLocation call creates it.
     */
    private val locationModel: Model_location by lazy { Model_location() }

    private var webSocket: WebSocket? = null
    /**
     * Time in ms of the last open or inbound frame. Pong replies to OkHttp's pings do not update
     * it, so only real messages keep the liveness check satisfied.
     */
    private var lastMessageTime = 0L
    /**
     * connect sets it, close clears it, and checkSocketAlive reads it, so after close the liveness
     * check has nowhere to reconnect.
     */
    private var lastUrl: String? = null //最后一次请求连接的url

    private var heartTimer: CountDownTimer? = null //用于发送心跳包
    private var aliveTimer: CountDownTimer? = null //用于检测webSocket存活状态
    private var intervalTimer: CountDownTimer? = null
    private var locationTimer: CountDownTimer? = null
    /**
     * Report period in seconds taken from a businessCode 2 message; a value of 0 or less keeps the
     * location timer off.
     */
    private var intervalTime: Long = 0

    /**
     * Despite the name, true means the current socket is open. It is set in onOpen, cleared when
     * the current socket closes, and recomputed by checkSocketAlive.
     */
    var isConnecting: Boolean = false
    /**
     * Set only by startLocationTimer and never reset here, so every later onOpen also starts the
     * interval and liveness timers.
     */
    var isLocationStart: Boolean = false

    /**
     * 取消心跳包的发送
     */
    private fun cancelHeartTimer() {
        Logger.t("WebSocketManager").d("cancelHeartTimer() called")
        heartTimer?.cancel()
        heartTimer = null
    }

    /**
     * 开始心跳包的发送
     */
    private fun startHeartTimer() {
        Logger.t("WebSocketManager").d("startHeartTimer() called")
        // Cancelling before creating means at most one HeartTimer ticks; each start*Timer method
        // follows the same replace pattern.
        cancelHeartTimer()
        heartTimer = HeartTimer()
        heartTimer?.start()
    }

    /**
     * 取消定时上报位置的定时器
     */
    private fun cancelIntervalTimer() {
        Logger.t("WebSocketManager").d("cancelIntervalTimer() called")
        intervalTimer?.cancel()
        intervalTimer = null
    }

    /**
     * 开始定时上报位置的定时器
     */
    private fun startIntervalTimer() {
        Logger.t("WebSocketManager").d("startIntervalTimer() called")
        cancelIntervalTimer()
        intervalTimer = IntervalTimer()
        intervalTimer?.start()
    }

    /**
     * 取消发送位置的定时器
     */
    private fun cancelSendLocationTimer() {
        Logger.t("WebSocketManager").d("cancelSendLocationTimer: ")
        locationTimer?.cancel()
        locationTimer = null
    }

    /**
     * 开始发送位置的定时器
     */
    private fun startSendLocationTimer() {
        Logger.t("WebSocketManager").d("startSendLocationTimer: currentIntervalTimer:$intervalTime")
        cancelSendLocationTimer()
        // The old timer is already cancelled here, so a server interval of 0 stops periodic
        // reports rather than keeping the previous period.
        if (intervalTime <= 0L) return
        // Seconds to ms, e.g. intervalTime 30 gives a tick every 30000 ms.
        locationTimer = LocationTimer(intervalTime * 1000L)
        locationTimer?.start()
    }

    /**
     * 取消webSocket存活检测的定时器
     */
    private fun cancelCheckWSAliveTimer() {
        Logger.t("WebSocketManager").d("cancelCheckWSAliveTimer: ")
        aliveTimer?.cancel()
        aliveTimer = null
    }

    /**
     * 开始webSocket存活检测定时器
     */
    private fun startCheckWSAliveTimer() {
        Logger.t("WebSocketManager").d("startCheckWSAliveTimer: ")
        cancelCheckWSAliveTimer()
        aliveTimer = AliveCheckTimer()
        aliveTimer?.start()
    }

    /**
     * 判断套接字的连接状态
     */
    private fun checkSocketAlive() {
        // Example: last message 70 s ago gives interval 70000, which is not under 60000, so
        // isConnecting becomes false and the socket is rebuilt.
        val interval = System.currentTimeMillis() - lastMessageTime
        Logger.t("WebSocketManager").d("checkSocketAlive: timeInterval:$interval")
        isConnecting = interval < 60000
        if (isConnecting) return

        // connect closes the existing socket before opening a new one, so a stale socket is not
        // left running.
        lastUrl?.let { connect(it) }
    }

    /**
     * 关闭当前的套接字
     * @param code Int
     * @param reason String?
     */
    fun close(code: Int, reason: String? = null) {
        Logger.t("WebSocketManager").d("close() called with: code = [$code], reason = [$reason] currentWebSocket existing:${webSocket != null}")
        // Cleared first so that a liveness tick arriving while the socket shuts down finds no URL
        // and does not reconnect.
        lastUrl = null
        cancelHeartTimer()
        cancelIntervalTimer()
        cancelSendLocationTimer()
        cancelCheckWSAliveTimer()
        // res is null when there is no socket. OkHttp returns false when a shutdown is already
        // under way. The field keeps this socket until its onClosed clears it.
        val res = webSocket?.close(code, reason)
        Logger.t("WebSocketManager").d("close result:$res")
    }

    /**
     * 关闭当前的套接字
     */
    fun cancel(){
        Logger.t("WebSocketManager").d("close() called currentWebSocket existing:${webSocket != null}")
        // Unlike close, this leaves the timers running and lastUrl set, so a running liveness
        // check can later reconnect.
        webSocket?.cancel()
    }

    /**
     * 通过url与服务器创建连接
     * @param url String
     */
    fun connect(url: String) {
        Logger.t("WebSocketManager").d("connect() called with: url = [$url]")
        // An empty URL is ignored and leaves the current socket and lastUrl untouched.
        if (url.isEmpty()) return
        lastUrl = url
        // The replaced socket's later onClosing and onClosed callbacks fail the identity checks
        // below, so they cannot reset the new socket's state.
        webSocket?.close(1000, null)
        val request = Request.Builder().url(url).build()
        // newWebSocket returns at once, and the handshake and all listener callbacks run on
        // OkHttp's threads.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Logger.t("WebSocketManager").d("onOpen() called with: webSocket = [$webSocket], response = [$response]")
                isConnecting = true
                lastMessageTime = System.currentTimeMillis()
                // CountDownTimer posts its ticks through a Handler on the thread that creates it,
                // so the timers are created inside withUI to tick on the UI thread.
                GlobalScope.launchWithExceptionCatch {
                    withUI {
                        startHeartTimer()
                        startSendLocationTimer()
                        // The heartbeat and the interval reports (once the server has sent an
                        // interval) start on open. The 10-minute report and liveness checks start
                        // only after startLocationTimer has set isLocationStart; otherwise that
                        // method starts them itself once connected.
                        if (isLocationStart) {
                            startIntervalTimer()
                            startCheckWSAliveTimer()
                        }
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Logger.t("WebSocketManager").d("onMessage() called with: webSocket = [$webSocket], text = [$text]")
                GlobalScope.launchWithExceptionCatch {
                    withUI { handleMessage(text) }
                }
                // Any text frame counts as proof of life, even one handleMessage cannot parse.
                lastMessageTime = System.currentTimeMillis()
            }

            // Binary frames only refresh the liveness timestamp; their content is ignored.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                Logger.t("WebSocketManager").d("onMessage() called with: webSocket = [$webSocket], bytes = [$bytes]")
                lastMessageTime = System.currentTimeMillis()

            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Logger.t("WebSocketManager").d("onClosing() called with: webSocket = [$webSocket], code = [$code], reason = [$reason]")
                // Only the socket currently held counts; a replaced socket closing must not mark
                // the new one as down.
                if (this@WebSocketManager.webSocket === webSocket) {
                    isConnecting = false
                }
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Logger.t("WebSocketManager").d("onClosed() called with: webSocket = [$webSocket], code = [$code], reason = [$reason]")
                // 只清除当前的套接字，避免旧连接关闭时清掉新连接
                if (this@WebSocketManager.webSocket === webSocket) {
                    this@WebSocketManager.webSocket = null
                    isConnecting = false
                }
            }

            // Leaves webSocket and isConnecting as they are. Once isLocationStart has enabled the
            // liveness check, recovery comes when the check sees 60 s without a message.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                Logger.t("WebSocketManager").d("onFailure() called with: webSocket = [$webSocket], t = [$t], response = [$response]")

            }
        })
    }

    /**
     * 向服务端发送一条文字消息
     * @param text String?
     */
    fun send(text: String?) {
        Logger.t("WebSocketManager").d("send() called with: text = [$text] currentWebSocket existing:${webSocket != null}")
        // Null or empty text is dropped, and with no socket the message is dropped silently
        // because the safe call skips send.
        if (text.isNullOrEmpty()) return
        webSocket?.send(text)

    }

    /**
     * 向服务端发送一条二进制消息
     * @param bytes ByteString?
     */
    fun send(bytes: ByteString?) {
        Logger.t("WebSocketManager").d("send() called with: bytes = [$bytes] currentWebSocket existing:${webSocket != null}")
        // A null payload is dropped; res is null when no socket exists.
        if (bytes == null) return
        val res = webSocket?.send(bytes)
        Logger.t("WebSocketManager").d("send bytes result:$res")
    }

    /**
     * 处理服务端传来的消息
     * @param s String?
     */
    private fun handleMessage(s: String?) {
        Logger.t("WebSocketManager").d("handleMessage() called with: text = [$s]")
        if (s.isNullOrEmpty()) return
        try {
            val obj = JSONObject(s)
            // A missing or non-integer businessCode yields -1 and matches no branch; any other
            // code is ignored too.
            when (obj.optInt("businessCode", -1)) {
                1 -> {
                    //地理围栏广播
                    val data = obj.optJSONObject("data") ?: return
                    val entity = GsonUtils.fromJson(data.toString(), WSLocationEntity::class.java)
                    // A geofence message without a projectId posts nothing; status "01" becomes
                    // true in the event, any other status becomes false.
                    if (entity.projectId.isNullOrEmpty()) return
                    RxBus.getDefault().post(WorkerLocationEvent(entity.projectId, entity.status == "01"))
                }
                2 -> {
                    //位置上报时间间隔
                    val data = obj.optJSONObject("data") ?: return
                    val entity = GsonUtils.fromJson(data.toString(), WSLocationEntity::class.java)
                    // Restarting at once applies the new period immediately, e.g. 60 makes cmd 1
                    // reports tick every 60 s.
                    intervalTime = entity.intervalTime
                    startSendLocationTimer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    fun sendLocation(cmd:Int){
        val action: () -> Unit = {
            GlobalScope.launchWithExceptionCatch(onError = { Logger.t("WebSocketManager").e("sendLocation: ${it.message}") }) {
                withUI {
                    locationModel.getLocation(GsonUtils.toJson(mapOf("from" to LocateType.GD.value))) {
                        // Results that are not a JsResponse are dropped with nothing sent.
                        if (it !is JsResponse) return@getLocation
                        if (it.type == "success") {
                            val json = JsonParams(it.res)
                            val latitude = json.key("latitude").doubleValue()
                            val longitude = json.key("longitude").doubleValue()
                            val mock = json.key("mock").booleanValue()
                            Logger.t("WebSocketManager").d("run: lat=$latitude lng=$longitude")
                            val data = WSLocationEntity(latitude!!, longitude!!, status = if (mock) "01" else "00")
                            send(GsonUtils.toJson(WSBaseEntity(cmd, data)))
                        } else {
                            // A failed fix raises a banner only for cmd 1 and only when GPS is on
                            // and both location permissions are granted; all other failures send
                            // and show nothing.
                            if(cmd==1&&BeaconScanner.instance.checkGPSIsOpen()&& PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
                                val noticeItem = Banner.Item(
                                    "out_of_range_id",
                                    "定位",
                                    "项目无法获取您的位置信息",
                                    "查看原因",
                                    R.mipmap.icon_notice_location
                                )
                                val listener = object : AppNoticeManager.NoticeListener{
                                    override fun onConfirm(item: Banner.Item) {
                                        super.onConfirm(item)
                                        // Confirming the banner posts an action event for other
                                        // subscribers to handle.
                                        RxBus.getDefault().post(NoticeActionEvent(1).apply { id="0022" })
                                    }
                                }
                                RxBus.getDefault().post(AppNoticeEvent(noticeItem,listener))
                            }
                        }
                    }
                }
            }
        }
        // Without fine location permission the action is handed off inside a
        // LocationPermissionEvent for a subscriber to run later; only fine permission is checked
        // here.
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            RxBus.getDefault().post(LocationPermissionEvent(action))
        } else {
            action()
        }
    }

    /**
     * 位置信息定时发送
     */
    class LocationTimer constructor(time: Long) : CountDownTimer(Long.MAX_VALUE, time) {

        override fun onTick(millisUntilFinished: Long) {
            sendLocation(1)

        }

        override fun onFinish() {

        }

    }

    /**
     * 定时上报位置的定时器
     */
    class IntervalTimer : CountDownTimer(Long.MAX_VALUE, 10 * 60 * 1000) { //时间精度为10分钟

        override fun onTick(millisUntilFinished: Long) {
            sendLocation(2)

        }

        override fun onFinish() {

        }

    }

    /**
     * webSocket存活检测定时器（每分钟检测一次）
     */
    class AliveCheckTimer : CountDownTimer(Long.MAX_VALUE, 60 * 1000) {

        override fun onTick(millisUntilFinished: Long) {
            checkSocketAlive()
        }

        override fun onFinish() {

        }

    }

    /**
     * 心跳包发送定时器（每40秒发送一次）
     */
    class HeartTimer : CountDownTimer(Long.MAX_VALUE, 40 * 1000) {

        /**
         * The heartbeat carries cmd 0 and no location data, and goes through send, so it is
         * dropped while no socket exists.
         */
        override fun onTick(millisUntilFinished: Long) {
            val cmd = 0
            send(GsonUtils.toJson(WSBaseEntity<Any>(cmd)))
        }

        override fun onFinish() {

        }

    }

    /**
     * Repeat calls do nothing. If the socket is already open, the 10-minute report and liveness
     * check start now; otherwise onOpen starts them.
     */
    fun startLocationTimer(){
        if(isLocationStart) return
        isLocationStart = true
        if (isConnecting) {
            startIntervalTimer()
            startCheckWSAliveTimer()
        }
    }
}
