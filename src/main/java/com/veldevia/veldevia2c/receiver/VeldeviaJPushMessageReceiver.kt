/*
 * Handles JPush callbacks by logging each one under the "JPushMessageReceiver" tag and passing it
 * on to the base JPushMessageService. onNotifyMessageOpened is the exception: when a notification
 * carries extras, the extras are parsed as JSON and routed by their "api" and "params" values
 * instead of going to the base class. A route can open UploadRecordActivity, launch HomeActivity
 * with the route as extras, or go straight to NativeRouter. That choice depends on whether a live
 * HomeActivity is found in ActivityUtils' activity list, and every launch goes through
 * AppApplication.instance.
 */
package com.veldevia.veldevia2c.receiver

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.blankj.utilcode.util.ActivityUtils
import unnamed.Logger
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.attendance.upload.UploadRecordActivity
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import unnamed.JsonParams
import unnamed.NativeRouter

class VeldeviaJPushMessageReceiver : JPushMessageService() {
    companion object

    /**
     * Returns the first HomeActivity in ActivityUtils' list of activities, or null when there is
     * none; if several instances exist, the earliest in list order wins.
     */
    private fun findHomeActivity(): HomeActivity? {
        return ActivityUtils.getActivityList().firstOrNull() {
            it is HomeActivity
        } as? HomeActivity
    }

    /**
     * This override and the others shaped like it, apart from onNotifyMessageOpened, only log
     * their arguments and call super, so the SDK's default behaviour is unchanged.
     */
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        Logger.t("JPushMessageReceiver").d("onAliasOperatorResult() called with: p0 = $context, p1 = $message")
        super.onAliasOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        Logger.t("JPushMessageReceiver").d("onCheckTagOperatorResult() called with: p0 = $context, p1 = $message")
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onCommandResult(context: Context?, message: CmdMessage?) {
        Logger.t("JPushMessageReceiver").d("onCommandResult() called with: p0 = $context, p1 = $message")
        super.onCommandResult(context, message)
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.t("JPushMessageReceiver").d("onConnected() called with: p0 = $context, p1 = $isConnected")
        super.onConnected(context, isConnected)
    }

    /**
     * Custom (pass-through) messages are only logged and forwarded; no routing happens for them
     * here.
     */
    override fun onMessage(context: Context?, message: CustomMessage?) {
        Logger.t("JPushMessageReceiver").d("onMessage() called with: p0 = $context, p1 = $message")
        super.onMessage(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        Logger.t("JPushMessageReceiver").d("onMobileNumberOperatorResult() called with: p0 = $context, p1 = $message")
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {
        Logger.t("JPushMessageReceiver").d("onNotifyMessageArrived() called with: p0 = $context, p1 = $message")
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
        Logger.t("JPushMessageReceiver").d("onNotifyMessageDismiss() called with: p0 = $context, p1 = $message")
        super.onNotifyMessageDismiss(context, message)
    }

    /**
     * A null message skips everything, including super. Empty or null extras fall back to the
     * default open handling, and non-empty extras replace it, because super is not called on that
     * path.
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Logger.t("JPushMessageReceiver").d("onNotifyMessageOpened() called with: p0 = $context, p1 = $message")
        message?.apply {
            if (notificationExtras.isNullOrEmpty()) {
                super.onNotifyMessageOpened(context, message)
            } else {
                Logger.t("JPushMessageReceiver").d("onNotifyMessageOpened() extras:${notificationExtras}")
                // Example: extras {"api":"uploadRecord"} pick the first branch below whatever
                // state HomeActivity is in, and any "params" value is ignored on that path.
                val json = JsonParams(this.notificationExtras)
                val api = json.key("api").stringValue()
                val params = json.key("params").stringValue()
                // Looked up before the branch but only read by the two HomeActivity paths.
                val previousActivity = findHomeActivity()
                // With no HomeActivity, or one that reports it is stopped, HomeActivity is
                // launched with the route passed as "router_api" and "router_param" extras.
                // NEW_TASK is required because the launch uses the application context, not an
                // activity; CLEAR_TOP reuses an existing HomeActivity and closes whatever sits
                // above it.
                // The upload reminder's route "uploadRecord" opens the upload screen.
                if (api == "uploadRecord") {
                    val intent = Intent(AppApplication.instance, UploadRecordActivity::class.java)
                    // Only NEW_TASK is set here and no route extras are attached, so
                    // UploadRecordActivity receives neither api nor params.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    AppApplication.instance.startActivity(intent)
                } else if (previousActivity == null || previousActivity.isStop()) {
                    val intent = Intent(AppApplication.instance, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // A null api is still put as an extra here; unlike the direct-dispatch path, a
                    // null api does not stop this launch.
                    intent.putExtra("router_api", api)
                    intent.putExtra("router_param", params)
                    AppApplication.instance.startActivity(intent)
                } else {
                    // A live HomeActivity gets the route dispatched directly. Extras without an
                    // "api" value make api null, and then nothing is dispatched.
                    api?.let { NativeRouter.dispatcherRouter(it,params,LoggingCallback()) }
                }
            }
        }
    }

    override fun onNotifyMessageUnShow(context: Context?, message: NotificationMessage?) {
        Logger.t("JPushMessageReceiver").d("onNotifyMessageUnShow() called with: p0 = $context, p1 = $message")
        super.onNotifyMessageUnShow(context, message)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        Logger.t("JPushMessageReceiver").d("onRegister() called with: p0 = $context, p1 = $registrationId")
        super.onRegister(context, registrationId)
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        Logger.t("JPushMessageReceiver").d("onTagOperatorResult() called with: p0 = $context, p1 = $message")
        super.onTagOperatorResult(context, message)
    }

    /**
     * Receives the result of a route dispatched from a notification; the result is only logged and
     * is not acted on.
     */
    class LoggingCallback: WebViewJsBridge.JsCallback {
        override fun callback(data: Any?) {
            Logger.t("JPushMessageReceiver").d("callback() called with: data = $data")
        }
    }
}
