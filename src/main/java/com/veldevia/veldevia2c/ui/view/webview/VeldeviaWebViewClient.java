package com.veldevia.veldevia2c.ui.view.webview;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.veldevia.veldevia2c.utils.VeldeviaRouterUtil;
import com.veldevia.veldevia2c.utils.JsonTool;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VeldeviaWebViewClient extends WVJBWebViewClient {

    private static final String TAG = "VeldeviaWebViewClient";

    private Context context ;

    public VeldeviaWebViewClient(WebView webView, Context context) {
        // The handler given to the superclass answers every request it receives with the same
        // fixed string.
        super(webView,  new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                callback.callback("Response for message from AndroidNative!");
            }

        });
        this.context = context ;
        /**
         * 本地拓展API
         */
        registerHandler("web2App", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                Log.d(TAG, "request: "+data);
                JsonTool jsonTool = new JsonTool(data);
                // Unlike the prompt-based bridge, the callback is passed along, so the reply
                // reaches the page through it rather than as a return value.
                VeldeviaRouterUtil.getInstance().dispathRouter(jsonTool.key("api").stringValue(),jsonTool.key("params").stringValue(),callback) ;
            }
        });
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString() ;
        WebResourceResponse webResourceResponse = null;
        // For any other scheme, or a failure below, null is returned and the web view loads the
        // request itself.
        if (url.startsWith("emodorfile://")){
            //需要请求本地文件
            url = getRealPath(url)  ;
            Uri uri = Uri.parse(url);
            String realUrl = uri.getPath();
            Log.d(TAG, "shouldInterceptRequest:"+"url:"+url+",mime:"+getMiME(realUrl));
            try {
                webResourceResponse = new WebResourceResponse(getMiME(realUrl), "UTF-8", context.getResources().getAssets().open(realUrl.substring(1))) ;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "shouldInterceptRequest: ",e);
            }
        }else if (url.startsWith("veldevia://")){
            Log.d(TAG, "shouldInterceptRequest: "+url);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String picPath = PathUtils.getInternalAppFilesPath()+ File.separator+"veldeviaPic" ;
            String homePath = picPath+File.separator+host ;
            if (isInsideFolder(new File(picPath), new File(homePath))) {
                try {
                    webResourceResponse = new WebResourceResponse("image/*","UTF-8", new FileInputStream(homePath)) ;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
        return webResourceResponse ;
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the appended separator stops a sibling such
     * as veldeviaPic2 from matching. Any IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            Log.e(TAG, "isInsideFolder: ", e);
            return false;
        }
    }

    /**
     * Only .css and .js get their own types; every other extension is served as text/html.
     */
    private String getMiME(String url) {
        String mime = "text/html";
        if (url.endsWith(".css")) {
            mime = "text/css";
        } else if (url.endsWith(".js")) {
            mime = "application/x-javascript";
        }
        return mime;
    }

    /**
     * Inserts index.html right after the path, before any query, when the path neither ends in
     * .html nor contains a dot anywhere; e.g. /pages/?v=1 becomes /pages/index.html?v=1.
     */
    private String getRealPath(String url){
        StringBuilder builder = new StringBuilder(url) ;
        Uri uri = Uri.parse(builder.toString());
        if (!uri.getPath().endsWith(".html")) {
            if (uri.getPath().lastIndexOf(".") == -1) {
                builder.insert(builder.toString().lastIndexOf(uri.getPath()) + uri.getPath().length(), "index.html");
            }
        }

        return builder.toString() ;
    }
}
