package unnamed

/**
 * Settings of the current OCR camera pick, filled by PickerConfigurationBuilder and read by
 * VeldeviaOcrCameraActivity until the pick finishes. The camera side (front or back) is the one
 * CameraPickerConfig keeps.
 */
object OcrConfig {

    val settings: Settings.Companion
        get() = Settings

    class Settings private constructor() {

        internal var titleText: String? = null

        internal var faceSign = false

        fun isFront(): Boolean = CameraPickerConfig.getInstance().isFront

        fun getTitle(): String? = titleText

        fun isFaceSign(): Boolean = faceSign

        /** Back to the defaults once the pick is over. */
        fun onFinished() {
            titleText = null
            faceSign = false
            CameraPickerConfig.getInstance().onFinished()
        }

        companion object {
            private val INSTANCE = Settings()

            @JvmStatic
            fun getInstance(): Settings = INSTANCE
        }
    }
}
