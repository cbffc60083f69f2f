package com.veldevia.veldevia2c.ui.main

import unnamed.Logger as or2

/**
 * Same logging as CacheHeadImgFirst; the path is only logged and never kept.
 */
object CacheHeadImgSecond : Function1<String, Unit> {
    override fun invoke(path: String) {
        or2.t("HomeViewModel").d("cacheHeadImg: path=$path")
    }
}
