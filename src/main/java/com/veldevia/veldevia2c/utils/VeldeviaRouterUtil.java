/*
 * Dispatches web bridge calls to native module classes by reflection. A route string such as
 * "user/getInfo" is parsed as a URI. Its host selects the class
 * com.veldevia.veldevia2c.module.Model_user, and its path with every slash removed gives the
 * method name "getInfo". A fresh module instance is created for each call. The callback variant
 * sends error text through the bridge callback, while the synchronous variant returns the method's
 * String result or a JSON failure response. The instance is a lazily created singleton with no
 * state of its own.
 */
package com.veldevia.veldevia2c.utils;

import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.view.webview.WVJBWebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VeldeviaRouterUtil {

    private static final String TAG = "VeldeviaRouterUtil";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile VeldeviaRouterUtil instance = null;

    private VeldeviaRouterUtil() {
    }

    public static VeldeviaRouterUtil getInstance() {
        if (instance == null) {
            synchronized (VeldeviaRouterUtil.class) {
                if (instance == null) {
                    instance = new VeldeviaRouterUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The target method must be declared on the module class itself with the parameters (String,
     * WVJBWebViewClient.JsCallback). Because every slash is stripped, the route "a/b/c" resolves
     * to method "bc" on Model_a.
     */
    public void dispathRouter(String uri, String param, WVJBWebViewClient.WVJBResponseCallback callback) {
        Uri parseUri = Uri.parse("emdor://" + uri);
        Log.d(TAG, "dispathRouter: " + parseUri.getScheme() + "," + parseUri.getHost() + "," + parseUri.getPath().replace("/", ""));
        try {
            String className = String.format("com.veldevia.veldevia2c.module.Model_%s", parseUri.getHost());
            String functionName = parseUri.getPath().replace("/", "");
            Log.d(TAG, "dispathRouter: 获取类名：" + className + ",获取到方法名：" + functionName);
            Class<?> aClass = Class.forName(className);
            // Requires an accessible no-argument constructor. Module instances are not cached.
            Object instance = aClass.newInstance();
            if (instance != null) {
                // getDeclaredMethod finds only methods declared directly on this class, not
                // inherited ones.
                Method method = aClass.getDeclaredMethod(functionName, String.class, WVJBWebViewClient.JsCallback.class);
                method.invoke(instance, param, callback);
            } else if (callback != null) {
                callback.callback("初始化异常");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.callback("初始化异常");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.callback("类名不存在");
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.callback("未发现方法");
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.callback("调用目标失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.callback("内部异常");
            }
        }
    }

    /**
     * Same class and method resolution as the callback variant, but the target takes only a String
     * and must return a String, because the result is cast and returned as is.
     */
    public String dispathRouter(String uri, String param) {
        Uri parseUri = Uri.parse("emdor://" + uri);
        Log.d(TAG, "dispathRouter: " + parseUri.getScheme() + "," + parseUri.getHost() + "," + parseUri.getPath().replace("/", ""));
        try {
            String className = String.format("com.veldevia.veldevia2c.module.Model_%s", parseUri.getHost());
            String functionName = parseUri.getPath().replace("/", "");
            Log.d(TAG, "dispathRouter: 获取类名：" + className + ",获取到方法名：" + functionName);
            Class<?> aClass = Class.forName(className);
            Object instance = aClass.newInstance();
            if (instance != null) {
                Method method = aClass.getDeclaredMethod(functionName, String.class);
                return (String) method.invoke(instance, param);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            return GsonUtils.toJson(new JsResponse("fail", "{'msg':'初始化异常'}"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return GsonUtils.toJson(new JsResponse("fail", "{'msg':'类名不存在'}"));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return GsonUtils.toJson(new JsResponse("fail", "{'msg':'未发现方法'}"));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return GsonUtils.toJson(new JsResponse("fail", "{'msg':'用目标失败'}"));
        } catch (Exception e) {
            e.printStackTrace();
            return GsonUtils.toJson(new JsResponse("fail", "{'msg':'内部异常'}"));
        }
        // Reached only when the created instance is null.
        return GsonUtils.toJson(new JsResponse("fail", "{'msg':'初始化异常'}"));
    }
}
