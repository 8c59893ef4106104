/*
 * Members of DelegatingHandler kept out of the build: library internals R8 merged into it (a menu
 * presenter callback, a drawable transcoder, an HTTP exchange listener, a content-info builder, a
 * typeface callback, a DRM session, Lottie's network fetch, closed-caption formats, the activity
 * result registry, audio attributes) and the first commit's list-change callbacks whole, whose
 * kinds 17, 24 and the footer default need SimpleListAdapter, GroupedListAdapter and
 * FooterListAdapter. They implement interfaces that exist nowhere here (ItemChangeCallback,
 * MenuPresenterCallback, DrawableTranscoder, ExchangeListener, ContentInfoBuilder, Disposable,
 * TypefaceCallback, IndexCallback, HandlerRole, CallbackRole, ListenerRole) and need OptionsMenu,
 * PooledResource, ExchangeTask, ContentChunk, CompatContentInfo, DrmEventDispatcher, StreamInfo,
 * CryptoSettings, DrmError, MediaConstants, AttributeMapBuilder, DelegateHelper, NetworkFileCache,
 * UrlFetcher and AudioAttributesSource, none in the tree; nothing of the app builds
 * DelegatingHandler now. Below, the first commit's header. Kept out of the build (see the README).
 */
package unnamed

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/*
 * Implements many unrelated callback interfaces in one class. Each constructor sets kind and
 * target, and each method casts target to the one type it expects, so calling a method that does
 * not fit the constructed object throws ClassCastException. The list-change callbacks forward to a
 * RecyclerView adapter chosen by kind, and some kinds also re-bind the first row. The exchange
 * callbacks forward to an ExchangeTask and, on terminal events, call done() or record request and
 * response completion under the task's monitor. fromInputStream parses a JSON, gzip or zip stream
 * into a composition and can cache it in a temp file that is renamed once parsing succeeds.
 */
