/*
 * Every message native code sends goes through queueMessage. It moves to the main thread and holds
 * messages in startupMessageQueue until the first injectBridge, after which they are evaluated in
 * the page at once. A page request shows up as an intercepted wvjbscheme navigation that makes the
 * client fetch the page's queue. handleMessage then routes each entry either to a pending native
 * callback (responseId) or to a handler, whose answer travels back the same way. responseCallbacks
 * and uniqueId are shared across threads under the map's lock.
 */
package com.veldevia.veldevia2c.ui.view.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a page and native code (X5 WebViewClient).
 * Page to native: the bridge script queues messages {handlerName, data, callbackId} and loads
 * "wvjbscheme://__WVJB_QUEUE_MESSAGE__"; the client fetches the queue and hands each message to its
 * handler (e.g. "web2App"); the callback's answer goes back as {responseId, responseData}.
 * Native to page: callHandler(name, data[, callback]) evaluates
 * WebViewJavascriptBridge._handleMessageFromJava(message). Messages sent before the page has
 * finished loading wait until the bridge script is injected.
 */
public class WebViewJsBridge extends WebViewClient {

    public interface JsCallback {
        void callback(Object data);
    }

    public interface JsHandler {
        void request(Object data, JsCallback callback);
    }

    private static final String TAG = "WebViewJsBridge";
    private static final String SCHEME = "wvjbscheme://";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";
    private static final String BRIDGE_LOADED = "__BRIDGE_LOADED__";

    /**
     * In the page, send() keeps a callback under an id like cb_3_<time> and pushes the message. It
     * then points the hidden iframe at the queue URL, which native code intercepts.
     * _handleMessageFromJava either runs and deletes the callback named by responseId, or calls
     * the registered page handler with a responder that sends {responseId, responseData} back. The
     * leading check makes a repeated injection into the same document do nothing.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var queue=[],handlers={},callbacks={},uid=1,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function send(m,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}"
            + "queue.push(m);frame.src='" + SCHEME + QUEUE_HAS_MESSAGE + "';}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}send({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "_fetchQueue:function(){var q=queue;queue=[];return q;},"
            + "_handleMessageFromJava:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h)h(m.data,r);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final WebView webView;
    private final JsHandler messageHandler;
    private final Map<String, JsHandler> messageHandlers = new HashMap<>();
    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();
    /**
     * Stays non-null until the first injectBridge; after that it is null and messages go out at
     * once.
     */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and advanced only under the responseCallbacks lock, so ids stay distinct across
     * threads: java_cb_1, java_cb_2 and so on.
     */
    private long uniqueId = 0;
    private boolean logging = false;

    public WebViewJsBridge(WebView webView, JsHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, JsCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", toJson(data));
            if (responseCallback != null) {
                String callbackId;
                synchronized (responseCallbacks) {
                    callbackId = "java_cb_" + (++uniqueId);
                    responseCallbacks.put(callbackId, responseCallback);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler: ", e);
            return;
        }
        queueMessage(message);
    }

    /** Handles the page's message queue (a JSON array), as its bridge script hands it over. */
    public void flushMessageQueue(String messageQueueString) {
        // The queue arrives as the JSON text of the _fetchQueue result. An empty page queue gives
        // [] and the loop runs zero times, while a missing result arrives empty or as the text
        // null.
        if (messageQueueString == null || messageQueueString.isEmpty() || "null".equals(messageQueueString)) {
            return;
        }
        try {
            JSONArray messages = new JSONArray(messageQueueString);
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "flushMessageQueue: " + messageQueueString, e);
        }
    }

    private void handleMessage(JSONObject message) {
        log("RCVD", message);
        // A responseId means the page is answering an earlier callHandler. Removing the callback
        // lets it run at most once, and an unknown or repeated id is ignored.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            JsCallback callback;
            synchronized (responseCallbacks) {
                callback = responseCallbacks.remove(responseId);
            }
            if (callback != null) {
                callback.callback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // The answer knows its page's web view, so a module can tell the pages apart (wvId).
        WebViewIdCallback responseCallback = new WebViewIdCallback() {
            @Override
            public void callback(Object data) {
                // Without a callbackId the page expects no answer, so the response is dropped.
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", toJson(data));
                } catch (JSONException e) {
                    Log.e(TAG, "response: ", e);
                    return;
                }
                queueMessage(response);
            }
        };
        // Every message through this bridge gets the same id: the identity hash of its web view.
        responseCallback.setWvId(System.identityHashCode(webView));
        String handlerName = message.optString("handlerName", null);
        // A message without handlerName, as from the page's plain send, goes to the constructor's
        // default handler. A named message needs registerHandler first; otherwise it is logged and
        // the page's callback never fires.
        JsHandler handler = handlerName == null ? messageHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "No handler for message from JS: " + message);
            return;
        }
        handler.request(message.opt("data"), responseCallback);
    }

    /**
     * Turns a value into something JSONObject can embed. null becomes JSONObject.NULL, and JSON
     * primitives and org.json values pass through. Anything else goes through Gson and is parsed
     * back, so a Map with key a and value 1 is sent as the object {"a":1} rather than as a quoted
     * string.
     */
    private Object toJson(Object data) {
        if (data == null) {
            return JSONObject.NULL;
        }
        if (data instanceof String || data instanceof Number || data instanceof Boolean
                || data instanceof JSONObject || data instanceof JSONArray) {
            return data;
        }
        try {
            return new JSONTokener(new Gson().toJson(data)).nextValue();
        } catch (JSONException e) {
            return data.toString();
        }
    }

    private void queueMessage(JSONObject message) {
        // Reposts itself to the main looper when called from another thread. This way the startup
        // queue and evaluateJavascript are used only on the main thread, and messages keep the
        // order in which they reach it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> queueMessage(message));
            return;
        }
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        log("SEND", message);
        if (webView != null) {
            webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + message + ");", null);
        }
    }

    private void injectBridge() {
        if (webView != null) {
            webView.evaluateJavascript(BRIDGE_JS, null);
        }
        // Only the first call drains the startup queue. Later calls, such as after each further
        // page load, only run the script again.
        if (startupMessageQueue != null) {
            List<JSONObject> queue = startupMessageQueue;
            startupMessageQueue = null;
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    private void log(String action, Object message) {
        if (logging) {
            Log.d(TAG, action + ": " + message);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every wvjbscheme URL is consumed by returning true, so the iframe never really
        // navigates; other URLs get the default handling.
        if (url != null && url.startsWith(SCHEME)) {
            if (url.contains(QUEUE_HAS_MESSAGE) && webView != null) {
                // _fetchQueue empties the page's queue and hands its JSON text to
                // flushMessageQueue, so each batch is handled once.
                webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", this::flushMessageQueue);
            } else if (url.contains(BRIDGE_LOADED)) {
                injectBridge();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injecting on every finished page defines the bridge in the new document. The first time,
        // it also releases the messages sent before loading ended.
        injectBridge();
    }
}
