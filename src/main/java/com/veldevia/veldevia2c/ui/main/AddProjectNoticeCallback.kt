/*
 * Notice listener for one location project: on confirm it replaces the activity's pending queue
 * with a one-item list holding this entity, then shows the project dialog for it with
 * removeRealTimeNotice set.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.utils.AppNoticeManager
import java.util.LinkedList
import unnamed.Banner

class AddProjectNoticeCallback(private val entity: LocationProjectEntity, private val activity: HomeActivity) :
    AppNoticeManager.NoticeListener {
    override fun onCancel(item: Banner.Item) {
        super.onCancel(item)
    }

    override fun onConfirm(item: Banner.Item) {
        super.onConfirm(item)
        activity.pendingLocationProjects = LinkedList(arrayListOf(entity))
        activity.showLocationProjectDialog(activity.pendingLocationProjects, true)
    }
}
