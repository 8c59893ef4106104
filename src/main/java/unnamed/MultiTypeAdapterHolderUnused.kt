/*
 * Roles of MultiTypeAdapterHolder kept out of the build: library internals R8 merged into it
 * (Jetty's HTTP exchange listener, AppCompat's menu presenter callback and content-info builder,
 * media3's first-frame, frame-drop and closed-caption pieces and an error DRM session, Glide's
 * drawable transcoder, emoji2's metadata loader, Lottie's network fetch, a typeface callback, the
 * activity-result registry of a host fragment). They implement interfaces that exist nowhere here
 * (HttpExchangeListener, MenuPresenterCallback, ContentInfoBuilder, FirstFrameListener,
 * TypefaceCallback, MetadataRepoLoader, DrawableTranscoder, ProgressListener, StateListener,
 * FrameDropListener...) and need ParameterBuilder, DataHelper, NetworkCache, AudioSettings,
 * Platform, MultiValueHolder, ClientExchange, MenuModel, StreamInfo, DrmCryptoConfig,
 * DrmSessionError, DrmEventDispatcher, FontHolder, VideoRenderer, MetadataLoadTask, HostFragment,
 * CompositionFactory, LottieLog and ResourceHandle, which exist nowhere either; nothing of the app
 * builds these kinds (it builds 3, 17 and 26). Kept out of the build (see the README).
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
import android.os.Handler
import android.os.SystemClock
import android.view.ContentInfo
import android.view.Surface
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * One class stands in for many unrelated roles: each constructor stores a different object in
 * target, and each callback casts target to the type it needs and forwards to it. A method is only
 * usable on an instance built by the constructor that stores that type; on any other instance its
 * cast throws ClassCastException.
 */
