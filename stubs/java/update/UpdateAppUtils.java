// Stand-in for UpdateAppUtils (package update, not served here): update() shows the update dialog over
// the top activity (the custom layout when UiConfig is "CUSTOM", filling tv_update_title /
// tv_update_content and wiring btn_update_sure / btn_update_cancel) and on confirm downloads apkUrl into
// the app's cache, reporting to the UpdateDownloadListener. The MD5 check and the install step of the
// real library are not part of this stand-in.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.veldevia.veldevia2c.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateAppUtils {

    private static volatile UpdateAppUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private CharSequence updateTitle;
    private CharSequence updateContent;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;

    private UpdateAppUtils() {
    }

    public static UpdateAppUtils getInstance() {
        if (instance == null) {
            synchronized (UpdateAppUtils.class) {
                if (instance == null) {
                    instance = new UpdateAppUtils();
                }
            }
        }
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.updateTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.updateContent = content;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig config) {
        this.uiConfig = config;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /** Shows the dialog on the main thread; does nothing when no activity is showing. */
    public void update() {
        // The library opens its own update activity. This stub instead shows a dialog over the
        // current top activity, and drops the request silently when no activity is showing or it
        // is finishing.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    showDialog(activity);
                }
            }
        });
    }

    private void showDialog(final Activity activity) {
        final boolean force = updateConfig.getForce();
        Integer layoutId = uiConfig.getCustomLayoutId();
        if ("CUSTOM".equals(uiConfig.getUiType()) && layoutId != null) {
            final Dialog dialog = new Dialog(activity);
            View view = activity.getLayoutInflater().inflate(layoutId, null);
            TextView title = view.findViewById(R.id.tv_update_title);
            if (title != null && updateTitle != null) {
                title.setText(updateTitle);
            }
            TextView content = view.findViewById(R.id.tv_update_content);
            if (content != null && updateContent != null) {
                content.setText(updateContent);
            }
            View sure = view.findViewById(R.id.btn_update_sure);
            if (sure != null) {
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!force) {
                            dialog.dismiss();
                        }
                        download(activity);
                    }
                });
            }
            View cancel = view.findViewById(R.id.btn_update_cancel);
            if (cancel != null) {
                cancel.setVisibility(force ? View.GONE : View.VISIBLE);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(view);
            dialog.setCancelable(!force);
            dialog.show();
            return;
        }
        // Any uiType other than CUSTOM, and CUSTOM without a layout id, gets a plain system
        // AlertDialog here rather than one of the library's own styled update layouts.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!force)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity);
                    }
                });
        if (!force) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    private void download(Activity activity) {
        final UpdateDownloadListener listener = updateDownloadListener;
        if (apkUrl == null || apkUrl.isEmpty()) {
            if (listener != null) {
                listener.onError(new IllegalStateException("No apk url"));
            }
            return;
        }
        final File dir = new File(activity.getApplicationContext().getCacheDir(), "update");
        if (listener != null) {
            listener.onStart();
        }
        // The library shows download progress in a notification with notifyImgRes as its icon.
        // This stub reports progress only to the listener and never reads checkWifi or
        // notifyImgRes.
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("Download failed: HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("Cannot create " + dir);
                    }
                    long total = body.contentLength();
                    long sum = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream();
                         FileOutputStream fos = new FileOutputStream(new File(dir, "update.apk"))) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            final int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (percent != lastPercent && listener != null) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownload(percent);
                                    }
                                });
                            }
                        }
                    }
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish();
                            }
                        });
                    }
                } catch (IOException e) {
                    postError(listener, e);
                }
            }
        });
    }

    private void postError(final UpdateDownloadListener listener, final Throwable e) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }
}
