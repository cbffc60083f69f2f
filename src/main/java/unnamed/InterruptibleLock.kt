/*
 * Wraps a Lock so that acquiring it polls instead of blocking indefinitely. lock() retries tryLock
 * every 50 ms and runs the cancellation check between attempts. An InterruptedException goes to
 * the supplied handler instead of propagating.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class InterruptibleLock : LockWrapper {
    private val cancellationCheck: Runnable
    private val interruptHandler: (InterruptedException) -> Unit

    constructor(lock: Lock, checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit): super(lock) {
        this.cancellationCheck = checkCancelled
        this.interruptHandler = interruptedExceptionHandler
    }

    constructor(checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit): this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            // If the cancellation check throws, the loop ends without the lock held. On interrupt
            // the lock is also not held when the handler runs.
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                cancellationCheck.run()
            }
        } catch (e: InterruptedException) {
            interruptHandler(e)
        }
    }
}
