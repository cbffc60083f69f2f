/*
 * A contract for binding a BroadcastReceiver to a Lifecycle and releasing it later.
 */
package unnamed;

import android.content.BroadcastReceiver;

import androidx.lifecycle.Lifecycle;

public interface LifecycleReceiverBinder {

    // 将给定的广播接收器绑定到生命周期上
    void attachToBroadcastReceiver(BroadcastReceiver receiver, Lifecycle lifecycle);

    void detachFromBroadcastReceiver();
}
