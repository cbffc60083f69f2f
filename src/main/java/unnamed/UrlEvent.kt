package unnamed

/**
 * Asks to open a help page: [type] 0 the fixed help page, 1 the introduction for [id].
 */
class UrlEvent(val type: Int, val id: String? = null)
