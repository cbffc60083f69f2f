// Stand-in for RxImagePicker's RxImagePicker (com.qingmei2.rximagepicker, not served here): create()
// implements a picker interface whose methods carry @Camera or @Gallery. Calling such a method returns an
// Observable that, on subscription, calls the configuration's onDisplay() and starts the annotation's
// componentClazz activity with the Context argument, then emits the Results that activity sends through
// ActivityPickerViewController. The system pickers (no componentClazz, or openAsFragment) are not part of
// this stand-in and end in an UnsupportedOperationException.
package com.qingmei2.rximagepicker.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker.entity.sources.Camera
import com.qingmei2.rximagepicker.entity.sources.Gallery
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object RxImagePicker {

    @JvmStatic
    fun <T> create(clazz: Class<T>): T {
        require(clazz.isInterface) { "${clazz.name} must be an interface" }
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(clazz.classLoader, arrayOf<Class<*>>(clazz)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> clazz.name + "@proxy"
                }
            } else {
                pick(method, args ?: emptyArray())
            }
        } as T
    }

    private fun pick(method: Method, args: Array<Any?>): Observable<Result> {
        val camera = method.getAnnotation(Camera::class.java)
        val gallery = method.getAnnotation(Gallery::class.java)
        val component: Class<*> = camera?.componentClazz?.java ?: gallery?.componentClazz?.java
            ?: throw IllegalArgumentException("${method.name} needs a @Camera or @Gallery annotation")
        val openAsFragment = camera?.openAsFragment ?: gallery!!.openAsFragment
        val context = args.firstOrNull { it is Context } as Context?
            ?: throw IllegalArgumentException("${method.name} needs a Context argument")
        val configuration = args.firstOrNull { it is ICustomPickerConfiguration } as ICustomPickerConfiguration?
        if (openAsFragment || !Activity::class.java.isAssignableFrom(component)) {
            return Observable.error(UnsupportedOperationException("Only picker activities are supported: ${component.name}"))
        }
        return Observable.defer {
            val results = ActivityPickerViewController.instance.pickImage()
            configuration?.onDisplay()
            val intent = Intent(context, component)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            results
        }.subscribeOn(AndroidSchedulers.mainThread())
    }
}
