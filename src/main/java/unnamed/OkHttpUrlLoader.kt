/*
 * Claims every input but requires a CacheableUrl, fetched through the given OkHttp call factory.
 * Other input types throw ClassCastException.
 */
package unnamed

import okhttp3.Call

class OkHttpUrlLoader(val client: Call.Factory) : HttpClient {

    override fun canHandle(input: Any) = true

    override fun buildLoadData(input: Any, width: Int, height: Int, options: RequestContext): LoadData? {
        val url = input as CacheableUrl
        return LoadData(url, OkHttpFetcher(client, url))
    }
}
