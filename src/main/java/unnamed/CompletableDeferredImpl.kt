/*
 * Implements CompletableDeferred on JobSupport, so the result is stored as the job's final state
 * with failures wrapped in CompletedExceptionally, and the untyped internal accessors are cast
 * back to T.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.selects.SelectClause1

internal class CompletableDeferredImpl<T>(
    parent: Job?
) : JobSupport(true), CompletableDeferred<T> {
    init { initParentJob(parent) }
    override val onCancelComplete get() = true
    override val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>
    override suspend fun await(): T = awaitInternal() as T
    override fun getCompleted(): T = getCompletedInternal() as T
    /**
     * makeCompleting returns false once the job already has a final state, so only the first
     * complete call takes effect.
     */
    override fun complete(value: T): Boolean = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable): Boolean =
        makeCompleting(CompletedExceptionally(exception))
}
