/*
 * Picks, by the type code fixed at construction, how an input becomes LoadData, and casts the
 * shared data value to the helper that case needs. Type 0 wraps a ByteArray, 1 fetches a
 * CloudQrImage's url over OkHttp, 2 takes data-image strings, and any other code treats input as a
 * File.
 */
package unnamed

import java.io.File

class MultiModelLoader(
    private val type: Int,
    private val data: Any
) : HttpClient {

    override fun canHandle(input: Any): Boolean {
        return when (type) {
            0 -> true
            1 -> true
            // Only type 2 filters, by the prefix of the input's string form. Every other type
            // claims all inputs.
            2 -> input.toString().startsWith("data:image")
            else -> true
        }
    }

    override fun buildLoadData(input: Any, width: Int, height: Int, options: RequestContext): LoadData? {
        return when (type) {
            0 -> {
                // Input and data must match the classes this type expects, otherwise the cast
                // throws ClassCastException.
                val bytes = input as ByteArray
                LoadData(
                    DataFetcher(bytes),
                    ByteArrayKeyer(bytes, data as EncodeOptions)
                )
            }
            1 -> {
                val qrImage = input as CloudQrImage
                val client = data as OkHttpUrlLoader
                // Wraps the url with default headers and fetches it the same way OkHttpUrlLoader
                // handles a CacheableUrl.
                val url = CacheableUrl(qrImage.url, RequestHeaders.DEFAULT)
                LoadData(url, OkHttpFetcher(client.client, url))
            }
            2 -> LoadData(
                DataFetcher(input),
                UrlKeyer(input.toString(), data as MediaPlayerHelper)
            )
            else -> {
                val file = input as File
                LoadData(
                    DataFetcher(file),
                    FileKeyer(file, data as FileLoadConfig)
                )
            }
        }
    }
}
