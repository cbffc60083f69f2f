// Stand-in for RxImagePicker's top-level helpers (com.qingmei2.rximagepicker, not served here).
package com.qingmei2.rximagepicker.function

import android.net.Uri
import com.qingmei2.rximagepicker.entity.Result

/** A Result carrying only the uri. */
fun parseResultNoExtraData(uri: Uri): Result = Result.Builder(uri).build()
