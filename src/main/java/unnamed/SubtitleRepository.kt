package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.params.SearchDownloadReqParams
import java.io.File

class SubtitleRepository {
    val trimIds: MutableList<String> = mutableListOf()
    val externalSubtitle: MutableList<SubtitleStream> = mutableListOf()
    var downloader: SubtitleDownloader? = null
    var downloading: Boolean = false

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
        val url = item.url
        val onSuccess = SubtitleSearchCallback(this, item, callback, 2)
        val onFail = ResultCallback(this, callback)
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(DispatcherHolder.background),
            null,
            DownloadSubtitleCoroutine(url, guid, onFail, onSuccess, null),
            3
        )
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
            val onSuccess = ResultCallback(callback, repository)
            NetworkClient.requestWithCallbacks(ApiRequestCoroutine(params, null, 2), onFail, onSuccess, false)
        }

        @JvmStatic
        fun getSubtitleFile(item: SubtitleStream, downloadedSubtitle: Boolean): File {
            // The directory name falls back from trimId to guid to "subtitle", and an empty trimId
            // counts as missing. For example, a null trimId with guid "g1" gives filesDir/g1.
            val subtitleDirName = item.trimId.takeUnless { it.isNullOrEmpty() } ?: (item.guid ?: "subtitle")
            val baseDir = ApplicationContext.getApplication().filesDir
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
