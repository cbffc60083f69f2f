/*
 * Turns a bridge api string into a reflective call on a module class. findMethod splits the path
 * into a module name and a method name, loads the class and picks the async or sync signature.
 * Each dispatcherRouter overload instantiates the class, invokes the method and converts every
 * failure into a fail JsResponse: the async form sends it through the callback, while the sync
 * form returns it as JSON. The container helpers open a web page in ContainerActivity from the top
 * activity, or from the application when no activity is on top.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.utils.VeldeviaUriManager

import me.goldze.mvvmhabit.base.ContainerActivity

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Routes bridge calls "module/method" onto `Model_<module>.<method>`: the async form calls
 * `method(String, JsCallback)`, the sync form `method(String): String`. Deeper paths
 * ("offline/worker/attendance") join the rest with "_" ("worker_attendance"), as Model_offline names
 * its methods. A new module instance serves each call, as in VeldeviaRouterUtil.
 */
object NativeRouter {

    private const val TAG = "NativeRouter"

    /**
     * A module "offline" resolves to the class com.veldevia.veldevia2c.module.Model_offline.
     */
    private const val MODULE_CLASS_FORMAT = "com.veldevia.veldevia2c.module.Model_%s"

    fun dispatcherRouter(api: String?, params: String?, callback: WebViewJsBridge.JsCallback?) {
        Logger.t(TAG).d("dispatcherRouter: api=$api, params=$params")
        try {
            // findMethod returns null when the api has no module/method shape or the class lacks a
            // matching public method; Class.forName failures reach the catch below instead.
            val (aClass, method) = findMethod(api, false)
                ?: run {
                    callback?.callback(JsResponse("fail", "{'errMsg':'未发现方法'}"))
                    return
                }
            // newInstance needs a public no-argument constructor. Exceptions thrown inside the
            // handler arrive wrapped in InvocationTargetException, and the callback is passed on
            // even when it is null.
            method.invoke(aClass.newInstance(), params ?: "", callback)
        } catch (e: ClassNotFoundException) {
            Logger.t(TAG).e("dispatcherRouter: " + e.message)
            callback?.callback(JsResponse("fail", "{'errMsg':'类名不存在'}"))
        } catch (e: InstantiationException) {
            Logger.t(TAG).e("dispatcherRouter: " + e.message)
            callback?.callback(JsResponse("fail", "{'errMsg':'初始化异常'}"))
        } catch (e: InvocationTargetException) {
            // targetException is the handler's own exception; the wrapper's message alone would
            // not show it.
            Logger.t(TAG).e("dispatcherRouter: " + e.targetException)
            callback?.callback(JsResponse("fail", "{'errMsg':'调用目标失败'}"))
        } catch (e: Exception) {
            Logger.t(TAG).e("dispatcherRouter: $e")
            callback?.callback(JsResponse("fail", "{'errMsg':'内部异常'}"))
        }
    }

    fun dispatcherRouter(api: String?, params: String?): String {
        Logger.t(TAG).d("dispatcherRouter sync: api=$api, params=$params")
        return try {
            val (aClass, method) = findMethod(api, true)
                ?: return GsonUtils.toJson(JsResponse("fail", "{'msg':'未发现方法'}"))
            // A blank api or null params still reach the handler as an empty string, never as
            // null.
            val result = method.invoke(aClass.newInstance(), params ?: "")
            // findMethod accepts only a String return type, so result is a String or null; a
            // String goes back unchanged, while null is wrapped in a success response.
            result as? String ?: GsonUtils.toJson(JsResponse("success", result))
        } catch (e: ClassNotFoundException) {
            GsonUtils.toJson(JsResponse("fail", "{'msg':'类名不存在'}"))
        } catch (e: InstantiationException) {
            GsonUtils.toJson(JsResponse("fail", "{'msg':'初始化异常'}"))
        } catch (e: InvocationTargetException) {
            Logger.t(TAG).e("dispatcherRouter sync: " + e.targetException)
            GsonUtils.toJson(JsResponse("fail", "{'msg':'调用目标失败'}"))
        } catch (e: Exception) {
            Logger.t(TAG).e("dispatcherRouter sync: $e")
            GsonUtils.toJson(JsResponse("fail", "{'msg':'内部异常'}"))
        }
    }

    /** Whether [api] has a sync ([isSync]) or async handler. */
    fun checkApi(api: String, isSync: Boolean): Boolean {
        return try {
            // A missing module class counts as no handler here; other errors from findMethod
            // propagate to the caller.
            findMethod(api, isSync) != null
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /** Opens a page of the app's own front end, e.g. "/worker_edu/search?searchText=x". */
    fun startNativeContainerActivity(path: String) {
        val url = VeldeviaUriManager.getBaseUrl(path, null)
        startContainerActivity(VeldeviaRouterInfo(url, true, false))
    }

    /** Opens an outside web page in the web container with the simple title bar. */
    fun startWebContainerActivity(url: String) {
        startContainerActivity(VeldeviaRouterInfo(url, true, true))
    }

    private fun startContainerActivity(info: VeldeviaRouterInfo) {
        // Without a top activity the application context starts the page, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK, set below.
        val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        val bundle = Bundle()
        bundle.putParcelable("bundle_veldevia_router", info)
        val intent = Intent(context, ContainerActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The fragment is named by its class name, and the router info travels inside the nested
        // bundle under bundle_veldevia_router.
        intent.putExtra("fragment", WebAndToolbarFragment::class.java.canonicalName)
        intent.putExtra("bundle", bundle)
        context.startActivity(intent)
    }

    /** The module class and its public handler for [api], or null when the class has no such method. */
    private fun findMethod(api: String?, isSync: Boolean): Pair<Class<*>, Method>? {
        // Example: " /offline/worker/attendance/ " trims to "offline/worker/attendance", so the
        // slash index is 7, the module is "offline" and the method is "worker_attendance".
        val path = api?.trim()?.trim('/') ?: return null
        val index = path.indexOf('/')
        // A path with no slash (index -1) or with nothing before or after the first slash has no
        // module/method pair.
        if (index <= 0 || index == path.length - 1) return null
        val module = path.substring(0, index)
        val methodName = path.substring(index + 1).replace('/', '_')
        // Throws ClassNotFoundException when no module class exists; each caller catches it.
        val aClass = Class.forName(String.format(MODULE_CLASS_FORMAT, module))
        val method = try {
            if (isSync) {
                // getMethod finds only public methods, inherited ones included, whose parameter
                // types match exactly.
                aClass.getMethod(methodName, String::class.java)
            } else {
                aClass.getMethod(methodName, String::class.java, WebViewJsBridge.JsCallback::class.java)
            }
        } catch (e: NoSuchMethodException) {
            return null
        }
        // A sync handler returning anything but String is treated as absent, so the sync
        // dispatcher can return its result without conversion.
        if (isSync && method.returnType != String::class.java) return null
        return aClass to method
    }
}
