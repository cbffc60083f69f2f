/*
 * Callbacks a screen hosting a web view implements; VeldeviaWebChromeClient calls it for page
 * titles, showing and hiding full-screen custom views, and the bridge-ready signal.
 */
package com.veldevia.veldevia2c.ui.view.webview;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public interface IWebViewListener {

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    void setWebViewTitle(String title);
    void progressChanged(int progress);
    void finishProgress();
    /**
     * 获取加载的url
     * @return
     */
    String getWebViewLoadUrl() ;

    /**
     * 加载数据
     * @param data
     */
    void loadData(String data) ;

    /**
     * 客户端准备好了可以加载了
     */
    void bridgeReady();
}
