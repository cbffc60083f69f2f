package unnamed

/**
 * A notice bar shown at the top of the screen (see AppNoticeManager.ActionAlertBarImpl).
 */
abstract class Banner(val item: Item) {

    abstract var state: Int

    abstract fun show()

    abstract fun dismiss()

    /**
     * What a bar shows: [icon] is a drawable resource id (0 or less for none), [action] the text
     * of the confirm button. [dismissAction] false keeps the bar after a confirm. [params] carries
     * values for the listener, e.g. the "ids" of todo notices.
     */
    data class Item(
        val id: String,
        val title: String?,
        val summary: String?,
        val action: String?,
        val icon: Int,
        val dismissAction: Boolean = true,
        val params: Map<String, String>? = null
    )
}
