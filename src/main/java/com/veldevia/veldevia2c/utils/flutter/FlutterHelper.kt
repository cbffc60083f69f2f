/*
 * Creates and tears down Flutter engines from one shared engine group for activities and
 * fragments, and bridges messages in both directions. Each engine gets a "flutter2Native" method
 * channel whose calls go to NativeRouter, and a "native2Flutter" event channel whose sink is
 * stored under an engine ID, which is the host object's toString(). Native-to-Flutter messages
 * sent before Flutter starts listening are queued per engine ID and replayed by remedy once
 * onListen stores the sink. Teardown first sends "flutter/dispose", then schedules engine
 * destruction on the UI thread and drops the engine's sink and queue.
 */
package com.veldevia.veldevia2c.utils.flutter

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.module.other.TargetShowViewManager
import unnamed.Logger
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.ForegroundEvent
import com.blankj.utilcode.util.GsonUtils
import unnamed.JsonParams
import unnamed.NativeRouter
import com.blankj.utilcode.util.ScreenUtils
import unnamed.SpHelper
import com.blankj.utilcode.util.BarUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.px2dp

class FlutterHelper {

    companion object {
        private val engineGroup: FlutterEngineGroup = FlutterEngineGroup(AppApplication.instance)
        /**
         * One sink per engine ID, set in onListen and removed in onCancel or teardown; its keys
         * also decide which engines receive foreground events.
         */
        private val native2FlutterEventSinks: HashMap<String, EventChannel.EventSink> = HashMap<String, EventChannel.EventSink>()
        /**
         * Blocks waiting for an engine's sink, keyed by engine ID and run in insertion order by
         * remedy.
         */
        private val pendingNative2FlutterHandlers: HashMap<String, ArrayList<() -> Unit>> = HashMap<String, ArrayList<() -> Unit>>()
        /**
         * Created on the first onListen of any engine, so there is one RxBus foreground
         * subscription for all engines.
         */
        private var foregroundSubscriptions: CompositeDisposable? = null


        fun getType(url: String): Int {
            return if (url.startsWith("flutter://")) {
                url.substring("flutter://".length).toInt()
            } else {
                -1
            }
        }


        /**
         * Activity engines are not put in FlutterEngineCache, so the caller must keep the returned
         * engine and hand it back to deinitFlutterEngineForActivity.
         */
        fun initFlutterEngineForActivity(context: Context, route: String): FlutterEngine {
            val flutterEngine: FlutterEngine = engineGroup.createAndRunEngine(context, null, route)
            setMethodChannel(flutterEngine, context)
            setEventChannel(getEngineID(context), flutterEngine)
            return flutterEngine
        }

        fun deinitFlutterEngineForActivity(context: Context, flutterEngine: FlutterEngine) {
            // Runs before clearNative2FlutterCache, so the dispose message goes out while the sink
            // still exists; if there is no sink it is queued and then discarded by the clear.
            dispose(context)

            // The destroy call is posted to the UI thread, so it can run after the caches below
            // are already cleared.
            GlobalScope.launchWithExceptionCatch {
                withUI {
                    flutterEngine.destroy()
                }
            }

            clearNative2FlutterCache(getEngineID(context))
            TargetShowViewManager.removeCacheReadyBody(context)
        }

        /**
         * The context creates the engine, while the fragment supplies the engine ID and becomes
         * the method-channel body. Callers use the returned ID to look the engine up in
         * FlutterEngineCache.
         */
        fun initFlutterEngineForFragment(
            context: Context,
            fragment: Fragment,
            type: Int,
            params: String? = null
        ): String {
            val engineID = getEngineID(fragment)
            // The also block runs only when no engine is cached for this fragment, so repeated
            // calls reuse one engine instead of creating duplicates.
            FlutterEngineCache.getInstance()[engineID] ?: also {
                val route = getRoute(type, rootPage = true, params = params)
                val flutterEngine: FlutterEngine = engineGroup.createAndRunEngine(context, null, route)
                setMethodChannel(flutterEngine, fragment)
                setEventChannel(engineID, flutterEngine)

                FlutterEngineCache.getInstance().put(engineID, flutterEngine)
            }

            return engineID
        }

        fun deinitFlutterEngineForFragment(fragment: Fragment) {
            dispose(fragment)

            val engineID = getEngineID(fragment)
            FlutterEngineCache.getInstance()[engineID]?.let { flutterEngine ->
                GlobalScope.launchWithExceptionCatch {
                    withUI {
                        flutterEngine.destroy()
                    }
                }
            }
            // The cache entry is removed at once, even though destroy runs later on the UI thread.
            FlutterEngineCache.getInstance().remove(engineID)

            clearNative2FlutterCache(engineID)
            TargetShowViewManager.removeCacheReadyBody(fragment)
        }


        /**
         * Opens a new FlutterBaseActivity with a non-root route; nothing happens when there is no
         * top activity.
         */
        @JvmOverloads
        fun navigateTo(type: Int, params: String? = null) {
            ActivityUtils.getTopActivity()?.let { activity ->
                val intent = Intent(activity, FlutterBaseActivity::class.java)
                intent.putExtra("FLUTTER_ROUTE", getRoute(type, rootPage = false, params = params))

                activity.startActivity(intent)
            }
        }

        private fun getRoute(type: Int, rootPage: Boolean = false, params: String? = null): String {
            val visibleRect = Rect()
            ActivityUtils.getTopActivity().window.decorView.getWindowVisibleDisplayFrame(visibleRect)
            // For example, a screen height of 2400 px and a visible-frame bottom of 2280 px give
            // 120 px, which is then converted with px2dp.
            val bottomInsetHeight = ScreenUtils.getScreenHeight() - visibleRect.bottom
            // A stored value that is not an integer throws here.
            val environment = SpHelper.getInstance().getString("enviType", "0").toInt()
            val hashMap = mutableMapOf<String, Any?>(
                "router" to type,
                "environment" to environment,
                "rootPage" to rootPage,
                "statusBarHeight" to BarUtils.getStatusBarHeight().px2dp(),
                "bottomInsetHeight" to bottomInsetHeight.px2dp(),
                "title" to AppApplication.instance.resources.getText(R.string.app_name)
            )
            if (!params.isNullOrEmpty()) {
                // params must be a JSON object. The !! throws if parsing yields null.
                val paramsMap = GsonUtils.fromJson(params, HashMap::class.java)!!
                hashMap["params"] = paramsMap
            }
            return GsonUtils.toJson(hashMap)
        }


        private fun setMethodChannel(flutterEngine: FlutterEngine, body: Any) {
            // Registers the body with TargetShowViewManager, which the deinit methods undo with
            // removeCacheReadyBody.
            TargetShowViewManager.addCacheReadyBody(body)

            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "flutter2Native").setMethodCallHandler { methodCall, result ->
                Logger.t("FlutterHelper").d("flutter -> native => method = %s, arguments = %s%n", methodCall, result)

                val method = methodCall.method
                // Calls with an empty method name, non-map arguments or any non-String key return
                // here without answering result.
                if (method.isNullOrEmpty()) return@setMethodCallHandler

                val rawArguments = methodCall.arguments
                if (rawArguments != null && rawArguments !is Map<*, *>) {
                    return@setMethodCallHandler
                }

                val arguments = (rawArguments as? Map<*, *>)?.toMutableMap()
                arguments?.keys?.forEach { k ->
                    if (k !is String) {
                        return@setMethodCallHandler
                    }
                }

                // Adds "context" set to body.toString(), which equals the engine ID. Passing that
                // string to native2Flutter(context, …) addresses the same engine, because a
                // String's toString() is itself.
                handleFlutterDataFromBridge(method, (arguments ?: HashMap<Any?, Any?>()).apply { put("context", body.toString()) }, result)
            }
        }

