/*
 * Fetches the logged-in worker's and workmates' attendance cache from the server, writes it into
 * VeldeviaDatabase and SpHelper, and publishes derived values through MutableLiveData fields that
 * the UI observes. It also checks whether the WebSocket should reconnect, reads module and
 * location authorization state, reports location permission status, and runs recurring version and
 * to-do checks through JobSchedulerManager, keeping the job ids it needs to cancel them. Each
 * ApiClient call follows one pattern: parse the raw response into HttpBaseResult, serialize its
 * data back to JSON, and parse that JSON into the concrete type. Code 0 continues, 3000 logs the
 * user out and then throws, and any other nonzero code throws ApiException. In
 * refreshAttendanceCache, the database write runs on the IO dispatcher before the LiveData update
 * on the UI dispatcher.
 */
package com.veldevia.veldevia2c.ui.main

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceStatus
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.AttendanceRecord
import com.veldevia.veldevia2c.entity.BetaInfo
import com.veldevia.veldevia2c.entity.GroupMember
import com.veldevia.veldevia2c.entity.HttpBaseResult
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.entity.WorkInfo
import com.veldevia.veldevia2c.entity.WorkerCacheInfo
import com.veldevia.veldevia2c.utils.JobSchedulerManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.ws.WebSocketManager
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.tomey.net.exception.ApiException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.AttendanceCalculator
import unnamed.AttendanceRecordDao
import androidx.lifecycle.AndroidViewModel
import unnamed.BeaconScanner
import unnamed.BuildUtils
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import unnamed.FileDownloader
import unnamed.HomeModel
import unnamed.Logger
import unnamed.SpHelper
import java.io.StringReader
import java.net.HttpURLConnection

class HomeViewModel(application: Application, val model: HomeModel) : AndroidViewModel(application) {

    /**
     * Set once, by the first checkUpdateVersion call, and cancelled in onCleared.
     */
    private var versionCheckJobId: String? = null
    /**
     * Replaced by every startTodoListCheckJob call and cancelled by stopTodoListCheckJob.
     */
    private var todoListJobId: String? = null

    val workerPositionSwitchLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false and becomes true only after refreshAttendanceCache succeeds with isNotice set
     * to true.
     */
    val hasAttendanceCacheLiveData = MutableLiveData<Boolean>(false)
    val locationProjectListLiveData = MutableLiveData<List<LocationProjectEntity>>()
    /**
     * Holds the project id of the current attendance group, or the sentinel
     * "none_attendance_group_id" when there is none.
     */
    val attendanceProjectIdLiveData = MutableLiveData<String>()
    val locationProjectLiveData = MutableLiveData<String>()

    /**
     * True when the beta info reports educationModuleStatus equal to VeldeviaSimpleCondition.YES.
     */
    val videoVersionLiveData = MutableLiveData<Boolean>()


    companion object {
        private const val TAG = "HomeViewModel"
    }

    /**
     * Encodes the permission pair as a status code. Fine plus background gives "01", and fine
     * alone gives "02". Without fine permission the result is "00" whatever the background flag
     * is, so a background grant alone also gives "00".
     */
    private fun getLocationPermissionStatus(
        hasFineLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean
    ): String {
        return if (hasFineLocationPermission && hasBackgroundLocationPermission) {
            "01"
        } else if (hasFineLocationPermission && !hasBackgroundLocationPermission) {
            "02"
        } else {
            "00"
        }
    }

