/*
 * An OkHttp interceptor that stamps each request with the current time in milliseconds, named
 * nonce. The same value goes into a nonce header and into the parameters. For GET it becomes a
 * query parameter, for a form POST an extra field, and for any other non-empty POST body a JSON
 * key. The existing parameters are gathered into paramsMap, which is only logged, and only in a
 * debuggable build. Any exception while rewriting is swallowed, and the request goes on with
 * whatever the builder held at that moment.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.util.Log
import com.lorviro.tv.app.MyApplication
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class NonceSigningInterceptor : Interceptor {

    /** The parameters can hold credentials, so only a debuggable build logs them. */
    private val debuggable: Boolean
        get() = ((MyApplication.instance?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // If a step throws, for example JSONObject on a body that is a JSON array, the loop that
        // adds headers is skipped. The request is sent with the added Content-Type but no nonce.
        try {
            // addHeader appends, so a request that already has a Content-Type carries two.
            builder.addHeader(
                "Content-Type",
                "application/json; charset=UTF-8"
            )

            // 获取当前时间戳
            val nonce = System.currentTimeMillis()
            // Holds only the nonce, so the loop at the end adds exactly one header.
            val headersMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            headersMap["nonce"] = nonce
            val paramsMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            paramsMap["nonce"] = nonce

            val method = request.method
            // Methods other than GET and POST get only the Content-Type and nonce headers.
            if ("GET" == method) {
                val url = request.url.newBuilder()
                val urlWithParams = url.build()

                val paramNames = urlWithParams.queryParameterNames
                // 收集所有URL参数
                for (paramName in paramNames) {
                    val value = urlWithParams.queryParameter(paramName)
                    // A parameter without a value yields null, which toString records as the text
                    // "null".
                    paramsMap[paramName] = value.toString()
                }
                // 添加nonce参数
                url.addQueryParameter("nonce", nonce.toString())

                // addQueryParameter appends, so a URL that already carries nonce ends up with two.
                builder.url(url.build())

                // Logs the original URL, without the added nonce.
                if (debuggable) Log.d("请求参数接口", request.url.toString())
                if (debuggable) Log.d("请求参数", paramsMap.toString())
            } else if ("POST" == method) {
                val requestBody = request.body
                if (requestBody is FormBody) {
                    // 处理表单参数
                    val size = requestBody.size

                    // 收集表单参数
                    for (i in 0 until size) {
                        val paramName = requestBody.encodedName(i)
                        val paramValue = requestBody.encodedValue(i)
                        // Names and values stay percent-encoded as sent, so the log shows encoded
                        // text.
                        paramsMap[paramName] = paramValue
                    }

                    // 创建新的表单请求体
                    val newFormBody = FormBody.Builder()

                    // 重新添加所有原始参数
                    for (i in 0 until size) {
                        val paramName = requestBody.encodedName(i)
                        val paramValue = requestBody.encodedValue(i)
                        // addEncoded keeps the original encoding, so values are not encoded a
                        // second time; the nonce below goes through add, which encodes.
                        newFormBody.addEncoded(paramName, paramValue)
                    }

                    // 添加时间戳参数
                    newFormBody.add("nonce", nonce.toString())

                    builder.post(newFormBody.build())

                    if (debuggable) Log.d("请求参数接口", request.url.toString())
                    if (debuggable) Log.d("请求参数", paramsMap.toString())
                } else if (requestBody != null) {
                    // 处理JSON请求
                    val buffer = okio.Buffer()
                    requestBody.writeTo(buffer)
                    val jsonBody = buffer.readUtf8()
                    // An empty body is left as it was; only the header is added.
                    if (jsonBody.length > 0) {
                        val jsonObject = JSONObject(jsonBody)

                        // 收集JSON参数
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // getString coerces each value to text, so a nested object is stored
                            // as its JSON string.
                            paramsMap[key] = jsonObject.getString(key)
                        }

                        // 添加时间戳参数
                        jsonObject.put("nonce", nonce)

                        // 创建新的请求体
                        val newJsonBody = jsonObject.toString()
                        // For example, {"id":5} is sent as {"id":5,"nonce":<same millisecond
                        // value>} with a JSON media type.
                        builder.post(
                            newJsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
                        )

                        if (debuggable) Log.d("请求参数接口", request.url.toString())
                        if (debuggable) Log.d("请求参数", paramsMap.toString())
                    }
                }
            }
            // 添加nonce头到请求
            for (entry in headersMap.entries) {
                // The key is never null here, because only "nonce" is put into headersMap.
                builder.addHeader(entry.key!!, entry.value.toString())
            }
        } catch (ignored: Exception) {
        }

        // 执行请求并获取响应
        return chain.proceed(builder.build())
    }
}
