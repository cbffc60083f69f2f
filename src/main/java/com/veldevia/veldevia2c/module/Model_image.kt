/*
 * Serves image requests that a web page sends through the JavaScript bridge: taking or picking
 * photos, reading image info, saving base64 data, previewing, cropping, and adding an image to the
 * photo album. Each public method parses its JSON argument with JsonParams and answers through the
 * JsCallback with a success or fail JsResponse. Images are kept as private files in veldeviaPic
 * under the app's internal files path. The page refers to them by an emodorfile path whose last
 * segment is the file name, and resolvePicFile maps that name back to a file. Picked photos are
 * copied and turned upright, may then be compressed with Luban, and are finally formatted by
 * getReturnFileInfo; veldeviaTemp holds compression leftovers that are cleared after each batch.
 */
package com.veldevia.veldevia2c.module

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.AdapterView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.ActionSheet
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.qingmei2.rximagepicker_extension.MimeType

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import okhttp3.ResponseBody

import org.json.JSONException

import top.zibin.luban.Luban

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppScope
import unnamed.CircleRevealDrawable
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.http.download.ProgressCallBack
import me.goldze.mvvmhabit.http.DownLoadManager
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.veldevia.veldevia2c.ui.view.imagePicker.VeldeviaImagePicker
import me.goldze.mvvmhabit.utils.ImageUtils as ImageTypeUtils
import unnamed.ImageUriHelper
import unnamed.JsonParams
import unnamed.Logger
import unnamed.MaterialDialogUtil
import com.blankj.utilcode.util.PathUtils
import unnamed.PickerConfigurationBuilder
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.function.parseResultNoExtraData
import com.qingmei2.rximagepicker.core.RxImagePicker
import io.reactivex.schedulers.Schedulers
import com.stfalcon.imageviewer.StfalconImageViewer
import com.blankj.utilcode.util.UriUtils

/**
 * Has no instance fields, so every method works only from its arguments, the top activity and the
 * veldeviaPic and veldeviaTemp folders.
 */
open class Model_image {
    fun chooseImage(params: String?, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(params)
        try {
            // A count of 0 becomes the default of 9, which is later passed to the album picker as
            // maxSelectable.
            val count = if (0 == parser.key("count").intValue()) {
                9
            } else {
                parser.key("count").intValue()
            }
            val isOriginal: Boolean
            var globalSizeType: String
            // The sizeType array must have exactly one entry to be used. For example, ['original']
            // sets globalSizeType to "original" and isOriginal to false, so the album hides its
            // original toggle and nothing is compressed. When sizeType is absent or has two
            // entries, isOriginal is true and the user's toggle decides instead.
            if (parser.key("sizeType").isNull ||
                parser.key("sizeType").count() != 1
            ) {
                globalSizeType = "compressed"
                isOriginal = true
            } else {
                globalSizeType = parser.key("sizeType").jsonArray.getString(0)
                isOriginal = false
            }
            // Camera position defaults to "back"; only the exact string "front" selects the front
            // camera.
            val devicePosition = parser.key("device-position").stringValue("back")
            val isFront = "front" == devicePosition
            // With no single sourceType the user is asked through a bottom sheet; otherwise
            // "camera" or "album" go straight to the matching picker and any other value fails.
            if (parser.key("sourceType").isNull ||
                parser.key("sourceType").count() != 1
            ) {
                showChooseImageDialog(count, isFront, isOriginal, globalSizeType, callback)
            } else {
                val sourceType = parser.key("sourceType").jsonArray.getString(0)
                if ("camera" == sourceType) {
                    openCamera(isFront, globalSizeType, callback)
                } else {
                    if ("album" == sourceType) {
                        openAlbum(count, isOriginal, globalSizeType, callback)
                    } else {
                        callback.callback(JsResponse("fail", "{'msg':'请求参数不正确'}"))
                    }
                }
            }
        } catch (e: JSONException) {
            // Reading the first array entry with getString can throw JSONException, which ends
            // here as a fail response.
            callback.callback(JsResponse("fail", "{'msg':'请求Json不正确'}"))
        }
    }

