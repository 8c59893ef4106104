/*
 * Reads each response body into a string after the request proceeds, logs the request URL and that
 * text, and returns a copy of the response rebuilt around the same text, so callers still get a
 * readable body.
 */
package unnamed

import android.util.Log
import com.welririx.libnetwork.network.BaseResponse
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseBodyInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.body != null) {
            var bodyString: String? = null
            if (response.body != null) {
                // string() consumes the body stream, so the response must be rebuilt below rather
                // than returned as is.
                bodyString = response.body!!.string()
            }
            try {
                Log.d("数据返回接口", request.url.toString())
                Log.d("数据返回", bodyString.toString())
            } catch (e: Exception) {
                val barseResponse: BaseResponse<Any?> = BaseResponse<Any?>().copy(500, "服务器异常！")
                bodyString = barseResponse.toString()
            }
            return response.newBuilder()
                .body(if (bodyString != null) bodyString.toResponseBody() else null).build()
        }
        return response
    }
}
