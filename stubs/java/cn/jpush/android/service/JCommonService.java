// Stand-in for the JPush/JCore SDK (cn.jpush.android, not served here): the service the app subclasses so the
// SDK can keep its connection alive. Nothing runs in it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
