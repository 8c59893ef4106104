/*
 * Signs each outgoing request by putting its encoded path, parameter content, a random nonce, the
 * current time and apiKey into a map, passing that to the native platformCalcSign and attaching
 * nonce, timestamp and the returned sign as the authx header. The native library is loaded in the
 * constructor, so platformCalcSign is only usable on a constructed instance. apiKey is a var, so
 * later requests sign with whatever value it holds at that moment.
 */
package com.welririx.libnetwork.network.interceptor

import java.security.SecureRandom
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class SignerInterceptor(

    var apiKey: String

) : Interceptor {

    init {
        System.loadLibrary("sskit-native")
    }

    private val nonceRandom = SecureRandom()

    external fun platformCalcSign(params: Map<String, String>): String

    /**
     * For GET, joins name=value pairs with & over the query names of queryParameterNames, sorted, each
     * taking its first value; for any other method, the raw body read as UTF-8, or an empty string
     * when there is no body.
     */
    private fun getRequestParamContent(request: Request): String? {
        if (request.method.equals("get", ignoreCase = true)) {
            val url = request.url
            //把参数全部取出来, 按照传递的key=value的形式拼装起来
            return url.queryParameterNames.sorted().joinToString("&") { name ->
                "$name=${url.queryParameter(name)}"
            }
        } else {
            val body = request.body
            val bodyBuffer = Buffer()
            body?.writeTo(bodyBuffer)
            return bodyBuffer.readUtf8()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val path = request.url.encodedPath
        val postContent = getRequestParamContent(request) ?: return chain.proceed(request)
        // nextInt(900000) yields 0 to 899999, so the nonce is always six digits, from 100000 to
        // 999999.
        val nonce = 100000 + nonceRandom.nextInt(900000)
        val timestamp = System.currentTimeMillis()
        val paramMap = HashMap<String, String>().apply {
            this[PATH] = path
            this[PARAM_CONTENT] = postContent
            this[NONCE] = nonce.toString()
            this[TIMESTAMP] = timestamp.toString()
            this[API_KEY] = apiKey
        }
        val sign = this.platformCalcSign(paramMap)
        // The header looks like nonce=123456&timestamp=<millis>&sign=<sign>; apiKey, path and
        // content feed the signature but are not sent in it.
        val authxValue = StringBuilder().append(NONCE).append("=").append(nonce).append("&")
            .append(TIMESTAMP).append("=").append(timestamp).append("&")
            .append(SIGN).append("=").append(sign).toString()

        // header() replaces any authx value the request already had rather than adding a second
        // one.
        request = request.newBuilder()
            .header(AUTHX, authxValue)
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val API_KEY = "apiKey"
        const val AUTHX = "authx"
        const val PARAM_CONTENT = "paramContent"
        const val NONCE = "nonce"
        const val TIMESTAMP = "timestamp"
        const val PATH = "path"
        const val SIGN = "sign"
    }
}
