/*
 * Data sources that read over OkHttp through the network gate's call factory, so playback uses
 * the same transport (LAN, relay) as the app's API calls. Ranges become Range headers.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSourceFactoryProvider : DataSourceFactoryProvider {
    /**
     * Every data source the returned factory makes shares one call factory built here from a new
     * OkHttpClient and the certificate flag; null headers become an empty map.
     */
    override fun provide(
        listener: TransferListener?,
        headers: Map<String, String>?,
        trustAllCertificates: Boolean
    ): DataSource.Factory {
        val callFactory = MediaNetworkTransport.switchingCallFactory(OkHttpClient(), trustAllCertificates)
        return DataSource.Factory {
            OkHttpCallDataSource(callFactory, headers ?: emptyMap()).apply {
                listener?.let { addTransferListener(it) }
            }
        }
    }

    /** One HTTP read of a data spec over an OkHttp call factory. */
    class OkHttpCallDataSource(
        private val callFactory: Call.Factory,
        private val headers: Map<String, String>,
    ) : BaseDataSource(true) {
        private var dataSpec: DataSpec? = null
        private var response: Response? = null
        private var stream: InputStream? = null
        /**
         * Bytes still to deliver; C.LENGTH_UNSET means unknown, so read goes on until the stream
         * ends.
         */
        private var remaining = C.LENGTH_UNSET.toLong()

        override fun open(dataSpec: DataSpec): Long {
            this.dataSpec = dataSpec
            // Listener order: initializing here, started once the response is accepted,
            // transferred per read, ended in close.
            transferInitializing(dataSpec)
            val builder = Request.Builder().url(dataSpec.uri.toString())
            headers.forEach { (k, v) -> builder.header(k, v) }
            // header replaces earlier values, so a spec header beats an app header of the same
            // name, and the Range below overrides both.
            dataSpec.httpRequestHeaders.forEach { (k, v) -> builder.header(k, v) }
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                // Position 1000 with no length asks bytes=1000-; with length 500 it asks
                // bytes=1000-1499.
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
                builder.header("Range", "bytes=${dataSpec.position}-$end")
            }
            if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_HEAD) builder.head()
            val resp = try {
                callFactory.newCall(builder.build()).execute()
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
            }
            response = resp
            // The body goes into the exception and the response is closed and cleared, so a later
            // close reports no transfer end.
            if (!resp.isSuccessful) {
                val code = resp.code
                val body = resp.body?.bytes() ?: ByteArray(0)
                resp.close()
                response = null
                throw HttpDataSource.InvalidResponseCodeException(code, resp.message, null, resp.headers.toMultimap(), dataSpec, body)
            }
            val contentLength = resp.body?.contentLength() ?: -1L
            // A full (200) answer to a ranged request is skipped forward to the asked position.
            val skip = if (resp.code == 200 && dataSpec.position > 0) dataSpec.position else 0L
            stream = resp.body?.byteStream()
            if (skip > 0) {
                var left = skip
                // skip may move fewer bytes than asked, so it repeats until done, stopping if a
                // call makes no progress.
                while (left > 0) {
                    val n = stream!!.skip(left)
                    if (n <= 0) break
                    left -= n
                }
            }
            // A set spec length wins; else a full 10000-byte answer for position 1000 skips 1000
            // and leaves 9000.
            remaining = when {
                dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
                contentLength >= 0 -> contentLength - skip
                else -> C.LENGTH_UNSET.toLong()
            }
            transferStarted(dataSpec)
            return remaining
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            // Asking for zero bytes gets 0 without touching the stream.
            if (length == 0) return 0
            if (remaining == 0L) return C.RESULT_END_OF_INPUT
            // Reads are capped at the bytes left, so a ranged read never passes the range end.
            val toRead = if (remaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), remaining).toInt()
            val n = try {
                stream?.read(buffer, offset, toRead) ?: -1
            } catch (e: IOException) {
                throw HttpDataSource.HttpDataSourceException.createForIOException(e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
            }
            // A missing stream or -1 ends input.
            if (n < 0) return C.RESULT_END_OF_INPUT
            if (remaining != C.LENGTH_UNSET.toLong()) remaining -= n
            bytesTransferred(n)
            return n
        }

        /**
         * The URL of the request that produced the response, the last one when redirects were
         * followed; null when not open.
         */
        override fun getUri(): Uri? = response?.request?.url?.toString()?.let { Uri.parse(it) }

        override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()

        override fun close() {
            // A failing stream close is ignored so the response still closes; clearing both fields
            // makes a second close do nothing, so transferEnded fires once per open.
            val wasOpen = response != null
            try {
                stream?.close()
            } catch (_: IOException) {
            }
            response?.close()
            stream = null
            response = null
            if (wasOpen) transferEnded()
        }
    }
}
