package unnamed

import java.io.File

object FileExtensionUtils {

    /** The part of the file name after its last dot, or "" when it has none. */
    @JvmStatic
    fun getExtension(file: File): String {
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1)
    }
}
