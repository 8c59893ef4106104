/*
 * Creates fetchers that load through the given OkHttpClient, which they see only as its
 * Call.Factory.
 */
package unnamed

import okhttp3.Call
import okhttp3.OkHttpClient

/** Factory for constructing [OkHttpStreamLoader] instances. */
class OkHttpFetcherFactory(client: OkHttpClient) : FetcherFactory<AppMetadataIcon> {

    private val callFactory: Call.Factory = client

    /**
     * The helper argument is ignored.
     */
    override fun create(multiFactory: EpisodeCardKeyHelper): Fetcher<AppMetadataIcon> =
        OkHttpStreamLoader(callFactory)
}
