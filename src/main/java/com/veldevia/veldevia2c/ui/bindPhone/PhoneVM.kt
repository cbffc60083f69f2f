/*
 * Runs a phone-binding flow: send an SMS code, bind by token or by code, and, when binding fails
 * with code 4412 and account data, show a repetition dialog. That dialog leads either straight to
 * changeBindAccount or, when verified, through an auth dialog, camera capture and image upload
 * before changeBindAccount. Each network step shows a loading dialog, runs in GlobalScope through
 * launchWithExceptionCatch, and hides the dialog on both outcomes. A nonzero result code becomes
 * an ApiException, and code 3000 also logs out. A successful bind or account change goes through
 * getSyncBillProjectCounts, which may show a sync dialog, and then posts DidBindPhoneEvent.
 */
package com.veldevia.veldevia2c.ui.bindPhone

import android.annotation.SuppressLint
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.base.view.AttendanceErrDialog
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.UploadFileBean
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.event.DidBindPhoneEvent
import com.veldevia.veldevia2c.event.OneKeyHelperReplenishEvent
import com.veldevia.veldevia2c.ui.view.dialog.BindPhoneAuthDialog
import com.veldevia.veldevia2c.ui.view.dialog.BindPhoneRepetitionDialog
import com.veldevia.veldevia2c.ui.view.dialog.ProjectSyncDialog
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.File
import java.io.StringReader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ApiClient
import io.reactivex.disposables.CompositeDisposable
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import me.goldze.mvvmhabit.bus.RxBus
import kotlinx.coroutines.GlobalScope
import com.blankj.utilcode.util.GsonUtils
import me.goldze.mvvmhabit.utils.ImageUtils
import unnamed.LoadingDialogUtils
import com.blankj.utilcode.util.PhoneUtils
import unnamed.SpHelper
import unnamed.ToastUtils

/**
 * Holds the state of one binding attempt. The 4412 handler fills mobileNumber, verified and
 * userInfo, and the later dialog and changeBindAccount steps read them.
 */
class PhoneVM {
    /**
     * Kept so its own click callbacks can dismiss it.
     */
    private var authDialog: BindPhoneAuthDialog? = null
    /**
     * Replaced by each showBindRepeDialog call, and read inside its callbacks to dismiss it.
     */
    var repetitionDialog: BindPhoneRepetitionDialog? = null
    private var projectSyncDialog: ProjectSyncDialog? = null
    /**
     * Taken from the 4412 error data. When it is null, changeBindAccount omits the field from its
     * request.
     */
    private var mobileNumber: String? = null
    /**
     * True only when the 4412 data had "verbStatus" equal to "01". It routes the repetition dialog
     * to the auth dialog instead of changing the account directly.
     */
    private var verified: Boolean = false
    /**
     * Null until a 4412 error with map data arrives. While it is null, showBindRepeDialog shows
     * nothing.
     */
    private var userInfo: UserInfo? = null

    /**
     * Holds at most the one RxBus subscription made by openCamera.
     */
    private val disposables = CompositeDisposable()

