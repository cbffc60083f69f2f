/*
 * Names the string codes that VideoInfo uses in fileType, extensionName, studyCategory and
 * studyStatus.
 */
package com.veldevia.veldevia2c.entity

/**
 * As const vals, these strings are inlined at compile time into each place that uses them.
 */
object VideoInfoConst {
    /**
     * 文件类型(文档)
     */
    const val FILE_TYPE_DOCUMENT = "document"

    /**
     * 文件类型(视频)
     */
    const val FILE_TYPE_VIDEO = "video"

    /**
     * 学习文章类型(普通学习)
     */
    const val STUDY_CATEGORY_NORMAL = "00"

    /**
     * 学习状态(已完成学习)
     */
    const val STUDY_STATUS_FINISH = "01"

    /**
     * PDF文件
     */
    const val EXTENSION_NAME_PDF = "pdf"
}
