/*
 * Keeps a local folder of group members' avatar images. It reads the members from the database,
 * skips any member whose cached file already exists, and hands the rest to the image loader
 * together with a callback. The file name links each image to its member and to the current URL
 * hash, so the existence check and the download use the same naming. When a download succeeds,
 * ImageDownloadCallback resets a registration flag in AppConfig. clear empties the folder, so the
 * next caching run fetches every avatar again.
 */
package com.veldevia.veldevia2c.attendance

import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withIO
import com.veldevia.veldevia2c.database.VeldeviaDatabase
import com.veldevia.veldevia2c.entity.GroupMember
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.GlobalScope
import okhttp3.ResponseBody
import unnamed.AppConfig
import me.goldze.mvvmhabit.http.download.ProgressCallBack
import com.blankj.utilcode.util.FileUtils
import unnamed.ImageLoader
import unnamed.Logger

object GroupMemberCacheManager {

    fun cacheGroupMemberList() {
        // Runs on GlobalScope, so no screen lifecycle cancels it; any error that reaches the
        // onError block is only logged with its message.
        GlobalScope.launchWithExceptionCatch(onError = { t: Throwable ->
            Logger.t("GroupMemberCacheManager")
                .e("cacheGroupMemberList: error:" + t.message)
        }) {
            withIO {
                val groupMembers =
                    VeldeviaDatabase.get().groupMemberDao.groupMemberList
                // A null or empty list caches nothing, and members with a null or empty image URL
                // are skipped.
                if (!groupMembers.isNullOrEmpty()) {
                    for (groupMember in groupMembers) {
                        val avatarUrl = groupMember.imageUrl
                        if (!avatarUrl.isNullOrEmpty()) {
                            // Cache id is workerId + "|" + abs(url hash), the same stem that
                            // cacheGroupMemberImage gives the file name. So an existing file is
                            // found by exact name, and a changed avatar URL yields a new id and a
                            // fresh download. For a hash of Int.MIN_VALUE, abs returns it
                            // unchanged, so the id keeps a minus sign.
                            if (checkImageExits(groupMember.workerId + "|" + abs(avatarUrl.hashCode()))) {
                                continue
                            }
                            cacheGroupMemberImage(groupMember)
                        }
                    }
                }
            }
        }
    }


    private fun cacheGroupMemberImage(
        groupMember: GroupMember
    ) {
        Logger.t("GroupMemberCacheManager")
            .d("cacheGroupMemberImage() called with: groupMember = [" + groupMember + "]")
        Logger.t("GroupMemberCacheManager").d("cacheGroupMemberImage: url=" + groupMember.imageUrl)
        var path = AppConfig.OCR_REGISTER_PATH
        FileUtils.createOrExistsDir(path)
        // The name is the same stem that cacheGroupMemberList checks, plus ".jpg"; for example,
        // workerId "w1" with a URL hash of -42 gives "w1|42.jpg".
        val fileName =
            "" + groupMember.workerId + "|" + abs(groupMember.imageUrl.hashCode()) + ".jpg"
        ImageLoader.getInstance()
            .load(groupMember.imageUrl, ImageDownloadCallback(path, fileName, groupMember))
    }

    /**
     * Returns false for an empty id or a missing folder. Otherwise it lists the folder again on
     * each call and compares names exactly, so the cost per member grows with the number of cached
     * files.
     */
    private fun checkImageExits(cacheId: String): Boolean {
        if (cacheId.isEmpty()) {
            return false
        }
        val path = AppConfig.OCR_REGISTER_PATH
        if (!FileUtils.isFileExists(path)) {
            return false
        }
        val listFiles: MutableList<File> = FileUtils.listFilesInDir(path)
        if (listFiles.isNotEmpty()) {
            for (file in listFiles) {
                if (file.name == "$cacheId.jpg") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Deletes every file in the avatar folder, so the next cacheGroupMemberList call treats all
     * members as uncached.
     */
    fun clear() {
        FileUtils.deleteAllInDir(AppConfig.OCR_REGISTER_PATH)
    }


    class ImageDownloadCallback(
        path: String,
        fileName: String,
        val member: GroupMember
    ) :
        ProgressCallBack<ResponseBody>(path, fileName) {
        override fun progress(progress: Long, total: Long) {}
        /**
         * A successful download clears registerSelf when the member is the current user and
         * registerGroup otherwise. A failure only logs and leaves both flags as they were.
         */
        override fun onSuccess(response: ResponseBody?) {
            Logger.t("GroupMemberCacheManager")
                .d("onSuccess: url=" + member.imageUrl)
            if (member.isSelf) {
                AppConfig.registerSelf = false
            } else {
                AppConfig.registerGroup = false
            }
        }

        override fun onError(e: Throwable?) {
            Logger.t("GroupMemberCacheManager")
                .e("onError: " + e?.message + " url=" + member.imageUrl)
        }
    }
}
