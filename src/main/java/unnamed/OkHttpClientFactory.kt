/*
 * Wraps an OkHttpUrlLoader over the shared ClientHolder client in a MultiModelLoader created with
 * 1.
 */
package unnamed

class OkHttpClientFactory : ClientFactory {
    override fun create(multiFactory: DlnaCastHolder): HttpClient {
        val loader = OkHttpUrlLoader(ClientHolder.client.value)
        return MultiModelLoader(1, loader)
    }
}
