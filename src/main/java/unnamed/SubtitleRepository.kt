package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.entity.params.SearchDownloadReqParams
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubtitleRepository {
    val trimIds: MutableList<String> = mutableListOf()
    val externalSubtitle: MutableList<SubtitleStream> = mutableListOf()
    var downloader: Any? = null
    var downloading: Boolean = false

    /**
     * Told of a subtitle added to the item: a NAS file once downloaded (ActionCallback id 1), an
     * online one once the server downloaded it. The detail page's subtitle list sets it.
     */
    var listener: SubtitleReadyListener? = null

    /**
     * Only external streams are kept. The trimId and the stream are deduplicated separately, so a
     * stream without a trimId is still stored.
     */
    fun addExternalSubtitle(subtitleStream: SubtitleStream?) {
        if (subtitleStream == null || !subtitleStream.isExternal()) {
            return
        }
        subtitleStream.trimId?.let {
            if (!trimIds.contains(it)) trimIds.add(it)
        }
        if (subtitleStream !in externalSubtitle) {
            externalSubtitle.add(subtitleStream)
        }
    }

    /**
     * An existing file is handed to findFile at once; otherwise the result arrives later through
     * the download path.
     */
    fun findSubtitleFile(subtitle: SubtitleStream, findFile: (Any) -> Unit) {
        val file = getSubtitleFile(subtitle, true)
        if (file.exists()) {
            findFile(file)
        } else {
            downloadSubtitle(subtitle, findFile)
        }
    }

    fun downloadSubtitle(item: SubtitleStream, callback: (Any) -> Unit) {
        val subtitleFile = getSubtitleFile(item, false)
        // This creates the subtitle directory, not the file, and only when it is absent.
        if (!subtitleFile.exists()) {
            subtitleFile.mkdirs()
        }
        val guid = item.guid.toString()
        // The server's file of the stream (GET subtitle/dl/{guid}) is written to the stream's own
        // file on a background thread, and that file goes to callback on the main thread. A failed
        // download leaves callback uncalled.
        CoroutineLauncher.launch(CoroutineLauncher.scope(DispatcherHolder.background)) {
            val file = runCatching {
                val body = NetworkHolder.api.downloadSubtitleFile(guid).execute().body()!!
                getSubtitleFile(item, true).also { target ->
                    body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }.getOrNull()
            if (file != null) {
                withContext(Dispatchers.Main) { callback(file) }
            }
        }
    }

    companion object {
        val LOCK = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyProvider(11))

        /** The shared repository. */
        @JvmStatic
        val instance: SubtitleRepository
            get() = LOCK.value as SubtitleRepository

        @JvmStatic
        fun requestSubtitleSearch(repository: SubtitleRepository, mediaGUID: String, trimId: String, callback: Function1<Any?, Unit>) {
            val params = SearchDownloadReqParams(mediaGUID, trimId, 0)
            val onFail = SubtitleCallback(callback, 1)
            // The server answers with the subtitle stream it added: it is kept as an external
            // subtitle and handed to callback (null when the answer has none).
            val onSuccess: (Any?) -> Any? = { response ->
                val stream = (response as? BaseResponse<*>)?.data as? SubtitleStream
                repository.addExternalSubtitle(stream)
                stream?.let { repository.listener?.onSubtitleReady(it) }
                callback(stream)
            }
            NetworkClient.requestWithCallbacks(ApiRequestCoroutine(params, null, 2), onFail, onSuccess, false)
        }

        @JvmStatic
        fun getSubtitleFile(item: SubtitleStream, downloadedSubtitle: Boolean): File {
            // The directory name falls back from trimId to guid to "subtitle", and an empty trimId
            // counts as missing. For example, a null trimId with guid "g1" gives filesDir/g1.
            val subtitleDirName = item.trimId.takeUnless { it.isNullOrEmpty() } ?: (item.guid ?: "subtitle")
            val baseDir = ResourceUtil.appContext.filesDir
            val subtitleDir = requireInside(baseDir, File(baseDir, subtitleDirName))
            return if (downloadedSubtitle) {
                // Title and format come from the stream unchecked, so a title such as "../x" is
                // rejected here rather than written outside the subtitle directory.
                requireInside(subtitleDir, File(baseDir, "$subtitleDirName/${item.title}.${item.format}"))
            } else {
                subtitleDir
            }
        }

        /**
         * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
         * such as "subs2" from passing as inside "subs", and makes the base directory itself fail.
         */
        private fun requireInside(base: File, file: File): File {
            val basePath = base.canonicalPath + File.separator
            if (!file.canonicalPath.startsWith(basePath)) {
                throw IllegalArgumentException("Subtitle path is outside of its directory")
            }
            return file
        }
    }
}

/** Hears of a downloaded subtitle (SubtitleRepository.listener). */
fun interface SubtitleReadyListener {
    fun onSubtitleReady(stream: SubtitleStream)
}
