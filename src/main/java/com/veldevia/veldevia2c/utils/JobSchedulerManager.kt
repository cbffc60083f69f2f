/*
 * Runs a block immediately and then every intervalTime in AppScope until cancelled, keeping each
 * running Job under a random UUID. startJob returns that UUID, which is the key cancelJob expects.
 */
package com.veldevia.veldevia2c.utils

import android.annotation.SuppressLint
import com.veldevia.base.extension.launchWithExceptionCatch
import java.util.UUID
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import unnamed.AppScope
import unnamed.Logger

object JobSchedulerManager {
    /**
     * 取消job协程
     */
    fun cancelJob(jobName: String) {
        Logger.t("JobSchedulerManager").d("cancelJob() called with: jobName = [$jobName]")
        // A key that is unknown or already removed does nothing.
        jobs[jobName]?.apply {
            // Entries are removed from jobs once the job has finished or been cancelled.
            if (isCompleted || isCancelled) {
                return
            }
            cancel()
        }
    }

    // Completion handlers remove entries on a worker thread while the main thread adds them.
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * Returns the live map, not a copy.
     */
    fun getJobSchedulerMap() = jobs

    /**
     * 启动job协程
     */
    @SuppressLint("CheckResult")
    fun startJob(type: String, intervalTime: Long, jobBlock: () -> Unit): String {
        Logger.t("JobSchedulerManager").d("startJob() called with: type = [$type], intervalTime = [$intervalTime]")
        // A zero or negative interval launches nothing and returns an empty string instead of a
        // key.
        if (intervalTime <= 0L) {
            return ""
        }
        val job = AppScope.launchWithExceptionCatch(
            catchBlock = {
                Logger.t("JobSchedulerManager").e("startJob: type:$type ${it.message}")
            },
            block = {
                jobBlock.invoke()
                while (true) {
                    delay(intervalTime)
                    jobBlock.invoke()
                }
            }
        )

        val uuid = UUID.randomUUID().toString()
        jobs[uuid] = job
        // Registered after the insertion; if the job has already completed, the handler runs at
        // once and still removes the entry.
        job.invokeOnCompletion { jobs.remove(uuid) }

        return uuid
    }
}
