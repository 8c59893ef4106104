/*
 * Downloads a URL with a GET request into a file in directoryPath, reporting through the emitter.
 * It emits progress after each chunk written, then one final event: complete, cancelled or error.
 * 301 and 302 responses are followed by calling downloadToFile again with the Location header. The
 * cancelled flag is volatile, so another thread can set it. The copy loop then stops after the
 * chunk in progress.
 */
package unnamed

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

class HttpDownloader(@JvmField val directoryPath: String) : BaseDownloadManager() {
    @JvmField
    @Volatile
    var cancelled = false

    suspend fun downloadToFile(url: String, fileName: String, emitter: Emitter) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // Both timeouts are 30 seconds, in milliseconds.
        connection.readTimeout = 30000
        connection.connectTimeout = 30000
        // Asking for an uncompressed body keeps the reported length comparable to the bytes
        // actually written.
        connection.setRequestProperty("Accept-Encoding", "identity")

        when (connection.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                val inputStream = connection.inputStream
                try {
                // This is -1 when the server sends no length, and that value is passed unchanged
                // to DownloadProgress.
                val contentLength = connection.contentLength
                val buffer = ByteArray(2048)
                var bytesRead: Int
                var totalRead = 0
                val targetFile = File(directoryPath, fileName)
                FileOutputStream(targetFile).use { outputStream ->
                    while (inputStream.read(buffer).also { bytesRead = it } != -1 && !cancelled) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalRead += bytesRead
                        // Each read returns at most 2048 bytes, so a 5000-byte body could report
                        // 2048, 4096, then 5000.
                        emitter.emit(DownloadProgress(contentLength, totalRead))
                    }
                    outputStream.flush()
                }
                inputStream.close()
                // The file keeps whatever was written before cancellation.
                if (cancelled) {
                    emitter.emit(CancelledEvent)
                } else {
                    emitter.emit(DownloadComplete(targetFile))
                }
                } finally {
                    inputStream.close()
                    connection.disconnect()
                }
            }

            HttpURLConnection.HTTP_MOVED_TEMP, HttpURLConnection.HTTP_MOVED_PERM -> {
                connection.disconnect()
                val redirectUrl = connection.getHeaderField("Location")
                Log.d("AppUpdate.HttpDownloadManager", "The current url is the redirect Url, the redirected url is $redirectUrl")
                downloadToFile(redirectUrl!!, fileName, emitter)
                connection.disconnect()
            }

            else -> {
                // Any other status code is reported as a SocketTimeoutException whose message
                // carries the code.
                emitter.emit(ErrorEvent(SocketTimeoutException("Error: Http response code = ${connection.responseCode}")))
                connection.disconnect()
            }
        }
    }
}
