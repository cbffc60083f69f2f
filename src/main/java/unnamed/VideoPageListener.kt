package unnamed

/** What a video page asks of the list that holds it. */
interface VideoPageListener {

    /** The face-sign dialog of a page was closed. */
    fun faceSignDidCloseCallback()

    /** Watch time can't be recorded yet; run [action] once it can. */
    fun recordWatchDurationNotReady(action: () -> Unit)
}
