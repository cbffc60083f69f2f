package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Face verification run by a web page: the page asks the file chooser for a video with capture, the
 * helper records one with the camera and hands its uri back to the page.
 */
public class H5FaceVerifyHelper {

    private static final int VIDEO_REQUEST = 0x11;
    private static final H5FaceVerifyHelper INSTANCE = new H5FaceVerifyHelper();

    private Fragment fragment;
    private ValueCallback<Uri> videoCallback;
    private ValueCallback<Uri[]> videoCallbacks;

    public static H5FaceVerifyHelper getInstance() {
        return INSTANCE;
    }

    /** Lets the page play and upload the recorded video. */
    public void setWebViewSettings(WebView webView, Context context, Fragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY && H5FaceVerifyHelper.this.fragment == source) {
                        H5FaceVerifyHelper.this.fragment = null;
                    }
                }
            });
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /** Handles a file chooser that asks for a video; false leaves other requests to the caller. */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (params == null || !acceptsVideo(params.getAcceptTypes())) {
            return false;
        }
        videoCallbacks = callback;
        return recordVideo();
    }

    public void recordVideoForApiBelow21(ValueCallback<Uri> callback, String acceptType) {
        if (acceptsVideo(new String[]{acceptType})) {
            videoCallback = callback;
            recordVideo();
        }
    }

    public void receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (videoCallbacks != null) {
            videoCallbacks.onReceiveValue(uri == null ? null : new Uri[]{uri});
            videoCallbacks = null;
        }
        if (videoCallback != null) {
            videoCallback.onReceiveValue(uri);
            videoCallback = null;
        }
    }

    private static boolean acceptsVideo(String[] acceptTypes) {
        if (acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (type != null && type.contains("video")) {
                return true;
            }
        }
        return false;
    }

    private boolean recordVideo() {
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // the front camera, as a face check needs
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        fragment.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }
}