open class DelegatingHandler :
    ItemChangeCallback,
    MenuPresenterCallback,
    DrawableTranscoder,
    ExchangeListener,
    ContentInfoBuilder,
    Disposable,
    TypefaceCallback,
    IndexCallback,
    HandlerRole,
    CallbackRole,
    ListenerRole {

    private var kind: Int = 0

    private var target: Any? = null

    override fun onOpenSubMenu(menu: OptionsMenu?): Boolean {
        val presenter = target as androidx.appcompat.widget.b
        if (menu === presenter.m) {
            return false
        }
        presenter.I = (menu as SubOptionsMenu).item.itemId
        val callback = presenter.o
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    /**
     * A null resource gives null. Otherwise the resource is wrapped lazily, with target as the
     * Resources, which may itself be null; options are ignored.
     */
    override fun transcode(resource: PooledResource?, options: DecodeOptions?): PooledResource? {
        val resources = target as Resources?
        if (resource == null) {
            return null
        }
        return LazyDrawableResource(resources, resource)
    }

    /**
     * done() runs in finally, so the exchange is finished even when its own onException handler
     * throws.
     */
    override fun onException(error: Throwable?) {
        val exchange = target as ExchangeTask
        try {
            exchange.onException(error)
        } finally {
            exchange.done()
        }
    }

    /**
     * Forwards to the ExchangeTask in target; an IOException reaches the caller unchanged.
     */
    @Throws(IOException::class)
    override fun onResponseHeaderComplete() {
        (target as ExchangeTask).onResponseHeaderComplete()
    }

    override fun onResponseContent(content: ContentChunk?) {
        (target as ExchangeTask).onResponseContent(content)
    }

    /**
     * The completion bookkeeping runs in finally, so the request half is marked complete even when
     * the task's handler throws.
     */
    @Throws(IOException::class)
    override fun onRequestComplete() {
        try {
            (target as ExchangeTask).onRequestComplete()
        } finally {
            // Locking on the task makes the read of the other half's flag consistent with
            // onResponseComplete. The task is disassociated only once both halves are done, and
            // notifyAll then wakes any thread waiting on the task.
            synchronized(target as ExchangeTask) {
                val exchange = target as ExchangeTask
                exchange._onRequestCompleteDone = true
                // If the response half already finished, _onDone becomes true here; if not, it
                // stays false and onResponseComplete sets it later.
                exchange._onDone = exchange._onDone or exchange._onResponseCompleteDone
                if (exchange._onDone) {
                    exchange.disassociate()
                }
                (target as ExchangeTask as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * A failed typeface load is ignored and the holder keeps its current state.
     */
    override fun onTypefaceFailed(reason: Int) {}

    /**
     * Delegates to ContentInfoHelper with the platform ContentInfo.Builder held in target.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Builds the platform ContentInfo and wraps it twice, so callers receive the compat type.
     */
    override fun build(): CompatContentInfo =

        CompatContentInfo(PlatformContentInfo((target as ContentInfo.Builder).build()))

    /**
     * Closing a submenu first closes its whole root menu with false. Then the presenter's o
     * callback, if present, is told about the original menu.
     */
    override fun onCloseMenu(menu: OptionsMenu?, allMenusAreClosing: Boolean) {
        if (menu is SubOptionsMenu) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.b).o
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    /**
     * Passing false means a task that is already running is not interrupted; only pending runs are
     * cancelled.
     */
    override fun dispose() {
        (target as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Index changes are ignored.
     */
    override fun onIndexChanged(index: Int) {}

    /**
     * Kind 3 and kind 17 only forward the move. Kind 24 also re-binds row 0 when either end of the
     * move is the first row. Every other kind treats target as a FooterListAdapter.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        when (kind) {
            3 -> (target as androidx.recyclerview.widget.d).notifyItemMoved(fromPosition, toPosition)
            17 -> (target as SimpleListAdapter).notifyItemMoved(fromPosition, toPosition)
            // Example: a move from 0 to 3 first calls notifyFirstItemChanged(3), which does
            // nothing. It then calls notifyFirstItemChanged(0), which re-binds the new first row
            // if the list is not empty.
            24 -> {
                (target as GroupedListAdapter).notifyItemMoved(fromPosition, toPosition)
                notifyFirstItemChanged(toPosition)
                notifyFirstItemChanged(fromPosition)
            }
            else -> (target as FooterListAdapter).notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * The holder is refreshed with false only when applyTypeface reports that it accepted the
     * typeface.
     */
    override fun onTypefaceLoaded(typeface: Typeface?) {
        val holder = target as TypefaceHolder
        if (holder.applyTypeface(typeface)) {
            holder.refresh(false)
        }
    }

    /**
     * Does nothing; the dispatcher is not used.
     */
    fun acquire(dispatcher: DrmEventDispatcher?) {}

    override fun onResponseStatus(version: HeaderBuffer?, status: Int, reason: HeaderBuffer?) {
        (target as ExchangeTask).onResponseStatus(version, status, reason)
    }

    /**
     * input is ignored. When the fragment's D is set, the registry is the host activity's w;
     * otherwise it is w of the object returned by I().
     */
    fun getRegistry(input: Any?): androidx.activity.result.a {
        val fragment: Fragment = target as BaseFragment
        val host = fragment.D
        if (host != null) {
            return host.activity.w
        }
        return fragment.I().w
    }

    // Re-binds the first item of the grouped adapter when the change touches position 0.
    fun notifyFirstItemChanged(position: Int) {
        val adapter = target as GroupedListAdapter
        // Every position other than 0 is a no-op. An empty list is skipped, so
        // notifyItemChanged(0) is never sent for a row that does not exist.
        if (position == 0) {
            val list = adapter.mList
            if (!list.isEmpty()) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * The content type and URL choose the parser. Zip types, or a path ending in .lottie, go to
     * the zip reader. Gzip types, or a path ending in .tgs, are ungzipped and read as JSON.
     * Everything else is read as JSON. With a cacheKey, the stream is first written to a temp
     * cache file and parsed from there; without one, it is parsed straight from stream and the
     * cache is not touched.
     */
    @Throws(IOException::class)
    fun fromInputStream(
        context: Context?,
        url: String,
        stream: InputStream?,
        contentType: String?,
        cacheKey: String?,
    ): CompositionResult {
        val cache = target as NetworkFileCache
        var type = contentType
        // A missing content type counts as JSON, so only the URL suffix can then send the stream
        // to the zip or gzip path.
        if (type == null) {
            type = "application/json"
        }
        val fileType: CacheFileType
        val result: CompositionResult
        // Only the part before the first "?" is tested, so a query string does not hide the
        // extension; for example, "a/b.lottie?v=2" still counts as .lottie.
        if (!type.contains("application/zip") && !type.contains("application/x-zip") &&
            !type.contains("application/x-zip-compressed") &&
            !Pattern.compile("\\?").split(url)[0].endsWith(".lottie")
        ) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip") &&
                !Pattern.compile("\\?").split(url)[0].endsWith(".tgs")
            ) {
                CacheLogger.debug()
                fileType = CacheFileType.JSON
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, fileType)
                    result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else {
                    result = CompositionFactory.fromJsonStream(stream, null)
                }
            } else {
                CacheLogger.debug()
                fileType = CacheFileType.GZIP
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, fileType)
                    // The temp file holds the still-compressed bytes, so it is read back through
                    // GZIPInputStream.
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            CacheLogger.debug()
            fileType = CacheFileType.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, fileType)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // The temp file is promoted to its final name only when a cacheKey was given and the parse
        // produced a non-null value; after a failed parse the temp file stays where it is.
        if (cacheKey != null && result.value != null) {
            val fileName = NetworkFileCache.filenameForUrl(url, fileType, true)
            val file = File(cache.cacheDir(), fileName)
            // The final path is the temp file's absolute path with every ".temp" removed, so
            // "cache/x.temp" would become "cache/x".
            val finalPath = file.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = file.renameTo(finalFile)
            finalFile.toString()
            CacheLogger.debug()
            // A failed rename is only logged as a warning; the parsed result is still returned.
            if (!renamed) {
                CacheLogger.warning(
                    "Unable to rename cache file " + file.absolutePath + " to " + finalFile.absolutePath + ".",
                )
            }
        }
        return result
    }

    /**
     * Kind 24 re-binds row 0 when the insert starts at position 0. The footer branch, after an
     * insert at 0, re-binds row 1 when mList holds more than one item; for example, with
     * mList.size 3 row 1 is re-bound, and with size 1 nothing more happens.
     */
    override fun onInserted(position: Int, count: Int) {
        when (kind) {
            3 -> (target as androidx.recyclerview.widget.d).notifyItemRangeInserted(position, count)
            17 -> (target as SimpleListAdapter).notifyItemRangeInserted(position, count)
            24 -> {
                (target as GroupedListAdapter).notifyItemRangeInserted(position, count)
                notifyFirstItemChanged(position)
            }
            else -> {
                val adapter = target as FooterListAdapter
                adapter.notifyItemRangeInserted(position, count)
                if (position == 0 && adapter.mList.size > 1) {
                    adapter.notifyItemChanged(1)
                }
            }
        }
    }

    override fun onResponseHeader(name: HeaderBuffer?, value: HeaderBuffer?) {
        (target as ExchangeTask).onResponseHeader(name, value)
    }

    // Reads the caption service descriptors (tag 134) into caption formats.
    fun getClosedCaptionFormats(info: StreamInfo): List<*>? {
        // The list held in target is the fallback result. Each matching descriptor replaces it, so
        // the last matching descriptor wins.
        var formats = target as List<*>?
        val reader = ByteReader(info.descriptorBytes as ByteArray)
        // Each descriptor is a tag byte, a length byte, and then that many body bytes.
        while (reader.bytesLeft() > 0) {
            val tag = reader.readUnsignedByte()
            val length = reader.readUnsignedByte()
            // The end of the descriptor is computed before its body is read, so the reader can
            // jump there afterwards however much of the body was consumed.
            val nextPosition = reader.position + length
            if (tag == 134) {
                val list = ArrayList<Any>()
                // Only the low five bits give the service count, so it ranges from 0 to 31.
                val serviceCount = reader.readUnsignedByte() and 0x1f
                for (index in 0 until serviceCount) {
                    val language = reader.readString(3, TextCharsets.LANGUAGE)
                    val flags = reader.readUnsignedByte()
                    // Bit 0x80 of the flags byte selects the CEA-708 path, where the low six bits
                    // give the channel; for example, flags 0x85 gives channel 5.
                    val isDigital = if ((flags and 0x80) != 0) 1 else 0
                    val channel: Int
                    val mimeType: String
                    if (isDigital != 0) {
                        channel = flags and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        // The CEA-608 path always uses channel 1.
                        channel = 1
                    }
                    val extraFlags = reader.readUnsignedByte().toByte()
                    // One byte after the extra flags is skipped, so each service entry takes six
                    // bytes in all.
                    reader.skipBytes(1)
                    // Only CEA-708 formats carry initialization data. It is a single one-byte
                    // array holding 1 when bit 0x40 of the extra flags is set, and 0 otherwise.
                    val initializationData = if (isDigital != 0) {
                        Collections.singletonList(
                            if ((extraFlags.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0),
                        )
                    } else {
                        null
                    }
                    val builder = FormatBuilder()
                    builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
                    builder.language = language
                    builder.accessibilityChannel = channel
                    builder.initializationData = initializationData
                    list.add(androidx.media3.common.b(builder))
                }
                formats = list
            }
            // Seeking to the computed end also skips descriptors with any other tag.
            reader.setPosition(nextPosition)
        }
        return formats
    }

    /**
     * As in onException, done() runs even when onExpire throws.
     */
    override fun onExpire() {
        val exchange = target as ExchangeTask
        try {
            exchange.onExpire()
        } finally {
            exchange.done()
        }
    }

    /**
     * Always returns null; no crypto settings are offered.
     */
    fun getCryptoSettings(): CryptoSettings? = null

    /**
     * Kind 24 re-binds the row now at position when that position is 0. The footer branch re-binds
     * row 0 after a removal starting at 0 if any items remain; for example, removing two rows from
     * the start of a five-item list re-binds the new first row.
     */
    override fun onRemoved(position: Int, count: Int) {
        when (kind) {
            3 -> (target as androidx.recyclerview.widget.d).notifyItemRangeRemoved(position, count)
            17 -> (target as SimpleListAdapter).notifyItemRangeRemoved(position, count)
            24 -> {
                (target as GroupedListAdapter).notifyItemRangeRemoved(position, count)
                notifyFirstItemChanged(position)
            }
            else -> {
                val adapter = target as FooterListAdapter
                adapter.notifyItemRangeRemoved(position, count)
                if (position == 0) {
                    val list = adapter.mList
                    if (!list.isEmpty()) {
                        adapter.notifyItemChanged(0)
                    }
                }
            }
        }
    }

    /**
     * Returns target cast to DrmError: null when target is null, and a ClassCastException for any
     * other type.
     */
    fun getError(): DrmError? = target as DrmError?

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * Always returns NIL_UUID.
     */
    fun getSchemeUuid(): UUID = MediaConstants.NIL_UUID

    /**
     * done() runs in finally here too, so a throwing handler still finishes the exchange.
     */
    override fun onConnectionFailed(error: Exception?) {
        val exchange = target as ExchangeTask
        try {
            exchange.onConnectionFailed(error)
        } finally {
            exchange.done()
        }
    }

    /**
     * Does nothing; the dispatcher is not used.
     */
    fun release(dispatcher: DrmEventDispatcher?) {}

    @Throws(IOException::class)
    override fun onRequestCommitted() {
        (target as ExchangeTask).onRequestCommitted()
    }

    /**
     * Mirrors onRequestComplete: it marks the response half complete and disassociates the task
     * once the request half is also done.
     */
    @Throws(IOException::class)
    override fun onResponseComplete() {
        try {
            (target as ExchangeTask).onResponseComplete()
        } finally {
            synchronized(target as ExchangeTask) {
                val exchange = target as ExchangeTask
                exchange._onResponseCompleteDone = true
                // Example: if the request half already finished, _onRequestCompleteDone is true,
                // _onDone becomes true, and disassociate() runs.
                exchange._onDone = exchange._onDone or exchange._onRequestCompleteDone
                if (exchange._onDone) {
                    exchange.disassociate()
                }
                (target as ExchangeTask as java.lang.Object).notifyAll()
            }
        }
    }

    /**
     * Every range change is sent with a null payload. Kind 24 also re-binds row 0 when the range
     * starts at 0.
     */
    override fun onChanged(position: Int, count: Int) {
        when (kind) {
            3 -> (target as androidx.recyclerview.widget.d).notifyItemRangeChanged(position, count, null)
            17 -> (target as SimpleListAdapter).notifyItemRangeChanged(position, count, null)
            24 -> {
                (target as GroupedListAdapter).notifyItemRangeChanged(position, count, null)
                notifyFirstItemChanged(position)
            }
            else -> (target as FooterListAdapter).notifyItemRangeChanged(position, count, null)
        }
    }

    /**
     * The builder's attributes are copied into a new HashMap and wrapped read-only, so later
     * changes to the builder do not reach this map.
     */
    constructor(builder: AttributeMapBuilder) {
        kind = 23
        target = Collections.unmodifiableMap(HashMap(builder.attributes))
    }

    /**
     * Kind 20, holding helper as target.
     */
    constructor(helper: DelegateHelper) {
        kind = 20
        this.target = helper
    }

    /**
     * Stores only the cache as target, which fromInputStream reads.
     */
    constructor(cache: NetworkFileCache, fetcher: UrlFetcher?) {
        kind = 0
        this.target = cache
    }

    /**
     * Builds fixed AudioAttributes with content type 0, flags 0 and usage 1. Capture policy and
     * spatialization are set only on SDK levels that have those setters.
     */
    constructor(source: AudioAttributesSource?) {
        kind = 8
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = DeviceInfo.SDK_INT
        // setAllowedCapturePolicy exists only from API 29 and setSpatializationBehavior only from
        // API 32, hence the DeviceInfo.SDK_INT guards.
        if (sdkInt >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, 1)
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, 0)
        }
        target = builder.build()
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 25
        // SDK 25 and above use the API 25 variant; older devices get the base implementation.
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoApi25(contentUri, description, linkUri)
        } else {
            InputContentInfoBase(contentUri, description, linkUri)
        }
    }

    /**
     * target is the builder that ContentInfoHelper creates from the clip and source; setLinkUri,
     * setExtras, setFlags and build all use it.
     */
    constructor(clip: ClipData, source: Int) {
        kind = 13
        target = ContentInfoHelper.newBuilder(clip, source)
    }

}
