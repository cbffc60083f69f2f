/*
 * Receives WeChat Open SDK callbacks. The SDK is registered in onCreate and unregistered in
 * onDestroy. Each incoming intent, at creation or through onNewIntent, goes to WechatOpenSdkHelper
 * with this activity as handler, which leads to onReq or onResp. onReq opens SchemaUrlActivity for
 * a message request carrying a router and HomeActivity otherwise. onResp logs a result text and
 * posts the auth code or payment error code on RxBus. onReq always finishes; onResp finishes
 * unless the response is null.
 */
package com.veldevia.veldevia2c.wxapi

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.event.WXEvent
import com.veldevia.veldevia2c.event.WXPayEvent
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.ui.scheme.SchemaUrlActivity
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import unnamed.JsonParams
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.Logger

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WechatOpenSdkHelper.registerApi(application)
        WechatOpenSdkHelper.handleIntent(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WechatOpenSdkHelper.unRegisterApi(application)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent being handled now.
        setIntent(intent)
        WechatOpenSdkHelper.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        with(Logger.t("WXEntryActivity")) {
            d("onReq() called with: req = [${req?.type}]")
        }
        // A null request still leaves the user in the app by opening HomeActivity.
        if (req == null) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
            return
        }
        try {
            // Only a type 4 request that is also a ShowMessageFromWX.Req is routed; every other
            // request falls through to HomeActivity below.
            if (req.type == 4) {
                if (req is ShowMessageFromWX.Req) {
                    val extras = req.message.messageExt
                    val router = JsonParams(extras).key("router").stringValue()
                    startActivity(
                        Intent(this, SchemaUrlActivity::class.java).also {
                            it.data = Uri.parse("veldevia2c://${router}")
                        }
                    )
                    finish()
                    return
                }
            }
        } catch (e: Exception) {
            with(Logger.t("WXEntryActivity")) {
                e("onReq: ${e.message}")
            }
        }
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        with(Logger.t("WXEntryActivity")) {
            d("onResp() called with: baseResp = [$baseResp]")
        }
        if (baseResp == null) {
            return
        }

        // The chosen string is used only in the log line; callers learn the outcome from the RxBus
        // events below.
        val result = when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                R.string.errcode_success
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                R.string.errcode_cancel
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                R.string.errcode_deny
            }

            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                R.string.errcode_unsupported
            }

            else -> {
                R.string.errcode_unknown
            }
        }
        with(Logger.t("WXEntryActivity")) {
            d("onResp: ${getString(result)}")
        }
        when (baseResp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // 在微信的sdk执行完命令之后，需要调用Activity的复写函数的接口，来获取命令的执行结果和对应的数据
                val sendResp = baseResp as SendAuth.Resp
                sendResp.code?.let {
                    RxBus.getDefault().post(WXEvent(it))
                }
            }

            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                // The raw errCode is posted, so listeners tell success from cancel or failure
                // themselves.
                RxBus.getDefault().post(WXPayEvent(baseResp.errCode))
            }
        }
        // Response types other than auth and pay post nothing and only close the activity.
        finish()
    }

    companion object
}