    fun getImageInfo(params: String?, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(params)
        if (!TextUtils.isEmpty(parser.key("src").stringValue())) {
            val src = parser.key("src").stringValue()!!
            // For emodorfile sources the file name is taken from the last path segment. Anything
            // else is treated as a network address and downloaded into veldeviaPic.
            if (src.startsWith("emodorfile://")) {
                val uri = Uri.parse(src)
                val path = uri.lastPathSegment
                // resolvePicFile returns null for an empty name or one that leaves veldeviaPic;
                // both cases report that the image does not exist.
                val downLoadImgFile = resolvePicFile(path)
                if (downLoadImgFile == null) {
                    callback.callback(JsResponse("fail", "{'msg':'图片不存在'}"))
                    return
                }
                callBackImageInfo(downLoadImgFile, callback)
            } else { //下载以及回调
                val destFileDir = PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic"
                // The download name is the MD5 hex of a random UUID plus the current time, with no
                // extension. The type is therefore read from the file contents later, not from its
                // name.
                val destFileName: String =
                    EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString() + System.currentTimeMillis())
                DownLoadManager.getInstance().load(src, object :
                    ProgressCallBack<ResponseBody?>(destFileDir, destFileName) {
                    override fun progress(progress: Long, total: Long) {}
                    // The body is not read here: the file is expected at destFileDir/destFileName,
                    // and callBackImageInfo fails if it is not there.
                    override fun onSuccess(responseBody: ResponseBody?) {
                        val imgFile = File(destFileDir, destFileName)
                        callBackImageInfo(imgFile, callback)
                    }

                    override fun onError(e: Throwable) {
                        callback.callback(JsResponse("fail", "{'msg':'网络图片下载失败'}"))
                    }
                })
            }
        } else {
            callback.callback(JsResponse("fail", "{'msg':'参数不正确'}"))
        }
    }

    fun saveImage(data: String?, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(data)
        val base64 = parser.key("base64").stringValue()
        // Same MD5 naming scheme as the download path, so the saved file also has no extension.
        val destFileName: String = EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString() + System.currentTimeMillis())
        val destPathName = PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic" + File.separator + destFileName
        try {
            // The folder must exist before FileOutputStream opens a file inside it.
            FileUtils.createOrExistsDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")
            // Malformed base64 makes Base64.decode throw IllegalArgumentException, and a write
            // error throws IOException; both are caught below.
            decoderBase64File(base64, destPathName)
            // The returned path names the file by its bare name under the cdn prefix.
            // resolvePicFile maps it back into veldeviaPic.
            callback.callback(JsResponse("success", "{'path':'emodorfile://files.example/cdn/$destFileName'}"))
        } catch (e: Exception) {
            e.printStackTrace()
            callback.callback(JsResponse("fail", "{'msg':'保存失败'}"))
        }
    }

    fun previewImage(data: String?, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(data)
        if (!TextUtils.isEmpty(parser.key("urls").stringValue())) {
            // urls is expected to be a JSON array string of URLs, parsed into a list by Gson.
            val values: List<String> =
                GsonUtils.fromJson(parser.key("urls").stringValue(), GsonUtils.getListType(String::class.java))
            val index: Int
            val current = parser.key("current").stringValue()
            // The viewer opens on the entry equal to current, or on the first entry when current
            // is missing or not in the list.
            if (values.contains(current)) {
                index = values.indexOf(current)
            } else {
                index = 0
            }
            StfalconImageViewer.Builder<String>(ActivityUtils.getTopActivity(), values) { imageView, url ->
                var url = url
                if (url.startsWith("emodorfile://")) {
                    // Local emodorfile entries are replaced by the resolved file path; if
                    // resolution fails, the raw string goes to Glide unchanged.
                    url = resolvePicFile(Uri.parse(url).lastPathSegment)?.path ?: url
                }
                Glide.with(ActivityUtils.getTopActivity()).load(url).into(imageView!!)
            }.withStartPosition(index).withHiddenStatusBar(true).show()
            // Success is reported as soon as the viewer is shown, not when the user closes it.
            callback.callback(JsResponse("success", "{'msg':'预览成功'}"))
        } else {
            callback.callback(JsResponse("fail", "{'msg':'参数不正确'}"))
        }
    }

    fun attendanceCamera(data: String?, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(data)
        // Unlike chooseImage, the attendance camera defaults to the front camera, and the title
        // has its own default.
        val isFront = "front" == parser.key("device-position").stringValue("front")
        val title = parser.key("title").stringValue("考勤")
        RxImagePicker.create(VeldeviaImagePicker::class.java)
            .openOnlineAttendanceCamera(
                ActivityUtils.getTopActivity(),
                PickerConfigurationBuilder(MimeType.ofImage(), true).isFront(isFront).title(title!!).build()
            )
            .toList().subscribeOn(Schedulers.io()).map<List<File?>?> { results ->
                if (results.isNotEmpty()) {
                    // Attendance photos always go through compressAttendanceImage, whatever
                    // sizeType says, so each result is scaled and re-encoded.
                    compressAttendanceImage(results)
                } else null
            }.subscribe(Consumer<List<File?>?> { localPaths ->
                if (localPaths != null) {
                    // getReturnFileInfo builds the single-quoted JSON body listing each file's
                    // emodorfile path and byte size.
                    callback.callback(JsResponse("success", getReturnFileInfo(localPaths)))
                } else {
                    callback.callback(JsResponse("fail", "{'msg':'未拍摄图片内部异常'}"))
                }
            }, Consumer<Throwable> { e ->
                Logger.t(TAG).e("accept: " + e.message)
                // An error in the picker stream, including one thrown during compression, ends
                // here instead of in the success branch.
                callback.callback(JsResponse("fail", "{'msg':'未拍摄照片'}"))
            })
    }

    @SuppressLint("CheckResult")
    private fun openCamera(
        isFront: Boolean,
        globalSizeType: String,
        callback: WebViewJsBridge.JsCallback
    ) {
        // The camera is opened only after the camera and storage permissions are granted; a denial
        // answers with a fail response and opens nothing.
        PermissionManager.request(arrayOf("CAMERA", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // The picker emits one Result per photo; toList collects them so that the whole
                // batch is copied and compressed together on the io scheduler.
                RxImagePicker.create(VeldeviaImagePicker::class.java).openCamera(
                    ActivityUtils.getTopActivity(),
                    PickerConfigurationBuilder(MimeType.ofImage(), true).isFront(isFront).build()
                ).toList().subscribeOn(Schedulers.io()).map { results ->
                    if (results.isNotEmpty()) compressionImage(results, globalSizeType != "original") else null
                }.subscribe(Consumer<List<File?>?> { localPaths ->
                    if (localPaths != null) {
                        // There is no observeOn here, so this callback runs on the thread that
                        // delivers the processed list.
                        callback.callback(
                            JsResponse(
                                "success",
                                getReturnFileInfo(localPaths)
                            )
                        )
                    } else {
                        // A null list means the picker returned no photos.
                        callback.callback(JsResponse("fail", "{'msg':'未拍摄图片内部异常'}"))
                    }
                }, Consumer<Throwable> { e ->
                    Logger.t(TAG).e("accept: " + e.message)
                    callback.callback(JsResponse("fail", "{'msg':'未拍摄照片'}"))
                })
            }

            override fun onDenied() {
                callback.callback(JsResponse("fail", "{'msg':'未获取权限'}"))
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun openAlbum(count: Int, isOriginal: Boolean, globalSizeType: String, callback: WebViewJsBridge.JsCallback) {
        PermissionManager.request(arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                // The gallery allows up to count images, can also capture a photo, and shows only
                // images.
                RxImagePicker.create(VeldeviaImagePicker::class.java)
                    .openGalleryAsNormal(
                        ActivityUtils.getTopActivity(), PickerConfigurationBuilder(
                            MimeType.ofImage(),
                            true
                        )
                            .capture(true)
                            .showSingleMediaType(true)
                            .showOriginalMode(isOriginal) //设置是否显示原图
                            .maxSelectable(count)
                            .countable(true)
                            .spanCount(4) // 设置每行显示的图片数
                            .theme(com.veldevia.rximagepicker_support_veldevia.R.style.Veldevia_Normal) // 设置主题
                            .build()
                    )
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .map<List<File?>?> { result: List<Result> ->
                        Logger.t(TAG).d("openAlbum: result" + result.size)
                        if (result.isNotEmpty()) {
                            compressionImage(
                                result,
                                if (isOriginal) {
                                    // When the original toggle is shown, only the first result's
                                    // EXTRA_ORIGINAL_IMAGE flag is read and applied to the whole
                                    // batch: a ticked toggle means no compression. When the toggle
                                    // is hidden, sizeType decides as it does for the camera.
                                    !result[0].getBooleanExtra(
                                        "EXTRA_ORIGINAL_IMAGE",
                                        false
                                    )
                                } else globalSizeType != "original"
                            )
                        } else null
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ files ->
                        if (files != null) {
                            callback.callback(JsResponse("success", getReturnFileInfo(files)))
                        } else {
                            callback.callback(JsResponse("fail", "{'msg':'未选择图片内部异常'}"))
                        }
                    }) {
                        // Any error in the stream, including cancelling the picker, is reported as
                        // a fail response.
                        callback.callback(JsResponse("fail", "{'msg':'未选择图片'}"))
                    }
            }

            override fun onDenied() {
                callback.callback(JsResponse("fail", "{'msg':'未获取权限'}"))
            }
        })
    }

    private fun showChooseImageDialog(
        count: Int,
        isFront: Boolean,
        isOriginal: Boolean,
        globalSizeType: String,
        callback: WebViewJsBridge.JsCallback
    ) {
        // The order of the items matters: position 0 must be the camera entry and any other
        // position opens the album.
        val actionSheets: MutableList<ActionSheet> = ArrayList()
        actionSheets.add(ActionSheet(R.mipmap.icon_choose_camera, "拍照"))
        actionSheets.add(ActionSheet(R.mipmap.icon_choose_gallery, "相册"))
        MaterialDialogUtil.showBottomDialog(
            ActivityUtils.getTopActivity(),
            actionSheets,
            null,
            object : MaterialDialogUtil.BottomDialogListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position == 0) { //拍照
                        openCamera(isFront, globalSizeType, callback)
                    } else { //相册
                        openAlbum(count, isOriginal, globalSizeType, callback)
                    }
                }

                // Cancelling the sheet sends nothing back, so the page gets no callback in that
                // case.
                override fun onCancelClick() {}
            }).show()
    }

    /**
     * The reply uses the file's name under the emodorfile prefix as its path. For a downloaded
     * file that name is the MD5 one given in getImageInfo, so the page can pass the path back to
     * other calls here.
     */
    private fun callBackImageInfo(imgFile: File, callback: WebViewJsBridge.JsCallback) {
        if (imgFile.exists()) {
            // ImageUtils.getSize returns the width at index 0 and the height at index 1.
            val imgSize = ImageUtils.getSize(imgFile)
            val imageRotate = ImageUtils.getRotateDegree(imgFile.path)
            val values: MutableMap<String, Any?> = HashMap()
            values["width"] = imgSize[0]
            values["height"] = imgSize[1]
            values["path"] = "emodorfile://files.example/cdn/" + imgFile.name
            values["type"] = getExtension(imgFile)
            callback.callback(JsResponse("success", values))
        } else {
            callback.callback(JsResponse("fail", "{'msg':'图片不存在'}"))
        }
    }

    private fun getExtension(imgFile: File): String? {
        // The image type is read from the file, and MimeTypeMap turns it into an extension; an
        // unknown type gives null.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(ImageTypeUtils.getImageType(imgFile))
    }

    private fun resolvePicFile(name: String?): File? {
        // Both null and "" return null, so callers only have to check the result for null.
        if (name.isNullOrEmpty()) return null
        val dir = File(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")
        val file = File(dir, name)
        // A name that contains "../" or is otherwise absolute canonicalises outside veldeviaPic and
        // is rejected. This confines every emodorfile lookup to that folder.
        return try {
            // The trailing separator stops a sibling folder whose name merely begins with
            // "veldeviaPic" from passing the prefix test.
            val basePath = dir.canonicalPath + File.separator
            if (file.canonicalPath.startsWith(basePath)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * eg:
     * {
     * 'tempFilePaths':['emodorfile://files.example/cdn/xxx','emodorfile://files.example/cdn/2'],
     * 'tempFiles':[{'path':'emodorfile://files.example/cdn/xxx','size':3},{'path':'emodorfile://files.example/cdn/2','size':3}],
     * 'topInset':0
     * }
     */
    fun getReturnFileInfo(files: List<File?>): String {
        val sb = StringBuilder()
        val pathBuilder = StringBuilder()
        val size = files.size
        for (i in 0 until size) {
            // The rotation is only logged; the file is not changed here.
            Logger.t(TAG).d("getReturnFileInfo:imageRotate= " + ImageUtils.getRotateDegree(files[i]!!.path))
            // Only the last entry is written without a trailing comma, which keeps both arrays in
            // the right shape.
            if (i == files.size - 1) {
                sb.append("{'path':'emodorfile://files.example/cdn/" + files[i]!!.name + "','size':" + files[i]!!.length() + "}")
                pathBuilder.append("'emodorfile://files.example/cdn/" + files[i]!!.name + "'")
            } else {
                sb.append("{'path':'emodorfile://files.example/cdn/" + files[i]!!.name + "','size':" + files[i]!!.length() + "},")
                pathBuilder.append("'emodorfile://files.example/cdn/" + files[i]!!.name + "',")
            }
        }
        val returnStr = "{'tempFilePaths':[" + pathBuilder + "]," +
                "'tempFiles':[" + sb + "]," +
                "'topInset':" + CircleRevealDrawable.getTopInset() + "}"
        Logger.t(TAG).d("getReturnFileInfo: $returnStr")
        return returnStr
    }

    /**
     * Makes a private copy of each picked file under a fresh MD5 name in veldeviaPic. If a copy
     * fails it is left out, so the list can be shorter than results.
     */
    private fun getVeldeviaCopyFile(results: List<Result>): List<File?> {
        val list = ArrayList<File?>(results.size)
        for (i in results) {
            val file = File(
                PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic" + File.separator +
                        EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString() + System.currentTimeMillis())
            )
            // The result's uri is turned into a file by UriUtils; a null file makes the !! in
            // getCopyRotateFile throw.
            val tempFile = UriUtils.uri2File(i.uri)
            getCopyRotateFile(list, tempFile, file)
        }
        return list
    }

    private fun getCopyRotateFile(list: MutableList<File?>, tempFile: File?, file: File) { //拷贝文件到emodorpic,处理旋转的bitmap
        // A rotated image is decoded, turned upright and re-encoded as a JPEG, while an unrotated
        // one is copied byte for byte. Either way, the copy needs no rotation handling later.
        val imageRotate = ImageUtils.getRotateDegree(tempFile!!.path)
        Logger.t(TAG).d("getCoryRotateFile: 软转$imageRotate")
        if (imageRotate > 0) {
            val tempBitmap = ImageUtils.getBitmap(tempFile.path)
            // The final true recycles tempBitmap once the rotated copy exists.
            val rotateBmp = ImageUtils.rotate(tempBitmap, imageRotate, 0f, 0f, true)
            saveBitmapFile(rotateBmp, file)
            // saveBitmapFile deletes the file when writing fails, so existence is what tells
            // whether the copy succeeded.
            if (file.exists()) list.add(file)
        } else if (FileUtils.copy(tempFile, file)) {
            list.add(file)
        }
    }

    fun saveBitmapFile(bitmap: Bitmap, file: File) {
        try {
            FileUtils.createOrExistsFile(file)
            // The file is created first so that its parent folders exist before the stream opens
            // it.
            val bos = BufferedOutputStream(FileOutputStream(file))
            try {
                // compress reports a failed write by returning false.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) throw IOException("compress failed")
                bos.flush()
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                bos.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A partial file is removed, so callers can treat a missing file as failure.
            file.delete()
        }
    }

    //使用emodor文件夹下的文件进行压缩
    fun compressionImage(results: List<Result>, isCompression: Boolean): List<File?>? {
        // Compression always runs on private copies in veldeviaPic, never on the picker's original
        // files.
        val copyFiles: List<File?> = getVeldeviaCopyFile(results)
        var compressImageFiles: List<File?>? = copyFiles
        // With isCompression false, or when no copy succeeded, the private copies are returned
        // unchanged.
        if (isCompression && copyFiles.isNotEmpty()) {
            try {
                FileUtils.createOrExistsDir(
                    PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic"
                )
                // Luban writes into veldeviaPic, and the rename listener reuses each copy's own
                // name. Because of that, the returned paths keep the names of the private copies
                // made above. With ignoreBy(100), files under 100 KB are returned as they are.
                compressImageFiles = Luban.with(ActivityUtils.getTopActivity()).load(copyFiles)
                    .setFocusAlpha(true)
                    .ignoreBy(100)
                    .setTargetDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")
                    .setRenameListener { filePath -> FileUtils.getFileName(filePath) }.get()
                //luban图片压缩 结束后删除luban文件夹下缓存文件
                FileUtils.deleteAllInDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaTemp")
            } catch (e: IOException) {
                // Any IOException from Luban turns the whole batch into null, which the callers
                // report as a fail response.
                e.printStackTrace()
                compressImageFiles = null
            }
        }
        return compressImageFiles
    }

    //缩放并压缩图片,拷贝到emodorpic
    fun compressAttendanceImage(results: List<Result>): List<File?>? {
        Logger.t(TAG).d("compressAttendanceImage: ")
        // An empty input returns null, just as the callers' own isNotEmpty checks do.
        if (results.isEmpty()) return null
        val tempFiles = ArrayList<File>()
        for (i in results) {
            val tempFile = UriUtils.uri2File(i.uri)
            tempFiles.add(tempFile)
        }
        if (tempFiles.isEmpty()) return null
        val destFileDir = PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic"
        FileUtils.createOrExistsDir(destFileDir)
        val resultFiles = ArrayList<File?>()
        for (f in tempFiles) {
            var file = f
            Logger.t(TAG).d("compressAttendanceImage: origin fileSize:" + file.length())
            val bitmap = ImageUtils.getBitmap(file)
            // The local names are swapped: width is seeded from the original height and height
            // from the original width. Later, height is passed as the new width and width as the
            // new height, so the aspect ratio is kept.
            val originWidth = bitmap.width
            val originHeight = bitmap.height
            Logger.t(TAG).d("compressAttendanceImage: originWidth:" + originWidth + " originHeight:" + originHeight)
            var width = originHeight.toFloat()
            var height = originWidth.toFloat()
            // The loop shrinks by 0.8 until the scaled original height is at most 1500. For
            // example, 4000 by 3000 (height by width) takes five steps, to about 1310.72 by
            // 983.04, giving a 983 by 1310 bitmap.
            while (width > 1500) {
                width *= 0.8f
                height *= 0.8f
            }
            val scaleBitmap = ImageUtils.compressByScale(bitmap, height.toInt(), width.toInt(), true)
            Logger.t(TAG).d("compressAttendanceImage: bitmap width:" + scaleBitmap.width + " height:" + scaleBitmap.height)
            // The scaled JPEG overwrites the picker's file in place, and the size check below
            // reads the new length.
            ImageUtils.save(scaleBitmap, file, Bitmap.CompressFormat.JPEG)
            Logger.t(TAG).d("compressAttendanceImage: bitmap fileSize:" + file.length())
            //大于100Kb时再次进行压缩
            if (file.length() > 1024 * 100) {
                // The result lands in veldeviaTemp under a random name. It is copied into veldeviaPic
                // before veldeviaTemp is cleared after the loop, so the copy must stay ahead of that
                // cleanup.
                file = internalCompress(file)
            }
            Logger.t(TAG).d("compressAttendanceImage: final filePath:" + file.absolutePath + " fileSize:" + file.length())
            val newPhotoFile = File(
                destFileDir + File.separator + EncryptUtils.encryptMD5ToString(
                    UUID.randomUUID().toString() + System.currentTimeMillis()
                )
            )
            // The copy gets a fresh MD5 name, so the returned files never point into veldeviaTemp,
            // which is cleared below.
            FileUtils.copy(file, newPhotoFile)
            resultFiles.add(newPhotoFile)
        }

        // 删除emodorTemp文件夹下的压缩缓存文件
        FileUtils.deleteAllInDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaTemp")
        return resultFiles
    }

    /**
     * Runs Luban on one file into veldeviaTemp under a random MD5 name. Only the first output file
     * is returned, and callers must copy it out before veldeviaTemp is cleared.
     */
    private fun internalCompress(file: File): File {
        val veldeviaTempDirPath = PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaTemp"
        val compressFiles: List<File> = Luban.with(ActivityUtils.getTopActivity()).load(file)
            .setFocusAlpha(true)
            .ignoreBy(100)
            .setTargetDir(veldeviaTempDirPath)
            .setRenameListener { filePath -> EncryptUtils.encryptMD5ToString(UUID.randomUUID().toString() + System.currentTimeMillis()) }
            .get()
        return compressFiles[0]
    }

    fun saveImageToPhotosAlbum(params: String, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(params)
        val filePath = parser.key("filePath").stringValue()
        if (filePath == null || filePath.isEmpty()) {
            callback.callback(JsResponse("fail", "{'msg':'filePath为空'}"))
            return
        }
        // Only the host's presence is checked; the file itself is found by the last path segment,
        // whatever the host.
        val uri = Uri.parse(filePath)
        val host = uri.host
        if (host == null || host.isEmpty()) {
            callback.callback(JsResponse("fail", "{'msg':'filePath为空'}"))
            return
        }
        val file = resolvePicFile(uri.lastPathSegment!!)
        if (file == null || !file.exists()) {
            callback.callback(JsResponse("fail", "{'msg':'图片不存在'}"))
            return
        }

        // The image is re-decoded to a bitmap and passed to ImageUriHelper.getImageUri; success is
        // reported without checking its result.
        val bitmap = BitmapFactory.decodeFile(file.path)
        ImageUriHelper.getImageUri(ActivityUtils.getTopActivity(), bitmap!!)
        callback.callback(JsResponse("success"))
    }

    // 裁剪
    fun clip(params: String, callback: WebViewJsBridge.JsCallback) {
        val parser = JsonParams(params)
        val src = parser.key("src").stringValue()
        // Missing ratios default to 0 and are passed to startCrop as floats.
        val widthRatio = parser.key("widthRatio").intValue(0)
        val heightRatio = parser.key("heightRatio").intValue(0)
        // A missing, escaping or undecodable file gives a null bitmap, because decodeFile gets a
        // null path or fails to decode.
        val decodeFile = BitmapFactory.decodeFile(
            resolvePicFile(Uri.parse(src).lastPathSegment)?.path
        )
        if (decodeFile == null) {
            callback.callback(JsResponse("fail", "{'msg':'图片不存在'}"))
            return
        }
        // The top activity is cast to AppCompatActivity, which throws if it is any other kind of
        // activity.
        val topActivity = ActivityUtils.getTopActivity() as AppCompatActivity
        val topFragment = FragmentUtils.getTopShow(topActivity.supportFragmentManager)
        // The crop runs only when the top fragment is a WebAndToolbarFragment; otherwise no
        // callback is sent.
        if (topFragment is WebAndToolbarFragment) {
            // The bitmap is first saved through ImageUriHelper.getImageUri, and the crop screen
            // works on the Uri it returns.
            topFragment.startCrop(ImageUriHelper.getImageUri(topActivity, decodeFile!!),
                widthRatio.toFloat(),
                heightRatio.toFloat(),
                object : WebAndToolbarFragment.ClipResultCallback {
                    override fun onClipResult(resultCode: Int, resultUri: Uri?) {
                        if (resultCode == Activity.RESULT_OK && resultUri != null) {
                            launchWithExceptionCatch(AppScope) {
                                val localPaths = withIO {
                                    // The cropped Uri is wrapped as a Result and sent through the
                                    // usual copy-and-compress path on the IO context; only the
                                    // first output file is reported.
                                    compressionImage(
                                        arrayListOf(parseResultNoExtraData(resultUri)), true
                                    )
                                }
                                // The reply is sent on the UI context; an empty or null list
                                // becomes a fail response.
                                withUI {
                                    if (!localPaths.isNullOrEmpty()) {
                                        callback.callback(
                                            JsResponse(
                                                "success",
                                                "{'path':'emodorfile://files.example/cdn/" + FileUtils.getFileName(
                                                    localPaths[0]
                                                ) + "'}"
                                            )
                                        )
                                    } else {
                                        callback.callback(JsResponse("fail", "{'msg':'裁切失败'}"))
                                    }
                                }
                            }
                        } else {
                            // A cancelled crop or a missing result Uri is reported as a failed
                            // crop.
                            callback.callback(JsResponse("fail", "{'msg':'裁切失败'}"))
                        }
                    }
                })
        }
    }
    companion object {
        const val TAG = "Model_image"

        /**
         * Decodes the whole string into memory, then writes it in one call; use closes the stream
         * even when the write throws. A null filePath or missing folder makes FileOutputStream
         * throw.
         */
        fun decoderBase64File(base64Code: String?, filePath: String?) {
            val buffer = Base64.decode(base64Code, Base64.DEFAULT)
            FileOutputStream(filePath).use { out ->
                out.write(buffer)
            }
        }
    }
}
