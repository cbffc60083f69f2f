package com.veldevia.veldevia2c.ui.main

import kotlinx.coroutines.Job

/**
 * Adapts a block returning Job into a () -> Unit; the returned value is discarded.
 */
internal class CheckUpdateVersionWrapper(private val block: () -> Job) : () -> Unit {
    override fun invoke() {
        block()
    }
}
