package com.veldevia.veldevia2c.entity

import java.io.Serializable

/**
 * Result of "sys/checkVersion": whether a newer app is out (and must be installed), its texts and
 * download link, and the front-end resource package to use with this app version.
 */
data class CheckVersion(
    val isNewVersion: Boolean,
    val isForceUpdate: Boolean,
    val title: String?,
    val content: String?,
    val downloadLink: String?,
    val web: Web?
) : Serializable {

    /**
     * 前端资源包
     */
    data class Web(
        val sourceUrl: String?
    ) : Serializable
}
