package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.entity.UserInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The UI step of fetchUserInfoAndSwitch: goes on with normalAction when the user has a mobile
 * number, otherwise resets the login.
 */
internal class SwitchOpenUiAction(
    private val userInfo: UserInfo,
    private val resetLogin: () -> Unit,
    private val normalAction: () -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        proceedIfMobileBound(userInfo, resetLogin, normalAction)
    }
}
