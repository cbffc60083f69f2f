/*
 * Supplies a Rect through a single bounds property.
 */
package unnamed

import android.graphics.Rect

interface BoundsProvider {
    val bounds: Rect
}
