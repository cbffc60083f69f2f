/*
 * Function object that only logs the given path under the HomeViewModel tag.
 */
package com.veldevia.veldevia2c.ui.main

import unnamed.Logger

object CacheHeadImgFirst : Function1<String, Unit> {
    override fun invoke(path: String) {
        Logger.t("HomeViewModel").d("cacheHeadImg: path=$path")
    }
}
