/*
 * Switches the upload indicator to its completed state and keeps it visible for one second (1 *
 * 1000 ms). It then hides the row, removes any offline-upload notice and clears that field.
 */
package com.veldevia.veldevia2c.ui.main

import com.veldevia.veldevia2c.utils.AppNoticeManager
import kotlinx.coroutines.delay
import unnamed.setVisible

internal suspend fun HomeActivity.showUploadCompleted() {
    mBinding.tvUploadStatus.text = "上报完成"
    mBinding.ivUploadingRecord.setVisible(false)
    mBinding.ivUploadingRecord.pauseAnimation()
    mBinding.ivUploadedRecord.setVisible(true)
    delay(1 * 1000)
    mBinding.llUploadRecord.setVisible(false)
    offlineUploadNotice?.let {
        AppNoticeManager.removeNotice(it)
        offlineUploadNotice = null
    }
}
