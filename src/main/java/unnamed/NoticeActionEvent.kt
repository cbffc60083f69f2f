package unnamed

/**
 * An action for a notice: [type] says what to do, [id] names the notice (e.g. "0022").
 */
class NoticeActionEvent(val type: Int) {
    var id: String? = null
}
