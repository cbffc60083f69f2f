package unnamed

import android.content.Context

/**
 * Asks for the timeout dialog on [context]: [title], [desc], and [confirmBlock] run by its
 * positive button. The camera controllers post it as TimeoutDialogEvent.
 */
class OcrTimeoutEvent(
    val context: Context,
    val title: String,
    val desc: String,
    val confirmBlock: () -> Unit
)
