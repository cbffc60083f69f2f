/*
 * Drives the video screens: it sends HTTP requests through ApiClient and publishes the decoded
 * results to MutableLiveData fields that the UI observes. Each request method builds a parameter
 * map and adds workerId when it is set. It then calls a GET or POST endpoint inside
 * launchWithExceptionCatch on viewModelScope, and most calls decode the reply in two passes, first
 * into HttpBaseResult<Any> and then by re-serializing data into a concrete type. A non-zero result
 * code becomes an ApiException, and code 3000 calls LoginManager.logout before that. The five list
 * loaders and checkTodayTask share loadingLiveData as a busy flag, grabRedPacket uses
 * redPacketLockLiveData the same way, and the face-sign check reads a token kept in the companion
 * object.
 */
package com.veldevia.veldevia2c.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.entity.ReceiveRedPacketResult
import com.veldevia.veldevia2c.entity.VideoInfo
import com.veldevia.veldevia2c.entity.VideoUser
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketResult
import com.veldevia.veldevia2c.utils.LoginManager
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.ApiClient
import unnamed.ClockTimeUtil
import unnamed.Logger
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.upload
import com.veldevia.veldevia2c.ui.video.completeStudyTask as completeStudyTaskRequest

class VideoViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every VideoViewModel instance;
         * checkNeedFaceSign reads it and clearToken resets it for all of them at once.
         */
        internal var token: String? = null
    }

    /**
     * When non-null it is added as "workerId" to every request map built here; when null the key
     * is left out rather than sent empty.
     */
    var workerId: String? = null

    val videoListLiveData = MutableLiveData<List<VideoInfo>>()
    val videoLikeLiveData = MutableLiveData<Boolean>()
    /**
     * Shared busy flag for all five list loaders and checkTodayTask: while it is true, a list
     * loader returns without a request, so a running checkTodayTask also makes list calls return
     * without doing anything.
     */
    val loadingLiveData = MutableLiveData<Boolean>(false)
    val watchVideoListLiveData = MutableLiveData<HttpListResult<VideoUser>>()
    val redPacketResultLiveData = MutableLiveData<RedPacketResult>()
    val redPacketWorkerListLiveData = MutableLiveData<List<ReceiveRedPacketResult>>()
    /**
     * Set to true on the caller's thread before grabRedPacket launches its request, so a second
     * tap returns early until the finallyAction lambda clears it.
     */
    val redPacketLockLiveData = MutableLiveData<Boolean>(false)
    val redPacketErrLiveData = MutableLiveData<Boolean>()
    /**
     * Set only by checkRedPacket: true when redPacketStatus is 1, false for any other status
     * except -1 or a missing value, which leave it unchanged.
     */
    val hasReceiveRedPacketLiveData = MutableLiveData<Boolean>()
    val videoInfoLiveData = MutableLiveData<VideoInfo>()
    val taskCompletedLiveData = MutableLiveData<Boolean>()
    val certificationLiveData = MutableLiveData<Boolean>()
    val needFaceSignLiveData = MutableLiveData<Boolean>()
    val needSignConfirmLiveData = MutableLiveData<LocationProjectEntity>()

    fun getRecommendVideoList(page: Int, size: Int, filter: Boolean = false) {
        // Returns quietly instead of queueing, so a page request made while another list is
        // loading is dropped and the caller must ask again.
        if(loadingLiveData.value == true) return

        // The finallyAction lambda is what clears the busy flag; if it is removed, the guard above
        // makes every later list call return early.
        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true

            val map = hashMapOf<String, Any?>(
                "page" to page,
                "size" to size,
                "filter" to filter
            )
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/getRecommendedVideoList"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            // The reply is decoded in two passes: HttpBaseResult<Any> leaves data as a generic
            // Gson tree, and toJson followed by fromJson with dataType rebuilds it as the concrete
            // list type.
            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            // data is decoded before the code check so that a failure can still hand the server's
            // payload to ApiException.
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                // Code 3000 logs the user out and is then still thrown like any other non-zero
                // code.
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            // A null data with code 0 leaves videoListLiveData untouched, so observers keep
            // showing the previous list.
            data?.let {
                videoListLiveData.value = it.list
            }
        }
    }

    /**
     * Follows the same guard, decode and error path as getRecommendVideoList, with another
     * endpoint and no filter flag; all five loaders write into the one videoListLiveData, so
     * observers cannot tell which loader produced a list.
     */
    fun getTaskVideoList(page: Int, size: Int) {
        if(loadingLiveData.value == true) return

        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true

            val map = hashMapOf<String, Any?>("page" to page, "size" to size)
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/getTaskVideoList"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                videoListLiveData.value = it.list
            }
        }
    }

    fun getLevel3VideoList(projectId: String?, workerId: String?, page: Int, size: Int) {
        // A null or empty projectId shows a short toast and returns before the busy flag is
        // checked or set.
        if(projectId.isNullOrEmpty()) {
            ToastUtils.showShort("\u6570\u636e\u5f02\u5e38")
            return
        }
        if(loadingLiveData.value == true) return

        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true

            val map = hashMapOf<String, Any?>("page" to page, "size" to size)
            map["projectId"] = projectId
            // Here workerId is the method's parameter, which shadows the property, so the
            // property's value is not used by this request.
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/safety/listWorkerStudyVideos"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                videoListLiveData.value = it.list
            }
        }
    }

    fun searchVideo(searchText: String?, videoType: String?, page: Int, size: Int) {
        if(loadingLiveData.value == true) return

        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true

            val map = hashMapOf<String, Any?>("page" to page, "size" to size)
            // Null search text or video type omits the key entirely; an empty string is still
            // sent.
            searchText?.let { map["searchText"] = it }
            videoType?.let { map["videoType"] = it }
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/searchJoinUnitVideoResource"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                videoListLiveData.value = it.list
            }
        }
    }

    fun getUserVideoList(userId: String?, page: Int, size: Int) {
        Logger.t("VideoViewModel").d("getUserVideoList() called with: userId = [$userId], page = [$page], size = [$size]")
        // A null or empty userId stops here with a toast, so the map below always gets a non-empty
        // userId.
        if(userId.isNullOrEmpty()) {
            ToastUtils.showShort("\u6570\u636e\u5f02\u5e38")
            return
        }
        if(loadingLiveData.value == true) return

        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true

            val map = hashMapOf<String, Any?>("page" to page, "size" to size)
            userId?.let { map["userId"] = it }
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/getUserPublishedVideos"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                videoListLiveData.value = it.list
            }
        }
    }

    fun clearToken() {
        token = null
    }

    fun likeVideo(id:String, isLikeType: Boolean) {
        Logger.t("VideoViewModel").d("likeVideo() called with: id = [$id]")

        // Passes no finallyAction and never touches loadingLiveData, so a like can run alongside a
        // list load.
        launchWithExceptionCatch(viewModelScope) {
            val map = hashMapOf<String, Any?>("id" to id, "isLikeType" to isLikeType)
            workerId?.let { map["workerId"] = it }

            ApiClient.apiService.post(
                ApiClient.getBaseUrl(false) + "education/resource/v2/likeJoinUnitVideoResource",
                emptyMap(),
                map
            ).apply {
                // The reply is not parsed: once post returns, the LiveData takes the requested
                // isLikeType, not a value confirmed by the server.
                videoLikeLiveData.value = isLikeType
            }
        }
    }

    fun recordWatchVideo(videoId: String, watchTimes: Long, studyId: String?) {
        Logger.t("VideoViewModel").d("recordWatchVideo() called with: videoId = [$videoId], watchTimes = [$watchTimes]")

        // Fire-and-forget: the reply is ignored and no LiveData changes, success or failure.
        launchWithExceptionCatch(viewModelScope) {
            val map = hashMapOf<String, Any?>(
                "videoId" to videoId,
                "watchTimes" to watchTimes
            )
            workerId?.let { map["workerId"] = it }
            // Unlike checkRedPacket and grabRedPacket, an empty studyId is left out here as well
            // as a null one.
            if(!studyId.isNullOrEmpty())
                map["studyId"] = studyId

            ApiClient.apiService.post(
                ApiClient.getBaseUrl(false) + "education/resource/v2/recordWatchVideo",
                emptyMap(),
                map
            )
        }
    }

    /**
     * Has no busy-flag guard of its own but sets and clears loadingLiveData, so it always runs and
     * blocks list loaders while it does.
     */
    fun checkTodayTask() {
        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                loadingLiveData.value = false
            }
        ) {
            loadingLiveData.value = true
            val map = hashMapOf<String, Any?>()
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/getTaskVideoCounts"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            // The reply is decoded as a list result only so that its total can be read below; the
            // list itself is not used.
            val dataType = object : TypeToken<HttpListResult<VideoInfo>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoInfo>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                // Holds the day value stored the last time the completion prompt was shown; the
                // default for a missing key comes from SpHelper.
                val lastTaskCompleteTips = SpHelper.getInstance().getLong("taskCompleteTips")
                val today = ClockTimeUtil.parse(ClockTimeUtil.getDate())
                // If parsing the current date yields null, todayTime falls back to 0, so needTips
                // is true only when the stored value is negative.
                val todayTime = today?.time ?: 0L

                /*任务完成时间超出了阈值 需要弹出提示*/
                val needTips = todayTime > lastTaskCompleteTips
                // A total of zero counts as complete only once per day: after the first prompt
                // stores today's time, a second call the same day has todayTime equal to the
                // stored value, so needTips and isTaskComplete are false.
                val isTaskComplete = it.total == 0 && needTips

                if(isTaskComplete) {
                    SpHelper.getInstance().put("taskCompleteTips", today?.time ?: 0L)
                }

                // Posted on every successful reply, so observers also receive false when the tasks
                // are not done or the prompt was already shown.
                taskCompletedLiveData.value = isTaskComplete
            }
        }
    }

    fun checkRedPacket(studyId: String?, videoId: String) {
        Logger.t("VideoViewModel").d("checkRedPacket() called with: studyId = [$studyId], videoId = [$videoId]")

        launchWithExceptionCatch(
            viewModelScope
        ) {
            val map = hashMapOf<String, Any?>("videoId" to videoId)
            workerId?.let { map["workerId"] = it }
            // A non-null studyId is sent even if empty.
            studyId?.let {
                map["studyId"] = it
            }

            val url = ApiClient.getBaseUrl(false) + "education/redpacket/checkRedPacket"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            // Decoded as Any, so an object reply arrives as a Gson LinkedTreeMap and its values
            // are read by key below.
            val dataType = object : TypeToken<Any>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: Any? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            // Gson turns untyped JSON numbers into Double, so a status of 1 arrives as 1.0;
            // casting to Number and calling toInt() gives 1, where a cast to Int would give null.
            val redPacketStatus = ((data as? LinkedTreeMap<*, *>)?.get("redPacketStatus") as? Number)?.toInt()
            // Status -1 or a missing field leaves hasReceiveRedPacketLiveData unchanged; 1 posts
            // true and any other number, such as 0, posts false.
            if(redPacketStatus == null || redPacketStatus == -1) return@launchWithExceptionCatch
            hasReceiveRedPacketLiveData.value = redPacketStatus == 1
        }
    }

    fun grabRedPacket(studyId: String?, videoId: String) {
        Logger.t("VideoViewModel").d("grabRedPacket() called with: studyId = [$studyId], videoId = [$videoId]")

        // The lock is read and set before launching, so two quick taps cannot both pass the check
        // on the main thread.
        if(redPacketLockLiveData.value == true) return
        redPacketLockLiveData.value = true

        // finallyAction releases the lock; errAction raises redPacketErrLiveData, which is never
        // reset to false here, so observers see only the true edge.
        launchWithExceptionCatch(
            viewModelScope,
            finallyAction = {
                redPacketLockLiveData.value = false
            },
            errAction = {
                redPacketErrLiveData.value = true
            }
        ) {
            val map = hashMapOf<String, Any?>("videoId" to videoId)
            workerId?.let { map["workerId"] = it }
            studyId?.let {
                map["studyId"] = it
            }

            val url = ApiClient.getBaseUrl(false) + "education/redpacket/grabRedPacket"
            val respStr = ApiClient.apiService.post(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<RedPacketResult>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: RedPacketResult? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            // A code-0 reply with null data posts nothing and skips the refresh below.
            data?.let {
                redPacketResultLiveData.value = it

                /*抢到之后出发一遍刷新*/
                checkRedPacket(studyId, videoId)
                getReceiveRedPacketWorkerList()
            }
        }
    }

    fun getWatchVideoWorkerList(videoId: String) {
        Logger.t("VideoViewModel").d("getWatchVideoWorkerList() called with: videoId = [$videoId]")

        launchWithExceptionCatch(
            viewModelScope
        ) {
            val map = hashMapOf<String, Any?>("videoId" to videoId)
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/resource/v2/getWatchVideoWorkerList"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<VideoUser>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<VideoUser>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                // Posts the whole list result rather than just its list, so observers also get
                // paging fields such as total.
                watchVideoListLiveData.value = it
            }
        }
    }

    fun getReceiveRedPacketWorkerList() {
        launchWithExceptionCatch(
            viewModelScope
        ) {
            val map = hashMapOf<String, Any?>()
            // Unlike the other red-packet calls, no videoId or studyId is sent; only workerId,
            // when set.
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/redpacket/getReceiveRedPacketWorkerList"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<HttpListResult<ReceiveRedPacketResult>>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: HttpListResult<ReceiveRedPacketResult>? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            data?.let {
                redPacketWorkerListLiveData.value = it.list
            }
        }
    }

    fun checkCertification() {
        launchWithExceptionCatch(
            viewModelScope
        ) {
            val map = hashMapOf<String, Any?>()
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "worker/getAuthenticationInfo"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<Any>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: Any? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }

            (data as? LinkedTreeMap<*, *>)?.let {
                // A missing or non-string idCard becomes an empty string and counts as not
                // certified.
                val idCard = it["idCard"] as? String ?: ""
                // Uses postValue rather than setting value, so this line does not depend on the
                // thread the block runs on.
                certificationLiveData.postValue(idCard.isNotEmpty())
            }
        }
    }

    fun checkNeedFaceSign() {
        // The single action for "face sign needed", shared by the no-token path and the error path
        // so both post the same signal.
        val block = {
            needFaceSignLiveData.postValue(true)
        }

        // Without a stored token there is nothing to validate, so the signal is posted at once and
        // no request is made.
        if(token.isNullOrEmpty()) {
            block()
            return
        }

        launchWithExceptionCatch(
            viewModelScope,
            errAction = {
                block()
            }
        ) {
            // The token read here is the shared companion value, so a clearToken call from any
            // instance changes what this sends.
            val map = hashMapOf<String, Any?>("token" to token)
            workerId?.let { map["workerId"] = it }

            val url = ApiClient.getBaseUrl(false) + "education/study/checkTokenValid"
            val respStr = ApiClient.apiService.get(url, emptyMap(), map)

            val resultType = object : TypeToken<HttpBaseResult<Any>>() {}.type
            val dataType = object : TypeToken<Any>() {}.type
            val result: HttpBaseResult<Any> = ApiClient.apiGson.fromJson(respStr, resultType)
            val data: Any? = ApiClient.apiGson.fromJson(ApiClient.apiGson.toJson(result.data), dataType)
            // A code-0 reply posts nothing, so observers are only told when face sign is needed; a
            // non-zero code leaves as an ApiException, the kind of failure the errAction above is
            // given for.
            if(result.code != 0) {
                if(result.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, result.code, result.msg, data)
            }
        }
    }

    /**
     * FaceSignWork uploads the image (sys/uploadFile) and signs in with its URL; a sign-in that
     * returns a token calls withLocation (success), anything else needConfirm (failure message).
     */
    fun faceSign(file: File, withLocation: (() -> Unit)?, needConfirm: ((String?) -> Unit)?) {
        // On this error path needConfirm gets null instead of a message, so callers must handle a
        // missing message.
        launchWithExceptionCatch(
            viewModelScope,
            errAction = {
                needConfirm?.invoke(null)
            }
        ) {
            // FaceSignWork receives this ViewModel along with both callbacks.
            FaceSignWork(file, this@VideoViewModel, withLocation, needConfirm).run()
        }
    }

    fun completeStudyTask(studyId: String?, videoId: String?, fail: (() -> Unit)?, success: (() -> Unit)?) {
        Logger.t("VideoViewModel").d("completeStudyTask() called with: studyId = [$studyId], videoId = [$videoId]")
        /*empty validate*/
        if(studyId.isNullOrEmpty() || videoId.isNullOrEmpty()) {
            // Neither id reaches the request when one is null or empty; fail runs at once and
            // success never does.
            fail?.invoke()
            return
        }

        // fail (the no-dialog path) also runs when the request throws, so callers get exactly one
        // of fail or success for a launched request. success runs when the level-3 sign
        // confirmation (needSignConfirmLiveData) is raised.
        launchWithExceptionCatch(
            viewModelScope,
            errAction = CompleteStudyTaskErrorHandler(fail)
        ) {
            // The import alias keeps this call from resolving to the enclosing member, which
            // Kotlin would prefer over a same-named top-level function; note that success is
            // passed before fail, the reverse of this method's parameter order.
            completeStudyTaskRequest(studyId, videoId, success, fail)
        }
    }
}
