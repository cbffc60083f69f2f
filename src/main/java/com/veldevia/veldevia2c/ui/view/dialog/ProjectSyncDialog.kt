/*
 * Tells the user how many projects were synced for them and offers one check button; back press
 * and outside touches cannot close the dialog.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.veldevia.base.R
import unnamed.ProjectSyncBinding
import unnamed.clickWithTrigger

/**
 * 项目同步
 */
class ProjectSyncDialog(
    context: Context,
    projectSyncCount: Int,
    checkHandler: (() -> Unit)?,
) :
    Dialog(context, R.style.loading_dialog) {
    init {
        val binding = ProjectSyncBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The handler runs without dismissing the dialog, so the caller must close it.
        binding.btnCheck.clickWithTrigger {
            checkHandler?.invoke()
        }
        binding.tvContent.text = "您的老板正在使用示例应用，已为您同步${projectSyncCount}个项目"
    }
}
