package unnamed

import com.blankj.utilcode.util.PathUtils
import java.io.File

/** Where the online attendance camera stores its photos before publishing them. */
class VeldeviaOcrViewModel {
    companion object {
        /** The app's internal "ocrOnline" folder (ImageUtils.save creates it). */
        val OCR_ONLINE_LOCAL_PATH: String
            get() = PathUtils.getInternalAppFilesPath() + File.separator + "ocrOnline"
    }
}
