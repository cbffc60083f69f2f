package unnamed

/** Carries the callback to run once the location-project dialog is handled. */
class CallbackHolder(val callback: (() -> Unit)? = null)
