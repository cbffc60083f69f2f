/*
 * Keeps a local copy of front-end resources in internal storage. Bundled "dist" assets are copied
 * there when the local copy is empty, when the app version changes, or when forced. A downloaded
 * tar goes into a temp directory: downloadResource leads to DownloadCallback, which unpacks the
 * tar, asks the user in a dialog, and on confirmation merges the temp files via copyTemp.
 * copyAssets also calls copyTemp at its end, so unpacked temp content left from an earlier run is
 * merged at init. isCopyTemp is shared state: downloads are refused while it is set, and each
 * change posts an RxBus event.
 */
package com.veldevia.veldevia2c.utils

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.event.FrontEndResourceEvent
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import okhttp3.ResponseBody
import unnamed.CompressionUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.http.download.ProgressCallBack
import unnamed.FileDownloader
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import unnamed.LoadingDialogUtils
import unnamed.Logger
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ResourceUtils
import unnamed.SpHelper

/**
 * 功能简介: 下载应用内文件
 */
object FrontEndResourceManager {
    val TAG = "FrontEndResourceManager"

    val ASSETS_DIST = "dist"
    val RESOURCE_PATH = PathUtils.getInternalAppFilesPath() + File.separator + "frontEndResource"
    val RESOURCE_DIST_PATH = PathUtils.getInternalAppFilesPath() + File.separator + "frontEndResource" + File.separator + "dist"
    val TEMP_RESOURCE_PATH = PathUtils.getInternalAppFilesPath() + File.separator + "frontEndResourceTemp"
    /**
     * The temp tree mirrors the resource tree, so copying TEMP_RESOURCE_PATH onto RESOURCE_PATH
     * puts temp/dist files over resource/dist; TEMP_LIST_FILE_PATH is likewise
     * TEMP_RESOURCE_DIST_PATH plus list.json.
     */
    val TEMP_RESOURCE_DIST_PATH = TEMP_RESOURCE_PATH + File.separator + "dist"
    val TAR_FILE_NAME = "mp.tar"
    val TAR_FILE_PATH = TEMP_RESOURCE_PATH + File.separator + TAR_FILE_NAME
    val LIST_FILE_NAME = "list.json"
    val LIST_FILE_PATH = RESOURCE_DIST_PATH + File.separator + LIST_FILE_NAME
    val TEMP_LIST_FILE_PATH = TEMP_RESOURCE_PATH + File.separator + ASSETS_DIST + File.separator + LIST_FILE_NAME

    fun init() {
        copyAssets(false)
    }

    /**
     * A null or empty url returns silently; isForce is only carried through to the callback and
     * then the dialog.
     */
    fun downloadResource(url: String?, isForce: Boolean = false, context: Context) {
        Logger.t(TAG).d("downloadResource() called with: url = [$url]")
        if (url.isNullOrEmpty()) return
        // No download starts while a merge is running, so a new tar is not written into the temp
        // directory as it is being copied and cleared.
        if (isCopyTemp) {
            Logger.t(TAG).d("downloadResource: isCopyTemp return")
            return
        }

        FileUtils.createOrExistsDir(TEMP_RESOURCE_PATH)
        FileDownloader.getInstance()
            .load(
                url, DownloadCallback(
                    isForce, context, TEMP_RESOURCE_PATH, TAR_FILE_NAME
                )
            )

    }

    /**
     * 功能简介: 复制assets资源到指定目录
     */
    fun copyAssets(isForce: Boolean = false) {
        Logger.t(TAG).d("copyAssets() called")
        try {
            FileUtils.createOrExistsDir(RESOURCE_DIST_PATH)
            val spAppVersion = SpHelper.getInstance().getInt("currentAppVersion")
            val realAppVersion = AppUtils.getAppVersionCode()

            //assets 配置文件数据
            val assetsListBean = GsonUtils.fromJson(
                ResourceUtils.readAssets2String(
                    "$ASSETS_DIST${File.separator}$LIST_FILE_NAME"
                ), FrontEndListBean::class.java
            )

            Logger.t(TAG).d(
                TAG,
                "copyAssets: assetsVersion:${assetsListBean.version} spAppVersion:$spAppVersion realAppVersion:$realAppVersion"
            )
            //本地缓存目录下的文件
            val listFiles = FileUtils.listFilesInDir(RESOURCE_DIST_PATH)
            // Example: stored version 12 and installed 13 means copy, and the temp dir is wiped
            // because its content was downloaded under the old app version; with both at 13 and a
            // non-empty dist, nothing is copied.
            if (listFiles.isEmpty() || spAppVersion != realAppVersion || isForce) {
                Logger.t(TAG).d("copyAssets: copy now")
                if (spAppVersion != realAppVersion) {
                    FileUtils.deleteAllInDir(TEMP_RESOURCE_PATH)
                }
                //复制资源到缓存目录
                val copyFileFromAssets =
                    ResourceUtils.copyFileFromAssets(ASSETS_DIST, RESOURCE_DIST_PATH)
                // The pages config is re-read even when the asset copy reports failure.
                AppApplication.instance.pagesConfigJson = (
                    FileIOUtils.readFile2String(RESOURCE_DIST_PATH + File.separator + "pages.config.json")
                )
                // Versions are stored only on success, so a failed copy is retried next start
                // because the stored version still differs.
                if (!copyFileFromAssets) {
                    Logger.t(TAG).e("copyAssets: copy assets failed")
                } else {
                    //记录当前的资源和版本信息；
                    SpHelper.getInstance().put("frontEndVersion", assetsListBean.version)
                    SpHelper.getInstance().put("currentAppVersion", realAppVersion)
                }
            } else {
                Logger.t(TAG).d("copyAssets: assets has copied")
            }

            // Runs in both branches, merging any pending temp content.
            copyTemp()
        } catch (error: Throwable) {
            Logger.t(TAG).e("copyAssets: $error")
        }

    }

