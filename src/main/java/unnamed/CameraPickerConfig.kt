package unnamed

/**
 * Settings of the current camera pick (VeldeviaCameraPickerActivity), kept until the pick
 * finishes.
 */
class CameraPickerConfig private constructor() {

    /** Open the front camera first. */
    var isFront = false

    /** Back to the defaults once the pick is over. */
    fun onFinished() {
        isFront = false
    }

    companion object {
        private val INSTANCE = CameraPickerConfig()

        @JvmStatic
        fun getInstance(): CameraPickerConfig = INSTANCE
    }
}
