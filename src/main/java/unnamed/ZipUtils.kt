/*
 * Builds a password-protected zip archive in memory, entry by entry, and streams it to a file.
 * doZipFilesWithPassword opens the destination and hands the plain files to writeZip. For each
 * file, writeZip computes the CRC, deflates the data, adds a random 12-byte check header, encrypts
 * header and data with one fresh ZipCrypto, and writes a local header followed by the ciphertext.
 * The byte offset of each local header is kept in an Entry, so the central directory and end
 * record written afterwards can point back at them.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.SecureRandom
import java.util.Calendar
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * Writes password-protected zip files (deflated entries, traditional PKWARE encryption as the
 * .ZIP application note describes it), which the common unzip tools open with the password.
 */
object ZipUtils {

    /** Zips [files] (plain files, stored by name) into [destPath]; the zip file, or null on failure. */
    @JvmStatic
    fun doZipFilesWithPassword(files: List<File>, destPath: String, password: String): File? {
        // Created before the try so the catch can delete whatever partial archive was written.
        val dest = File(destPath)
        return try {
            dest.parentFile?.mkdirs()
            // Only plain files are passed on, so directories and missing paths are dropped. An
            // empty list still yields a valid archive holding just the end record. Kotlin's
            // toByteArray encodes the password as UTF-8.
            FileOutputStream(dest).use { out -> writeZip(out, files.filter { it.isFile }, password.toByteArray()) }
            dest
        } catch (e: IOException) {
            Logger.t("ZipUtils").e("doZipFilesWithPassword: ${e.message}")
            // On any I/O failure the partly written file is removed and the caller gets null
            // rather than a broken archive.
            dest.delete()
            null
        }
    }

    /**
     * One member's fields, kept for the central directory; offset is where its local header starts
     * in the output.
     */
    private class Entry(val name: ByteArray, val crc: Int, val compressedSize: Int, val size: Int, val time: Int, val date: Int, val offset: Int)

    private fun writeZip(out: OutputStream, files: List<File>, password: ByteArray) {
        val random = SecureRandom()
        val entries = ArrayList<Entry>()
        /**
         * Count of bytes written so far; it gives each entry's header offset and, after the loop,
         * the start of the central directory.
         */
        var offset = 0
        for (file in files) {
            val data = file.readBytes()
            val crc = CRC32().apply { update(data) }.value.toInt()
            val deflated = deflate(data)
            // The last of the twelve random bytes is replaced by the top byte of the CRC, so an
            // unzip tool can check the password once it has decrypted the header.
            val header = ByteArray(12).also { random.nextBytes(it) }
            header[11] = (crc ushr 24).toByte()
            // A fresh cipher for each entry, with header then data through the same instance,
            // because each key-stream byte depends on all plaintext before it in that entry.
            val cipher = ZipCrypto(password)
            val encrypted = cipher.encrypt(header) + cipher.encrypt(deflated)
            val (time, date) = dosTime(file.lastModified())
            // compressedSize counts the 12 header bytes as well as the deflated data, while size
            // is the original length. Only the bare file name is stored, so same-named files from
            // different folders give entries with equal names.
            val entry = Entry(file.name.toByteArray(), crc, encrypted.size, data.size, time, date, offset)
            val local = ByteArrayOutputStream()
            // Local header: signature, version 20 needed, flags, method 8 (deflate), time, date,
            // CRC, both sizes, name length, zero extra length, then the name bytes.
            local.int32(0x04034b50); local.int16(20); local.int16(FLAGS); local.int16(8)
            local.int16(time); local.int16(date); local.int32(crc)
            local.int32(entry.compressedSize); local.int32(entry.size)
            local.int16(entry.name.size); local.int16(0); local.write(entry.name)
            out.write(local.toByteArray())
            out.write(encrypted)
            // For example, a 5-byte name makes a 35-byte local header, and with 100 encrypted
            // bytes the next entry starts 135 bytes later.
            offset += local.size() + encrypted.size
            entries.add(entry)
        }
        val central = ByteArrayOutputStream()
        for (e in entries) {
            // Central record: version made by and version needed are both 20, followed by the same
            // fields as the local header.
            central.int32(0x02014b50); central.int16(20); central.int16(20); central.int16(FLAGS); central.int16(8)
            central.int16(e.time); central.int16(e.date); central.int32(e.crc)
            central.int32(e.compressedSize); central.int32(e.size)
            // Extra and comment lengths, disk number and internal attributes are all zero; then
            // come zero external attributes, the local header offset and the name.
            central.int16(e.name.size); central.int16(0); central.int16(0); central.int16(0); central.int16(0)
            central.int32(0); central.int32(e.offset); central.write(e.name)
        }
        out.write(central.toByteArray())
        val end = ByteArrayOutputStream()
        /**
         * End record: both disk numbers zero, entry counts for this disk and in total, the
         * directory's size and start offset, and no archive comment.
         */
        end.int32(0x06054b50); end.int16(0); end.int16(0); end.int16(entries.size); end.int16(entries.size)
        end.int32(central.size()); end.int32(offset); end.int16(0)
        out.write(end.toByteArray())
    }

