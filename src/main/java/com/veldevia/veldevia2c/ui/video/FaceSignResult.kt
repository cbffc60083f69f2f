/*
 * Saves a face-sign response's token into the shared VideoViewModel.token, then calls success if
 * it is non-empty, else fail with null.
 */
package com.veldevia.veldevia2c.ui.video

import com.google.gson.internal.LinkedTreeMap
import com.blankj.utilcode.util.StringUtils

fun VideoViewModel.handleFaceSignResult(
    map: LinkedTreeMap<*, *>,
    faceSignDidSuccessHandler: (() -> Unit)?,
    faceSignDidFailHandler: ((message: String?) -> Unit)?,
) {
    // Non-string or missing values clear the stored token.
    VideoViewModel.token = map["token"] as? String
    val token = VideoViewModel.token
    if (!StringUtils.isEmpty(token)) {
        faceSignDidSuccessHandler?.invoke()
    } else {
        faceSignDidFailHandler?.invoke(null)
    }
}
