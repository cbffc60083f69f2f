// Stand-in for UpdateAppUtils' Md5CheckResultListener (package listener, not served here).
package listener;

public interface Md5CheckResultListener {
    /** true when the downloaded package passed the check. */
    void onResult(boolean result);
}