    /** Bit 0: encrypted; bit 11: names in UTF-8. */
    private const val FLAGS = 0x0801

    private fun deflate(data: ByteArray): ByteArray {
        // The true flag drops the zlib wrapper, leaving the raw deflate stream that method 8
        // expects.
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        deflater.setInput(data)
        deflater.finish()
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        // A large input may fill the buffer several times, so this loops until all of the finished
        // input has been flushed.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer))
        }
        deflater.end()
        return out.toByteArray()
    }

    private fun dosTime(millis: Long): Pair<Int, Int> {
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        // DOS dates keep the year as a seven-bit offset from 1980, so earlier years become 0 and
        // the offset is capped at 127.
        val year = (c.get(Calendar.YEAR) - 1980).coerceIn(0, 127)
        // Seconds are stored halved in five bits, so 14:37:59 becomes (14 shl 11) or (37 shl 5) or
        // 29 = 29885.
        val time = (c.get(Calendar.HOUR_OF_DAY) shl 11) or (c.get(Calendar.MINUTE) shl 5) or (c.get(Calendar.SECOND) / 2)
        // Calendar months start at 0 and DOS months at 1.
        val date = (year shl 9) or ((c.get(Calendar.MONTH) + 1) shl 5) or c.get(Calendar.DAY_OF_MONTH)
        return time to date
    }

    private fun ByteArrayOutputStream.int16(v: Int) {
        // Little-endian, low byte first: 0x0801 is written as 0x01 then 0x08.
        write(v and 0xff); write((v ushr 8) and 0xff)
    }

    private fun ByteArrayOutputStream.int32(v: Int) {
        int16(v and 0xffff); int16((v ushr 16) and 0xffff)
    }

    /** The traditional PKWARE stream cipher, keyed by the password. */
    private class ZipCrypto(password: ByteArray) {
        private var key0 = 0x12345678
        private var key1 = 0x23456789
        private var key2 = 0x34567890

        init {
            // Each password byte, taken as unsigned, advances the three keys from their fixed
            // start values.
            password.forEach { update(it.toInt() and 0xff) }
        }

        fun encrypt(data: ByteArray): ByteArray = ByteArray(data.size) { i ->
            val plain = data[i].toInt() and 0xff
            // The key-stream byte comes from key2 alone and is taken before the keys advance.
            val temp = (key2 or 2) and 0xffff
            val k = ((temp * (temp xor 1)) ushr 8) and 0xff
            // The keys advance with the plaintext byte, which decryption recovers before it
            // advances its own keys.
            update(plain)
            (plain xor k).toByte()
        }

        private fun update(c: Int) {
            key0 = crc32(key0, c)
            // Arithmetic wraps at 32 bits, and only the top byte of key1 feeds into key2.
            key1 = (key1 + (key0 and 0xff)) * 134775813 + 1
            key2 = crc32(key2, key1 ushr 24)
        }

        private fun crc32(crc: Int, b: Int): Int = (crc ushr 8) xor CRC_TABLE[(crc xor b) and 0xff]

        companion object {
            /**
             * A 256-entry lookup table for the byte-wise CRC-32 step in crc32, indexed by the low
             * byte of crc xor b.
             */
            private val CRC_TABLE = IntArray(256) { n ->
                var c = n
                repeat(8) { c = if (c and 1 != 0) (c ushr 1) xor 0xEDB88320.toInt() else c ushr 1 }
                c
            }
        }
    }
}
