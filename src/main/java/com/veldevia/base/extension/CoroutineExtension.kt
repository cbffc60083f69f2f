package com.veldevia.base.extension

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
        block: suspend CoroutineScope.() -> Unit
) = launch(context + CoroutineExceptionHandler { ctx, ex ->
    Logger.t("coroutine").e("parent block context:$ctx exception:$ex")
}) {
    // Only Exception is caught here; other Throwables skip exceptionBlock and reach the handler
    // above, which only logs.
    try {
        block()
    } catch (e: Exception) {
        Logger.t("coroutine").e("sub block exception:$e")
        // The callback is switched to the main thread, so it may touch UI.
        withUI { exceptionBlock?.invoke(e) }
    } finally {
        // Runs on the main thread whether block succeeded or failed.
        withUI { alwaysUi?.invoke() }
    }
}

/**
 * 此方法可以直接切换到IO线程调度器
 */
suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T {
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
