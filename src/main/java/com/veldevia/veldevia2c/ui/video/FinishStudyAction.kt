/*
 * Wraps a plain block so it can be passed on as a no-argument action.
 */
package com.veldevia.veldevia2c.ui.video

internal class FinishStudyAction(private val block: () -> Unit) : () -> Unit {
    override fun invoke() = block()
}
