/*
 * Runs resetLogin when the user's mobile number is null or empty, otherwise runs normalAction.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.UserInfo

internal fun proceedIfMobileBound(
    userInfo: UserInfo,
    resetLogin: () -> Unit,
    normalAction: () -> Unit
) {
    if (userInfo.mobile.isNullOrEmpty()) {
        resetLogin()
    } else {
        normalAction()
    }
}
