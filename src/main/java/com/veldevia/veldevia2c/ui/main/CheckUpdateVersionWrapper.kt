package com.veldevia.veldevia2c.ui.main

import kotlinx.coroutines.l

/**
 * Adapts a block returning l into a () -> Unit; the returned value is discarded.
 */
internal class CheckUpdateVersionWrapper(private val block: () -> l) : () -> Unit {
    override fun invoke() {
        block()
    }
}