    /**
     * 功能简介: 将临时目录中的资源合并到资源目录
     */
    private fun copyTemp() {
        Logger.t(TAG).d("checkTemp() called")
        GlobalScope.launchWithExceptionCatch(onError = {
            Logger.t(TAG).e("checkTemp: $it")
        }, onComplete = {
            isCopyTemp = false
        }) {
            // The flag is raised on the UI thread before any file work; onComplete lowers it
            // again.
            withUI { isCopyTemp = true }
            withIO {
                val tempFiles = FileUtils.listFilesInDir(TEMP_RESOURCE_PATH)
                // An empty temp directory means nothing was unpacked, so the merge is skipped.
                if (tempFiles == null || tempFiles.isEmpty()) {
                    return@withIO
                }
                //判断是否有删除文件;
                val originListText = FileIOUtils.readFile2String(LIST_FILE_PATH)
                val copyListText = FileIOUtils.readFile2String(TEMP_LIST_FILE_PATH)
                val originListBean = GsonUtils.fromJson(originListText, FrontEndListBean::class.java)
                val copyListBean = GsonUtils.fromJson(copyListText, FrontEndListBean::class.java)
                SpHelper.getInstance().put("frontEndVersion", copyListBean.version)
                // Files listed in the installed list.json but absent from the new one are removed;
                // e.g. old [a.js, b.js] and new [b.js, c.js] gives [a.js].
                val deleteFileList = getDeleteFileList(originListBean.list, copyListBean.list)

                Logger.t(TAG).d("copyTemp: deleteFileList size:${deleteFileList.size}")
                deleteFileList.forEach {
                    val deleteFilePath = RESOURCE_PATH + File.separator + it
                    Logger.t(TAG).d("copyTemp: deleteFilePath:$deleteFilePath")
                    // Entries that resolve outside RESOURCE_PATH, such as ones climbing out with
                    // "..", are skipped rather than deleted.
                    if (!isInsideDir(RESOURCE_PATH, deleteFilePath)) {
                        Logger.t(TAG).e("copyTemp: skip path outside resource dir:$deleteFilePath")
                        return@forEach
                    }
                    FileUtils.delete(deleteFilePath)
                }

                // Stale files are deleted first, then new files copied; the temp dir is cleared
                // after copying so the next copyTemp finds it empty and does nothing.
                FileUtils.copy(TEMP_RESOURCE_PATH, RESOURCE_PATH)
                FileUtils.deleteAllInDir(TEMP_RESOURCE_PATH)

                AppApplication.instance.pagesConfigJson = (
                    FileIOUtils.readFile2String(RESOURCE_DIST_PATH + File.separator + "pages.config.json")
                )
            }
        }
    }

    /**
     * 功能简介: 解压文件夹
     */
    private fun decompress(isForce: Boolean, context: Context) {
        Logger.t(TAG).d("decompress() called")
        // On error the loading dialog is hidden but no hotfix dialog is shown.
        GlobalScope.launchWithExceptionCatch(onError = {
            Logger.t(TAG).e("decompress: failed $it")
            LoadingDialogUtils.instance.hideLoadingDialog()
        }) {
            withIO {
                //删除临时 dist 文件夹
                FileUtils.deleteAllInDir(TEMP_RESOURCE_DIST_PATH)
                CompressionUtils.decompress(TAR_FILE_PATH, TEMP_RESOURCE_PATH)
                FileUtils.delete(TAR_FILE_PATH)
            }
            withUI {
                LoadingDialogUtils.instance.hideLoadingDialog()
                showHotfixDialog(isForce, context)
            }
        }
    }

