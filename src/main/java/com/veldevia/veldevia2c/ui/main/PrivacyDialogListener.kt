/*
 * Listener for the privacy agreement dialog: declining ends the whole process with exit status 0,
 * while accepting records the current protocol version through SpHelper.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import kotlin.system.exitProcess
import unnamed.SpHelper

// 隐私协议弹窗
internal class PrivacyDialogListener : VeldeviaDialogProvider.Callback {

	override fun onNegativeClick() {
        super.onNegativeClick()
        exitProcess(status = 0)
	}

	override fun onPositiveClick() {
        super.onPositiveClick()
        // Stores HomeActivity.PROTOCOL_VERSION under "protocolVersion" once the agreement is accepted.
        SpHelper.getInstance().put("protocolVersion", HomeActivity.PROTOCOL_VERSION)
	}
}
