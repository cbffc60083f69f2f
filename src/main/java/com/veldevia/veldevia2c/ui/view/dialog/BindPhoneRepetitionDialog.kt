/*
 * Tells the user that a phone number already belongs to an account, showing that account's avatar
 * and name, and offers two choices through optional handlers; back press and outside touches
 * cannot close it.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.veldevia.base.R
import com.veldevia.veldevia2c.entity.UserInfo
import unnamed.BindPhoneRepetitionBinding
import unnamed.clickWithTrigger

/**
 * 手机号重复
 */
class BindPhoneRepetitionDialog(
    context: Context,
    userInfo: UserInfo,
    useThisHandler: (() -> Unit)?,
    useOtherHandler: (() -> Unit)?,
) :
    Dialog(context, R.style.loading_dialog) {
    init {
        val binding = BindPhoneRepetitionBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Both buttons only run their handlers and leave dismissing the dialog to the caller.
        binding.btnUseThis.clickWithTrigger {
            useThisHandler?.invoke()
        }
        binding.btnUseOther.clickWithTrigger {
            useOtherHandler?.invoke()
        }
        Glide.with(context).load(userInfo.img).into(binding.avatar)
        binding.tvName.text = userInfo.userName
    }
}
