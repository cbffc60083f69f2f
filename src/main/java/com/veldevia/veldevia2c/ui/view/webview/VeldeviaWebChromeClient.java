/*
 * Turns JavaScript prompt() calls into a native bridge and forwards title and full-screen view
 * events to an IWebViewListener. A prompt whose message is "//" is a bridge call. If its default
 * value is "bridge/ready", the listener is told the page is ready. Any other default value is JSON
 * naming an api and params, which VeldeviaRouterUtil dispatches; the returned string becomes the
 * prompt's result on the page.
 */
package com.veldevia.veldevia2c.ui.view.webview;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.veldevia.veldevia2c.utils.VeldeviaRouterUtil;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;
import unnamed.JsonParams;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class VeldeviaWebChromeClient extends WebChromeClient {

    private static final String TAG = "VeldeviaWebChromeClient";
    private IWebViewListener mWebViewConfig;
    /**
     * The listener may be null; every place that uses it checks for null first.
     */
    public VeldeviaWebChromeClient(IWebViewListener webViewConfig) {
        mWebViewConfig = webViewConfig;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        Log.d(TAG, "onJsPrompt: url:"+url+",message:"+message+",defaultValue:"+defaultValue);
        // Prompts with any other message fall through to the default handling; returning true from
        // the bridge branches means the prompt is handled here and no dialog is shown.
        if (TextUtils.equals("//", message)) {
            // Only the app's own pages reach the native modules; any other page's call is cancelled.
            if (!VeldeviaUriManager.isAppPage(url)) {
                jsPromptResult.cancel();
                return true;
            }
            //初始化，bridge ready
            if (TextUtils.equals("bridge/ready",defaultValue)){
                if (mWebViewConfig!=null){
                    mWebViewConfig.bridgeReady();
                }
                jsPromptResult.confirm();
                return true ;
            }
            JsonParams jsonTool = new JsonParams(defaultValue);
            String api = jsonTool.key("api").stringValue();
            String params = jsonTool.key("params").stringValue();
            VeldeviaRouterUtil routerUtil = VeldeviaRouterUtil.getInstance() ;

            // The dispatch runs synchronously inside this callback, and whatever string it returns
            // becomes the value of the page's prompt() call.
            String isSuccess = routerUtil.dispathRouter(api,params) ;
            jsPromptResult.confirm(isSuccess);
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        if (mWebViewConfig!=null){
            mWebViewConfig.setWebViewTitle(s);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (mWebViewConfig!=null){
            mWebViewConfig.onShowCustomView(view,callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mWebViewConfig!=null){
            mWebViewConfig.onHideCustomView();
        }
    }
}