        /**
         * Converts the arguments to JSON for NativeRouter. Flutter gets a reply of res and type
         * only when the callback value is a JsResponse; any other value leaves result unanswered.
         */
        private fun handleFlutterDataFromBridge(method: String, arguments: Map<*, *>?, result: MethodChannel.Result) {
            val json = arguments?.let { GsonUtils.toJson(it) }
            NativeRouter.dispatcherRouter(method, json) { r ->
                (r as? JsResponse)?.let {
                    result.success(mapOf("res" to it.res, "type" to it.type))
                }
            }
        }

        /**
         * Get-or-create, so callers can always add to or iterate the returned list.
         */
        private fun getNative2FlutterHandlers(engineID: String): ArrayList<() -> Unit> {
            return pendingNative2FlutterHandlers[engineID] ?: run {
                val newHandlers = ArrayList<() -> Unit>()
                pendingNative2FlutterHandlers[engineID] = newHandlers
                newHandlers
            }
        }

        private fun clearNative2FlutterCache(engineID: String) {
            native2FlutterEventSinks.remove(engineID)
            pendingNative2FlutterHandlers.remove(engineID)
        }


        private fun setEventChannel(engineID: String, flutterEngine: FlutterEngine) {
            EventChannel(flutterEngine.dartExecutor.binaryMessenger, "native2Flutter").setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                    Logger.t("FlutterHelper").d("native -> flutter (prepare) => arguments = %s%n", arguments)

                    // Storing the sink before the replay is posted means sendNative2Flutter finds
                    // a sink when the queued blocks run.
                    native2FlutterEventSinks[engineID] = events
                    GlobalScope.launch {
                        withUI { remedy(engineID) }
                    }

                    // observe foreground
                    if (foregroundSubscriptions == null) {
                        val subscriptions = CompositeDisposable()
                        foregroundSubscriptions = subscriptions

                        subscriptions.add(
                            RxBus.getDefault().toObservable(ForegroundEvent::class.java)
                                .subscribe { foregroundEvent: ForegroundEvent ->
                                    native2FlutterEventSinks.keys.forEach { k ->
                                        val api = if (foregroundEvent.isForeground) ("system/onShow") else ("system/onHide")
                                        native2Flutter(k, api)
                                    }
                                }
                        )
                    }
                }

