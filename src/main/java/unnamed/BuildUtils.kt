package unnamed

import com.blankj.utilcode.util.AppUtils

object BuildUtils {
    /**
     * VCS hash of the build. This build sets no such field, so it is empty.
     */
    const val vcsHash: String = ""

    /** True for a debuggable build (the installed app's FLAG_DEBUGGABLE). */
    @JvmStatic
    fun isDebugBuild(): Boolean = AppUtils.isAppDebug()
}