    /**
     * 记录考勤信息到数据库
     * */
    @Synchronized
    internal fun cacheAttendanceData(attendanceGroupInfo: WorkerCacheInfo) {
        // Walks every joined group and its attendance groups. It stamps each attendance group with
        // its owning group and project, records the current group's id and cycle end time in
        // SpHelper, merges members that appear in several groups, and puts the worker first in the
        // member list. It then bulk-inserts members, groups and attendance groups. When
        // joinedGroupList is null, nothing is written, not even the worker. @Synchronized keeps
        // two calls on this instance from interleaving their writes.
        val db = VeldeviaDatabase.get()
        val attendanceRecordDao = db.attendanceRecordDao
        val groupInfoList = attendanceGroupInfo.joinedGroupList
        if (groupInfoList != null) {
            // If several attendance groups are flagged current, the last one visited wins. It
            // stays empty when none is flagged.
            var currentAttendanceGroupId = ""
            // 整合所有考勤组信息
            val totalAttendanceGroupInfoList = mutableListOf<AttendanceGroupInfo>()
            // 记录群成员信息
            val groupMemberInfoList = mutableListOf<GroupMember>()

            // LinkedHashSet drops duplicate ids and keeps first-seen order. These two sets become
            // the worker's own joined id lists further down.
            val totalAttendanceGroupSet = LinkedHashSet<String>()
            val totalGroupSet = LinkedHashSet<String>()

            val workInfoDao = db.workerDao
            groupInfoList.forEach { groupInfo ->
                groupInfo.attendanceGroupList?.forEach { attendanceGroupInfo ->
                    // 区分出属于哪个群的考勤组
                    attendanceGroupInfo.apply {
                        // The owner fields are stamped before the object is added to
                        // totalAttendanceGroupInfoList, so the cached rows carry their group and
                        // project.
                        groupId = groupInfo.id
                        groupName = groupInfo.name ?: ""
                        projectId = groupInfo.projectId
                        projectName = groupInfo.projectName
                    }
                    // 如果是当前的考勤组，则需要更新key为currentAttendanceGroupId
                    if (attendanceGroupInfo.isCurrent == VeldeviaSimpleCondition.YES.value) {
                        // Each current group found here overwrites the saved end time and runs
                        // insertCurrentRecord again, so with several current groups the last one's
                        // data remains.
                        currentAttendanceGroupId = attendanceGroupInfo.id
                        // 如果是当前的考勤组，考勤周期结束的时间
                        val group = attendanceGroupInfo
                        val result = AttendanceCalculator.calculateCurrentAttendanceGroupTS(group)
                        SpHelper.getInstance()
                            .put("currentAttendanceGroupEndTime", result)
                        // Replaces previously uploaded records with this group's server records.
                        // Unuploaded local records are left alone.
                        insertCurrentRecord(attendanceRecordDao, attendanceGroupInfo.recordList)
                    }
                    // Only joined attendance groups count toward the worker's own set, but every
                    // attendance group is cached.
                    if (attendanceGroupInfo.isJoined == VeldeviaSimpleCondition.YES.value) {
                        totalAttendanceGroupSet.add(attendanceGroupInfo.id)
                    }
                    totalAttendanceGroupInfoList.add(attendanceGroupInfo)
                }
                    // This block runs once per group, whether it has any attendance groups or
                    // none.
                    totalGroupSet.add(groupInfo.id)

                    // Each member is stored as a WorkInfo row that fills only the id and the name.
                    // A member who belongs to several groups is inserted once per group.
                    groupInfo.groupMemberList?.forEach { groupMember ->
                        // 记录群内的用户信息，便于关联当前考勤组
                        val workerInfo = WorkInfo(
                            groupMember.workerId,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            "",
                            null,
                            "",
                            null,
                            null,
                            "",
                            null,
                            null,
                            groupMember.workerName ?: "",
                            "",
                            "",
                            "",
                            null
                        )
                        // find is a linear search, so merging costs one scan of
                        // groupMemberInfoList per member.
                        workInfoDao.insertWorker(workerInfo)
                        // 补充跟用户关联的群以及考勤
                        val workerCacheInfo =
                            groupMemberInfoList.find { it.workerId == groupMember.workerId }
                        // 已经有信息了, 判断当前attendanceGroupIdList 是否为空
                        if (workerCacheInfo != null) {
                            // The first-seen member object collects the ids of every group it
                            // appears in. joinedGroupIdList must be non-null here, or !! throws
                            // NullPointerException.
                            workerCacheInfo.joinedGroupIdList!!.add(groupInfo.id)
                            if (workerCacheInfo.joinedAttendanceGroupIdList != null
                                && groupMember.joinedAttendanceGroupIdList != null
                            ) {
                                // Attendance group ids are appended only when both sides have a
                                // list. If the first-seen member had none, later ids are not kept.
                                workerCacheInfo.joinedAttendanceGroupIdList!!.addAll(
                                    groupMember.joinedAttendanceGroupIdList!!
                                )
                            }
                        } else {
                            // Mutates the response's own GroupMember before storing it. For
                            // example, a worker in groups A and B ends up with joinedGroupIdList
                            // [A, B].
                            groupMember.joinedGroupIdList!!.add(groupInfo.id)
                            groupMemberInfoList.add(groupMember)
                        }
                    }
            }
            // 存储当前的考勤id
            if (currentAttendanceGroupId.isNotEmpty()) {
                // Saved only when a current attendance group exists.
                SpHelper.getInstance()
                    .put("currentAttendanceGroupId", currentAttendanceGroupId)
            } else {
                // currentAttendanceGroupId为空时，判断有没有需要上传的缓存考勤，如果有则维持现状
                val attendanceUnUploadRecordList =
                    attendanceRecordDao.attendanceUnUploadRecordList
                // 筛选出未上传的是属于自己的
                val unUploadList = attendanceUnUploadRecordList.filter {
                    it.currentWorkerId == LoginManager.workerId
                }
                if (unUploadList.isEmpty()) {
                    SpHelper.getInstance().put("currentAttendanceGroupEndTime", 0L)
                    SpHelper.getInstance().put("currentAttendanceGroupId", "")
                }
            }
            // The worker row is written and its avatar downloaded whenever a worker is present.
            // The self entry is added only when imageUrl is non-empty.
            attendanceGroupInfo.worker?.let { worker ->
                workInfoDao.insertWorker(worker)
                cacheHeadImg(worker)
                if (!worker.imageUrl.isNullOrEmpty()) {
                    val groupMember = GroupMember(
                        worker.id,
                        worker.name,
                        worker.workerCode,
                        worker.imageUrl,
                        worker.mobileNumber,
                        worker.verbStatus,
                        worker.idCard
                    )
                    groupMember.isSelf = true
                    groupMember.joinedAttendanceGroupIdList = totalAttendanceGroupSet
                    groupMember.joinedGroupIdList = totalGroupSet
                    // Index 0 puts the worker ahead of all workmates in the inserted list.
                    groupMemberInfoList.add(0, groupMember)
                }
            }
            // 保存群用户信息数据
            db.groupMemberDao.insertCacheList(groupMemberInfoList)
            // 保存所有群信息
            db.groupInfoDao.insertCache(groupInfoList)
            // 保存基本信息和所有群的考勤信息
            db.attendanceGroupDao.insertCache(totalAttendanceGroupInfoList)
        }
    }

