/*
 * Adapts a Kotlin function into a lifecycle Observer that forwards each value to that function.
 */
package com.veldevia.veldevia2c.ui.video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) :
        Observer<Any?>,
        FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equals any Observer that is also a FunctionAdapter with the same delegate, whatever its
     * class. hashCode uses the same delegate.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter &&
                    functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: Any?) = function(t)
}
