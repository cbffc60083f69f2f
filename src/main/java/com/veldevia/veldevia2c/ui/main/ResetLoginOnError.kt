/*
 * Error handler that ignores the Throwable and only runs resetLogin.
 */
package com.veldevia.veldevia2c.ui.main

private class ResetLoginOnError(private val resetLogin: Function0<kotlin.Unit>) : Function1<Throwable, kotlin.Unit> {
	override fun invoke(it: Throwable) {
        this.resetLogin.invoke()
	}
}
