// Stand-in for RxImagePicker's MimeType (com.qingmei2.rximagepicker_extension, not served here): the
// image types a picker may offer.
package com.qingmei2.rximagepicker_extension

import java.util.EnumSet

enum class MimeType(private val mimeTypeName: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    override fun toString(): String = mimeTypeName

    companion object {
        @JvmStatic
        fun ofImage(): Set<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)
    }
}
