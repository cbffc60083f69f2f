// Stand-in for the JPush SDK (cn.jpush.android, not served here): the service whose subclass receives the
// SDK's callbacks. The SDK finds it in the manifest by the action ACTION_SERVICE_MESSAGE. Starting it with
// ACTION_NOTIFICATION_OPENED (what a tapped local notification does) calls onNotifyMessageOpened; an alias
// result (JPushInterface.setAlias) comes in the same way to onAliasOperatorResult.
package cn.jpush.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Carries calls into a subclass through start intents. aliasResultIntent and openedIntent address
 * the package's first service declared for ACTION_SERVICE_MESSAGE, and give null when there is
 * none. onStartCommand turns the extras back into a NotificationMessage or a JPushMessage for the
 * matching callback.
 */
public abstract class JPushMessageService extends Service {

    public static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static final String ACTION_ALIAS_RESULT = "cn.jpush.android.intent.ALIAS_RESULT";
    private static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    private static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    private static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    private static final String EXTRA_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String EXTRA_CONTENT = "cn.jpush.android.ALERT";
    private static final String EXTRA_EXTRAS = "cn.jpush.android.EXTRA";

    /**
     * Only the first match is used, so if several services declare the action, the others never
     * get these intents.
     */
    private static ComponentName findService(Context context) {
        Intent query = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) return null;
        return new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name);
    }

    /** The intent that tells the app's message service an alias result, or null when none is declared. */
    public static Intent aliasResultIntent(Context context, int sequence, String alias, int errorCode) {
        ComponentName service = findService(context);
        if (service == null) return null;
        return new Intent(ACTION_ALIAS_RESULT).setComponent(service)
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, alias)
                .putExtra(EXTRA_ERROR_CODE, errorCode);
    }

    /** The intent that opens a notification in the app's message service, or null when none is declared. */
    public static Intent openedIntent(Context context, int id, String title, String content, String extras) {
        ComponentName service = findService(context);
        if (service == null) return null;
        return new Intent(ACTION_NOTIFICATION_OPENED)
                .setComponent(service)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_EXTRAS, extras);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            // A missing id or sequence arrives as 0, and a missing string arrives as null.
            message.notificationId = intent.getIntExtra(EXTRA_ID, 0);
            message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
            message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
            onNotifyMessageOpened(this, message);
        } else if (intent != null && ACTION_ALIAS_RESULT.equals(intent.getAction())) {
            JPushMessage message = new JPushMessage();
            message.sequence = intent.getIntExtra(EXTRA_SEQUENCE, 0);
            message.alias = intent.getStringExtra(EXTRA_ALIAS);
            message.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            onAliasOperatorResult(this, message);
        }
        return START_NOT_STICKY;
    }

    /**
     * In this stub, onStartCommand calls only this hook and onNotifyMessageOpened; the other hooks
     * here have empty bodies, and nothing in this stub calls them.
     */
    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    /** Default handling of a tapped notification: open the app's launch activity. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (context == null) return;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
