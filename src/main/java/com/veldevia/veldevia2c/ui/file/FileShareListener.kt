/*
 * Handles taps in the file browser's bottom sheet. Position 0 shares the activity's current
 * filePath through WechatOpenSdkHelper, using FileUtils' file name or an empty string. If no file
 * has resolved yet, it shows a toast instead. Other positions and cancel do nothing.
 */
package com.veldevia.veldevia2c.ui.file

import android.view.View
import android.widget.AdapterView
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import com.blankj.utilcode.util.FileUtils
import unnamed.MaterialDialogUtil
import unnamed.ToastUtils

class FileShareListener(
    private val activity: FileBrowserActivity
) : MaterialDialogUtil.BottomDialogListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(position) {
            0 -> { // 微信分享
                // filePath stays null until the file has loaded, so tapping before that ends here.
                if (activity.filePath.isNullOrEmpty()) {
                    ToastUtils.showShort("文件不存在")
                    return
                }

                val fileName = FileUtils.getFileName(activity.filePath)
                WechatOpenSdkHelper.shareFile(
                    activity,
                    activity.filePath!!,
                    fileName ?: "",
                    null,
                    null
                )
            }
        }
    }

    override fun onCancelClick() {
        // no-op
    }
}
