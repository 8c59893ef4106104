/*
 * Lets each request choose between cached and network JSON through private headers. Cache-first
 * types serve a non-empty cached body and skip the network. Network-first types fall back to the
 * cache when the reply is not a JSON object with code 0. The types ending in "_w" store successful
 * replies. Entries are keyed by URL path plus request parameters, and storage goes through
 * DataHelper, which blocks until the app's listener answers.
 */
package com.welririx.libnetwork.network.cache

import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class CacheInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpHeaders = request.headers
        // A missing or empty cache_type skips all cache logic, and the control headers are then
        // sent to the server unchanged.
        val cacheType = httpHeaders["cache_type"]
        if (cacheType == null || cacheType.isEmpty()) {
            //不需要缓存逻辑，直接请求
            return chain.proceed(request)
        }
        val requestParams = getRequestParams(request)
        // Only the text "true", in any case, marks user data; a missing header gives false.
        val isUserData = java.lang.Boolean.parseBoolean(httpHeaders["cache_is_user_data"])
        val cacheName = httpHeaders["cache_name"] ?: ""
        val cacheTag = httpHeaders["cache_tag"] ?: ""
        //先check本地是否在缓存
        when (cacheType) {
            "r_cache_net_w", "r_cache_net", "r_cache" -> {
                val cacheJsonString = DataHelper.readCache(request.url.encodedPath, requestParams, isUserData, cacheName, cacheTag)
                // "r_cache" never reaches the network: with nothing cached it returns a 200
                // response with an empty body.
                if (!cacheJsonString.isNullOrEmpty() || cacheType == "r_cache") {
                    //有有效缓存，直接返回缓存，结束
                    return getCacheResponse(request, cacheJsonString.orEmpty())
                }
            }
            else -> {
                //不读缓存，直接走网络请求
            }
        }
        // The control headers are removed so that only the real request reaches the server.
        val response = chain.proceed(removeCacheHeaders(request))
        // string() consumes the body, which is why a new body is built from this text at the end.
        val responseJsonString = response.body?.string() ?: ""
        //返回json验证
        var isSuccess = false
        try {
            val jsonObject = JSONObject(responseJsonString)
            // Non-JSON text or a missing or non-numeric code throws and is caught, which leaves
            // isSuccess false.
            isSuccess = jsonObject.getInt("code") == 0
            if (isSuccess) {
                //网络返回有有效数据，判断是否需要保存到本地
                when (cacheType) {
                    "r_net_w", "r_cache_net_w", "r_net_cache_w" -> {
                        DataHelper.writeCache(request.url.encodedPath, requestParams, isUserData, jsonObject.toString(), cacheName, cacheTag)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //check返回码，如果无效，再查询一次缓存
        if (!isSuccess) {
            // For example, r_net_cache with code 1 from the server returns the stored entry if one
            // exists; with no entry, the failed server reply is returned.
            if (cacheType == "r_net_cache_w" || cacheType == "r_net_cache") {
                //网络请求无法返回有效数据，再查一遍本地
                val cacheJsonString = DataHelper.readCache(request.url.encodedPath, requestParams, isUserData, cacheName, cacheTag)
                if (!cacheJsonString.isNullOrEmpty()) {
                    return getCacheResponse(request, cacheJsonString)
                }
            }
        }
        //都没有有效数据，直接返回网络返回的内容
        return response.newBuilder()
                .body(responseJsonString.toResponseBody())
                .build()
    }

    /**
     * Builds the cache key parameters from GET query or POST form fields and skips nonce, so
     * requests that differ only in it share one entry. Other methods and non-form bodies give an
     * empty map, a repeated name keeps its last value, and a query name with no value is left out.
     */
    private fun getRequestParams(request: Request): MutableMap<String, Any?> {
        val paramsMap: MutableMap<String, Any?> = mutableMapOf()
        if (request.method == "GET") {
            //将GET的参数放到Map里(除了nonce）
            val url = request.url
            val size = url.querySize
            for (i in 0 until size) {
                val key = url.queryParameterName(i)
                val value = url.queryParameterValue(i)
                if (key != "nonce" && value != null) {
                    paramsMap[key] = value
                }
            }
        } else if (request.method == "POST") {
            //将POST的参数放到Map里(除了nonce）
            val body = request.body
            if (body is FormBody) {
                for (i in 0 until body.size) {
                    if (body.name(i) != "nonce") {
                        paramsMap[body.name(i)] = body.value(i)
                    }
                }
            }
        }
        return paramsMap
    }

    private fun removeCacheHeaders(request: Request): Request {
        //删除Header里缓存的属性
        val newRequestBuilder = request.newBuilder()
        newRequestBuilder.removeHeader("cache_type")
        newRequestBuilder.removeHeader("cache_name")
        newRequestBuilder.removeHeader("cache_tag")
        newRequestBuilder.removeHeader("cache_is_user_data")
        return newRequestBuilder.build()
    }

    /**
     * Builds a synthetic HTTP 200 response that carries the cached JSON and is tied to the
     * original request, control headers included.
     */
    private fun getCacheResponse(request: Request, cacheData:String): Response {
        return Response.Builder()
                .code(200)
                .message("")
                .protocol(Protocol.HTTP_1_1)
                .body(cacheData.toResponseBody("application/json; charset=utf-8".toMediaType()))
                .request(request)
                .build()
    }
}
