/*
 * Wraps SingletonHolder so that the creator receives the application context cast to Application,
 * and the argument-free get() uses AppApplication.instance.
 */
package com.veldevia.veldevia2c.common.lang

import android.app.Application
import android.content.Context
import com.veldevia.veldevia2c.app.AppApplication
import unnamed.SingletonHolder

open class ApplicationContextSingletonHolder<out T: Any>(creator: (Application) -> T): SingletonHolder<T, Context>(creator = { context: Context ->
    creator(context.applicationContext as Application)
}) {
    fun get(): T {
        return get(AppApplication.instance)
    }
}
