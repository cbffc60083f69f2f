package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.veldevia.veldevia2c.utils.AppNoticeManager
import unnamed.Banner
import unnamed.NativeRouter

class TodoNoticeListener(
    val builder: StringBuilder,
    val result: HttpListResult<TodoMessageInfo>,
    val model: HomeViewModel
) : AppNoticeManager.NoticeListener {
    override fun onConfirm(item: Banner.Item) {
        super.onConfirm(item)
        if (builder.split(",").size == 1) {
            //一条代办事项
            if (result.list!![0].appTargetUrl == null) {
                NativeRouter.startNativeContainerActivity(
                    "/approve/ticket?id=" + result.list[0].relationId
                )
            } else {
                NativeRouter.startNativeContainerActivity(
                    result.list[0].appTargetUrl!!
                )
            }
        } else {
            // Two or more ids open the received-approvals list instead of a single item.
            NativeRouter.startNativeContainerActivity("/user_center/approve/receive")
        }
        model.processSysFloatMessage("01", builder.toString())
    }

    override fun onCancel(item: Banner.Item) {
        super.onCancel(item)
        model.processSysFloatMessage("00", builder.toString())
    }
}
