/*
 * Takes several ItemBinder or ItemViewDelegate renderers for one item type and returns a
 * OneToManyEndpoint.
 */
package unnamed

import com.drakeet.multitype.OneToManyEndpoint
import com.drakeet.multitype.ItemViewDelegate

interface OneToManyBuilder<T : Any> {

  fun to(vararg delegates: ItemBinder<T, *>): OneToManyEndpoint<T>

  fun to(vararg delegates: ItemViewDelegate<T, *>): OneToManyEndpoint<T>
}
