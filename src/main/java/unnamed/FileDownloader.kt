package unnamed

import android.net.Uri

import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils

import me.goldze.mvvmhabit.http.DownLoadManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads a URL to a local file. By default the file goes to the app's "veldeviaPic" folder,
 * which the web pages reach as ".../cdn/<name>"; with saveToPhone it goes to the phone's public
 * Download folder. Progress (bytes expected, bytes written) and the result (the local path, or
 * null on failure) are handed over on the main thread.
 */
object FileDownloader {

    private const val TAG = "FileDownloader"

    private val client by lazy { OkHttpClient() }

    /** The download manager for callers that take a ProgressCallBack of their own. */
    fun getInstance(): DownLoadManager = DownLoadManager.getInstance()

    fun downloadFile(
        url: String?,
        saveToPhone: Boolean = false,
        progress: ((Long, Long) -> Unit)? = null,
        callback: (String?) -> Unit
    ) {
        if (url.isNullOrEmpty()) {
            ThreadUtils.runOnUiThread { callback(null) }
            return
        }
        val dir = if (saveToPhone) {
            PathUtils.getExternalDownloadsPath()
        } else {
            PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic"
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            Logger.t(TAG).e("downloadFile: bad url $url")
            ThreadUtils.runOnUiThread { callback(null) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.t(TAG).e("downloadFile: $url failed: ${e.message}")
                ThreadUtils.runOnUiThread { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val path = try {
                    response.use { save(it, dir, fileName(url), progress) }
                } catch (e: IOException) {
                    Logger.t(TAG).e("downloadFile: $url not saved: ${e.message}")
                    null
                }
                ThreadUtils.runOnUiThread { callback(path) }
            }
        })
    }

    private fun fileName(url: String): String {
        val name = Uri.parse(url).lastPathSegment
        return if (name.isNullOrEmpty() || name.contains("..")) System.currentTimeMillis().toString() else name
    }

    private fun save(response: Response, dir: String, name: String, progress: ((Long, Long) -> Unit)?): String? {
        val body = response.body
        if (!response.isSuccessful || body == null) return null
        val folder = File(dir)
        if (!folder.isDirectory && !folder.mkdirs()) return null
        val file = File(folder, name)
        val temp = File(folder, "$name.download")
        val total = body.contentLength()
        var written = 0L
        var lastPercent = -1L
        body.byteStream().use { input ->
            FileOutputStream(temp).use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    written += read
                    if (progress != null && total > 0 && written * 100 / total != lastPercent) {
                        lastPercent = written * 100 / total
                        val done = written
                        ThreadUtils.runOnUiThread { progress(total, done) }
                    }
                }
            }
        }
        if (file.exists()) file.delete()
        if (!temp.renameTo(file)) return null
        return file.absolutePath
    }
}
