// Stand-in for MVVMHabit's ToastUtils (me.goldze.mvvmhabit, not served here): short toasts shown on the
// main thread from any thread.
package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(final CharSequence text) {
        if (text == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextHolder.get(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
