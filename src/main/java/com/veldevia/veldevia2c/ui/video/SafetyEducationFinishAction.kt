/*
 * Closes the dialog, opens the native safety-education finish route for the fragment's study, and
 * then sets hasPendingAction on the fragment.
 */
package com.veldevia.veldevia2c.ui.video

import com.veldevia.veldevia2c.entity.LocationProjectEntity

import unnamed.NativeRouter

internal class SafetyEducationFinishAction(
        private val dismiss: () -> Unit,
        private val fragment: VideoPageFragment,
        private val projectInfo: LocationProjectEntity
) : () -> Unit {
    override fun invoke() {
        dismiss()
        var publishRuntimeUrl =
                """/worker_edu/safety_education/finish?studyId=${fragment.videoInfo.studyId}"""
        // The workerId parameter is appended only when workerId is non-null.
        fragment.workerId?.run {
            publishRuntimeUrl += """&workerId=$this"""
        }
        when {
            fragment.fromProjectId.isNullOrEmpty().not() -> fragment.fromProjectId
            projectInfo.projectId.isNullOrEmpty().not() -> projectInfo.projectId
            else -> null
        }?.run { publishRuntimeUrl += """&publishProjectId=$this""" }

        NativeRouter.startNativeContainerActivity(publishRuntimeUrl)
        fragment.hasPendingAction = true
    }
}
