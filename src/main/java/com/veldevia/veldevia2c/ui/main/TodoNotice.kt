package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.TodoMessageInfo
import com.veldevia.veldevia2c.utils.AppNoticeManager
import unnamed.Banner

/**
 * 处理待办通知消息
 */
internal fun HomeViewModel.showTodoNotice(result: HttpListResult<TodoMessageInfo>) {
    val map = HashMap<String, String>()

    val param = AppNoticeManager.checkTodoType()
    val stringBuilder = StringBuilder()
    result.list?.forEachIndexed { index, any ->

        stringBuilder.append(any.id)
        if (index != result.list.size - 1) {
            // 不是最后一个
            stringBuilder.append(",")
        }
    }
    // 把老的通知添加到最后
    param?.let {
        it.params?.get("ids")?.let { strings ->
            val split = strings.split(",")
            // Only an earlier notice holding exactly one id is appended: old "3" turns "5,7" into
            // "5,7,3", while old "3,4" is dropped.
            if (split.size == 1) {
                stringBuilder.append(",")
                stringBuilder.append(split[0])
            }
        }
    }
    map["ids"] = stringBuilder.toString()

    // More than one id gives the group banner; list [5] with no earlier notice gives "5" and shows
    // that item's content.
    val value: Banner.Item = if (stringBuilder.split(",").size > 1) {
        Banner.Item(
                "todo_list_id",
                "待办通知",
                "您有新的待办处理，请及时处理",
                "查看详情",
                R.mipmap.ic_action_group_manage,
                params = map
        )
    } else {
        Banner.Item(
                "todo_one_id",
                "待办通知",
                result.list!![0].content,
                "查看详情",
                R.mipmap.ic_action_group_manage,
                params = map
        )
    }

    AppNoticeManager.addNotice(value, TodoNoticeListener(stringBuilder, result, this))
}
