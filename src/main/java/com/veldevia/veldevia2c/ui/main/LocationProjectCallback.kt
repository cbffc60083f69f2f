/*
 * Handles the location project dialog's buttons. With callbackOnly true, agreeing only runs action
 * (nothing if it is null) and cancelling adds nothing to the interface default. Otherwise both
 * buttons record the project as handled and, when removeRealTimeNotice is set, drop the
 * "real_time_id" notice.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.ui.view.dialog.LocationProjectDialog
import com.veldevia.veldevia2c.utils.AppNoticeManager

internal class LocationProjectCallback(
    private val callbackOnly: Boolean,
    private val action: kotlin.Function0<kotlin.Unit>?,
    private val activity: HomeActivity,
    private val removeRealTimeNotice: Boolean
) : LocationProjectDialog.Callback {
	override fun onAgree(projectId: String) {
        super.onAgree(projectId)
        if (callbackOnly) {
            action?.invoke()
        } else {
            // Skipped when viewModel is null, but the project is still saved as handled.
            activity.viewModel?.openProjectLocation(projectId = projectId)
            activity.saveHandledLocationProject(projectId)
            if (removeRealTimeNotice) {
                AppNoticeManager.removeNotice("real_time_id")
            }
        }
	}

	override fun onCancel(projectId: String) {
        super.onCancel(projectId)
        if (!callbackOnly) {
            activity.saveHandledLocationProject(projectId)
            // Moves on to the projects that are still pending.
            activity.showLocationProjectDialog(activity.pendingLocationProjects)
            if (removeRealTimeNotice) {
                AppNoticeManager.removeNotice("real_time_id")
            }
        }
	}
}
