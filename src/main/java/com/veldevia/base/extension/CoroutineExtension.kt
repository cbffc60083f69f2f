/*
 * Helpers that launch coroutines with their failures logged and sent to UI callbacks, and that
 * switch work between the IO and Main dispatchers. The launch helper wraps the body in
 * try/catch/finally. A caught Exception is logged, and then the first error callback supplied runs
 * through withUI. Afterwards, the first completion callback supplied also runs on Main. Throwables
 * that escape the catch reach the attached CoroutineExceptionHandler, which only logs them.
 */
package com.veldevia.base.extension

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger

/**
 * Describe: 协程扩展
 */
//为了方便使用，抽取的异常捕获处理，如果有异常，如果提供了exception回调，也会在主线程被调用。
fun CoroutineScope.launchWithExceptionCatch(
        context: CoroutineContext = EmptyCoroutineContext,
        exceptionBlock: ((Throwable) -> Unit)? = null,
        alwaysUi: (() -> Unit)? = null,
        // The other names callers give the same two callbacks: error first, then always-run.
        onError: ((Throwable) -> Unit)? = null, errorAction: ((Throwable) -> Unit)? = null,
        catchBlock: ((Throwable) -> Unit)? = null, onCatch: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null, `finally`: (() -> Unit)? = null,
        finallyBlock: (() -> Unit)? = null, onFinally: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
) = launch(context + CoroutineExceptionHandler { ctx, ex ->
    Logger.t("coroutine").e("parent block context:$ctx exception:$ex")
}) {
    try {
        block()
    } catch (e: Exception) {
        Logger.t("coroutine").e("sub block exception:$e")
        // Only the first non-null error callback runs, so if both exceptionBlock and onError are
        // given, onError is ignored.
        withUI { (exceptionBlock ?: onError ?: errorAction ?: catchBlock ?: onCatch)?.invoke(e) }
    } finally {
        // NonCancellable lets the switch to Main still run after the job is cancelled, so the
        // completion callback is not skipped.
        withContext(NonCancellable) { withUI { (alwaysUi ?: onComplete ?: `finally` ?: finallyBlock ?: onFinally)?.invoke() } }
    }
}

/** The same, called with the scope as first argument: `launchWithExceptionCatch(scope, errAction = {..}) { }`. */
fun launchWithExceptionCatch(
        scope: CoroutineScope,
        errAction: ((Throwable) -> Unit)? = null,
        finallyAction: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
) = scope.launchWithExceptionCatch(exceptionBlock = errAction, alwaysUi = finallyAction, block = block)

/**
 * 此方法可以直接切换到IO线程调度器
 */
suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T {
    // Suspends the caller until the block finishes on IO, then returns its result on the caller's
    // original context.
    return withContext(Dispatchers.IO) {
        block()
    }
}

/**
 * 此方法可以直接切换到UI线程调度器
 */
suspend fun <T> withUI(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main) {
        block()
    }
}
