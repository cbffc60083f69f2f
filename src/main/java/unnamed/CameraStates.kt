package unnamed

import com.blankj.utilcode.util.Utils
import com.veldevia.faceocr.R

// States of the face camera screen (BaseCameraController.state): the buttons of the bottom menu they show
// (llMenu children: 0 again, 1 take photo, 2 confirm, 3 switch camera) and the tip under the preview.

/** Camera closed: the first state and the one after stopPreview. */
class IdleState : BottomButtonsBase()

/** Preview running, the scan animation on: the face is to be put into the circle; take photo is offered. */
open class PreviewState : BottomButtonsBase() {
    override fun getBottomButtonIds(): List<Int> = listOf(1)

    override fun getTips(): String = Utils.getApp().getString(R.string.attendance_tips_circle)
}

/** A photo has been taken and is shown: the user takes it again or confirms it. */
class HomeBottomButtons : BottomButtonsBase() {
    override fun getBottomButtonIds(): List<Int> = listOf(0, 2)

    override fun getTips(): String = Utils.getApp().getString(R.string.attendance_tips_hold)
}

/** The photo is being recognised; the controller's timeout timer runs meanwhile. */
class ProcessingState : BottomButtonsBase() {
    override fun getTips(): String = Utils.getApp().getString(R.string.attendance_tips_searching)
}

/** The photo is being uploaded. */
class UploadingState : BottomButtonsBase() {
    override fun getTips(): String = Utils.getApp().getString(R.string.attendance_tips_searching)
}
