package unnamed

/**
 * The app came to the foreground ([isForeground] true) or went to the background.
 */
class ForegroundEvent(val isForeground: Boolean)
