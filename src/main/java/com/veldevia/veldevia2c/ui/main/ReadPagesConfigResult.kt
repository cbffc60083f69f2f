/*
 * Runs internalReadPagesConfig on the IO dispatcher and returns its nullable string to the caller.
 */
package com.veldevia.veldevia2c.ui.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.readPagesConfigResult(): String? {
    return ((withContext(Dispatchers.IO){internalReadPagesConfig()}))
}
