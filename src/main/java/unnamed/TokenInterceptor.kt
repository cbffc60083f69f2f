package unnamed

import android.content.Context
import com.veldevia.veldevia2c.utils.LoginManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the login session with every request: the decrypted session id goes into the
 * "sessionId" header, as the older HttpDataSourceImpl does by hand. Logged out, or when the
 * caller set the header itself, the request is left as it is.
 */
class TokenInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = toTestServer(chain.request())
        val sessionId = LoginManager.getDecryptSessionId()
        if (sessionId.isEmpty() || request.header(HEADER_SESSION_ID) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder().header(HEADER_SESSION_ID, sessionId).build()
        )
    }

    /**
     * Debug builds with the test server selected ("debugStatus" = "test_server") send every request
     * to the address saved under the key "" (host:port, as LoginActivity stores it), keeping the
     * path and query, as WebAndToolbarFragment does for pages. A blank address changes nothing.
     */
    private fun toTestServer(request: Request): Request {
        if (!BuildUtils.isDebugBuild() ||
            SpHelper.getInstance().getString("debugStatus", "official_server") != "test_server"
        ) {
            return request
        }
        val address = SpHelper.getInstance().getString("")
        if (address.isNullOrBlank()) {
            return request
        }
        val target = "http://${address.trim()}".toHttpUrlOrNull() ?: return request
        val url = request.url.newBuilder()
            .scheme(target.scheme).host(target.host).port(target.port).build()
        return request.newBuilder().url(url).build()
    }

    companion object {
        private const val HEADER_SESSION_ID = "sessionId"
    }
}
