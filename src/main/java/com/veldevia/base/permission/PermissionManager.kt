/*
 * Runs permission requests one at a time and queues later calls as closures that replay in call
 * order. Each request reads the declared permissions in the requested groups. It parses them into
 * a message that a handler gets if no result arrives within 1 second. The handler is cleared 10
 * seconds after that. On a result, the listener stops the timer, clears the handler, notifies both
 * optional callbacks, resets the flag and starts the next queued call.
 */
package com.veldevia.base.permission

import android.annotation.SuppressLint
import android.os.Message
import com.blankj.utilcode.util.PermissionUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.blankj.utilcode.constant.PermissionConstants
import unnamed.PermissionHandler
import unnamed.PermissionParser

object PermissionManager {

    private val handler = PermissionHandler()

    /**
     * Set from the start of a request until its listener reports, and while set any new call is
     * queued instead of started.
     */
    private var requesting = false
    private val pendingRequests = ArrayList<() -> Unit>()

    private var timeoutJob: Job? = null
    private var removeJob: Job? = null

    @SuppressLint("WrongConstant")
    fun request(
        permissions: Array<out String>,
        callback: PermissionUtils.SimpleCallback? = null,
        fullCallback: PermissionUtils.FullCallback? = null
    ) {
        // 如果已经申请过权限即requesting = ture, 则添加到队列中，等待上一个申请结束之后再申请
        if (requesting) {
            // The closure keeps the original arguments, so the replay acts as a fresh call once
            // requesting is false.
            pendingRequests.add {
                request(permissions, callback = callback, fullCallback = fullCallback)
            }
            return
        }

        requesting = true
        val permissionList = ArrayList<String>()
        //  取有交集的实际权限
        val realPermissions = PermissionUtils.getPermissions()
        // Only permissions that appear in the app's declared list are kept, and a permission
        // shared by two groups is added twice.
        permissions.forEach { p: String ->
            val groupPermissions = PermissionConstants.getPermissions(p)
            groupPermissions.forEach {
                if (realPermissions.contains(it)) {
                    permissionList.add(it)
                }
            }
        }
        val time = 1000L
        // Drops everything still queued on the handler, then sends message 2.
        val removeAction = {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(2)
        }
        // Built here but sent only by the timeout coroutine.
        val message = Message.obtain().apply {
            what = 1
            obj = PermissionParser.parsePermissions(permissionList.toTypedArray())
        }
        // 申请1秒后仍未结束则发送消息，再过10秒后移除
        timeoutJob = GlobalScope.launch {
            delay(time)
            handler.sendMessage(message)
            // Cancels any earlier removal timer so that only the latest one fires.
            removeJob?.cancel()
            removeJob = GlobalScope.launch {
                delay(10000L)
                removeAction()
            }
        }
        // The library gets the original group names, not the filtered list.
        PermissionUtils.permission(*permissions).callback(
            PermissionResultListener(
                removeAction,
                callback,
                fullCallback,
                onNext = {
                    // 如果队列中有等待的申请，则执行下一个申请
                    if (pendingRequests.isNotEmpty()) {
                        val firstPendingRequest = pendingRequests.first()
                        // Taken off the queue before it runs, so the replay cannot pick itself up
                        // again.
                        pendingRequests.remove(firstPendingRequest)
                        firstPendingRequest()
                    }
                }
            )
        ).request()
    }

    private class PermissionResultListener(
        private val removeAction: () -> Boolean,
        private val callback: PermissionUtils.SimpleCallback?,
        private val fullCallback: PermissionUtils.FullCallback?,
        private val onNext: () -> Unit
    ) : PermissionUtils.FullCallback {
        override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
            timeoutJob?.cancel()
            removeAction()
            callback?.onDenied()
            fullCallback?.onDenied(deniedForever, denied)
            // This must be reset before onNext, or the replayed request would see requesting still
            // true and queue itself again.
            requesting = false
            onNext()
        }

        override fun onGranted(granted: MutableList<String>) {
            timeoutJob?.cancel()
            removeAction()
            callback?.onGranted()
            fullCallback?.onGranted(granted)
            requesting = false
            onNext()
        }
    }
}
