/*
 * Shows a dialog that cannot be cancelled by the back key or an outside touch, so the confirm view
 * is its only way to close.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.veldevia.base.R
import unnamed.RedPacketTipsBinding
import unnamed.clickWithTrigger

class RedPacketTipsDialog(context: Context): Dialog(context, R.style.loading_dialog) {
    init {
        val binding = RedPacketTipsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.tvConfirm.clickWithTrigger {
            dismiss()
        }
    }
}
