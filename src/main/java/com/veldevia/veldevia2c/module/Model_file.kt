/*
 * Serves file-related calls from a web page. Each public method reads its arguments from a JSON
 * string, answers through an optional JsCallback with a success or fail JsResponse, and may open a
 * screen from the top activity. chooseFile opens a picker once the storage permission is granted,
 * then waits on RxBus for the chosen files and rewrites each path to an emodorfile address.
 * getFileRealPath turns such an address back into a file under the app's veldeviaPic folder,
 * guarded by isInsideDir. openDocument and saveFileToPhone pass a src to a viewer screen or to the
 * downloader.
 */
package com.veldevia.veldevia2c.module

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.event.ChooseFileEvent
import com.veldevia.veldevia2c.ui.file.ChooseFileActivity
import com.veldevia.veldevia2c.ui.file.FileBrowserActivity
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.blankj.utilcode.util.PathUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.FileDownloader
import unnamed.JsonParams
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.ToastUtils
import java.io.File

class Model_file {
    fun chooseFile(params: String, callback: WebViewJsBridge.JsCallback?) {
        // The reply comes later, from one of the two callbacks, so nothing is sent to the page
        // until the permission request is answered.
        PermissionManager.request(arrayOf("STORAGE"), object : PermissionUtils.SimpleCallback {
            override fun onDenied() {
                callback?.callback(JsResponse("fail", "{'msg':'获取权限失败'}"))
            }

            override fun onGranted() {
                // The picker gets the raw params string unchanged under PARAM_KEY, so any option
                // parsing happens in that screen.
                val intent = Intent(ActivityUtils.getTopActivity(), ChooseFileActivity::class.java)
                intent.putExtra("PARAM_KEY", params)
                ActivityUtils.getTopActivity().startActivity(intent)
                // Each call gets its own disposable set, and it is cleared after the first event,
                // so each call handles one ChooseFileEvent and then stops listening.
                val disposables: CompositeDisposable = CompositeDisposable()
                // Wait for the picker screen to post the chosen files
                val observable = RxBus.getDefault().toObservable(
                    ChooseFileEvent::class.java
                )
                disposables.add(observable.subscribe { chooseFileEvent: ChooseFileEvent ->
                    val info = chooseFileEvent.info
                    if (info == null) {
                        callback?.callback(JsResponse("fail", "{'msg':'获取权限失败'}"))
                    } else {
                        // Paths are overwritten in place, so the list sent to the page is the same
                        // list the event carried. For example, a file named a.jpg gets an address
                        // ending in /temp/a.jpg.
                        for (fileInfo in info) {
                            // The page receives an emodorfile path whose last segment is the file
                            // name, which getFileRealPath maps back to a file under veldeviaPic.
                            fileInfo.path = "emodorfile://app-mp.example/temp/" + fileInfo.name
                        }
                        // The page receives a map whose tempFiles entry holds the rewritten file
                        // list.
                        val map: MutableMap<String, Any> = HashMap()
                        map["tempFiles"] = info
                        callback?.callback(JsResponse("success", map))
                    }
                    disposables.clear()
                })
            }
        })
    }

    fun getFileRealPath(params: String, callback: WebViewJsBridge.JsCallback?) {
        val path: String? = JsonParams(params).key("path").stringValue()
        // A missing key and an empty string both fail with the same message.
        if (path == null || path.length == 0) {
            callback?.callback(JsResponse("fail", "{'msg':'path为空'}"))
            return
        }
        if (path.startsWith("emodorfile://")) {
            // For example, an address ending in /temp/a.jpg gives the name a.jpg, which is looked
            // up as veldeviaPic/a.jpg.
            val name: String? = Uri.parse(path).lastPathSegment
            if (name != null) {
                val baseDir: File = File(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic")
                val file: File = File(baseDir, name)
                // Only the last path segment is used, and the canonical check keeps a segment like
                // ".." from reaching files outside veldeviaPic.
                if (isInsideDir(baseDir, file) && file.exists()) {
                    val jsResponse: JsResponse =
                        JsResponse("success", "{'realPath':'" + file.path + "'}")
                    callback?.callback(jsResponse)
                    return
                }
            }
        }
        // Paths without the emodorfile scheme, or naming no existing file inside veldeviaPic, all
        // end here.
        callback?.callback(JsResponse("fail", "{'msg':'亲，系统出错啦~'}"))
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        // canonicalPath may throw IOException, which is not caught here and would propagate to the
        // caller of getFileRealPath.
        val basePath = dir.canonicalPath
        val filePath = file.canonicalPath
        // Appending the separator stops a sibling such as "veldeviaPicX" from matching by prefix,
        // and it rejects the base directory itself; canonical paths resolve ".." segments first.
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * @param params src
     */
    fun openDocument(params: String, callback: WebViewJsBridge.JsCallback?) {
        val src: String? = JsonParams(params).key("src").stringValue()
        if (src == null || src.length == 0) {
            callback?.callback(JsResponse("fail", "{'msg':'src为空'}"))
            return
        }
        // Success is reported before the viewer opens, so the page learns only that src was
        // present, not that the document loaded.
        callback?.callback(JsResponse("success"))
        val intent: Intent = Intent(ActivityUtils.getTopActivity(), FileBrowserActivity::class.java)
        intent.putExtra("param_url", src)
        ActivityUtils.getTopActivity().startActivity(intent)
    }

    /**
     * @param params src
     */
    fun saveFileToPhone(params: String, callback: WebViewJsBridge.JsCallback?) {
        val src: String? = JsonParams(params).key("src").stringValue()
        if (src == null || src.length == 0) {
            callback?.callback(JsResponse("fail", "{'msg':'src为空'}"))
            return
        }
        // The reply is sent from the downloader's callback once it returns, and a null or empty
        // local path counts as failure.
        FileDownloader.downloadFile(src, true) { localPath: String? ->
            if (localPath == null || localPath.length == 0) {
                callback?.callback(JsResponse("fail", "{'msg':'保存失败'}"))
            } else {
                // The toast shows the user the local path the file was saved to.
                ToastUtils.showShort("保存成功到$localPath")
                callback?.callback(JsResponse("success"))
            }
        }
    }
}
