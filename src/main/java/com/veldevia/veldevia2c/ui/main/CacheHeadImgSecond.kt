/*
 * Logs the given path under the HomeViewModel tag, the same as CacheHeadImgFirst.
 */
package com.veldevia.veldevia2c.ui.main

import unnamed.Logger

object CacheHeadImgSecond : Function1<String, Unit> {
    override fun invoke(path: String) {
        Logger.t("HomeViewModel").d("cacheHeadImg: path=$path")
    }
}