class MultiTypeAdapterHolder : HttpExchangeListener, MenuPresenterCallback, ListChangeCallback,
    ContentInfoBuilder, FirstFrameListener, UpdateCheckCallback, ExitConfirmCallback, TypefaceCallback,
    MetadataRepoLoader, DrawableTranscoder, ProgressListener, StateListener, FrameDropListener,
    DisposableHandle {

    /**
     * Set once by every constructor to a distinct constant marking which constructor ran; no
     * method shown here reads it.
     */
    private val kind: Int
    /**
     * The single delegate for all methods, typed Any? because its real type depends on the
     * constructor.
     */
    private val target: Any?

    constructor(builder: ParameterBuilder) {
        kind = 23
        // Copies builder.values into a fresh HashMap before wrapping it read-only, so later
        // changes to the builder's map do not show through this holder.
        target = Collections.unmodifiableMap(HashMap(builder.values))
    }

    constructor(helper: DataHelper) {
        kind = 20
        target = helper
    }

    constructor(networkCache: NetworkCache, utils: MediaUtils2) {
        kind = 0
        target = networkCache
    }

    constructor(audioSettings: AudioSettings) {
        kind = 7
        // Builds platform AudioAttributes with usage 1 (USAGE_MEDIA) and content type and flags 0;
        // the API-gated calls below are added only on devices that support them.
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = Platform.SDK_INT
        // Platform.SDK_INT decides here, not Build.VERSION.SDK_INT. A device at 30 gets the
        // capture policy but not the spatialization call, which needs 32.
        if (sdkInt >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, 1)
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, 0)
        }
        target = builder.build()
    }

    constructor(context: Context) {
        kind = 16
        // Keeps only the application context, so the holder does not pin the Context it was given,
        // such as an Activity.
        target = context.applicationContext
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 25
        // From API 25 the content URI, description and link URI go into an InputContentInfoApi25.
        // Below 25 they are packed into a MultiValueHolder.
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoApi25(contentUri, description, linkUri)
        } else {
            MultiValueHolder(contentUri, description, linkUri, 13)
        }
    }

    constructor(clip: ClipData, source: Int) {
        kind = 12
        target = ContentInfoHelper.newBuilder(clip, source)
    }

    @Throws(IOException::class)
    override fun onResponseHeaderComplete() {
        (target as ClientExchange).onResponseHeaderComplete()
    }

    override fun onResponseContent(content: ContentBuffer?) {
        (target as ClientExchange).onResponseContent(content)
    }

    @Throws(IOException::class)
    override fun onRequestComplete() {
        // The finally block records completion even when the exchange's own handler throws, so the
        // done bookkeeping cannot be skipped.
        try {
            (target as ClientExchange).onRequestComplete()
        } finally {
            // Locks on the exchange itself so this flag update and the one in onResponseComplete
            // cannot interleave. notifyAll then wakes any thread waiting on that same monitor.
            synchronized(target as ClientExchange) {
                val exchange = target as ClientExchange
                exchange._onRequestCompleteDone = true
                // _onDone turns true only once both halves have finished. If the request completes
                // first, _onDone stays false. When the response completes later, it becomes true
                // and the exchange is disassociated exactly then.
                exchange._onDone = exchange._onDone or exchange._onResponseCompleteDone
                if (exchange._onDone) {
                    exchange.disassociate()
                }
                (target as java.lang.Object).notifyAll()
            }
        }
    }

    override fun onOpenSubMenu(subMenu: MenuModel?): Boolean {
        val presenter = target as androidx.appcompat.widget.b
        // Reopening the submenu already held in presenter.k is refused with false. Otherwise the
        // item id is stored in presenter.G and the decision goes to the callback in presenter.m,
        // or false if there is none.
        if (subMenu === presenter.k) {
            return false
        }
        presenter.G = (subMenu as SubMenuModel).item.itemId
        val callback = presenter.m
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu)
        }
        return false
    }

    fun closedCaptionFormats(streamInfo: StreamInfo): List<*>? {
        // Starts from the list passed to the constructor, so that list is returned unchanged when
        // the bytes hold no tag-134 descriptor. A later tag-134 descriptor replaces the list built
        // from an earlier one.
        var formats = target as List<*>?
        val data = ByteReader(streamInfo.descriptorBytes as ByteArray)
        while (data.bytesLeft() > 0) {
            val descriptorTag = data.readUnsignedByte()
            val descriptorLength = data.readUnsignedByte()
            // Each descriptor is a tag byte, a length byte and a body. Saving the end here and
            // seeking to it at the bottom of the loop skips unknown descriptors and any unread
            // tail of a parsed one.
            val nextDescriptorPosition = data.position + descriptorLength
            // 134：字幕服务描述符
            if (descriptorTag == 134) {
                val list = ArrayList<Any>()
                // Only the low five bits give the service count, so a byte 0xE3 means 3 services.
                // Each service then consumes 3 language bytes plus 3 more bytes.
                val serviceCount = data.readUnsignedByte() and 0x1f
                for (index in 0 until serviceCount) {
                    val language = data.readString(3, CharsetHolder.ASCII)
                    val serviceFlags = data.readUnsignedByte()
                    val isDigital = (serviceFlags and 0x80) != 0
                    val accessibilityChannel: Int
                    val mimeType: String
                    // Bit 0x80 selects CEA-708 with the channel taken from the low six bits. For
                    // example, 0x85 gives channel 5. Without that bit it is CEA-608 on channel 1,
                    // so 0x05 gives channel 1.
                    if (isDigital) {
                        accessibilityChannel = serviceFlags and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    val flags = data.readUnsignedByte().toByte()
                    data.skipBytes(1)
                    // Only digital services carry initialization data: a one-byte array holding 1
                    // when bit 0x40 of the flags byte is set, otherwise 0.
                    val initializationData = if (isDigital) {
                        Collections.singletonList(if ((flags.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }
                    val builder = FormatBuilder()
                    builder.sampleMimeType = MimeTypeUtils.normalize(mimeType)
                    builder.language = language
                    builder.accessibilityChannel = accessibilityChannel
                    builder.initializationData = initializationData
                    list.add(androidx.media3.common.b(builder))
                }
                formats = list
            }
            data.setPosition(nextDescriptorPosition)
        }
        return formats
    }

    /**
     * The DRM-session role does nothing: no crypto config, the stored error returned as is, a
     * fixed scheme UUID, and acquire and release as no-ops.
     */
    fun cryptoConfig(): DrmCryptoConfig? {
        return null
    }

    fun sessionError(): DrmSessionError? {
        return target as DrmSessionError?
    }

    fun schemeUuid(): UUID {
        return MediaConstants.DEFAULT_UUID
    }

    fun acquire(dispatcher: DrmEventDispatcher?) {}

    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        // For a submenu, the whole menu tree is closed from the parent's root before the close is
        // passed on to the callback in presenter.m, if that callback is set.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.b).m
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onFirstFrameRendered() {
        val renderer = target as VideoRenderer
        Checks.checkNotNull(renderer.displaySurface)
        val dispatcher = renderer.eventDispatcher
        val surface: Surface? = renderer.displaySurface
        // The rendered-first-frame event is posted only when the dispatcher has a handler, stamped
        // with elapsedRealtime at this moment. The renderer's firstFrameRendered flag is set
        // whether or not anything was posted.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(RenderedFirstFrameTask(dispatcher, surface, elapsedRealtime))
        }
        renderer.firstFrameRendered = true
    }

    override fun build(): ContentInfoWrapper {
        // Builds the platform ContentInfo from the builder stored by the ClipData constructor and
        // wraps it twice for callers.
        return ContentInfoWrapper(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun onResponseStatus(version: HeaderBuffer?, status: Int, reason: HeaderBuffer?) {
        (target as ClientExchange).onResponseStatus(version, status, reason)
    }

    override fun onTypefaceLoaded(typeface: Typeface?) {
        val holder = target as FontHolder
        // The holder refreshes only when applyTypeface reports true, so a rejected typeface causes
        // no refresh.
        if (holder.applyTypeface(typeface)) {
            holder.refresh(false)
        }
    }

    /**
     * Progress and state changes are accepted and ignored in this role.
     */
    override fun onProgressChanged(value: Int) {}

    override fun onFrameDropped() {
        (target as VideoRenderer).updateDroppedBufferCounters(0, 1)
    }

    override fun load(callback: MetadataLoadCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // Zero core threads, at most one thread and an unbounded queue let this pool run the
        // metadata task on a single worker. With core timeout allowed, that worker ends after 15
        // idle seconds.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(),
            threadFactory)
        executor.allowCoreThreadTimeOut(true)
        // The task receives the executor so it can use or shut down the same pool.
        executor.execute(MetadataLoadTask(this, callback, executor, 1))
    }

    override fun onResponseHeader(name: HeaderBuffer?, value: HeaderBuffer?) {
        (target as ClientExchange).onResponseHeader(name, value)
    }

    override fun onStateChanged(state: Int) {}

    override fun onExpire() {
        val exchange = target as ClientExchange
        // As with onConnectionFailed and onException, done() runs in finally, so the exchange is
        // finished even when its handler throws.
        try {
            exchange.onExpire()
        } finally {
            exchange.done()
        }
    }

    fun release(dispatcher: DrmEventDispatcher?) {}

    override fun onConnectionFailed(e: Exception?) {
        val exchange = target as ClientExchange
        try {
            exchange.onConnectionFailed(e)
        } finally {
            exchange.done()
        }
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    @Throws(IOException::class)
    override fun onRequestCommitted() {
        (target as ClientExchange).onRequestCommitted()
    }

    @Throws(IOException::class)
    override fun onResponseComplete() {
        try {
            (target as ClientExchange).onResponseComplete()
        } finally {
            synchronized(target as ClientExchange) {
                val exchange = target as ClientExchange
                exchange._onResponseCompleteDone = true
                exchange._onDone = exchange._onDone or exchange._onRequestCompleteDone
                if (exchange._onDone) {
                    exchange.disassociate()
                }
                (target as java.lang.Object).notifyAll()
            }
        }
    }

    fun getResultRegistry(input: Any?): androidx.activity.result.a {
        val fragment: Fragment = target as HostFragment
        // Takes the u field from B's activity when B is set. Otherwise it takes u from the result
        // of I().
        val host = fragment.B
        if (host != null) {
            return host.activity.u
        }
        return fragment.I().u
    }

    @Throws(IOException::class)
    fun fromInputStream(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult {
        val networkCache = target as NetworkCache?
        val mimeType = contentType ?: "application/json"
        val extension: FileExtension
        val result: CompositionResult
        // Zip is chosen when the type names a zip form or the URL's path before any '?' ends in
        // .lottie, so "a.lottie?v=2" is read as zip. Gzip is checked next, by type or a .tgs path,
        // and anything else is parsed as JSON.
        if (!mimeType.contains("application/zip") && !mimeType.contains("application/x-zip")
            && !mimeType.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!mimeType.contains("application/gzip") && !mimeType.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")
            ) {
                LottieLog.trace()
                extension = FileExtension.JSON
                if (cacheKey != null) {
                    // With a cache key, the stream is first written to a temp cache file and
                    // parsed from that file. Without one, it is parsed straight from the stream
                    // with a null cache key. target must therefore be a non-null NetworkCache
                    // whenever cacheKey is given.
                    val file = networkCache!!.writeTempCacheFile(url, stream, extension)
                    result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else {
                    result = CompositionFactory.fromJsonStream(stream, null)
                }
            } else {
                LottieLog.trace()
                extension = FileExtension.GZIP
                if (cacheKey != null) {
                    val file = networkCache!!.writeTempCacheFile(url, stream, extension)
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            LottieLog.trace()
            extension = FileExtension.ZIP
            if (cacheKey != null) {
                val file = networkCache!!.writeTempCacheFile(url, stream, extension)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // The temp file is promoted only after a successful parse, by stripping ".temp" from its
        // path. A failed parse leaves it as a temp file.
        if (cacheKey != null && result.value != null) {
            val fileName = NetworkCache.filenameForUrl(url, extension, true)
            val file = File(networkCache!!.cacheDir(), fileName)
            val newFileName = file.absolutePath.replace(".temp", "")
            val newFile = File(newFileName)
            val renamed = file.renameTo(newFile)
            newFile.toString()
            LottieLog.trace()
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renamed) {
                LottieLog.warn("Unable to rename cache file " + file.absolutePath + " to " + newFile.absolutePath + ".")
            }
        }
        return result
    }

    override fun transcode(resource: ResourceHandle?, options: DecodeOptions?): ResourceHandle? {
        val resources = target as Resources?
        if (resource == null) {
            return null
        }
        return LazyDrawableResource(resources, resource)
    }

    override fun onException(e: Throwable?) {
        val exchange = target as ClientExchange
        try {
            exchange.onException(e)
        } finally {
            exchange.done()
        }
    }

}
