// Stand-in for the third-party SDK manager that AppApplication.setupConfig starts (which SDK it is cannot be
// told from the tree, and none is served here): it records that it was initialised and in which mode.
package unnamed

import android.app.Application

object SdkManager {
    var application: Application? = null
        private set
    var debug = false
        private set

    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        this.application = application
        this.debug = debug
    }
}
