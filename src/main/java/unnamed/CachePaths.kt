package unnamed

import com.blankj.utilcode.util.PathUtils
import java.io.File

object CachePaths {
    /** Directory of the app's log files (shared as a zip by Model_system.shareLogFile). */
    val CACHE_PATH: String
        get() = PathUtils.getInternalAppCachePath() + File.separator + "log"
}