    /**
     * 功能简介: 解压文件夹
     */
    fun decompress() {
        // Same unpacking as the private overload, but the tar is kept and no dialog follows;
        // merging is left to a later copyTemp.
        GlobalScope.launchWithExceptionCatch(onError = {
            Logger.t(TAG).e("decompress: failed $it")
        }) {
            withIO {
                //删除临时 dist 文件夹
                FileUtils.deleteAllInDir(TEMP_RESOURCE_DIST_PATH)
                CompressionUtils.decompress(TAR_FILE_PATH, TEMP_RESOURCE_PATH)
            }
        }
    }


    /**
     * Shape of list.json: relative paths of all resource files plus a version string.
     */
    class FrontEndListBean(val list: List<String>, val version: String) : Serializable

    /**
     * The setter posts FrontEndResourceEvent on every assignment, even when the value does not
     * change.
     */
    var isCopyTemp: Boolean = false
        set(value) {
            field = value
            RxBus.getDefault().post(FrontEndResourceEvent())
        }


    /**
     * Canonical paths resolve ".." and symlinks; the trailing separator excludes the base itself
     * and siblings sharing its prefix. Example: base /files/frontEndResource and path
     * /files/frontEndResource/../frontEndResourceTemp/x become /files/frontEndResourceTemp/x,
     * which lacks the "/files/frontEndResource/" prefix, so false.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        val base = File(baseDir).canonicalFile
        val target = File(path).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * 获取要删除的文件；
     */
    private fun getDeleteFileList(
        oldList: List<String>,
        newList: List<String>
    ): List<String> {
        // Uses List.contains per entry, so cost grows with old size times new size; duplicates in
        // oldList appear twice in the result.
        val resultList = ArrayList<String>()
        oldList.forEach { filePath ->
            if (!newList.contains(filePath)) {
                resultList.add(filePath)
            }
        }

        return resultList
    }


    /**
     * 功能简介: 下载回调
     */
    class DownloadCallback(
        private val isForce: Boolean,
        private val context: Context,
        destDir: String,
        fileName: String
    ) :
        ProgressCallBack<ResponseBody>(destDir, fileName) {

        /**
         * Shows a two-decimal percentage, e.g. 512 of 2048 bytes gives "25.00%".
         */
        override fun progress(progress: Long, total: Long) {
            LoadingDialogUtils.instance
                .updateLoadingDialog(String.format("%.2f%%", progress.toFloat() / total * 100))

        }

        /**
         * The tar was written to TEMP_RESOURCE_PATH/mp.tar, the directory and name given to the
         * superclass, so unpacking starts here.
         */
        override fun onSuccess(t: ResponseBody?) {
            Logger.t(TAG).d("onSuccess: ")
            decompress(isForce, context)
        }

        /**
         * Hides the progress dialog and shows a non-cancelable failure notice; no retry is
         * started.
         */
        override fun onError(e: Throwable) {
            LoadingDialogUtils.instance.hideLoadingDialog()
            Logger.t(TAG).e("onError() called with: e = [$e]")
            VeldeviaDialogProvider
                .getCommonDialog(
                    context = context,
                    title = "更新失败",
                    desc = "请更换网络后重试",
                    positiveButton = "我知道了",
                    cancelable = false
                ).show()
        }
    }

    /**
     * 功能简介: 弹热更提示框
     */
    private fun showHotfixDialog(isForce: Boolean, context: Context) {
        // Non-cancelable, so the user must pick a button. Merging happens only on the positive
        // one; otherwise the unpacked files stay in temp until copyAssets runs copyTemp at the
        // next init.
        VeldeviaDialogProvider
            .getCommonDialog(
                context = context,
                title = "更新提示",
                desc = "新版本已经准备好，点击立即更新，重新进入该功能即可使用",
                positiveButton = "立即更新",
                negativeButton = "暂不更新",
                callback = HotfixDialogCallback(),
                cancelable = false
            ).show()
    }

    /**
     * 功能简介: 热更回调
     */
    class HotfixDialogCallback : VeldeviaDialogProvider.Callback {

        /**
         * Declining only dismisses, leaving unpacked files pending in the temp directory.
         */
        override fun onNegativeClick() {
            super.onNegativeClick()
        }

        override fun onPositiveClick() {
            super.onPositiveClick()
            // Confirming merges the unpacked temp files into the resource directory.
            copyTemp()
        }
    }


}
