package unnamed

/**
 * A state of the face camera screen. It tells BaseCameraController which children of the bottom
 * menu (binding.llMenu, by index) are shown and enabled, and the tip text to show.
 */
abstract class BottomButtonsBase {

    /** Indexes of the llMenu children shown in this state; empty hides the whole menu. */
    open fun getBottomButtonIds(): List<Int> = emptyList()

    open fun getTips(): String = ""
}
