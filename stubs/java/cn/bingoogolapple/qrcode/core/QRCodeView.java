// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode, not served here): the scanner view. No camera preview and
// no decoder (com.google.zxing is not on the class path). Camera reads are the device's part: a test hands them
// in with deliverScanResult / deliverAmbientBrightness / deliverOpenCameraError. Decoding a picture asks the
// PictureDecoder set with setPictureDecoder (none by default, which reports "no code": null).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        /** The decoded text, or null when nothing was found. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Decodes a picture file into its code text, or null. */
    public interface PictureDecoder {
        String decode(String picturePath);
    }

    private static PictureDecoder pictureDecoder;

    public static void setPictureDecoder(PictureDecoder decoder) {
        pictureDecoder = decoder;
    }

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        spotting = false;
        flashlightOn = false;
        cameraOn = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void openFlashlight() {
        flashlightOn = cameraOn;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /** Decodes a picture file and reports it to the delegate on the main thread (null: no code). */
    public void decodeQRCode(final String picturePath) {
        spotting = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PictureDecoder decoder = pictureDecoder;
                String result = decoder == null || picturePath == null ? null : decoder.decode(picturePath);
                if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    /** The camera read a code (the device's part). Reported only while spotting, which then stops. */
    public void deliverScanResult(String result) {
        if (!spotting || mDelegate == null) return;
        spotting = false;
        mDelegate.onScanQRCodeSuccess(result);
    }

    public void deliverAmbientBrightness(boolean isDark) {
        if (cameraOn && mDelegate != null) mDelegate.onCameraAmbientBrightnessChanged(isDark);
    }

    public void deliverOpenCameraError() {
        if (mDelegate != null) mDelegate.onScanQRCodeOpenCameraError();
    }

    public void onDestroy() {
        stopCamera();
        mHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }
}
