/*
 * Rewrites the JSON bodies of two OkHttp endpoints so that callers see an unsupported-GPU error as
 * a readable message. On the media path, a top-level code of 0 with data.result other than "succ"
 * is replaced by data.errno. On the play path, the top-level code is checked directly. When the
 * code equals the GPU constant, buildGpuErrorResponse fills msg from a localized template. Other
 * URLs pass through with their original response.
 */
package unnamed

import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class GpuErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)

        // GPU 错误码
        val ERROR_GPU_UNSUPPORTED_CODE = 68157457

        // 检查 /v/api/v1/media/p 的响应
        if (request.url.toString().contains("/v/api/v1/media/p", false)) {
            // A body can be read only once, so every branch below must return a response rebuilt
            // from this string instead of originalResponse as it is.
            val responseBody = originalResponse.body?.string() ?: ""
            try {
                val jsonResponse = JSONObject(responseBody)
                val code = jsonResponse.getInt("code")

                if (code == 0) {
                    val dataObj = jsonResponse.getJSONObject("data")

                    // 检查 result 是否成功
                    val result = dataObj.optString("result")
                    // Example: {code:0,data:{result:"fail",errno:5}} comes back with code 5, even
                    // though 5 is not the GPU error.
                    if (result != "succ") {
                        // 获取 errno
                        val errno = dataObj.optInt("errno")

                        // 将 errno 设置到响应的 code 中
                        jsonResponse.put("code", errno)

                        // 检查是否是GPU不支持错误
                        if (errno == ERROR_GPU_UNSUPPORTED_CODE) {
                            return buildGpuErrorResponse(jsonResponse, originalResponse)
                        }

                        // 其他错误，更新响应并返回
                        return originalResponse.newBuilder()
                            .body(jsonResponse.toString().toResponseBody(originalResponse.body?.contentType()))
                            .build()
                    }
                }
            } catch (e: Exception) {
                // 处理失败时打印异常
                e.printStackTrace()
            }
            // 其他情况，重新构建响应
            return originalResponse.newBuilder()
                .body(responseBody.toResponseBody())
                .build()
        }

        // 检查 /v/api/v1/play/play 的响应
        if (request.url.toString().contains("/v/api/v1/play/play", false)) {
            val responseBody = originalResponse.body?.string() ?: ""
            try {
                val jsonResponse = JSONObject(responseBody)
                val code = jsonResponse.getInt("code")
                if (code == ERROR_GPU_UNSUPPORTED_CODE) {
                    return buildGpuErrorResponse(jsonResponse, originalResponse)
                }
            } catch (e: Exception) {
                // 处理失败时打印异常
                e.printStackTrace()
            }
            // 其他情况，重新构建响应
            return originalResponse.newBuilder()
                .body(responseBody.toResponseBody())
                .build()
        }

        // Requests to other URLs keep their original, unread body.
        return originalResponse
    }

    /**
     * Requires a data object. Each value tries the snake_case key first and falls back to the
     * camelCase key when that is empty. Because the caller invokes this inside its try, an
     * exception here falls back to the rebuilt original body.
     */
    private fun buildGpuErrorResponse(jsonResponse: JSONObject, originalResponse: Response): Response {
        val dataObj = jsonResponse.getJSONObject("data")
        val videoEncoder = dataObj.optString("video_encoder").ifEmpty { dataObj.optString("videoEncoder") }
        val notSupportedResolution = dataObj.optString("not_supported_resolution")
            .ifEmpty { dataObj.optString("notSupportedResolution") }

        // 格式化错误信息
        val errorMsg = String.format(
            MyApplication.instance!!.getString(R.string.error_gpu_un_support_key_msg),
            videoEncoder,
            notSupportedResolution,
        )

        // Only msg is replaced. Code and data stay as they are, so callers still see the GPU error
        // code.
        jsonResponse.put("msg", errorMsg)
        return originalResponse.newBuilder()
            .body(jsonResponse.toString().toResponseBody(originalResponse.body?.contentType()))
            .build()
    }
}
