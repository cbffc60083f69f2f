package com.veldevia.veldevia2c.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.veldevia.veldevia2c.entity.UserInfo
import com.veldevia.veldevia2c.ui.login.LoginActivity
import unnamed.LogoutEvent
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.SpHelper

/**
 * Login state of the current user. The session id is kept AES-encrypted and Base64-encoded under
 * the SpHelper key "sp_session_id"; the current user (from "sys/current") is cached beside it.
 * Kotlin code reads it through the companion, Java code through [instance] or the Companion.
 */
class LoginManager private constructor() {

    fun isLogin(): Boolean = Companion.isLogin

    fun logout() = Companion.logout()

    fun logout(extras: Bundle?, data: Uri?) = Companion.logout(extras, data)

    fun getEmergencyCount(): Int = Companion.emergencyCount

    fun setEmergencyCount(count: Int) {
        Companion.emergencyCount = count
    }

    fun getHealthReportStatus(): Boolean = Companion.healthReportStatus

    fun getWorkerCode(): String? = Companion.getWorkerCode()

    companion object {
        private const val SP_SESSION_ID = "sp_session_id"
        private const val SP_USER_INFO = "sp_current_user_info"
        private const val SP_EMERGENCY_COUNT = "sp_emergency_count"
        private const val SP_HEALTH_REPORT_STATUS = "sp_health_report_status"

        @JvmField
        val instance = LoginManager()

        private var userInfo: UserInfo? = null

        /** The stored (encrypted) session id; empty when logged out. */
        val sessionId: String
            get() = SpHelper.getInstance().getString(SP_SESSION_ID, "") ?: ""

        val isLogin: Boolean
            get() = sessionId.isNotEmpty()

        @get:JvmName("workerIdValue")
        val workerId: String?
            get() = currentUserInfo()?.workerDTO?.id

        @get:JvmName("workerCodeValue")
        val workerCode: String?
            get() = currentUserInfo()?.let { it.workerDTO?.workerCode ?: it.workCode }

        val headImg: String?
            get() = currentUserInfo()?.let { it.workerDTO?.headImg ?: it.img }

        var emergencyCount: Int
            get() = SpHelper.getInstance().getInt(SP_EMERGENCY_COUNT, 0)
            set(value) {
                SpHelper.getInstance().put(SP_EMERGENCY_COUNT, value)
            }

        var healthReportStatus: Boolean
            get() = SpHelper.getInstance().getBoolean(SP_HEALTH_REPORT_STATUS, false)
            set(value) {
                SpHelper.getInstance().put(SP_HEALTH_REPORT_STATUS, value)
            }

        fun getWorkerId(): String? = workerId

        fun getWorkerCode(): String? = workerCode

        /** The plain session id, or "" when there is none. */
        fun getDecryptSessionId(): String {
            val stored = sessionId
            if (stored.isEmpty()) {
                return ""
            }
            return VeldeviaEncryptUtils.stringDecryptBase64AES(stored) ?: ""
        }

        /** Keeps the current user so workerId, workerCode and headImg can be read later. */
        fun cacheCurrentUserInfo(info: UserInfo) {
            userInfo = info
            SpHelper.getInstance().put(SP_USER_INFO, Gson().toJson(info))
        }

        private fun currentUserInfo(): UserInfo? {
            userInfo?.let { return it }
            val json = SpHelper.getInstance().getString(SP_USER_INFO, "")
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                Gson().fromJson(json, UserInfo::class.java).also { userInfo = it }
            } catch (e: Exception) {
                null
            }
        }

        fun logout() {
            logout(null, null)
        }

        /**
         * Clears the session and the cached user, tells open pages (LogoutEvent) and opens the
         * login screen in a fresh task. [extras] and [data] are handed on to it.
         */
        fun logout(extras: Bundle?, data: Uri?) {
            SpHelper.getInstance().put(SP_SESSION_ID, "")
            SpHelper.getInstance().put(SP_USER_INFO, "")
            userInfo = null
            RxBus.getDefault().post(LogoutEvent())

            val context = Utils.getApp()
            val intent = Intent(context, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                extras?.let { putExtras(it) }
                data?.let { setData(it) }
            }
            context.startActivity(intent)
        }
    }
}
