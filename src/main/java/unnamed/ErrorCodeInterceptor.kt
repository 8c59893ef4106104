/*
 * Rewrites the JSON bodies of two playback endpoints so that an error nested inside a successful
 * envelope becomes the top-level code, and an unsupported-decoder code gets a readable message.
 * Every other response passes through untouched. A response body can be read only once, so each
 * matched branch reads it into a string and returns a rebuilt response holding that text or the
 * edited JSON.
 */
package unnamed

import com.lorviro.tv.R
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class ErrorCodeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is always sent first; the URL checks below only choose how the returned
        // response is rewritten.
        val response = chain.proceed(request)

        // Case-sensitive substring match on the whole URL string, so the host and query are
        // searched as well as the path.
        if (request.url.toString().contains("/v/api/v1/media/p", false)) {
            val responseObj = response.body?.string().orEmpty()
            try {
                val responseJson = JSONObject(responseObj)
                // Only an envelope with code 0 whose data.result is not "succ" is rewritten; e.g.
                // {"code":0,"data":{"result":"fail","errno":5}} goes out with code 5.
                if (responseJson.getInt("code") == 0) {
                    val dataJsonObj = responseJson.getJSONObject("data")
                    if (dataJsonObj.optString("result") != "succ") {
                        val errorNo = dataJsonObj.optInt("errno")
                        responseJson.put("code", errorNo)
                        // 68157457: the device GPU cannot decode this stream
                        if (errorNo == 68157457) {
                            return withUnsupportedGpuMessage(responseJson, response)
                        }
                        return response.newBuilder()
                            .body(responseJson.toString().toResponseBody(response.body?.contentType()))
                            .build()
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON, a missing code or data, or a failure while building the message
                // lands here, and the original text is returned unchanged.
                e.printStackTrace()
            }

            return response.newBuilder()
                .body(responseObj.toResponseBody())
                .build()
        }
        if (request.url.toString().contains("/v/api/v1/play/play", false)) {
            val responseObj = response.body?.string().orEmpty()
            try {
                val responseJson = JSONObject(responseObj)
                // On this endpoint the error code is already top-level, so only the message is
                // replaced.
                if (responseJson.getInt("code") == 68157457) {
                    return withUnsupportedGpuMessage(responseJson, response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return response.newBuilder()
                .body(responseObj.toResponseBody())
                .build()
        }

        return response
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun withUnsupportedGpuMessage(responseJson: JSONObject, response: Response): Response {
            val playData = responseJson.getJSONObject("data")
            val videoEncoder = playData.optString("video_encoder")
                .ifEmpty { playData.optString("videoEncoder") }
            val notSupportedResolution = playData.optString("not_supported_resolution")
                .ifEmpty { playData.optString("notSupportedResolution") }
            val message = AppGlobals.appContext().getString(R.string.error_gpu_un_support_key_msg)
            responseJson.put("msg", message.format(videoEncoder, notSupportedResolution))
            return response.newBuilder()
                .body(responseJson.toString().toResponseBody(response.body?.contentType()))
                .build()
        }
    }
}
