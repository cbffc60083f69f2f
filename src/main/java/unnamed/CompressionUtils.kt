/*
 * Reads a tar archive header by header from one buffered stream and writes its directories and
 * regular files below a target folder. Each 512-byte header gives a name, an octal size and a
 * type. The data blocks after it are copied or skipped, then the padding up to the next 512-byte
 * boundary is skipped, so the stream is always back on a header. A GNU long-name entry sets the
 * name of only the next entry, and pax headers are passed over.
 */
package unnamed

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Unpacks the front-end bundle (an uncompressed tar archive).
 */
object CompressionUtils {
    private const val BLOCK = 512

    /**
     * Extracts every directory and regular file of the tar at [tarFilePath] into [destDir].
     * Entries whose path would leave [destDir] are refused with an IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decompress(tarFilePath: String, destDir: String) {
        val dest = File(destDir)
        if (!dest.exists() && !dest.mkdirs()) {
            throw IOException("cannot create $destDir")
        }
        // Both sides of the containment test end in a separator. With destDir /out, the entry ../x
        // resolves to /x/, which does not start with /out/, so it is refused. The separator also
        // keeps /outer/ from matching /out.
        val destCanonical = dest.canonicalPath + File.separator
        BufferedInputStream(FileInputStream(tarFilePath)).use { input ->
            val header = ByteArray(BLOCK)
            var longName: String? = null
            while (true) {
                // A clean end of stream before any header byte ends the loop, while a header cut
                // short throws.
                if (!readFully(input, header)) break
                // Two zero blocks end the archive; one is enough to stop.
                if (header.all { it.toInt() == 0 }) break
                val size = parseOctal(header, 124, 12)
                val type = header[156].toInt().toChar()
                // A pending long name replaces this header's own name once and is then cleared.
                var name = longName ?: entryName(header)
                longName = null
                when (type) {
                    // GNU long name: the data is the name of the next entry.
                    'L' -> {
                        val data = ByteArray(size.toInt())
                        if (!readFully(input, data)) throw IOException("truncated tar")
                        skipPadding(input, size)
                        longName = String(data, Charsets.UTF_8).trimEnd('\u0000')
                        continue
                    }
                    // pax headers carry no file data of their own.
                    'x', 'g' -> {
                        skipFully(input, size)
                        skipPadding(input, size)
                        continue
                    }
                }
                name = name.trimStart('/')
                val target = File(dest, name)
                if (!(target.canonicalPath + File.separator).startsWith(destCanonical)) {
                    throw IOException("tar entry outside target dir: $name")
                }
                if (type == '5' || name.endsWith("/")) {
                    target.mkdirs()
                    skipFully(input, size)
                } else if (type == '0' || type == '\u0000' || type == '7') {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { out ->
                        copy(input, out, size)
                    }
                } else {
                    // Links and special files are not needed by the bundle.
                    skipFully(input, size)
                }
                skipPadding(input, size)
            }
        }
    }

    private fun entryName(header: ByteArray): String {
        val name = cString(header, 0, 100)
        val magic = cString(header, 257, 6)
        val prefix = if (magic.startsWith("ustar")) cString(header, 345, 155) else ""
        return if (prefix.isEmpty()) name else "$prefix/$name"
    }

    private fun cString(buf: ByteArray, offset: Int, length: Int): String {
        var end = offset
        while (end < offset + length && buf[end].toInt() != 0) end++
        return String(buf, offset, end - offset, Charsets.UTF_8)
    }

    /**
     * Skips leading NULs and spaces, then reads octal digits until a NUL, a space or any other
     * character. For example, "00000001750 " gives 1000.
     */
    private fun parseOctal(buf: ByteArray, offset: Int, length: Int): Long {
        var result = 0L
        for (i in offset until offset + length) {
            val c = buf[i].toInt().toChar()
            if (c == '\u0000' || c == ' ') {
                if (result > 0) break else continue
            }
            if (c !in '0'..'7') break
            result = result * 8 + (c - '0')
        }
        return result
    }

    private fun readFully(input: InputStream, buf: ByteArray): Boolean {
        var read = 0
        while (read < buf.size) {
            val n = input.read(buf, read, buf.size - read)
            if (n < 0) {
                if (read == 0) return false
                throw IOException("truncated tar")
            }
            read += n
        }
        return true
    }

    private fun copy(input: InputStream, out: FileOutputStream, size: Long) {
        val buf = ByteArray(8192)
        var left = size
        while (left > 0) {
            val n = input.read(buf, 0, minOf(buf.size.toLong(), left).toInt())
            if (n < 0) throw IOException("truncated tar")
            out.write(buf, 0, n)
            left -= n
        }
    }

    /**
     * When skip makes no progress, one byte is read instead. This way a stream whose skip returns
     * 0 still advances, and a real end of stream is reported as a truncated archive.
     */
    private fun skipFully(input: InputStream, size: Long) {
        var left = size
        while (left > 0) {
            val n = input.skip(left)
            if (n <= 0) {
                if (input.read() < 0) throw IOException("truncated tar")
                left--
            } else {
                left -= n
            }
        }
    }

    private fun skipPadding(input: InputStream, size: Long) {
        // Data is padded to a whole block. A size of 1000 leaves 488, so 24 bytes are skipped; a
        // size of 0 or 512 skips nothing.
        val rest = size % BLOCK
        if (rest != 0L) skipFully(input, BLOCK - rest)
    }
}
