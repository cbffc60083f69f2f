/*
 * Collects the options of one image pick through chained setters, each of which returns the
 * builder. The gallery options live in an immutable Configuration, which each setter replaces with
 * a copy. The camera options (front, title, faceSign) are plain fields. build() writes those
 * camera fields into the CameraPickerConfig and OcrConfig.Settings singletons, which the camera
 * screens read, and returns the Configuration. So the camera options take effect only when build
 * is called, and each build overwrites the values left by the previous one.
 */
package unnamed

import androidx.annotation.StyleRes

import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import com.qingmei2.rximagepicker_extension.MimeType

/**
 * Builds the configuration of an image pick: the gallery options the picker screens read from the
 * built [Configuration], and for the camera screens the side, title and face-sign mode, which
 * build() puts into CameraPickerConfig and OcrConfig.
 */
class PickerConfigurationBuilder(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) {

    /**
     * Starts from the data class defaults: no capture, one selectable item, three columns, theme
     * 0.
     */
    private var configuration = Configuration(mimeTypes, mediaTypeExclusive)

    private var front = false
    private var title: String? = null
    private var faceSign = false

    fun capture(enable: Boolean) = apply { configuration = configuration.copy(capture = enable) }

    fun showSingleMediaType(showSingleMediaType: Boolean) =
        apply { configuration = configuration.copy(showSingleMediaType = showSingleMediaType) }

    fun showOriginalMode(enable: Boolean) = apply { configuration = configuration.copy(originalEnable = enable) }

    fun maxSelectable(maxSelectable: Int) = apply {
        // Zero or a negative count fails at once with IllegalArgumentException, and the
        // configuration stays unchanged.
        require(maxSelectable >= 1) { "maxSelectable must be greater than or equal to one" }
        configuration = configuration.copy(maxSelectable = maxSelectable)
    }

    fun countable(countable: Boolean) = apply { configuration = configuration.copy(countable = countable) }

    fun spanCount(spanCount: Int) = apply {
        require(spanCount >= 1) { "spanCount cannot be less than 1" }
        configuration = configuration.copy(spanCount = spanCount)
    }

    fun theme(@StyleRes themeId: Int) = apply { configuration = configuration.copy(themeId = themeId) }

    fun isFront(isFront: Boolean) = apply { front = isFront }

    fun title(title: String) = apply { this.title = title }

    fun isFaceSign(isFaceSign: Boolean) = apply { faceSign = isFaceSign }

    /**
     * Writes to shared singletons, not just the returned object, so building a second picker
     * before the first opens its camera changes the first picker's side, title and face-sign mode.
     */
    fun build(): ICustomPickerConfiguration {
        CameraPickerConfig.getInstance().isFront = front
        OcrConfig.Settings.getInstance().titleText = title
        OcrConfig.Settings.getInstance().faceSign = faceSign
        return configuration
    }

    /** The gallery options of one pick. */
    data class Configuration(
        val mimeTypes: Set<MimeType>,
        val mediaTypeExclusive: Boolean,
        val capture: Boolean = false,
        val showSingleMediaType: Boolean = false,
        val originalEnable: Boolean = false,
        val maxSelectable: Int = 1,
        val countable: Boolean = false,
        val spanCount: Int = 3,
        @StyleRes val themeId: Int = 0
    ) : ICustomPickerConfiguration
}
