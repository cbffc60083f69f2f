/*
 * Chrome callbacks for the app's web view: JavaScript dialogs, load progress, page titles,
 * full-screen views and file choosing, most of them forwarded to an IWebViewListener. Prompts
 * whose message is "//" act as a native bridge: "bridge/ready" notifies the listener, and any
 * other value is read as JSON with api and params, dispatched through NativeRouter, and the
 * router's string answer is returned to the page. File requests go first to H5FaceVerifyHelper;
 * otherwise a chooser with a camera option is started from the fragment with request code 1. The
 * hosting screen must pass its activity results to handleActivityResult so the pending callback
 * receives its URIs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.veldevia.veldevia2c.ui.view.webview.VeldeviaWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import com.blankj.utilcode.util.PathUtils;
import com.veldevia.veldevia2c.ui.view.webview.IWebViewListener;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;

public class VeldeviaWebChromeClient extends WebChromeClient {

    public IWebViewListener listener;
    /**
     * Pending file-chooser callback; it is set when a chooser starts and cleared once answered, so
     * a later result with code 1 is ignored.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public Fragment fragment;
    /**
     * After a chooser starts, this holds a "file:" URI string for the camera output, which the
     * result handler parses when the camera returns no data.
     */
    public String cameraPhotoPath;

    public VeldeviaWebChromeClient(IWebViewListener listener, VeldeviaWebView webView, Fragment fragment) {
        this.fragment = fragment;
        this.listener = listener;
        // The helper comes from getInstance() and is given this web view and fragment when the
        // client is built.
        H5FaceVerifyHelper.getInstance().setWebViewSettings(webView, fragment.getContext(), fragment);
    }

    @SuppressLint("SdCardPath")
    private File createImageFile() {
        // Every call uses the same tmp.png in the app's internal files directory, so all captures
        // share one file.
        File f = new File(PathUtils.getInternalAppFilesPath() + "/",
                "tmp.png");
        cameraPhotoPath = f.getAbsolutePath();
        if (!f.exists()) {
            try {
                // A failure is only printed; the File is still returned and used as the camera
                // output.
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    private boolean handleFileChooseRequest(ValueCallback<Uri[]> valueCallback) {
        filePathCallback = valueCallback;
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no camera app resolves, takePicture keeps its plain form without EXTRA_OUTPUT and
        // is still added to the chooser below.
        if (takePicture.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            File file = createImageFile();
            // This extra gets the plain absolute path, because cameraPhotoPath gains its "file:"
            // prefix only on the next line.
            takePicture.putExtra("PhotoPath", cameraPhotoPath);
            if (file != null) {
                cameraPhotoPath = "file:" + file.getAbsolutePath();
                // A content URI from the app's FileProvider: from Android 7 on, a file URI in the
                // intent throws FileUriExposedException.
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.requireContext(),
                        fragment.requireContext().getPackageName(), file));
                // Allows the camera app to write into the content URI.
                takePicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                takePicture = null;
            }
        }
        // The base intent accepts any openable content of any type; the camera intent, when
        // present, is offered as an extra choice.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        Intent[] intentArray;
        if (takePicture != null) {
            intentArray = new Intent[]{takePicture};
        } else {
            intentArray = new Intent[0];
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // Request code 1 must match the check in handleFileChooseResponse. The method always
        // returns true, so onShowFileChooser treats every request as handled here.
        fragment.startActivityForResult(chooserIntent, 1);
        return true;
    }

    private void handleFileChooseResponse(int requestCode, int resultCode, Intent intent) {
        // Results with another request code, or with no chooser pending, are left alone, so every
        // activity result can be passed through safely.
        if (requestCode != 1 || filePathCallback == null)
            return;
        fragment.getActivity();
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // With no result intent, the stored camera path becomes the answer, e.g. "file:"
            // followed by the tmp.png path; otherwise the picked item's data string is used.
            if (intent == null) {
                // If there is not data, then we may have taken a photo
                if (cameraPhotoPath != null) {
                    Logger.t("VeldeviaWebChromeClient").d("camera_photo_path", cameraPhotoPath);
                    results = new Uri[]{Uri.parse(cameraPhotoPath)};
                }
            } else {
                String dataString = intent.getDataString();
                Logger.t("VeldeviaWebChromeClient").d("camera_dataString", dataString);
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // A cancel or a missing URI delivers null, which tells the page nothing was chosen; the
        // callback is answered once and then dropped.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The face-verify helper sees each result first; the file-chooser handler then acts only
        // on request code 1.
        H5FaceVerifyHelper.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
        this.handleFileChooseResponse(requestCode, resultCode, data);
    }

    @Override
    public void onHideCustomView() {
        if (listener != null)
            listener.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        Logger.t("VeldeviaWebChromeClient").d("onJsAlert() called with: webView = [" + webView + "], url = [" + url + "], message = [" + message + "], jsResult = [" + jsResult + "]");
        // Logs the call, then keeps the default dialog handling.
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        Logger.t("VeldeviaWebChromeClient").d("onJsConfirm() called with: webView = [" + webView + "], url = [" + url + "], message = [" + message + "], jsResult = [" + jsResult + "]");
        return super.onJsConfirm(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        Logger.t("VeldeviaWebChromeClient").d("onJsPrompt: url:" + url + ",message:" + message + ",defaultValue:" + defaultValue);
        // Prompts with message "//" carry bridge calls from the page. Only the app's own pages
        // reach the native modules; any other page's call is cancelled.
        if ("//".equals(message)) {
            if (!VeldeviaUriManager.isAppPage(url)) {
                result.cancel();
                return true;
            }
            // Readiness handshake: the listener is told, and the prompt is confirmed without a
            // value.
            if ("bridge/ready".equals(defaultValue)) {
                if (listener != null) {
                    listener.bridgeReady();
                }
                result.confirm();
                return true;
            } else {
                // defaultValue is JSON such as {"api":"getInfo","params":"{}"}; params is taken as
                // a string and handed to the router unparsed.
                JsonParams jsonParams = new JsonParams(defaultValue);
                String apiMethod = jsonParams.key("api").stringValue();
                String scheduleStr = jsonParams.key("params").stringValue();
                String routerResult = NativeRouter.INSTANCE.dispatcherRouter(apiMethod, scheduleStr);
                Logger.t("VeldeviaWebChromeClient").d("routerResult:" + routerResult);
                // The router's string becomes the return value of prompt() in the page's
                // JavaScript, which is how a bridge call returns its result synchronously.
                result.confirm(routerResult);
                return true;
            }
        }
        // Any other prompt gets the default handling.
        return super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        Logger.t("VeldeviaWebChromeClient").d("onProgressChanged() called with: view = [" + webView + "], newProgress = [" + newProgress + "]");
        super.onProgressChanged(webView, newProgress);
        // Unlike the other callbacks, this one does not check listener for null, so it must be set
        // before any progress update arrives.
        listener.progressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (this.listener != null)
            this.listener.setWebViewTitle(title);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (this.listener != null)
            listener.onShowCustomView(view, customViewCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // The face-verify helper gets the first chance; when it takes the request, the camera and
        // content chooser is skipped.
        if (H5FaceVerifyHelper.getInstance().recordVideoForApi21(webView, valueCallback, fileChooserParams)) {
            return true;
        }
        if (handleFileChooseRequest(valueCallback)) {
            return true;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Older single-URI entry point: the helper receives the callback, and the default handling
        // runs after it, bypassing the chooser above.
        H5FaceVerifyHelper.getInstance().recordVideoForApiBelow21(valueCallback, acceptType);
        super.openFileChooser(valueCallback, acceptType, capture);
    }
}
