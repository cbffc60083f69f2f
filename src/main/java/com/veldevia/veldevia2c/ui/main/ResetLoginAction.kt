/*
 * Clears the stored session id, then runs the supplied no-login callback.
 */
package com.veldevia.veldevia2c.ui.main

import unnamed.SpHelper

class ResetLoginAction(
    private val noLoginAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        SpHelper.getInstance().put("sp_session_id", "")
        noLoginAction.invoke()
    }
}
