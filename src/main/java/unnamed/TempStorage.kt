package unnamed

import com.blankj.utilcode.util.PathUtils

import java.io.File

object TempStorage {

    /**
     * Where picked files are kept for the page (created if missing), ending with a separator: the
     * "veldeviaPic" folder, since the page gets them back as emodorfile paths, which getFileRealPath
     * and the upload resolve there (veldeviaTemp is emptied after each image compression).
     */
    @JvmStatic
    fun getInternalTempPath(): String {
        val dir = File(PathUtils.getInternalAppFilesPath(), "veldeviaPic")
        if (!dir.isDirectory) dir.mkdirs()
        return dir.path + File.separator
    }
}
