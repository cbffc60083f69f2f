/*
 * Runs a self-rescheduling task on the main thread's Handler. Each run posts the service's tag on
 * RxBus and queues itself again an hour later. Starting the service restarts the chain at once,
 * and destroying it removes the queued run, so the chain lasts only as long as the service.
 */
package com.veldevia.veldevia2c.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import me.goldze.mvvmhabit.bus.RxBus;

/**
 * While running, posts a String on RxBus at once and then every hour; MainViewModel answers each
 * with a version check.
 */
public class UpdateVersionService extends Service {
    private static final String TAG = "UpdateVersionService";
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms.
     */
    private static final long CHECK_INTERVAL = 60 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: check version");
            RxBus.getDefault().post(TAG);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public static void actionStart(Context context) {
        context.startService(new Intent(context, UpdateVersionService.class));
    }

    public static void actionStop(Context context) {
        context.stopService(new Intent(context, UpdateVersionService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the queued run first keeps repeated starts from running two chains side by
        // side. START_NOT_STICKY means the system does not restart a killed service.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
