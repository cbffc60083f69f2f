/*
 * Forwards each invocation straight to the supplied dismiss function.
 */
package com.veldevia.veldevia2c.ui.video

internal class Level3DismissAction(private val dismiss: () -> Unit) : () -> Unit {
    override fun invoke() = dismiss()
}
