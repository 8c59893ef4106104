/*
 * Wraps an upstream DataSource and forwards every call to it, with two exceptions. The open method
 * recovers a HEAD request's length from the Content-Length header, and response headers are always
 * reported as empty.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

internal class DefaultHttpCompatibleDataSource(
    private val upstream: DataSource
) : DataSource {

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val open = upstream.open(dataSpec)
        // HEAD 请求返回长度为 0 时，改从响应头 Content-Length 读取长度
        return if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_HEAD && open == 0L ) {
            val findContentLength =
                upstream.responseHeaders.entries.firstOrNull {
                    // The header name matches case-insensitively and only its first value is used.
                    // For example, a HEAD open that returns 0 with Content-Length 2048 yields
                    // 2048, while a missing or non-numeric value keeps 0.
                    it.key.equals("Content-Length", true)
                }?.value?.firstOrNull()?.toLongOrNull()
            findContentLength ?: open
        } else {
            open
        }
    }

    override fun close() {
        upstream.close()
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return upstream.read(buffer, offset, length)
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return emptyMap()
    }
}
