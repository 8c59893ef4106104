package com.welririx.libnetwork.network

import android.content.Context
import com.lorviro.base.utils.GsonUtils
import com.welririx.libnetwork.network.error.ErrorType
import com.welririx.libnetwork.network.interceptor.HeaderInterceptor
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import com.lorviro.base.network.BaseResponse as ApiResponse

/**
 * One configured HTTP client: an OkHttp client with the configured interceptors and a Retrofit
 * on [HttpConfig.baseUrl] with Gson (GsonUtils' lenient adapters). [create] builds services;
 * [TIMEOUT] (ms) applies to connect, read and write and to the whole of [requestResponse].
 */
class HttpUtil {

    /**
     * [baseUrl] of the API; [token] sent as Authorization when set (a placeholder key is not);
     * [headerProvider] (a RequestHeaderProvider) adds headers to every request; [cookie] is sent
     * as a Cookie header; [isTrustHost] accepts the server's own certificate (TrimCertValidator)
     * and any host name; the other fields identify the client and are sent as headers.
     */
    class HttpConfig @JvmOverloads constructor(
        val baseUrl: String? = null,
        val token: String? = null,
        val host: String? = null,
        val ip: String? = null,
        val appKey: String? = null,
        val appId: String? = null,
        val isTrustHost: Boolean = false,
        val isDDNS: Boolean = false,
        val isClearCookie: Boolean = false,
        val cookie: String? = null,
        val headerProvider: Any? = null,
    )

    @JvmField
    var TIMEOUT: Long = 10_000L

    var config: HttpConfig? = null
        private set

    private val interceptors = ArrayList<Interceptor>()
    private var isDebug = false
    private var retrofit: Retrofit? = null
    private var retrofitTimeout = -1L

    fun setTIMEOUT(timeout: Long) {
        TIMEOUT = timeout
    }

    @JvmName("initWithArray")
    fun init(context: Context?, config: HttpConfig, interceptors: Array<out Interceptor>, isDebug: Boolean = false) {
        if (context != null) mContext = context.applicationContext ?: context
        this.config = config
        this.isDebug = isDebug
        this.interceptors.clear()
        this.interceptors.addAll(interceptors)
        retrofit = null
    }

    fun init(context: Context?, config: HttpConfig, vararg interceptors: Interceptor, isDebug: Boolean = false) {
        init(context, config, interceptors, isDebug)
    }

    private fun client(): OkHttpClient {
        val cfg = config ?: HttpConfig()
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
        val provider = cfg.headerProvider
        if (provider is RequestHeaderProvider) builder.addInterceptor(HeaderInterceptor(provider))
        builder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            val token = cfg.token
            if (!token.isNullOrEmpty() && token != PLACEHOLDER_KEY && chain.request().header("Authorization") == null) {
                request.header("Authorization", token)
            }
            if (!cfg.cookie.isNullOrEmpty() && chain.request().header("Cookie") == null) request.header("Cookie", cfg.cookie)
            chain.proceed(request.build())
        }
        interceptors.forEach { builder.addInterceptor(it) }
        if (cfg.isTrustHost) {
            val (factory, trustManager) = createTrimCertSslSocketFactory()
            builder.sslSocketFactory(factory, trustManager)
            builder.hostnameVerifier(createTrimCertHostnameVerifier())
        }
        return builder.build()
    }

    private fun retrofit(): Retrofit {
        val current = retrofit
        if (current != null && retrofitTimeout == TIMEOUT) return current
        var base = config?.baseUrl?.takeIf { it.isNotBlank() } ?: "http://127.0.0.1/"
        if (!base.endsWith("/")) base += "/"
        val built = Retrofit.Builder()
            .baseUrl(base)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
        retrofit = built
        retrofitTimeout = TIMEOUT
        return built
    }

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    /**
     * Runs [block] (a service call) within [TIMEOUT]; a thrown error becomes a response whose
     * code and message say what went wrong (ErrorType), so callers only read code and msg.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestResponse(block: suspend () -> Any?): ApiResponse<Any?>? = try {
        withContext(Dispatchers.IO) { withTimeout(TIMEOUT) { block() } } as ApiResponse<Any?>?
    } catch (e: Throwable) {
        if (e is CancellationException && e !is kotlinx.coroutines.TimeoutCancellationException) throw e
        val type = errorTypeOf(e)
        ApiResponse(type.code, type.msg ?: e.message, null)
    }

    /**
     * Runs [request] (a suspend block) in the background and hands its value to [onSuccess], or
     * the failure to [onFail]; callbacks are one-argument functions or ResultCallbacks.
     */
    @Suppress("UNCHECKED_CAST")
    fun requestNetwork(request: Any?, onFail: Any?, onSuccess: Any?) {
        backgroundScope.launch {
            try {
                val value = withTimeout(TIMEOUT) { (request as suspend () -> Any?).invoke() }
                deliver(onSuccess, value)
            } catch (e: Throwable) {
                deliver(onFail, e)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(callback: Any?, value: Any?) {
        when (callback) {
            is unnamed.ResultCallback -> callback.onResult(value)
            is Function1<*, *> -> (callback as (Any?) -> Any?).invoke(value)
            is Function2<*, *, *> -> (callback as (Any?, Any?) -> Any?).invoke(value, null)
        }
    }

    companion object {
        private const val PLACEHOLDER_KEY = "YOUR_APP_KEY"

        /** Application context for error texts (set by init). */
        @JvmStatic
        var mContext: Context? = null

        private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @JvmStatic
        fun errorTypeOf(e: Throwable): ErrorType = when (e) {
            is HttpException -> if (e.code() == 503) ErrorType.SERVICE_ERROR else ErrorType.HTTP_ERROR
            is SocketTimeoutException, is kotlinx.coroutines.TimeoutCancellationException -> ErrorType.TIMEOUT_ERROR
            is UnknownHostException -> ErrorType.UN_KNOW_HOST
            is SSLException -> ErrorType.SSL_ERROR
            is IOException -> ErrorType.NETWORK_ERROR
            is com.google.gson.JsonParseException, is IllegalStateException -> ErrorType.PARSE_ERROR
            else -> ErrorType.ERROR_UNKNOWN
        }

        /** Text for an API error code: a known network error's text, else [desc]. */
        @JvmStatic
        fun getErrorMessage(code: Int?, desc: String?): String {
            val type = ErrorType.values().firstOrNull { it.code == code }
            return type?.msg ?: desc ?: ""
        }

        /** Text for an HTTP status: the server's text when given, else the generic HTTP error. */
        @JvmStatic
        fun getHttpErrorMessage(code: Int?, desc: String?): String =
            desc?.takeIf { it.isNotBlank() } ?: ErrorType.HTTP_ERROR.msg ?: "HTTP $code"

        /** One request parameter as written to the log: "key=value" for a map entry. */
        @JvmStatic
        fun formatParam(value: Any?): String = formatEntry(value)

        @JvmStatic
        fun formatHeader(value: Any?): String = formatEntry(value, ": ")

        @JvmStatic
        fun formatField(value: Any?): String = formatEntry(value)

        private fun formatEntry(value: Any?, separator: String = "="): String =
            if (value is Map.Entry<*, *>) "${value.key}$separator${value.value}" else value.toString()
    }
}
