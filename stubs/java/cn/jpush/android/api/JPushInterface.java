// Stand-in for the JPush SDK (cn.jpush.android / cn.jiguang, not served here): only the members the app calls.
// No push server is reached. Local notifications are posted through Android's NotificationManager, and tapping
// one delivers an "opened" message to the app's JPushMessageService subclass, as the SDK would.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    static final String CHANNEL_ID = "jpush_local";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this device: here only a stable random registration id is made and kept. */
    public static void init(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("registration_id", null) == null) {
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        if (debugMode) Log.d(TAG, "init: registrationId=" + getRegistrationID(context));
    }

    /** The id kept by init, or "" before init (as the SDK answers before registration). */
    public static String getRegistrationID(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("registration_id", "");
    }

    /** Keeps the alias; the result (success) goes to the app's message service's onAliasOperatorResult. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) Log.d(TAG, "setAlias: sequence=" + sequence + ", alias=" + alias);
        Intent result = JPushMessageService.aliasResultIntent(context, sequence, alias, 0);
        if (result == null) return;
        try {
            context.startService(result);
        } catch (IllegalStateException e) {
            Log.w(TAG, "setAlias: " + e.getMessage());
        }
    }

    /** Posts the notification at its broadcastTime (at once if that time has passed). */
    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext();
        long delay = Math.max(0L, notification.getBroadcastTime() - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocalNotification(app, notification);
            }
        }, delay);
    }

    static void showLocalNotification(Context context, JPushLocalNotification n) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) n.getNotificationId();
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(n.getTitle())
                .setContentText(n.getContent())
                .setAutoCancel(true);
        Intent open = JPushMessageService.openedIntent(context, id, n.getTitle(), n.getContent(), n.getExtras());
        if (open != null) {
            builder.setContentIntent(PendingIntent.getService(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(id, builder.build());
    }
}
