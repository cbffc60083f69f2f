/*
 * When a project becomes authorized, shows the location project dialog for that single project,
 * passes the holder's callback through and asks for the real-time notice to be removed.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.LocationProjectEntity
import java.util.LinkedList
import unnamed.CallbackHolder

/**
 * 当有项目授权时，弹窗显示
 */
private class LocationProjectAuthorizedAction(
    private val activity: HomeActivity,
    private val authedItem: LocationProjectEntity
) : Function1<CallbackHolder, kotlin.Unit> {
	override fun invoke(it: CallbackHolder) {
        // While a project dialog is already showing, nothing is shown and the holder's callback is
        // not passed on.
        if (this@LocationProjectAuthorizedAction.activity.locationProjectDialog?.isShowing == true) return
		this.activity.showLocationProjectDialog(
            projects = LinkedList(listOf(authedItem)),
            removeRealTimeNotice = true,
            cus = it.callback
        )
	}
}
