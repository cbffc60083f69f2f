package unnamed

import android.content.Context

import cn.jpush.android.api.JPushInterface

/**
 * Binds the logged-in user to this device in JPush, so pushes can address the user by id.
 * The result arrives in VeldeviaJPushMessageReceiver.onAliasOperatorResult.
 */
object PushAliasHelper {

    private var sequence = 0

    @JvmStatic
    fun setAlias(context: Context, userId: String?) {
        if (userId.isNullOrEmpty()) return
        JPushInterface.setAlias(context, ++sequence, userId)
    }
}
