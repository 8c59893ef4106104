/*
 * Creates a StreamingHttpCall for a URL; headers default to empty and the method to GET.
 */
package com.welririx.libnetwork.network

interface StreamingHttpClient {
    fun newCall(
        url: String,
        headers: Map<String, String> = mapOf(),
        method: StreamingHttpMethod = StreamingHttpMethod.GET,
    ): StreamingHttpCall
}
