// Stand-in for the crash-report service SDK that AppApplication.initCrashReport sets up (not served here;
// its calls match a crash-report SDK's documented API): it keeps the strategy, and a crash reported to it
// goes to the registered callback, as the service would ask for extra data before uploading.
package unnamed

import android.content.Context

object CrashReporter {
    var appId: String? = null
        private set
    var strategy: Strategy? = null
        private set

    open class Strategy(val context: Context) {
        var crashCallback: CrashCallback? = null
            private set

        fun setCrashHandleCallback(callback: CrashCallback) {
            crashCallback = callback
        }
    }

    abstract class CrashCallback {
        open fun onCrashHandleStart(crashType: Int, errorType: String, errorMessage: String, errorStack: String): Map<String, String>? = null

        open fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String, errorMessage: String, errorStack: String): ByteArray? = null
    }

    @JvmStatic
    fun initCrashReport(context: Context, appId: String, debug: Boolean, strategy: Strategy) {
        this.appId = appId
        this.strategy = strategy
    }
}
