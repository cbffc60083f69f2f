/*
 * A sharing strategy that emits START once and ignores subscriptionCount, so sharing begins
 * immediately and this strategy never stops it.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

internal class EagerlySharingStarted : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        flowOf(SharingCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
