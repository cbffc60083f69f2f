package com.veldevia.veldevia2c.ui.view.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * The older name of {@link WebViewJsBridge}, used by the legacy layer (VeldeviaRouterUtil).
 * Its callback type is the bridge's JsCallback, so the modules' handlers serve both.
 */
public class WVJBWebViewClient extends WebViewJsBridge {

    public interface WVJBResponseCallback extends JsCallback {
    }

    public WVJBWebViewClient(WebView webView, JsHandler messageHandler) {
        super(webView, messageHandler);
    }
}
