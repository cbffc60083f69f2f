/*
 * Shows a phone-number authentication prompt that can be left only through its two buttons, since
 * back press and outside touches are turned off.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.veldevia.base.R
import unnamed.BindPhoneAuthBinding
import unnamed.clickWithTrigger

/**
 * 认证手机号
 */
class BindPhoneAuthDialog(
    context: Context,
    authHandler: (() -> Unit)?,
    backHandler: (() -> Unit)?,
) :
    Dialog(context, R.style.loading_dialog) {
    init {
        val binding = BindPhoneAuthBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Neither button dismisses the dialog; each only calls its handler when one was given, so
        // the caller must close it.
        binding.btnAuth.clickWithTrigger {
            authHandler?.invoke()
        }
        binding.btnBack.clickWithTrigger {
            backHandler?.invoke()
        }
    }
}
