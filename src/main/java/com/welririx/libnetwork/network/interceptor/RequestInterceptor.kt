/*
 * Merges common parameters from a RequestParamProvider into each outgoing request: GET requests
 * get them as query parameters, form bodies as extra fields, and other bodies as JSON keys.
 * intercept picks the provider, drops blank values and hands off to addParams, which dispatches on
 * method and body type. In every branch a parameter the request already has wins, so provider
 * values only fill gaps.
 */
package com.welririx.libnetwork.network.interceptor

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

class RequestInterceptor @JvmOverloads constructor(
    private val paramProvider: RequestParamProvider? = null
): Interceptor {
    /**
     * Only called once addParams has seen a FormBody. Original fields are copied first in their
     * order, then missing provider keys are appended; for example body a=1 with params {a=2, b=3}
     * becomes a=1&b=3.
     */
    private fun addFormParams(request: Request, params: Map<String, String>): Request {
        val oldFormBody = request.body as FormBody
        val newBody = FormBody.Builder()
        val paramKeys = params.keys

        val oldParamKeys = LinkedHashSet<String>()
        for (i in 0 until oldFormBody.size) {
            val oldKey = oldFormBody.name(i)
            oldParamKeys.add(oldKey)
            newBody.add(oldKey, oldFormBody.value(i))
        }
        for (key in paramKeys) {
            if (!oldParamKeys.contains(key)) {
                newBody.add(key, params[key] ?: "")
            }
        }

        return request.newBuilder()
            .method(request.method, newBody.build())
            .build()
    }

    /**
     * Rewrites the body only when the check of the content-type subtype against "json" passes; a
     * missing body or content type, a blank body, or any exception while parsing or rebuilding
     * returns the request unchanged.
     */
    private fun addJsonParams(request: Request, params: Map<String, String>): Request {
        var newRequest = request
        val requestBody = request.body ?: return newRequest
        val contentType = requestBody.contentType() ?: return newRequest
        if (contentType.subtype.contains("json", true)) {
            try {
                val oldJsonParams = Buffer()
                requestBody.writeTo(oldJsonParams)
                val oldJsonStr = oldJsonParams.readUtf8()
                if (oldJsonStr.isBlank()) {//空json串
                    return newRequest
                }

                // The body must be a JSON object; array or invalid text throws and is swallowed
                // below, so the request goes out as it was.
                val jsonObject = JSONObject(oldJsonStr)

                val paramKeys = params.keys
                for (key in paramKeys) {
                    // has() is true for keys already mapped to JSON null, so those are kept too.
                    if (!jsonObject.has(key)) {
                        jsonObject.put(key, params[key] ?: "")
                    }
                }
                // The same method is reused, and the original content-type text is parsed again as
                // the media type of the new JSON body.
                newRequest = newRequest.newBuilder()
                    .method(
                        request.method, jsonObject.toString()
                            .toRequestBody(
                                contentType.toString()
                                    .toMediaTypeOrNull()
                            )
                    )
                    .build()
            } catch (e: Exception) {
            }
        }
        return newRequest
    }

    /**
     * get、post加params
     */
    private fun addParams(request: Request, params: Map<String, String>): Request {
        // GET is matched case-insensitively and always gets query parameters, whatever body it
        // has.
        if (request.method.equals("GET", ignoreCase = true)) {
            return addQueryParams(request, params)
        }
        val oldBody = request.body
        if (oldBody is FormBody) {
            return addFormParams(request, params)
        } else if (oldBody != null) {
            return addJsonParams(request, params)
        }
        // A non-GET request without a body, such as a bodiless DELETE, is sent unchanged.
        return request
    }

    private fun addQueryParams(oriRequest: Request, params: Map<String, String>): Request {
        val url = oriRequest.url
        val newUrlBuilder = url.newBuilder()
        val paramKeys = params.keys
        for (key in paramKeys) {
            // Checks the original URL, so a key already present there with a value is not added a
            // second time.
            if (oriRequest.url.queryParameter(key) == null) {
                newUrlBuilder.addQueryParameter(key, params[key] ?: "")
            }
        }
        return oriRequest.newBuilder().url(newUrlBuilder.build()).build()
    }

    /**
     * Blank-valued entries never reach the request, and an empty map skips all rebuilding; the
     * provider is resolved per call so the global one can be swapped at runtime.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val provider = paramProvider ?: RequestParamProviders.provider

        val params = provider.params().filter {
            !it.value.isBlank()
        }

        if (params.isEmpty()) {
            return chain.proceed(chain.request())
        }

        val newRequest = addParams(chain.request(), params)
        return chain.proceed(newRequest)
    }
}
