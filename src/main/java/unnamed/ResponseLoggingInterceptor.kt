package unnamed

import android.util.Log

import com.welririx.libnetwork.network.BaseResponse

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * OkHttp interceptor that logs each request URL and its response body, then returns a copy of the
 * response that carries the same body text.
 */
class ResponseLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // 继续请求
        val response = chain.proceed(request)

        // 检查响应体
        if (response.body != null) {
            val responseBody = response.body
            var responseBodyString = responseBody?.string()

            try {
                Log.d("数据返回接口", request.url.toString())
                Log.d("数据返回", responseBodyString.toString())
            } catch (e: Exception) {
                // If logging throws, the body is replaced by a serialized BaseResponse with code
                // 500 and the server-error message.
                responseBodyString = BaseResponse<Any?>().copy(
                    code = 500,
                    msg = "服务器异常！"
                ).toString()
            }

            // 构建新的响应对象，因为原始的响应体已经被读取过
            val newResponse = response.newBuilder().body(responseBodyString?.toResponseBody()).build()

            return newResponse
        }

        // Responses without a body pass through unchanged.
        return response
    }
}
