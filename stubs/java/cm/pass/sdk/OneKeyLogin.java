// Stand-in for the operator one-key login SDK (cm.pass.sdk, a sign-in service, not served here): the SDK
// checks the SIM's number with the operator and hands back a token the app's server exchanges for that number.
// Here no operator is reached: it answers with the token a test or try has set, and a failure otherwise.
package cm.pass.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class OneKeyLogin {

    /** The SDK's answer: a token, or null with the reason. */
    public interface TokenListener {
        void onResult(String token, String message);
    }

    private static String token;

    private OneKeyLogin() {
    }

    /** What the next requests answer: a token, or null for a failure (the default). */
    public static synchronized void setToken(String value) {
        token = value;
    }

    /** Asks for a token; the answer comes on the main thread, as the SDK's callbacks do. */
    public static void getToken(Context context, final TokenListener listener) {
        final String answer;
        synchronized (OneKeyLogin.class) {
            answer = token;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(answer, answer == null ? "无法获取本机号码" : "success"));
    }
}
