/*
 * Signs a user in by posting an authorization code to sys/login, then loading the current user
 * from sys/current, and reports success through loginLiveData. login stores the session id
 * encrypted, starts removeBindedDevices in a separate coroutine, then decodes the user. If the
 * user has no mobile number and mContext is set, a dialog hands off to OneKeyHelper for phone
 * binding; otherwise the finishing step runs at once. Both requests and removeBindedDevices treat
 * a nonzero result code as failure, and code 3000 also logs the user out.
 */
package com.veldevia.veldevia2c.wxapi

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.LoginInfo
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.utils.OneKeyHelper
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.ApiClient
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import unnamed.Logger
import unnamed.PushAliasHelper
import unnamed.SpHelper
import unnamed.ToastUtils
import java.io.StringReader

class WXEntryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts false and is set true only by normalAction, so observers see true once the user data
     * has been cached.
     */
    val loginLiveData = MutableLiveData<Boolean>(false)
    /**
     * Read only in the missing-mobile branch; if it is null, that branch is skipped and login
     * finishes even without a phone number.
     */
    var mContext: Context? = null

    fun login(code: String) {
        Logger.t(TAG).d("login() called with: code = [***]")

        // Any exception thrown below, including the ApiException for a nonzero code, ends here
        // with a toast, and loginLiveData keeps its old value.
        viewModelScope.launchWithExceptionCatch(
            onError = {
                ToastUtils.showShort("登录失败")
            }
        ) {

            val map = mapOf(
                "code" to code
            )

            val loginHeaders = emptyMap<String, String>()
            val loginUrl = ApiClient.getBaseUrl(false) + "sys/login"
            val json = ApiClient.apiGson.toJson(map)
            val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            val loginResponse = ApiClient.apiService.postJson(loginUrl, loginHeaders, body)

            val loginResultType = object : TypeToken<HttpBaseResult<LoginInfo>>() {}.type
            val loginInfoType = object : TypeToken<LoginInfo>() {}.type
            val loginResult = ApiClient.apiGson.fromJson<HttpBaseResult<LoginInfo>>(loginResponse, loginResultType)
            // The data is serialized back to JSON and parsed again with an explicit LoginInfo
            // type; a null data becomes the JSON text "null", parses to null, and then fails the
            // check at the loginInfo assignment.
            val loginDataJson: String? = ApiClient.apiGson.toJson(loginResult.data)
            val loginData: LoginInfo? = loginDataJson?.let {
                ApiClient.apiGson.fromJson<LoginInfo>(StringReader(it), loginInfoType)
            }
            // For example, code 3000 calls LoginManager.logout() and then throws; any other
            // nonzero code only throws.
            if (loginResult.code != 0) {
                // 3000: session is no longer valid
                if (loginResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(loginUrl, loginResult.code, loginResult.msg, loginData)
            }
            val loginInfo = loginData ?: throw Exception("登录失败")

            // Stored as an AES-encrypted Base64 string under sp_session_id before the sys/current
            // request is sent.
            SpHelper.getInstance().put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64(loginInfo.sessionId))

            // Launched in its own coroutine and not awaited, so the user request below proceeds
            // without waiting for it.
            removeBindedDevices()

            //获取用户信息
            val currentParams = emptyMap<String, String>()
            val currentHeaders = emptyMap<String, String>()
            val currentUrl = ApiClient.getBaseUrl(false) + "sys/current"
            val currentResponse = ApiClient.apiService.get(currentUrl, currentHeaders, currentParams)

            val userResultType = object : TypeToken<HttpBaseResult<UserInfo>>() {}.type
            val userInfoType = object : TypeToken<UserInfo>() {}.type
            val userResult = ApiClient.apiGson.fromJson<HttpBaseResult<UserInfo>>(currentResponse, userResultType)
            val userDataJson: String? = ApiClient.apiGson.toJson(userResult.data)
            val userData: UserInfo? = userDataJson?.let {
                ApiClient.apiGson.fromJson<UserInfo>(StringReader(it), userInfoType)
            }
            if (userResult.code != 0) {
                if (userResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(currentUrl, userResult.code, userResult.msg, userData)
            }
            val userInfo = userData ?: throw Exception("登录失败")


            // Kept as a function value so it can run right away or later through OneKeyHelper
            // after the phone-binding dialog.
            val normalAction  = fun() {
                val cacheUserId = SpHelper.getInstance("sp_cache_data").getString("userId")
                // For example, a cached userId of "A" and a new id of "B" clear the whole
                // sp_cache_data store before the new user is cached; the same id keeps it.
                if (userInfo.id != cacheUserId) {
                    //用户id改变，清空部分shareprefeences数据
                    SpHelper.getInstance("sp_cache_data").clear()
                }

                LoginManager.cacheCurrentUserInfo(userInfo)

                PushAliasHelper.setAlias(AppApplication.instance, userInfo.id)

                loginLiveData.value = true
            }

            // Only an empty or null mobile together with a non-null mContext shows the dialog.
            if (userInfo.mobile.isNullOrEmpty() && mContext != null) {
                val dialog = VeldeviaDialogProvider.getCommonDialog(ActivityUtils.getTopActivity(),
                    null,
                    "为了便于后续加入建筑项目后，\n工友联系你，请先绑定手机号",
                    "去绑定",
                    null,
                    "#3C82F8",
                    null, true,
                    object : VeldeviaDialogProvider.Callback{
                        override fun onPositiveClick() {
                            super.onPositiveClick()
                            // loginLiveData becomes true on this path only if OneKeyHelper invokes
                            // normalAction.
                            OneKeyHelper.start(mContext!!, userInfo, normalAction)
                        }
                    }, true)
                dialog.show()
            } else {
                normalAction.invoke()
            }

        }
    }

    /**
     * Sends this device's push registration id to sys/removeBindedDevices; no onError is given, so
     * a failure here shows no login toast.
     */
    internal fun removeBindedDevices() {
        Logger.t(TAG).d("removeBindedDevices() called")
        viewModelScope.launchWithExceptionCatch {
            val params = mapOf(
                "registrationId" to JPushInterface.getRegistrationID(AppApplication.instance)
            )
            val url = ApiClient.getBaseUrl(false) + "sys/removeBindedDevices"
            val headers = emptyMap<String, String>()
            val response = ApiClient.apiService.get(url, headers, params)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<Any>() {}.type
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(result.data)
            val data: Any? = dataJson?.let {
                ApiClient.apiGson.fromJson<Any>(StringReader(it), dataType)
            }
            // Uses the same rule as login: 3000 logs out, and any nonzero code throws inside this
            // coroutine only.
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
        }
    }

    companion object {
        private const val TAG = "WXEntryViewModel"
    }
}