                // Only the sink is dropped; later messages queue until Flutter listens again.
                override fun onCancel(arguments: Any?) {
                    Logger.t("FlutterHelper").d("native -> flutter (cancel) => arguments = %s%n", arguments)
                    native2FlutterEventSinks.remove(engineID)
                }
            })
        }

        /**
         * Runs each queued block in order, then empties the list so no message is sent twice.
         */
        internal fun remedy(engineID: String) {
            val pendingNative2FlutterHandlers = getNative2FlutterHandlers(engineID)
            pendingNative2FlutterHandlers.forEach {
                it.invoke()
            }
            pendingNative2FlutterHandlers.clear()
        }

        internal fun sendNative2Flutter(engineID: String, api: String, params: String?) {
            getNative2FlutterEvents(engineID)?.let {
                // The message Flutter receives is a JSON string with "api" and "params" fields.
                val result = JsonParams("{}").apply {
                    addEditWithKey("api", api)
                    addEditWithKey("params", params)
                }

                // Nothing is sent or logged when the engine has no sink.
                it.success(result.stringValue())
                Logger.t("FlutterHelper").d("sendNative2Flutter => api = $api, params = $params")
            }
        }

        /**
         * Sends immediately when a sink exists; otherwise queues the send for remedy to replay
         * after onListen.
         */
        private fun native2Flutter(engineID: String, api: String, params: String? = null) {
            { sendNative2Flutter(engineID, api, params) }.let { block ->
                getNative2FlutterEvents(engineID)?.let { _ ->
                    // send normally
                    block()
                } ?: getNative2FlutterHandlers(engineID).let {
                    // keep until the event channel is listening
                    it.add(block)
                }
            }
        }

        /**
         * The context can be any object whose toString() matches the engine ID, such as the
         * fragment, the activity context or the "context" string added in setMethodCallHandler.
         */
        fun native2Flutter(context: Any, api: String, params: String? = null) {
            native2Flutter(getEngineID(context), api, params)
        }

        private fun getNative2FlutterEvents(engineID: String): EventChannel.EventSink? {
            return native2FlutterEventSinks[engineID]
        }

        /**
         * For objects that don't override toString, the JVM default is the class name plus a hash
         * code, so different hosts normally get different IDs.
         */
        private fun getEngineID(context: Any): String {
            return context.toString()
        }

        /**
         * Sends "flutter/dispose" through the normal path, so it is queued if Flutter is not yet
         * listening.
         */
        private fun dispose(context: Any) {
            native2Flutter(context, "flutter/dispose")
        }
    }
}
