package unnamed

import android.net.Uri

import com.blankj.utilcode.util.PathUtils

import java.io.File
import java.io.IOException

/**
 * Maps the paths the web pages use onto files of the app. "emodorfile://…/<name>" (last segment)
 * and "veldevia://<name>" (host) name a file in the app's "veldeviaPic" folder; "file://" URLs and
 * plain paths are taken as they are, but only inside the app's own data folder. A path that leaves
 * its folder (e.g. through "..") or names no existing file gives null.
 */
object LocalFileHelper {

    @JvmStatic
    fun getLocalFile(path: String?): File? {
        if (path.isNullOrEmpty()) return null
        val file = when {
            path.startsWith("emodorfile://") -> inside(picDir(), Uri.parse(path).lastPathSegment)
            path.startsWith("veldevia://") -> inside(picDir(), Uri.parse(path).host)
            path.startsWith("file://") -> inside(File(PathUtils.getInternalAppDataPath()), Uri.parse(path).path)
            else -> inside(File(PathUtils.getInternalAppDataPath()), path)
        }
        return file?.takeIf { it.isFile }
    }

    /** Copies the file [src] into the folder [destDir] under its own name; false when that fails. */
    @JvmStatic
    fun fileCopy(src: String, destDir: String): Boolean {
        val source = File(src)
        if (!source.isFile) return false
        val dir = File(destDir)
        if (!dir.isDirectory && !dir.mkdirs()) return false
        return try {
            val target = File(dir, source.name)
            if (target.canonicalPath == source.canonicalPath) return true
            source.copyTo(target, overwrite = true)
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun picDir(): File = File(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")

    /** [name] under [dir] (an absolute [name] must already lie in [dir]), or null outside it. */
    private fun inside(dir: File, name: String?): File? {
        if (name.isNullOrEmpty()) return null
        val file = if (name.startsWith(File.separator)) File(name) else File(dir, name)
        return try {
            if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) file else null
        } catch (e: IOException) {
            null
        }
    }
}
