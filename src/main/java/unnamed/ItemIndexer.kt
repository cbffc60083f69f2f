/*
 * Picks, from a list position and item, which ItemViewDelegate renders it.
 */
package unnamed

import com.drakeet.multitype.ItemViewDelegate

interface ItemIndexer<T : Any> {
  fun index(position: Int, item: T): vi2<out ItemViewDelegate<T, *>>
}