    /**
     * Downloads only start when imageUrl is non-empty. In that case headImg is also fetched if it
     * is set; a headImg on its own is never downloaded. The empty callbacks discard the download
     * results.
     */
    private fun cacheHeadImg(worker: WorkInfo) {
        Logger.t(TAG).d("cacheHeadImg: ")
        if (!worker.imageUrl.isNullOrEmpty()) {
            worker.imageUrl?.let {
                FileDownloader.downloadFile(url = it) {}
            }
            if (!worker.headImg.isNullOrEmpty()) {
                FileDownloader.downloadFile(url = worker.headImg!!) {}
            }
        }
    }

    /**
     * 根据当前考勤组确定考勤项目id
     * */
    internal fun checkAttendanceGroupId(attendanceGroupInfo: WorkerCacheInfo) {
        // Uses the first attendance group flagged current. cacheAttendanceData keeps the last one
        // instead, so the two can differ when several are flagged.
        val groupInfoList = attendanceGroupInfo.joinedGroupList
        if (groupInfoList != null) {
            groupInfoList.forEach { groupInfo ->
                groupInfo.attendanceGroupList?.forEach { attendanceGroupInfo ->
                    if (attendanceGroupInfo.isCurrent == VeldeviaSimpleCondition.YES.value) {
                        attendanceProjectIdLiveData.value = groupInfo.projectId
                        // This is a non-local return out of the inline forEach loops, so it exits
                        // checkAttendanceGroupId and skips the sentinel assignment.
                        return
                    }
                }
            }
        }
        // Reached when joinedGroupList is null or no group is current. Setting value must happen
        // on the main thread, which is why refreshAttendanceCache calls this inside withUI.
        attendanceProjectIdLiveData.value = "none_attendance_group_id"
    }

