package unnamed

import com.blankj.utilcode.util.PathUtils
import java.io.File

object AppConfig {
    /** Directory of the cached member avatars that face recognition registers against. */
    val OCR_REGISTER_PATH: String
        get() = PathUtils.getInternalAppFilesPath() + File.separator + "ocrRegister"

    /** Cleared when the user's own avatar has been downloaded. */
    var registerSelf = false

    /** Cleared when another group member's avatar has been downloaded. */
    var registerGroup = false
}
