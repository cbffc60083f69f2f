package unnamed

/**
 * Keeps the environment ("0" saas, "1" dev, "2" pre, "3" mockpre) last selected for the API
 * hosts, after ApiClient/ApiManager have rebuilt Retrofit for it.
 */
class BaseUrlManager private constructor() {

    var envType: String? = null
        private set

    fun changeBaseUrl(envType: String) {
        this.envType = envType
    }

    companion object {
        private val INSTANCE = BaseUrlManager()

        @JvmStatic
        fun getInstance(): BaseUrlManager = INSTANCE
    }
}
