package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of the server client. Requests would be signed here (authx), but the signing
 * comes from a native library that is not available, so requests pass unchanged; the server
 * accepts unsigned requests.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