    /**
     * Requests an SMS code for phoneNumber and runs successHandler on the UI thread only if the
     * server returns code 0. Any failure hides the loading dialog and shows the error message as a
     * toast.
     */
    fun sendCode(phoneNumber: String, successHandler: (() -> Unit)) {
        LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity())
        GlobalScope.launchWithExceptionCatch(onError = { throwable ->
            LoadingDialogUtils.hideLoadingDialog()
            ToastUtils.showVeldeviaToast(throwable.message)
        }) {
            // The number goes into the URL path as given.
            val url = ApiClient.getBaseUrl(false) + "sys/getPhoneValidateCode/$phoneNumber"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(
                response, object : TypeToken<HttpBaseResult<Any>>() {}.type
            )
            // Re-serialising data and parsing it as Any turns it into plain maps, lists and
            // numbers for the exception. If data is null, Gson writes "null", which parses back to
            // null.
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val resultData = dataJson?.let {
                ApiClient.apiGson.fromJson<Any>(StringReader(it), object : TypeToken<Any>() {}.type)
            }
            // The thrown exception reaches onError above, so the toast there shows the server's
            // message.
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, resultData)
            }
            // The UI steps run through withUI, because the request body runs in GlobalScope.
            withUI {
                LoadingDialogUtils.hideLoadingDialog()
                ToastUtils.showVeldeviaToast("短信已发送")
                successHandler()
            }
        }
    }

    /**
     * Binds with a token. Success and failure follow the shared private bindPhone.
     */
    fun bindPhone(token: String) {
        bindPhone("phone/bind-app-phone-num", mapOf("token" to token))
    }

    /**
     * Binds with the number and SMS code sent before through sendCode.
     */
    fun bindPhone(mobileNumber: String, validateCode: String) {
        bindPhone(
            "phone/bind-app-phone-by-verification-code",
            mapOf("mobileNumber" to mobileNumber, "validateCode" to validateCode)
        )
    }

    /**
     * Posts params as JSON to api. On success it moves on to the project-count check. Error 4412
     * whose data is a map stores that account's details and opens the repetition dialog. Every
     * other failure only shows a toast.
     */
    private fun bindPhone(api: String, params: Map<String, Any>) {
        LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity())
        GlobalScope.launchWithExceptionCatch(onError = { throwable ->
            LoadingDialogUtils.hideLoadingDialog()
            if (throwable is ApiException) {
                if (throwable.errCode == 4412) {
                    // The data comes from the map parsing in the request body below, so a JSON
                    // object arrives here as a Map.
                    val resultData = throwable.result as? Map<*, *>
                    if (resultData != null) {
                        mobileNumber = resultData["mobileNumber"] as? String
                        verified = resultData["verbStatus"] == "01"
                        // Missing or non-string fields become "", so the dialog always receives a
                        // UserInfo.
                        userInfo = UserInfo(
                            resultData["id"] as? String ?: "",
                            resultData["headImg"] as? String ?: "",
                            resultData["userName"] as? String ?: "",
                            resultData["workerCode"] as? String ?: "",
                            mobileNumber, null
                        )
                        showBindRepeDialog()
                    } else {
                        ToastUtils.showVeldeviaToast(throwable.message)
                    }
                } else {
                    ToastUtils.showVeldeviaToast(throwable.message)
                }
            } else {
                ToastUtils.showVeldeviaToast(throwable.message)
            }
        }) {
            // Unlike sendCode and changeBindAccount, this uses getBaseUrl(true).
            val url = ApiClient.getBaseUrl(true) + api
            val json = ApiClient.apiGson.toJson(params)
            val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            val response = ApiClient.apiService.postJson(url, emptyMap(), requestBody)
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Any>>(
                response, object : TypeToken<HttpBaseResult<Any>>() {}.type
            )
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val resultData = dataJson?.let {
                ApiClient.apiGson.fromJson<Any>(StringReader(it), object : TypeToken<Any>() {}.type)
            }
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, resultData)
            }
            withUI {
                LoadingDialogUtils.hideLoadingDialog()
                // Runs only after the bind succeeds, and the phone flow ends through it.
                getSyncBillProjectCounts()
            }
        }
    }

    /**
     * Asks how many projects need syncing, then ends the flow. A count of 3.0 becomes 3 and shows
     * ProjectSyncDialog, whose callback finishes the flow. A count of 0 finishes at once.
     */
    private fun getSyncBillProjectCounts() {
        val finishHandler: () -> Unit = {
            phoneFlowFinish()
        }
        LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity())
        // Any failure here, including a logout on 3000, still finishes the flow without showing
        // the error.
        GlobalScope.launchWithExceptionCatch(onError = {
            LoadingDialogUtils.hideLoadingDialog()
            finishHandler()
        }) {
            val url = ApiClient.getBaseUrl(true) + "account/get-sync-bill-project-counts"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<Map<*, *>>>(
                response, object : TypeToken<HttpBaseResult<Map<*, *>>>() {}.type
            )
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val resultData = dataJson?.let {
                ApiClient.apiGson.fromJson<Map<*, *>>(StringReader(it), object : TypeToken<Map<*, *>>() {}.type)
            }
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, resultData)
            }
            withUI {
                LoadingDialogUtils.hideLoadingDialog()
                // Only a positive number under "counts" shows the sync dialog (Gson reads JSON
                // numbers as Double). Null data, a missing key or any other type finishes at once.
                val counts = if (resultData == null) null else (resultData!!["counts"] as? Number)?.toInt()
                if (counts != null && counts > 0) {
                    // The callback reads the field, so the dialog must be assigned before show is
                    // called.
                    projectSyncDialog = ProjectSyncDialog(ActivityUtils.getTopActivity(), counts) {
                        projectSyncDialog?.dismiss()
                        finishHandler()
                    }
                    projectSyncDialog!!.show()
                } else {
                    finishHandler()
                }
            }
        }
    }

    /**
     * Posts the new account binding. Only non-null values are sent, so a call without an image
     * sends {"mobileNumber": …}, or {} if no number was stored. On success it stores the returned
     * session id and then checks project counts.
     */
    private fun changeBindAccount(imageUrl: String? = null) {
        val params = mutableMapOf<String, String>()
        mobileNumber?.let {
            params["mobileNumber"] = it
        }
        imageUrl?.let {
            params["imageUrl"] = it
        }
        LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity())
        GlobalScope.launchWithExceptionCatch(onError = { throwable ->
            LoadingDialogUtils.hideLoadingDialog()
            if (throwable is ApiException) {
                // Code 3423 offers a call to support. Codes 3910 and 3909 show the OCR and
                // liveness error dialogs, and both send their positive button back to openCamera
                // for a new photo.
                when (throwable.errCode) {
                    3423 -> {
                        VeldeviaDialogProvider.getCommonDialog(ActivityUtils.getTopActivity(),
                            "操作频繁",
                            throwable.message,
                            "联系客服",
                            "返回",
                            null,
                            null,
                            false,
                            object : VeldeviaDialogProvider.Callback {
                                override fun onPositiveClick() {
                                    PhoneUtils.dial("400-000-0000")
                                }
                            }).show()
                    }
                    3910 -> {
                        AttendanceErrDialog(
                            ActivityUtils.getTopActivity(),
                            AttendanceErrDialog.AttendanceErrDialogType.OCR.value,
                            false,
                            true,
                            false,
                            object : AttendanceErrDialog.Callback {
                                override fun onPositiveClick() {
                                    openCamera()
                                }
                            }
                        ).show()
                    }
                    3909 -> {
                        AttendanceErrDialog(
                            ActivityUtils.getTopActivity(),
                            AttendanceErrDialog.AttendanceErrDialogType.LIVENESS.value,
                            false,
                            true,
                            false,
                            object : AttendanceErrDialog.Callback {
                                override fun onPositiveClick() {
                                    openCamera()
                                }
                            }
                        ).show()
                    }
                    else -> {
                        ToastUtils.showVeldeviaToast(throwable.message)
                    }
                }
            } else {
                ToastUtils.showVeldeviaToast(throwable.message)
            }
        }) {
            val url = ApiClient.getBaseUrl(false) + "sys/changeBindAccount"
            val json = ApiClient.apiGson.toJson(params)
            val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            val response = ApiClient.apiService.postJson(url, emptyMap(), requestBody)
            val result = ApiClient.apiGson.fromJson<HttpBaseResult<String>>(
                response, object : TypeToken<HttpBaseResult<String>>() {}.type
            )
            val dataJson = ApiClient.apiGson.toJson(result.data)
            val resultData = dataJson?.let {
                ApiClient.apiGson.fromJson<String>(StringReader(it), object : TypeToken<String>() {}.type)
            }
            if (result.code != 0) {
                if (result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, resultData)
            }
            withUI {
                LoadingDialogUtils.hideLoadingDialog()
                // The returned string is stored under "sp_session_id" only after AES encryption to
                // Base64. A null data field leaves the stored value unchanged.
                if (resultData != null) {
                    SpHelper.getInstance().put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64(resultData))
                }
                getSyncBillProjectCounts()
            }
        }
    }

    /**
     * Other screens learn that binding finished from this event.
     */
    private fun phoneFlowFinish() {
        RxBus.getDefault().post(DidBindPhoneEvent())
    }

    /**
     * The first callback dismisses and opens the camera. The second returns to the repetition
     * dialog, so the user can move between the two.
     */
    private fun showBindAuthDialog() {
        authDialog = BindPhoneAuthDialog(ActivityUtils.getTopActivity(), {
            authDialog?.dismiss()
            openCamera()
        }, {
            authDialog?.dismiss()
            showBindRepeDialog()
        })
        authDialog!!.show()
    }

    private fun showBindRepeDialog() {
        userInfo?.let {
            repetitionDialog = BindPhoneRepetitionDialog(
                ActivityUtils.getTopActivity(), it,
                {
                    repetitionDialog?.dismiss()
                    // A verified account must pass the photo step first. Any other account is
                    // rebound at once without an image.
                    if (verified) {
                        showBindAuthDialog()
                    } else {
                        changeBindAccount()
                    }
                },
                {
                    // Opens BindPhoneActivity unless it is already the top activity, so a second
                    // copy is not stacked.
                    repetitionDialog?.dismiss()
                    (ActivityUtils.getTopActivity()?.takeIf { it !is BindPhoneActivity })?.apply {
                        startActivity(Intent(this, BindPhoneActivity::class.java))
                    }
                }
            )
            repetitionDialog!!.show()
        }
    }

    @SuppressLint("CheckResult")
    private fun openCamera() {
        // Clearing first drops any listener left from an earlier camera session, so each image
        // event is handled once.
        disposables.clear()
        disposables.add(RxBus.getDefault().toObservable(OneKeyHelperReplenishEvent::class.java).subscribe {
            // One image event per camera session. Paths that need another image reopen the camera.
            disposables.clear()
            // An event without a file returns to the auth dialog instead of uploading.
            it.imageFile?.let { file ->
                upload(file)
            } ?: kotlin.run {
                showBindAuthDialog()
            }
        })
        val topActivity = ActivityUtils.getTopActivity()
        // Photo capture happens in OneKeyHelperReplenishActivity, and its result comes back as the
        // RxBus event subscribed above.
        topActivity.startActivity(Intent(topActivity, OneKeyHelperReplenishActivity::class.java))
    }

    /**
     * Uploads the photo as a multipart form. An image URL from a code-0 response goes on to
     * changeBindAccount. An empty result or any nonzero code shows a toast and reopens the auth
     * dialog. Exceptions only toast.
     */
    private fun upload(imageFile: File) {
        LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity())
        GlobalScope.launchWithExceptionCatch(onError = { throwable ->
            LoadingDialogUtils.hideLoadingDialog()
            ToastUtils.showVeldeviaToast(throwable.message)
        }) {
            val bodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            bodyBuilder.addFormDataPart("name", "file")
            bodyBuilder.addFormDataPart("type", "8")
            val imageType = ImageUtils.getImageType(imageFile)
            // The file part is named "header" with filename ".jpeg", but its media type comes from
            // the detected image type.
            bodyBuilder.addFormDataPart("header", ".jpeg",
                    RequestBody.create(imageType.toMediaType(), imageFile))
            val body = bodyBuilder.build()
            val response = ApiClient.apiUploadFile("sys/uploadFile", null, body)
            val responseType = object : TypeToken<HttpBaseResult<UploadFileBean?>>() {}.type
            val responseResult =
                GsonUtils.fromJson(response.body(), responseType) as HttpBaseResult<UploadFileBean?>?
            val url = responseResult?.data?.imageUrl
            withUI {
                LoadingDialogUtils.hideLoadingDialog()
                if (responseResult != null && responseResult.code == 0) {
                    if (url != null && url.isNotEmpty()) {
                        changeBindAccount(url)
                    } else {
                        ToastUtils.showVeldeviaToast("上传图像失败")
                        showBindAuthDialog()
                    }
                } else {
                    ToastUtils.showVeldeviaToast("上传图像失败")
                    showBindAuthDialog()
                }
            }
        }
    }
}
