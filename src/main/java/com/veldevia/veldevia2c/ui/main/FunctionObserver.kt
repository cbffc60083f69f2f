/*
 * Wraps a one-argument function as a LiveData Observer that hands each changed value straight to
 * it. Equality and hash code come from the wrapped function, so two wrappers around the same
 * function compare equal.
 */
package com.veldevia.veldevia2c.ui.main

import androidx.lifecycle.Observer

private class FunctionObserver(private val function: Function1<Any?, kotlin.Unit>) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
	override fun equals(other: kotlin.Any?): Boolean {
        return if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            other.functionDelegate == functionDelegate
        } else {
            false
        }
	}

	override fun hashCode(): Int {
        return functionDelegate.hashCode()
	}

	override fun onChanged(value: Any?) {
        function.invoke(value)
	}

	override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
	}
}
