/*
 * Lets the user pick a document through the system picker, copies it into internal temp storage
 * and posts the result on RxBus as a ChooseFileEvent before closing. onCreate reads the type and
 * extension list from the PARAM_KEY JSON, builds the MIME filter and launches the picker.
 * onActivityResult takes the returned uri and calls getFileInfo. getFileInfo reads the document's
 * display name and size, sorts its MIME type into video, image or file, and copies its bytes. The
 * event carries null when the pick is cancelled, and an empty list when the copy fails.
 */
package com.veldevia.veldevia2c.ui.file

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import com.veldevia.veldevia2c.event.ChooseFileEvent
import com.veldevia.veldevia2c.event.FileInfo
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.JsonParams
import unnamed.TempStorage
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ChooseFileActivity: BaseRxAppCompatActivity() {
    companion object {
        private const val CHOOSE_FILE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = intent.getStringExtra("PARAM_KEY")
        val json = JsonParams(param)
        // A missing type falls back to "all", which takes the else branch, as any unknown value
        // does, and allows every type.
        val type = json.key("type").stringValue("all")
        //文件限定文件列表
        val jsonArray = json.key("extension").jsonArray

        //创建打开文件的类型
        val mimeTypes = when(type) {
            "video" -> listOf("video/*")
            "image" -> listOf("image/*")
            "file" -> {
                // Each extension is lowercased before lookup, and any extension MimeTypeMap has no
                // type for is dropped; for example, ["PDF"] becomes ["application/pdf"].
                val result = mutableListOf<String>()
                jsonArray?.let {
                    for (index in 0 until it.length()) {
                        val item = it.getString(index)
                        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.lowercase(Locale.getDefault()))
                        if (type != null) {
                            result.add(type)
                        }
                    }
                }
                // If no extensions are given or none are recognised, the picker falls back to all
                // types rather than showing nothing.
                if (result.isEmpty()) {
                    result.add("*/*")
                }
                result
            }
            else -> listOf("*/*")
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        intent.setType("*/*")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, CHOOSE_FILE)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CHOOSE_FILE -> {
                // Only data.data is read, so a single document is handled per result.
                val uri = data?.data
                var fileInfo: List<FileInfo>? = null
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    fileInfo = getFileInfo(uri)
                }
                // This is posted whether or not a document was chosen, with null on cancel or when
                // no uri came back.
                RxBus.getDefault().post(ChooseFileEvent(fileInfo))
                finish()
            }
        }
    }

    private fun getFileInfo(uri: Uri): List<FileInfo>? {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val result = mutableListOf<FileInfo>()
            // Only the first row is read, and an empty cursor yields an empty list.
            if (cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                val nameIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                // The size is -1 when the provider has no size column.
                val size = if (nameIndex != -1) cursor.getLong(nameIndex) else -1L
                // Sorts by the part before the slash, so "image/png" gives "image" and
                // "application/pdf" gives "file". The result is null when the resolver reports no
                // type.
                val mimeType = contentResolver.getType(uri)?.let {
                    val type = it.substringBefore("/")
                    if (type == "video" || type == "image") {
                        type
                    } else {
                        "file"
                    }
                }
                val path = try {
                    contentResolver.openInputStream(uri)?.use { input ->
                        // Only the last path segment of the display name is used for the temp file
                        val path = TempStorage.getInternalTempPath() + File(name).name
                        val file = File(path)
                        FileOutputStream(file).use { output ->
                            if (input.copyTo(output) > 0 && file.exists()) {
                                path
                            } else {
                                null
                            }
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
                path?.let {
                    result.add(FileInfo(name, size, mimeType, path))
                }
            }
            return result
        }
        // Returned when the resolver gives no cursor for the uri.
        return null
    }
}
