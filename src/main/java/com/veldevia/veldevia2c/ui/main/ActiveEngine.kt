/*
 * Runs the UI block in withUI only when withIO reports an offline group.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI

internal suspend fun activeEngine() {
    if (withIO { activeEngineHasOfflineProject() }) {
        withUI { activeEngineUiBlock() }
    }
}
