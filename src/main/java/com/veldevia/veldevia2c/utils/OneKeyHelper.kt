package com.veldevia.veldevia2c.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.event.DidBindPhoneEvent
import com.veldevia.veldevia2c.ui.bindPhone.BindPhoneActivity
import com.veldevia.veldevia2c.ui.bindPhone.PhoneVM
import cm.pass.sdk.OneKeyLogin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.Logger

/**
 * Binds a phone number to a user who has none, then continues the login. The operator's one-key
 * SDK is asked for a token for this phone's number, which PhoneVM.bindPhone(token) sends; without
 * a token the number is bound on the SMS-code screen (BindPhoneActivity). Either flow ends with a
 * DidBindPhoneEvent, which runs normalAction once.
 */
object OneKeyHelper {
    private const val TAG = "OneKeyHelper"

    private var bindSubscription: Disposable? = null

    fun start(context: Context, userInfo: UserInfo, normalAction: () -> Unit) {
        Logger.t(TAG).d("start() called with: userId = [${userInfo.id}]")
        // Only the latest request continues when the phone is bound.
        bindSubscription?.dispose()
        bindSubscription = RxBus.getDefault().toObservable(DidBindPhoneEvent::class.java)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bindSubscription = null
                normalAction.invoke()
            }
        OneKeyLogin.getToken(context) { token, message ->
            Logger.t(TAG).d("getToken() result: token = [${token != null}], message = [$message]")
            if (!token.isNullOrEmpty()) {
                PhoneVM().bindPhone(token)
                return@getToken
            }
            val intent = Intent(context, BindPhoneActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
