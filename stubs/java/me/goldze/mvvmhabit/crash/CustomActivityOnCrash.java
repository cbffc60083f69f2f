// Stand-in for MVVMHabit's bundled CustomActivityOnCrash (me.goldze.mvvmhabit, not served here): install()
// puts a default handler in front of the existing one that logs the crash and then passes it on; the
// library's error screen is not part of this stand-in.
package me.goldze.mvvmhabit.crash;

import android.content.Context;
import android.util.Log;

public final class CustomActivityOnCrash {

    private static final String TAG = "CustomActivityOnCrash";
    private static boolean installed;

    private CustomActivityOnCrash() {
    }

    public static synchronized void install(Context context) {
        if (context == null || installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "App has crashed in thread " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
