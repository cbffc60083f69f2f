/*
 * Builds a TLS context whose trust manager is the platform default, and returns its socket factory
 * together with that same trust manager for OkHttp.
 */
package unnamed

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The SSL socket factory and trust manager for OkHttp. Certificates are checked against the
 * system's trusted authorities.
 */
object SslParams {

    class SSLParams(
        @JvmField val sSLSocketFactory: SSLSocketFactory,
        @JvmField val trustManager: X509TrustManager
    )

    @JvmStatic
    fun getSslSocketFactory(): SSLParams {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        /**
         * A null KeyStore initializes the factory with the system's default trusted certificates.
         */
        factory.init(null as KeyStore?)
        /**
         * first() throws NoSuchElementException if the factory returns no X509TrustManager.
         */
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        /**
         * The context is given the same manager that is returned, so OkHttp and the socket apply
         * the same checks.
         */
        sslContext.init(null, arrayOf(trustManager), null)
        return SSLParams(sslContext.socketFactory, trustManager)
    }
}
