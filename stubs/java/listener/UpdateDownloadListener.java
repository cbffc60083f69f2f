// Stand-in for UpdateAppUtils' UpdateDownloadListener (package listener, not served here): the package download's progress.
package listener;

public interface UpdateDownloadListener {
    void onStart();

    /** Percent, 0 to 100. */
    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
