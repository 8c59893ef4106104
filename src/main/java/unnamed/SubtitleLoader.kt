/*
 * Fetches a subtitle file of the library (GET subtitle/dl/{guid}) into the app cache, once per
 * guid per session, and hands the file (or null on failure) to the callback on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.base.entity.detail.SubtitleStream
import java.io.File
import java.util.concurrent.Executors

class SubtitleLoader private constructor() {
    /**
     * Downloads run one at a time on this daemon thread; two loads of the same uncached guid both
     * download, since the cache is checked before queuing.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "SubtitleLoader").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    /**
     * For a missing guid or a usable cached file the callback runs at once on the caller's thread;
     * otherwise it is posted to the main thread.
     */
    fun load(subtitle: SubtitleStream, callback: (File?) -> Unit) {
        val guid = subtitle.guid
        if (guid.isNullOrEmpty()) {
            callback(null)
            return
        }
        // A cached entry counts only while its file exists and is non-empty, so a cleared cache
        // file is fetched again.
        PlayerCache.instance.cachedFiles[guid]?.takeIf { it.isFile && it.length() > 0 }?.let {
            callback(it)
            return
        }
        executor.execute {
            val file = try {
                download(guid, subtitle)
            } catch (e: Exception) {
                null
            }
            if (file != null) PlayerCache.instance.cachedFiles[guid] = file
            main.post { callback(file) }
        }
    }

    private fun download(guid: String, subtitle: SubtitleStream): File? {
        // execute() blocks, so this must only run on the executor thread.
        val response = NetworkHolder.api.downloadSubtitleFile(guid).execute()
        if (!response.isSuccessful) return null
        val body = response.body() ?: return null
        val dir = File(ResourceUtil.appContext.cacheDir, "subtitles").apply { mkdirs() }
        // E.g. format "ASS" gives "<guid>.ass"; a blank or missing format gives "srt".
        val ext = subtitle.format?.takeIf { it.isNotBlank() }?.lowercase() ?: "srt"
        val file = File(dir, "$guid.$ext")
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.takeIf { it.length() > 0 }
    }

    companion object {
        @JvmStatic
        @get:JvmName("instanceField")
        val instance: SubtitleLoader by lazy { SubtitleLoader() }

        @JvmStatic
        fun getInstance(): SubtitleLoader = instance
    }
}
