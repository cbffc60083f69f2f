/*
 * Congratulates the user on finishing a project's level-three education and asks for a signature;
 * its confirm and close callbacks leave dismissal to the caller.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.veldevia.base.R
import com.veldevia.veldevia2c.R as AppR
import unnamed.Level3SafeEducationStudyFinishBinding
import unnamed.clickWithTrigger

/**
 * 课程学完了
 */
class Level3SafeEducationStudyFinishDialog(
    context: Context,
    projectName:String,
    signConfirmBlock: (() -> Unit)?,
    closeBlock: (() -> Unit)?,
) : Dialog(context, R.style.loading_dialog) {

    init {
        var displayName = projectName
        val binding = Level3SafeEducationStudyFinishBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        // Names longer than ten characters become their first ten plus an ellipsis, so a
        // 12-character name ends up 13 characters long; a name of exactly ten stays whole.
        if (projectName.length>10){
            displayName = projectName.substring(0,10)+"..."
        }


        // This lookup works only after setContentView above, because the dialog has no view tree
        // before that call.
        findViewById<TextView>(AppR.id.tv_desc).text = String.format("恭喜您已学习完%s的三级教育内容，签字确认即可", displayName)


        binding.btnConfirm.clickWithTrigger { signConfirmBlock?.invoke() }
        binding.btnClose.clickWithTrigger { closeBlock?.invoke() }
    }

}
