/*
 * Defines one HTTP call: execute returns a streaming response or throws IOException.
 */
package com.welririx.libnetwork.network

import java.io.IOException

interface StreamingHttpCall {
    @Throws(IOException::class)
    fun execute(): StreamingHttpResponse
    fun cancel()
}
