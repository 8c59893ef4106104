/*
 * Online subtitle calls of the media server: search by language and download a found subtitle
 * into the library.
 */
package unnamed

import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.params.SearchDownloadReqParams
import com.lorviro.base.entity.params.SearchSubtitleReqParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubtitleApi private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Downloads the online subtitle trimId for the media (waiting for the server to finish) and
     * hands (response, null) or (null, error) to callback on the main thread.
     */
    fun fetchSubtitle(mediaGuid: String, trimId: String, callback: (Any?, Any?) -> Unit) {
        scope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { NetworkHolder.api.downloadSubtitle(SearchDownloadReqParams(mediaGuid, trimId, 1)) }
            }
            result.fold({ callback(it, null) }, { callback(null, it) })
        }
    }

    companion object {
        @JvmStatic
        @get:JvmName("instanceField")
        val instance: SubtitleApi by lazy { SubtitleApi() }

        @JvmStatic
        fun getInstance(): SubtitleApi = instance

        /** The subtitles found for the search, or null when the server answered with an error. */
        @JvmStatic
        suspend fun searchSubtitle(params: SearchSubtitleReqParams): List<PlayerSearchSubtitle>? {
            val response = NetworkHolder.api.searchSubtitles(params)
            return if (response.isSuccess()) response.data?.subtitles ?: emptyList() else null
        }
    }
}