    /**
     * 连接ws
     * 正在连接时，发送位置
     */
    private fun connectWS() {
        // Private helper, called only by checkConnectSocket when the server asks for a reconnect.
        Logger.t(TAG).d("connectWS() called :")
        // While a connection is in progress, a location is sent with argument 2 instead of opening
        // a second connection.
        if (WebSocketManager.isConnecting) {
            WebSocketManager.sendLocation(2)
            return
        }
        // enviType selects the endpoint: "1" and "2" pick the alternate hosts, and any other value
        // picks the default. The decrypted session id is appended as the last path segment.
        val tag = SpHelper.getInstance().getString("enviType", "0")
        val url = when (tag) {
            "1" -> "wss://dev.service.example/customer-app/websocket/"
            "2" -> "wss://pre.service.example/customer-app/websocket/"
            else -> "wss://saas.service.example/customer-app/websocket/"
        } + VeldeviaEncryptUtils.stringDecryptBase64AES(LoginManager.sessionId)
        // The 10-minute report and the 60 s alive check start with the socket (once connected).
        WebSocketManager.startLocationTimer()
        // The location timer is started before connect is called.
        WebSocketManager.connect(url)
    }

    /**
     * Acts only in debug builds whose debugStatus is "test_server". An empty result leaves the
     * existing pagesConfigJson untouched.
     */
    fun readPagesConfig() {
        val debugStatus =
            SpHelper.getInstance().getString("debugStatus", "official_server")

        if (BuildUtils.isDebugBuild() && debugStatus == "test_server") {
            viewModelScope.launchWithExceptionCatch {

                val result = withIO {
                    internalReadPagesConfig()
                }
                Logger.t(TAG).d("readConfig", "readPagesConfig: result=$result")
                result?.apply {
                    if (this.isNotEmpty()) {
                        AppApplication.instance.pagesConfigJson = this
                    }
                }
            }
        }
    }

    /**
     * Uses a blocking execute call, so it must run off the main thread, as readPagesConfig does
     * with withIO. Only status codes from 200 to 399 are read; for example, a 404 returns "".
     */
    internal suspend fun internalReadPagesConfig(): String {
        val ip = SpHelper.getInstance().getString("")
        var result = ""
        val client = OkHttpClient()
        val request: Request = Request.Builder().url("http://$ip/dist/pages.config.json").build()
        val response = client.newCall(request).execute()
        if (response.code < HttpURLConnection.HTTP_OK || response.code >= HttpURLConnection.HTTP_BAD_REQUEST) {
            response.close()
            return result
        }
        val body = response.body
        if (body != null) {
            result = body.string() ?: ""
        }
        return result
    }

    /**
     * 处理消息类型
     */
    internal fun processSysFloatMessage(messageType: String, ids: String) {
        // Hands off to the package-level operateSysFloatMessage. Note that the argument order is
        // swapped there: ids comes first, then messageType.
        Logger.t(TAG).d("noProcessingSysFloatMessage() called with: ids = [$ids]")
        viewModelScope.launchWithExceptionCatch {
            operateSysFloatMessage(ids, messageType)
        }
    }

    private fun removeDuplicateMember(
        dbCacheList: List<GroupMember>?,
        groupMemberList: List<GroupMember>
    ): List<GroupMember> {
        if (!dbCacheList.isNullOrEmpty()) {
            val removeList = mutableListOf<GroupMember>()
            groupMemberList.forEach { groupMember ->
                var hasWorker = false
                // 查找同一个人但头像不同的数据库记录
                val findWorker = dbCacheList.find {
                    hasWorker = it.workerId == groupMember.workerId
                    hasWorker && it.imageUrl != groupMember.imageUrl
                }
                if (hasWorker && findWorker == null) {
                    return@forEach
                }
                removeList.add(findWorker ?: groupMember)
            }
            return removeList
        }
        return groupMemberList
    }

    /**
     * 激活引擎
     */
    fun activeEngine() {
        // Does nothing unless logged in.
        Logger.t(TAG).d("activeEngine: ")
        if (!LoginManager.isLogin) {
            Logger.t(TAG).d("activeEngine: 未登录")
            return
        }
        viewModelScope.launchWithExceptionCatch {
            // The fully qualified name calls the package-level function. A bare activeEngine()
            // would resolve to this member and recurse.
            com.veldevia.veldevia2c.ui.main.activeEngine()
        }
    }

