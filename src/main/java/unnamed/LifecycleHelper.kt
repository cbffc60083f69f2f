/*
 * Returns Extras.Default.INSTANCE for any lifecycle, ignoring the argument.
 */
package unnamed

import androidx.lifecycle.e

object LifecycleHelper {
    @JvmStatic
    fun forLifecycle(lifecycle: e): Extras = Extras.Default.INSTANCE
}