    fun checkConnectSocket() {
        Logger.t(TAG).d("checkConnectSocket: ")
        viewModelScope.launchWithExceptionCatch {
            // The socket is reconnected only when data parses into a Gson LinkedTreeMap whose
            // "flag" is Boolean true. Any other shape of data is ignored.
            val url = ApiClient.getBaseUrl(false) + "sys/checkConnectSocket"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val resultType = CheckConnectSocketResultTypeToken().type
            val dataType = CheckConnectSocketTypeToken().type
            val baseResult: HttpBaseResult<Any?> = ApiClient.apiGson.fromJson(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
            val data: Any? = dataJson?.let { ApiClient.apiGson.fromJson(StringReader(it), dataType) }
            if (baseResult.code != 0) {
                if (baseResult.code == 3000) {
                    LoginManager.logout()
                }
                // The throw ends the coroutine, so data is never read on a failed code. After code
                // 3000, the logout has already run.
                throw ApiException(url, baseResult.code, baseResult.msg, data)
            }
            // true，重连ws
            (data as? LinkedTreeMap<*, *>)?.let { map ->
                if ((map["flag"] as? Boolean) == true) {
                    connectWS()
                }
            }
        }
    }

    fun getServiceOpenStatus() {
        viewModelScope.launchWithExceptionCatch {
            // Qualified for the same reason as in activeEngine, so the call reaches the
            // package-level function and not this member.
            com.veldevia.veldevia2c.ui.main.getServiceOpenStatus()
        }
    }

    /**
     * 检查版本，每1小时检查一次
     */
    fun checkUpdateVersion(context: Context) {
        // The lambda reads frontEndVersion each time it runs, so every hourly check uses the
        // latest stored value.
        val checkVersion = {
            val frontendVersion =
                SpHelper.getInstance().getString("frontEndVersion")
            viewModelScope.launchWithExceptionCatch {
                checkUpdateVersionBlock(frontendVersion, context)
            }
        }
        // 启动定时任务 1小时
        if (versionCheckJobId == null) {
            versionCheckJobId = JobSchedulerManager
                .startJob("check_version_job", 60 * 60 * 1000L) {
                    checkVersion()
                }
        } else {
            checkVersion()
        }
    }

    /**
     * 查询教育模块开通状态
     * */
    fun checkVideoVersion() {
        viewModelScope.launchWithExceptionCatch {
            val url = ApiClient.getBaseUrl(false) + "sys/getModuleBetaInfo"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val resultType = CheckVideoVersionResultTypeToken().type
            val dataType = CheckVideoVersionTypeToken().type
            val baseResult: HttpBaseResult<Any?> = ApiClient.apiGson.fromJson(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
            val data: BetaInfo? = dataJson?.let { ApiClient.apiGson.fromJson(StringReader(it), dataType) }
            if (baseResult.code != 0) {
                if (baseResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, baseResult.code, baseResult.msg, data)
            }
            // When data is null, the LiveData keeps its previous value.
            data?.let {
                videoVersionLiveData.value = it.educationModuleStatus == VeldeviaSimpleCondition.YES.value
            }
        }
    }

    fun getPositionAuthorizationStatusList() {
        Logger.t(TAG).d("getPositionAuthorizationStatusList: ")
        viewModelScope.launchWithExceptionCatch {
            val url = ApiClient.getBaseUrl(false) + "project/location/listPositionAuthorizationStatus"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val resultType = PositionAuthorizationStatusListResultTypeToken().type
            val dataType = PositionAuthorizationStatusListTypeToken().type
            val baseResult: HttpBaseResult<Any?> = ApiClient.apiGson.fromJson(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
            val data: HttpListResult<LocationProjectEntity>? =
                dataJson?.let { ApiClient.apiGson.fromJson(StringReader(it), dataType) }
            if (baseResult.code != 0) {
                if (baseResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, baseResult.code, baseResult.msg, data)
            }
            data?.let {
                // Publishes the server list as is. A null data leaves the previous list in place.
                locationProjectListLiveData.value = it.list
            }
        }
    }

    /**
     * 更新定位授权状态
     */
    fun updateWorkerLocationAuthorized() {
        Logger.t(TAG).d("updateWorkerLocationAuthorized: ")
        viewModelScope.launchWithExceptionCatch {
            // 判断当前定位服务是否开启
            val currentPositionServiceStatus =
                BeaconScanner.getInstance().checkGPSIsOpen()
            // 判断权限是否开启
            val isGranted =
                PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
            // Android 10及以上 加上后台权限
            val isBackGroundGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                // Before Android 10 there is no separate background permission, so it counts as
                // granted, and fine permission alone gives "01".
                true
            }
            val map = mapOf(
                "authorized" to (currentPositionServiceStatus && isGranted),
                "updateStatus" to getLocationPermissionStatus(
                    isGranted,
                    isBackGroundGranted
                )
            )
            val url = ApiClient.getBaseUrl(false) + "project/location/updateWorkerLocationAuthorized"
            val json = ApiClient.apiGson.toJson(map)
            val body = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), json)
            val response = ApiClient.apiService.postJson(url, emptyMap(), body)
            val resultType = WorkerLocationBaseResultType().type
            val dataType = WorkerLocationObjectType().type
            val baseResult: HttpBaseResult<Any?> = ApiClient.apiGson.fromJson(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
            val data: Any? = dataJson?.let { ApiClient.apiGson.fromJson(StringReader(it), dataType) }
            // The response data is parsed only so the error can carry it. On success, nothing is
            // published.
            if (baseResult.code != 0) {
                if (baseResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, baseResult.code, baseResult.msg, data)
            }
        }
    }

    fun openProjectLocation(projectId: String) {
        Logger.t(TAG).d("openProjectLocation() called with: projectId = [$projectId]")
        viewModelScope.launchWithExceptionCatch {
            requestOpenProjectLocation(projectId)
        }
    }

    fun startTodoListCheckJob() {
        Logger.t(TAG).d("startTodoListCheckJob: ")
        // Runs checkTodoList every 60 seconds. Each call starts a new job and replaces the stored
        // id.
        todoListJobId = JobSchedulerManager
            .startJob("todo_list_job", 60 * 1000L) {
                viewModelScope.launchWithExceptionCatch {
                    checkTodoList()
                }
            }
    }

    fun stopTodoListCheckJob() {
        Logger.t(TAG).d("stopTodoListCheckJob: ")
        todoListJobId?.let {
            JobSchedulerManager.cancelJob(it)
        }
    }

    /**
     * Only the version job is cancelled here. The to-do job's id is cleared through
     * stopTodoListCheckJob.
     */
    override fun onCleared() {
        super.onCleared()
        versionCheckJobId?.let {
            JobSchedulerManager.cancelJob(it)
        }
    }

    fun refreshAttendanceCache(isNotice: Boolean = false) {
        // Captured before launch, so the logged time includes queueing, the request and the
        // database writes.
        val currentTimeMillis = System.currentTimeMillis()
        viewModelScope.launchWithExceptionCatch(
            finally = {
                Logger.t(TAG).e("getCacheListInfo 执行结束 花费的时间: ${System.currentTimeMillis() - currentTimeMillis}")
            }
        ) {
            val url = ApiClient.getBaseUrl(false) + "v2/worker/getCurrentWorkerAndWorkmateCache"
            val response = ApiClient.apiService.get(url, emptyMap(), emptyMap())
            val resultType = WorkerCacheResultType().type
            val dataType = WorkerCacheInfoType().type
            val baseResult: HttpBaseResult<Any?> = ApiClient.apiGson.fromJson(response, resultType)
            val dataJson: String? = ApiClient.apiGson.toJson(baseResult.data)
            val data: WorkerCacheInfo? = dataJson?.let { ApiClient.apiGson.fromJson(StringReader(it), dataType) }
            if (baseResult.code != 0) {
                if (baseResult.code == 3000) {
                    LoginManager.logout()
                }
                throw ApiException(url, baseResult.code, baseResult.msg, data)
            }
            // Caching runs on IO and must finish before checkAttendanceGroupId sets LiveData on
            // the UI dispatcher. The notice flag is raised last.
            data?.let { info ->
                withIO {
                    cacheAttendanceResult(info)
                }
                withUI {
                    checkAttendanceGroupId(info)
                    if (isNotice) {
                        hasAttendanceCacheLiveData.value = true
                    }
                }
            }
        }
    }

    private fun insertCurrentRecord(
        recordDao: AttendanceRecordDao,
        list: List<AttendanceRecord>?
    ) {
        // Uploaded records are deleted before the empty check, so a null or empty list still
        // clears them.
        recordDao.deleteUploadedList()
        if (list.isNullOrEmpty()) {
            return
        }
        // Records with LACK status are dropped, and the rest are mutated in place to belong to the
        // logged-in worker and marked uploaded. For example, [normal, LACK, late] inserts two
        // records.
        val insertList =
            list.filter { it.status != VeldeviaAttendanceStatus.LACK.value }.map { attendanceRecord ->
                attendanceRecord.apply {
                    workerId = LoginManager.workerId
                    currentWorkerId = LoginManager.workerId
                    isUploaded = true
                }
            }
        recordDao.insertRecordList(insertList)
    }

}
