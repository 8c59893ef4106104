/*
 * Members of TypedHolder kept out of the build: library internals and other-version code R8 merged
 * into it, nothing of which the app builds (it builds tags 3, 15 and 18). They implement interfaces
 * that exist nowhere here (EventListener, FrameSink, TrackSink, BodyReader, Renderer, Flusher,
 * Extractor, Decoder) and need ProcessContextState, BigBitmapDetector/DetectorPlugin/
 * BigBitmapRecord, ScheduleProfile/ScheduleRegistry, PairedEntry/EntryList, StateSlot,
 * TrieStringMap/CachedBuffer/ContentBuffer, ListPresenterChooser/PresenterChooser, ItemPresenter,
 * SubtitleParserFactory, AudioStage, ByteArrayPool, MaskingSource, WrapContentSize/MatchParentSize,
 * MinimalQrEncoder/SymbolVersion/QrEdge/QrSegment, RetryContext, Exchange, MediaEventDispatcher,
 * PeriodId, LoadData/LoadInfo, HeaderParser, DecodedResource, AppKit, SdkDatabase, ActorAdapter...,
 * none in the tree. The first commit's constructors of tags 3, 15 and 14/5 (over bindActors,
 * PairedEntry, StateSlot and TrieStringMap) and its toString stand here whole; the built class
 * keeps their mended forms. Below, the first commit's header. Kept out of the build (see the
 * README).
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import java.io.FileInputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/*
 * Bundles three untyped slots (value, extra, path) whose meaning is fixed by the integer type tag
 * that each constructor sets, and implements many unrelated interfaces by casting those slots to
 * whatever that tag stores. The roles include a media codec adapter, a QR segment plan, a header
 * cache with a byte trie, image header parsing over a byte buffer or file descriptor, event
 * dispatch for a masking media source, several view binders and a process key-value persister.
 * Each method assumes the holder was built for its role, so calling it on a holder of another tag
 * fails at the first cast. The companion object keeps a lazily created shared instance and a
 * global lock.
 */
open class TypedHolder : EventListener,FrameSink,TrackSink,BodyReader,Renderer,Flusher,Extractor,Decoder{

    /**
     * Role tag chosen by the constructor. getImageType, getImageOrientation, decodeBitmap, release
     * and toString branch on it; every other method assumes a single role.
     */
    @JvmField
    var type: Int = 0

    /**
     * Primary slot, whose runtime type depends on the tag: for example the MediaCodec for 21, the
     * segment list for 16 and the period array for 17.
     */
    @JvmField
    var value: Any? = null

    /**
     * Secondary slot, also tag-dependent: cached input buffers for 21, the chosen symbol version
     * for 16, sorted positions for 17 and the guard flag for 24.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Third slot, tag-dependent: cached output buffers for 21, the descriptor rewinder for 13,
     * running integrals for 17 and the lazily created pending map for 24.
     */
    @JvmField
    var path: Any? = null

    // type = 24
    constructor(state: ProcessContextState?) {
        // The flag in extra serves as scheduleSave's one-shot trigger and as putValue's lock. path
        // stays null until the first putValue creates the pending map.
        type = 24
        extra = AtomicBoolean(false)
        path = null
        value = state
    }

    // type = 23
    constructor(detector: BigBitmapDetector?) {
        // extra maps plugin class names to plugins for registerPlugin. path is the newest-first
        // report history that checkBigBitmap checks for duplicates.
        type = 23
        extra = HashMap<String, DetectorPlugin>()
        path = LinkedList<BigBitmapRecord>()
        value = detector
    }

    // type = 11
    constructor(businessKey: String, scheduleProfile: ScheduleProfile) {
        // extra receives a fresh random UUID that identifies this holder's schedules; release
        // later cancels every schedule whose ownerId equals it.
        type = 11
        value = businessKey
        path = scheduleProfile
        extra = UUID.randomUUID().toString()
    }

    // type = 15
    constructor(items: List<*>) {
        // Builds two lists parallel to items. value gets an EntryList over each PairedEntry's
        // group entries and extra gets the result of its builder, so index i in both lists comes
        // from items[i]. An element that is not a PairedEntry fails at the cast.
        type = 15
        path = items
        value = ArrayList<Any?>(items.size)
        extra = ArrayList<Any?>(items.size)
        for (i in 0 until items.size) {
            val lists = value as ArrayList<Any?>
            val group = (items[i] as PairedEntry).group
            lists.add(EntryList(group.entries as List<*>))
            val builder = (items[i] as PairedEntry).builder
            (extra as ArrayList<Any?>).add(builder.build())
        }
    }

    // type = 3
    constructor(recyclerView: TrBoxListRecyclerView, titleView: TextView) {
        // Used by bindActors. path stays null until the first non-empty actor list creates the
        // adapter.
        type = 3
        value = recyclerView
        extra = titleView
    }

    // type = 1
    constructor(callback: Drawable.Callback?, imagesFolder: String?, imageAssets: Map<*, *>?) {
        type = 1
        // Makes the folder end with a slash, so "images" becomes "images/". An empty or null
        // folder is stored unchanged.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder!![imagesFolder.length - 1] != '/') {
            value = imagesFolder + "/"
        } else {
            value = imagesFolder
        }
        path = imageAssets
        // The application context is kept only when the callback is a View; otherwise extra stays
        // null.
        if (callback !is View) {
            extra = null
        } else {
            extra = callback.context.applicationContext
        }
    }

    // type = 14 或 5
    constructor(type: Int) {
        this.type = type
        // Tag 14 stores two StateSlot objects, with extra and path pointing to the same instance,
        // so a change made through one is seen through the other. Any other tag gets the header
        // cache layout used by addNode, find, getBest and resolve: a buffer map, a
        // case-insensitive trie keyed by name, and an index list.
        when (type) {
            14 -> {
                value = StateSlot(1)
                val shared = StateSlot(0)
                extra = shared
                path = shared
            }
            else -> {
                value = HashMap<Any?, Any?>()
                val stringMap = TrieStringMap()
                stringMap.ignoreCase = true
                extra = stringMap
                path = ArrayList<Any?>()
            }
        }
    }

    // type = 4
    constructor(selector: ListPresenterChooser?) {
        // extra is still null at this point, so setCallback installs the chooser without notifying
        // observers.
        type = 4
        type = 4
        value = AdapterObservable()
        setCallback(selector)
        path = ArrayList<Any?>()
        ArrayList<Any?>()
    }

    // type = 20
    constructor(output: Extractor?, parserFactory: SubtitleParserFactory?) {
        // path caches one transcoding writer per text track id, for use by track().
        type = 20
        value = output
        extra = parserFactory
        path = SparseArray<TranscodingTrackWriter>()
    }

    // type = 4
    constructor(presenter: ItemPresenter?) {
        type = 4
        type = 4
        value = AdapterObservable()
        // Wraps the single presenter in a chooser so that it follows the same setCallback path as
        // the chooser form, again without a notification.
        setCallback(SinglePresenterChooser(presenter))
        path = ArrayList<Any?>()
        ArrayList<Any?>()
    }

    // type = 22
    constructor(context: Context?, locationManager: LocationManager?) {
        type = 22
        path = LocationState()
        value = context
        extra = locationManager
    }

    // type = 21
    constructor(codec: MediaCodec) {
        type = 21
        value = codec
        // Below API 21 the codec's buffer arrays are cached once, because getInputBuffer and
        // getOutputBuffer then index into them. At 21 and above both slots stay null and the
        // per-index codec calls are used instead.
        if (CompatUtil.sdkInt < 21) {
            extra = codec.inputBuffers
            path = codec.outputBuffers
        }
    }

    // type = 8
    constructor(stages: Array<AudioStage>) {
        // Appends two stages after the caller's stages: a silence skipper, then a speed and pitch
        // processor primed at 1.0 with unset formats, empty buffers and no pending output rate.
        // With 3 caller stages the chain has 5 slots, holding the skipper at index 3 and the speed
        // processor at 4. extra and path keep direct references to those two stages.
        type = 8
        val silenceSkipper = SilenceSkipper()
        val speedPitch = SpeedPitchProcessor()
        speedPitch.speed = 1.0f
        speedPitch.pitch = 1.0f
        val unset = StreamFormat.UNSET
        speedPitch.pendingInputFormat = unset
        speedPitch.pendingOutputFormat = unset
        speedPitch.inputFormat = unset
        speedPitch.outputFormat = unset
        val empty = AudioStage.EMPTY_BUFFER
        speedPitch.buffer = empty
        speedPitch.shortBuffer = empty.asShortBuffer()
        speedPitch.outputBuffer = empty
        speedPitch.pendingOutputSampleRate = -1
        val chain = arrayOfNulls<AudioStage>(stages.size + 2)
        value = chain
        System.arraycopy(stages, 0, chain, 0, stages.size)
        extra = silenceSkipper
        path = speedPitch
        chain[stages.size] = silenceSkipper
        chain[stages.size + 1] = speedPitch
    }

    // type = 13
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>?, pool: ByteArrayPool?) {
        type = 13
        // Fails fast when pool or parsers is null. The rewinder lets each header parser reread the
        // descriptor from its start.
        Checks.checkNotNull(pool, "Argument must not be null")
        value = pool
        Checks.checkNotNull(parsers, "Argument must not be null")
        extra = parsers
        path = ParcelFileDescriptorRewinder(descriptor)
    }

    // type = 6
    constructor(source: MaskingSource) {
        type = 6
        path = source
        val eventDispatcher = source.eventDispatcher
        // Both dispatchers start with window index 0 and no period id. updateDispatchers replaces
        // them once an event arrives for another window or period.
        value = MediaEventDispatcher(eventDispatcher.listeners, 0, null)
        val drmEventDispatcher = source.drmEventDispatcher
        extra = MediaEventDispatcher(drmEventDispatcher.listeners, 0, null)
    }

    // type = 10
    constructor(button: ExtendedFloatingActionButton?, wrapSize: WrapContentSize?, parentSize: MatchParentSize?) {
        // The width and height queries read the button's original size and fall back to value or
        // extra for the special size codes.
        type = 10
        path = button
        value = wrapSize
        extra = parentSize
    }

    // type = 16：由最后一条边回溯出分段，并选出能容纳数据的最小版本
    constructor(encoder: MinimalQrEncoder, version: SymbolVersion, lastEdge: QrEdge?) {
        type = 16
        path = encoder
        val segments = ArrayList<Any?>()
        value = segments
        // Walks the edge chain from the last edge back to the first. Segments are therefore found
        // in reverse, and each one is inserted at index 0 so the list ends up in input order.
        var edge = lastEdge
        var length = 0
        var containsEci = false
        val eciMode = EncodeMode.ECI
        while (edge != null) {
            val charsetIndex = edge.charsetIndex
            // length sums character counts across consecutive edges that share mode and charset,
            // and resets after a segment is emitted. For edges A, B and C in one mode, only A,
            // which has no previous edge, emits, carrying the sum of all three and A's start
            // position.
            length += edge.characterLength
            val previous = edge.previous
            val mode = edge.mode
            // A charset switch is either a first byte-mode edge with a nonzero charset index, or
            // any edge whose charset differs from its predecessor's. Either case forces a segment
            // boundary and records that ECI is used.
            val switchesCharset = mode == EncodeMode.BYTE && previous == null && charsetIndex != 0 ||
                    previous != null && charsetIndex != previous.charsetIndex
            if (switchesCharset) {
                containsEci = true
            }
            if (previous == null || previous.mode != mode || switchesCharset) {
                segments.add(0, QrSegment(this, mode, edge.fromPosition, charsetIndex, length))
                length = 0
            }
            // The character-free ECI segment is also inserted at index 0, after its data segment,
            // so it ends up directly before that segment and announces the charset.
            if (switchesCharset) {
                segments.add(0, QrSegment(this, eciMode, edge.fromPosition, edge.charsetIndex, 0))
            }
            edge = previous
        }
        val gs1 = encoder.gs1
        val errorLevel = encoder.errorLevel
        // In GS1 mode, a leading ECI is added when charset switches occur but the list does not
        // already start with one. An FNC1-first marker is then placed right after a leading ECI,
        // or at the very front.
        if (gs1) {
            val first = segments[0] as QrSegment?
            if (first != null && first.mode != eciMode && containsEci) {
                segments.add(0, QrSegment(this, eciMode, 0, 0, 0))
            }
            val head = segments[0] as QrSegment
            segments.add(if (head.mode == eciMode) 1 else 0, QrSegment(this, EncodeMode.FNC1_FIRST_POSITION, 0, 0, 0))
        }
        var number = version.number
        var lowest = 1
        var upper = 26
        // Candidate versions are confined to the size range of the passed version: 1 to 9, 10 to
        // 26, or 27 to 40.
        val sizeClass = EnumOrdinals.ordinalOf(if (number <= 9) 1 else if (number <= 26) 2 else 3)
        if (sizeClass != 0) {
            if (sizeClass != 1) {
                lowest = 27
                upper = 40
            } else {
                lowest = 10
            }
        } else {
            upper = 9
        }
        // The bit total is computed once, using the passed version's count-field widths. Under the
        // QR standard those widths are constant within each of these ranges, so the total holds
        // for every candidate in the range.
        val bits = computeLength(version)
        // First climbs until the data fits or the range ceiling is reached, then steps down while
        // the next smaller version still fits, never going below the floor. Starting at 10 with
        // data that first fits at 12, the climb stops at 12. Starting at 15, the climb stops at
        // once and the descent stops at 12, because 11 does not fit.
        while (number < upper && !QrCapacity.fits(bits, SymbolVersion.forNumber(number), errorLevel)) {
            number++
        }
        while (number > lowest && QrCapacity.fits(bits, SymbolVersion.forNumber(number - 1), errorLevel)) {
            number--
        }
        extra = SymbolVersion.forNumber(number)
    }

    // type = 2
    constructor(context: RetryContext?, exchange: Exchange) {
        // Saves the exchange's listener at construction time, so each callback below can put it
        // back on the exchange before forwarding.
        type = 2
        path = context
        value = exchange
        extra = exchange.getEventListener()
    }

    override fun endTracks() {
        (value as Extractor).endTracks()
    }

    /**
     * The codec adapter methods for tag 21 delegate straight to the MediaCodec held in value.
     */
    override fun setVideoScalingMode(mode: Int) {
        (value as MediaCodec).setVideoScalingMode(mode)
    }

    override fun onRequestCommitted() {
        val currentType = type
    }

    /**
     * A bitmap drawable is wrapped in a pooled bitmap resource, using the recycler in value, and
     * handed to the bitmap transcoder in extra. An animated frame drawable goes unchanged to the
     * transcoder in path. Any other drawable yields null.
     */
    override fun transcode(resource: DecodedResource, options: DecodeOptions): DecodedResource? {
        val drawable = resource.get() as Drawable
        if (drawable is BitmapDrawable) {
            val bitmapTranscoder = extra as BitmapBytesTranscoder
            val bitmap = drawable.bitmap
            return bitmapTranscoder.transcode(PooledBitmapResource.obtain(value as BitmapRecycler, bitmap), options)
        }
        if (drawable is AnimatedFrameDrawable) {
            return (path as AnimatedBytesTranscoder).transcode(resource, options)
        }
        return null
    }

    /**
     * On API 21 and above the codec resolves the index itself; older levels index into the input
     * array cached at construction.
     */
    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (CompatUtil.sdkInt >= 21) {
            return (value as MediaCodec).getInputBuffer(index)
        }
        return (extra as Array<ByteBuffer>)[index]
    }

    override fun setOutputSurface(surface: Surface) {
        (value as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Puts the saved listener back on the exchange before reporting the failure to it; onExpire
     * and onException follow the same order.
     */
    override fun onConnectionFailed(e: Throwable) {
        val exchange = value as Exchange
        val listener = extra as EventListener
        exchange.setEventListener(listener)
        listener.onConnectionFailed(e)
    }

    /**
     * Forwarded to the saved listener without touching the exchange, as onResponseHeader is.
     */
    @Throws(IOException::class)
    override fun onResponseComplete() {
        (extra as EventListener).onResponseComplete()
    }

    /**
     * Older levels read the output array in path, which dequeueOutputBufferIndex refreshes
     * whenever the codec reports that its buffers changed.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (CompatUtil.sdkInt >= 21) {
            return (value as MediaCodec).getOutputBuffer(index)
        }
        return (path as Array<ByteBuffer>)[index]
    }

    // type = 20：文本轨道包装为转码输出，其余轨道直接转交
    override fun track(id: Int, trackType: Int): TrackWriter {
        val writers = path as SparseArray<TranscodingTrackWriter>
        val output = value as Extractor
        if (trackType != 3) {
            return output.track(id, trackType)
        }
        // Repeated calls for the same text track id return the wrapper created first, so the
        // underlying output's track is requested only once per id.
        val existing = writers.get(id)
        if (existing != null) {
            return existing
        }
        val created = TranscodingTrackWriter(output.track(id, trackType), extra as SubtitleParserFactory)
        writers.put(id, created)
        return created
    }

    override fun onResponseContent(content: BaseBuffer?) {}

    override fun seekMap(table: SeekTable?) {
        (value as Extractor).seekMap(table)
    }

    @Throws(IOException::class)
    override fun getImageType(): ImageType {
        // Tag 12 runs the parsers against a rewound byte buffer. Any other tag uses the
        // descriptor, tries each parser in list order, and returns the first answer that is not
        // UNKNOWN.
        when (type) {
            12 -> return HeaderParserUtils.getType(extra as List<*>, ByteBufferHelper.rewind(value as ByteBuffer))
            else -> {
                val parsers = extra as List<*>
                val rewinder = path as ParcelFileDescriptorRewinder
                val pool = value as ByteArrayPool
                val size = parsers.size
                var i = 0
                while (i < size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: RecyclableStream? = null
                    val imageType = try {
                        // Each parser reads through a fresh stream over the descriptor rewound to
                        // its start. The finally block releases the stream and rewinds again, so
                        // the next parser or a later decode also starts at offset 0, even when a
                        // parser throws.
                        stream = RecyclableStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getType(stream)
                    } finally {
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (imageType != ImageType.UNKNOWN) {
                        return imageType
                    }
                    i++
                }
                // Returned when the list is empty or every parser answered UNKNOWN.
                return ImageType.UNKNOWN
            }
        }
    }

    // type = 23：图片尺寸超出控件尺寸一定比例时记录，已记录过的不再重复上报
    fun checkBigBitmap(records: ArrayList<Any?>, scene: String?, source: String?, view: View, info: BitmapInfo?) {
        val history = path as LinkedList<BigBitmapRecord>
        if (info != null) {
            val bitmapWidth = info.width
            val bitmapHeight = info.height
            val width = view.width
            val height = view.height
            // The configured percent becomes a ratio with a floor of 1.5, so a setting of 120
            // gives 1.2, which is raised to 1.5. For a 100 by 100 view, a 160 by 80 bitmap is
            // recorded because 160 exceeds 150, while a 140 by 140 bitmap is not.
            var ratio = MonitorConfig.shared.getPluginConfig(152).settings.percent / 100.0f
            if (ratio < 1.5f) {
                ratio = 1.5f
            }
            // One dimension above its scaled view dimension is enough. A null info skips the whole
            // check.
            if (!(bitmapWidth > width * ratio) && !(bitmapHeight > height * ratio)) {
                return
            }
            val viewName = ViewNames.describe(view, null)
            // A view without an id (-1) keeps NO_ID. A failed resource lookup is logged and also
            // keeps NO_ID.
            var resourceName = "NO_ID"
            try {
                if (view.id != -1) {
                    resourceName = view.resources.getResourceName(view.id)
                }
            } catch (e: Throwable) {
                MonitorLog.logger.error("RMonitor_BigBitmap_Detector", e)
            }
            val viewDesc = viewName + "(id/" + resourceName + ")"
            val viewWidth = view.width
            val viewHeight = view.height
            val recordWidth = info.width
            val recordHeight = info.height
            val allocationSize = info.allocationSize
            val byteCount = info.byteCount
            val currentTimeMillis = System.currentTimeMillis()
            val record = BigBitmapRecord(scene, viewDesc, source, viewWidth, viewHeight, recordWidth, recordHeight,
                allocationSize, byteCount, currentTimeMillis)
            // Duplicates are found by equals against the whole history. A match is logged and the
            // method returns without adding anything to records.
            if (!history.isEmpty()) {
                val iterator = history.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next() == record) {
                        MonitorLog.logger.info("RMonitor_BigBitmap_Detector", "has reported, history's size = " + history.size)
                        return
                    }
                }
            }
            records.add(record)
            // History is kept newest first and capped at 500 entries, so the oldest entries beyond
            // that are dropped.
            history.addFirst(record)
            while (history.size > 500) {
                history.removeLast()
            }
        }
    }

    fun registerPlugin(plugin: DetectorPlugin) {
        val plugins = extra as HashMap<String, DetectorPlugin>
        // Keyed by the plugin's class name. A second plugin of the same class is ignored and the
        // first one stays.
        if (!plugins.containsKey(plugin.javaClass.name)) {
            plugins[plugin.javaClass.name] = plugin
        }
    }

    /**
     * Registers the entry in the buffer map, keyed by itself, and in the trie under name. It then
     * pads the index list with nulls until the list is longer than type and, when that slot is
     * null, adds the entry at position type. For type 3 on an empty index, four nulls are added
     * and the entry is inserted at position 3.
     */
    fun addNode(type: Int, name: String?): CachedBuffer {
        val index = path as ArrayList<Any?>
        val entry = CachedBuffer(name, type)
        (value as HashMap<Any?, Any?>)[entry] = entry
        (extra as TrieStringMap).put(entry, name)
        while (type - index.size >= 0) {
            index.add(null)
        }
        if (index[type] == null) {
            index.add(type, entry)
        }
        return entry
    }

    /**
     * Posts one save 500 ms later, and only when pending entries exist. The compareAndSet on the
     * flag in extra lets only the first caller post while the flag stays set.
     */
    fun scheduleSave() {
        val pending = path as ConcurrentHashMap<*, *>?
        if (pending != null && !pending.isEmpty() && (extra as AtomicBoolean).compareAndSet(false, true)) {
            AppKit.postDelayed(DispatchRunnable(20, this), 500L)
        }
    }

    fun bindActors(actors: List<*>) {
        val titleView = extra as TextView
        val recyclerView = value as TrBoxListRecyclerView
        // An empty actor list hides both the title and the list and leaves any existing adapter
        // untouched.
        if (actors.isEmpty()) {
            ViewVisibility.gone(titleView)
            ViewVisibility.gone(recyclerView)
            return
        }
        // The adapter and the horizontal recycler setup run once, on the first non-empty list;
        // later calls reuse them and only replace the items.
        if ((path as ActorAdapter?) == null) {
            val adapter: BaseListAdapter = ActorAdapter(0)
            adapter.callback = AdapterCallback(0, adapter)
            path = adapter
            recyclerView.setOrientation(0)
            recyclerView.setLeftAndRightLimitInRecyclerView(true)
            recyclerView.addItemDecoration(SpacingItemDecoration(PresenterChooser.dpToPx(50), 0, 0, 27))
            recyclerView.adapter = path as ActorAdapter
        }
        ViewVisibility.visible(titleView)
        ViewVisibility.visible(recyclerView)
        val adapter: BaseListAdapter? = path as ActorAdapter?
        adapter?.setItems(actors)
        // Each new list is shown from its first item.
        recyclerView.scrollToPosition(0)
    }

    // type = 24：先清理过期的进程记录，再写入缓存的键值
    fun cleanExpiredProcessData() {
        // Does nothing when the pending map is absent or empty, or when the state is null.
        val pending = path as ConcurrentHashMap<*, *>?
        if (pending != null && !pending.isEmpty()) {
            val state = value as ProcessContextState?
            if (state != null) {
                val entries = path as ConcurrentHashMap<*, *>?
                val tracer = state.costTracer as CostTracer?
                if (tracer == null) {
                    // Without a tracer, the method only sets pendingSave and returns, leaving the
                    // pending entries in place for a later call.
                    state.pendingSave = true
                    return
                }
                // Cleanup of expired data runs once per state. expiredCleared is set after the
                // first pass even when the query or the deletes failed.
                if (!state.expiredCleared) {
                    if (SdkLog.debugEnabled) {
                        tracer.startTime = SystemClock.elapsedRealtime()
                    }
                    val helper = SdkDatabase.getInstance()
                    val list: List<String?>?
                    if (helper == null) {
                        list = null
                    } else {
                        val expired = ArrayList<String?>()
                        var cursor: Cursor? = null
                        try {
                            // Groups rows by launch id, newest group first, and keeps a running
                            // total of row counts. Once the total reaches 10000, that group and
                            // every older one are marked expired. Counts of 6000, 3000 and 2000
                            // give totals of 6000, 9000 and 11000, so only the third id is
                            // expired.
                            cursor = helper.query(true, "t_p_ctx",
                                arrayOf("_process_launch_id", "count(*) as " + "count", "max(_tm) as " + "max_time"),
                                null, null, "_process_launch_id", "max_time desc", null)
                            if (cursor != null) {
                                var total = 0
                                while (cursor.moveToNext()) {
                                    val launchId = cursor.getString(cursor.getColumnIndex("_process_launch_id"))
                                    val count = cursor.getInt(cursor.getColumnIndex("count"))
                                    if (count >= 0) {
                                        total += count
                                    }
                                    if (total >= 10000) {
                                        expired.add(launchId)
                                    }
                                }
                            }
                            SdkLog.log(1, "ProcessContext, query expired process launch id size {%s}", expired.size)
                        } catch (t: Throwable) {
                            SdkLog.logThrowable(3, t)
                        }
                        // The cursor is closed after the try block, so it is released even when
                        // iteration threw; errors from close are swallowed.
                        if (cursor != null) {
                            try {
                                cursor.close()
                            } catch (ignored: Throwable) {
                            }
                        }
                        list = expired
                    }
                    // A missing database gives a null list here, and deletion is skipped.
                    if (list != null && !list.isEmpty()) {
                        val helper2 = SdkDatabase.getInstance()
                        if (helper2 != null) {
                            val size = list.size
                            // 每批最多删除 30 条
                            val batches = (size + 29) / 30
                            // Ids are deleted through IN clauses holding at most 30 quoted ids
                            // each, so 65 ids give three batches of 30, 30 and 5. A failed batch
                            // is logged and the next one still runs.
                            val sb = StringBuilder(1024)
                            var next = 0
                            var batch = 0
                            while (batch < batches && next < size) {
                                sb.setLength(0)
                                sb.append("_process_launch_id IN (")
                                var inBatch = 0
                                while (inBatch < 30 && next < size) {
                                    if (inBatch > 0) {
                                        sb.append(",")
                                    }
                                    sb.append("\"")
                                    sb.append(list[next])
                                    sb.append("\"")
                                    next++
                                    inBatch++
                                }
                                sb.append(")")
                                val where = sb.toString()
                                try {
                                    val result = helper2.delete("t_p_ctx", where)
                                    if (result < 0) {
                                        SdkLog.log(0, "ProcessContext, deleteExpiredData fail result: %s", result)
                                    }
                                } catch (t: Throwable) {
                                    SdkLog.logThrowable(3, t)
                                }
                                batch++
                            }
                        }
                    }
                    tracer.logCost("clear expired data")
                    state.expiredCleared = true
                }
                // Pending entries are written only when the state has a non-empty launch id. Each
                // entry becomes a row of launch id, key, value and current time, with a null value
                // stored as empty. The pending map is cleared afterwards either way.
                val launchId = state.processLaunchId as String?
                if (!TextUtils.isEmpty(launchId) && entries != null && !entries.isEmpty()) {
                    if (SdkLog.debugEnabled) {
                        tracer.startTime = SystemClock.elapsedRealtime()
                    }
                    for (entry in entries.entries) {
                        val key = entry.key as String?
                        if (!TextUtils.isEmpty(key)) {
                            var content = entry.value as String?
                            val helper = SdkDatabase.getInstance()
                            if (helper != null) {
                                try {
                                    val values = ContentValues()
                                    values.put("_process_launch_id", launchId)
                                    values.put("_key", key)
                                    if (content == null) {
                                        content = ""
                                    }
                                    values.put("_value", content)
                                    values.put("_tm", System.currentTimeMillis())
                                    // A negative return is treated as a failure and logged, and
                                    // the loop goes on with the next key.
                                    if (helper.insertOrReplace("t_p_ctx", values) < 0L) {
                                        SdkLog.log(0, "ProcessContext, update fail processLaunchID: %s, key: %s", launchId, key)
                                    }
                                } catch (t: Throwable) {
                                    SdkLog.logThrowable(3, t)
                                }
                            }
                        }
                    }
                    tracer.logCost("update-map")
                }
                (path as ConcurrentHashMap<*, *>).clear()
            }
        }
    }

    /**
     * Exact-name lookup in the trie; returns null when no entry was added under that name.
     */
    fun find(name: String?): CachedBuffer? {
        return (extra as TrieStringMap).get(name) as CachedBuffer?
    }

    override fun setParameters(params: Bundle) {
        (value as MediaCodec).setParameters(params)
    }

    // 在字典树中按字节逐个匹配，返回匹配到的缓存项
    fun getBest(bytes: ByteArray, offset: Int, length: Int): CachedBuffer? {
        val map = extra as TrieStringMap
        // Walks the trie over the bytes from offset to offset plus length. charIndex is -1 at a
        // node boundary, where the next byte picks a child bucket by its char code modulo width;
        // otherwise it points into the current node's chars, so a single node can hold several
        // characters. Within a bucket, sibling nodes linked by next are tried until one matches at
        // charIndex, and with ignoreCase the other-case chars also count.
        var node: TrieNode? = map.root
        var pos = 0
        var charIndex = -1
        search@ while (true) {
            if (pos < length) {
                val c = bytes[offset + pos].toInt().toChar()
                if (charIndex == -1) {
                    val children = node!!.children
                    val child: TrieNode? = if (children == null) null else children[c.code % map.width]
                    // Running out of children after at least one byte stops the walk at the last
                    // fully matched node, so that node's value, which may be null, is returned.
                    if (child == null && pos > 0) {
                        break@search
                    }
                    node = child
                    charIndex = 0
                }
                while (node != null) {
                    val chars = node.chars
                    if (chars[charIndex] == c || map.ignoreCase && node.otherCaseChars[charIndex] == c) {
                        charIndex++
                        if (charIndex == chars.size) {
                            charIndex = -1
                        }
                        pos++
                        continue@search
                    }
                    // A mismatch partway into a node cannot switch to a sibling, so the walk
                    // fails.
                    if (charIndex > 0) {
                        break
                    }
                    node = node.next
                }
            } else if (charIndex <= 0 && (node == null || node.key != null)) {
                break@search
            }
            node = null
            break@search
        }
        if (node != null) {
            return node.value as CachedBuffer?
        }
        return null
    }

    /**
     * An originalHeight of -1 (MATCH_PARENT) defers to the size object in value. A value of 0 or
     * -2 (WRAP_CONTENT) uses the measured height of the button reached through extra. Any other
     * value is returned as stored.
     */
    override fun getHeight(): Int {
        val height = (path as ExtendedFloatingActionButton).originalHeight
        if (height == -1) {
            return (value as WrapContentSize).getHeight()
        }
        if (height != 0 && height != -2) {
            return height
        }
        return ((extra as MatchParentSize).button as ExtendedFloatingActionButton).measuredHeight
    }

    /**
     * A cached entry reports its ordinal directly. Any other buffer is resolved first, and since
     * resolve returns a cached entry only when the map holds one, every other case gives -1.
     */
    fun indexOf(header: ContentBuffer?): Int {
        if (header is CachedBuffer) {
            return header.ordinal
        }
        val entry = resolve(header)
        if (entry != null && entry is CachedBuffer) {
            return entry.ordinal
        }
        return -1
    }

    /**
     * The offset is always 0, and the crypto metadata comes from the holder's cryptoInfo.
     */
    override fun queueSecureInputBuffer(index: Int, crypto: CryptoInfoHolder, presentationTimeUs: Long, flags: Int) {
        (value as MediaCodec).queueSecureInputBuffer(index, 0, crypto.cryptoInfo, presentationTimeUs, flags)
    }

    /**
     * Returns the ordinal of the entry registered under name, or -1 when there is none.
     */
    fun getIndex(name: String?): Int {
        val entry = (extra as TrieStringMap).get(name) as CachedBuffer?
        if (entry == null) {
            return -1
        }
        return entry.ordinal
    }

    /**
     * Follows the same rules as getHeight, except that the fallback for 0 or -2 asks the
     * MatchParentSize object itself.
     */
    override fun getWidth(): Int {
        val width = (path as ExtendedFloatingActionButton).originalWidth
        if (width == -1) {
            return (value as WrapContentSize).getWidth()
        }
        if (width != 0 && width != -2) {
            return width
        }
        return (extra as MatchParentSize).getWidth()
    }

    /**
     * The offset into the input buffer is always 0, so size counts from the start of the buffer.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (value as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    // 按各段模式累计编码所需的比特数
    fun computeLength(sample: SymbolVersion): Int {
        // Each segment costs 4 mode bits plus its count field for the sample version, then a
        // payload that depends on the mode ordinal. Ordinal 1 packs three characters into 10 bits,
        // adding 4 or 7 bits for a leftover of one or two. Ordinal 2 packs two characters into 11
        // bits, adding 6 for an odd one. Ordinal 4 uses 8 bits per data byte, ordinal 5 adds a
        // flat 8 bits and ordinal 6 uses 13 bits per character. Other ordinals add nothing.
        val segments = value as ArrayList<*>
        val size = segments.size
        var total = 0
        var i = 0
        while (i < size) {
            val segment = segments[i] as QrSegment
            i++
            val length = segment.characterLength
            val mode = segment.mode
            val countBits = mode.countBits(sample)
            var bits = countBits + 4
            val ordinal = mode.ordinal
            var remainder = 4
            if (ordinal != 1) {
                var tail = 6
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal == 6) {
                                bits += length * 13
                            }
                        } else {
                            bits = countBits + 12
                        }
                    } else {
                        bits += segment.byteLength() * 8
                    }
                } else {
                    val base = length / 2 * 11 + bits
                    if (length % 2 != 1) {
                        tail = 0
                    }
                    bits = base + tail
                }
            } else {
                // For ordinal 1 with 7 characters, two full groups give 20 bits and the single
                // leftover adds 4, so the segment costs countBits + 4 + 24.
                val base = length / 3 * 10 + bits
                val rest = length % 3
                if (rest != 1) {
                    remainder = if (rest == 2) 7 else 0
                }
                bits = base + remainder
            }
            total += bits
        }
        return total
    }

    /**
     * Each media event first refreshes the dispatchers for its window and mapped period, then
     * reports through the primary dispatcher in value, so listeners receive the mapped period id.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, data: LoadData) {
        updateDispatchers(windowIndex, periodId)
        (value as MediaEventDispatcher).downstreamFormatChanged(updateLoadData(data))
    }

    override fun flush() {
        (value as MediaCodec).flush()
    }

    /**
     * Always returns false and does not keep the listener.
     */
    override fun setBufferAvailableListener(listener: BufferAvailableListener?): Boolean {
        return false
    }

    /**
     * A cached entry passes through, and any other buffer is looked up in the buffer map by
     * equality. When no entry is found, a case-insensitive buffer is returned as is; any other
     * buffer must be a BaseBuffer and is copied into a new ArrayBuffer over its bytes and length.
     */
    fun resolve(header: ContentBuffer?): ContentBuffer? {
        if (header is CachedBuffer) {
            return header
        }
        var entry: ArrayBuffer? = (value as HashMap<*, *>)[header] as CachedBuffer?
        if (entry == null) {
            if (header is CaseInsensitiveBuffer) {
                return header
            }
            val base = header as BaseBuffer
            val bytes = base.toBytes()
            val length = base.length()
            entry = ArrayBuffer(0, length, 0, bytes)
        }
        return entry
    }

    override fun getPaddingEnd(): Int {
        return (path as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    override fun getPaddingStart(): Int {
        return (path as ExtendedFloatingActionButton).extendedPaddingStart
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        updateDispatchers(windowIndex, periodId)
        (value as MediaEventDispatcher).loadStarted(info, updateLoadData(data))
    }

    /**
     * Never returns null. A name without an entry gets a new CachedBuffer created with -1 as its
     * type argument, and that buffer is not added to the cache.
     */
    fun getOrCreate(name: String?): CachedBuffer {
        val entry = find(name)
        return entry ?: CachedBuffer(name, -1)
    }

    override fun onResponseStatus(version: ContentBuffer?, status: Int, reason: ContentBuffer?) {}

    // type = 6：子源的分期 id 换算为外部 id 后，按需重建事件分发器
    fun updateDispatchers(windowIndex: Int, periodId: PeriodId?) {
        val source = path as MaskingSource
        val mapped: PeriodId?
        if (periodId != null) {
            // A period uid equal to the timeline's replaced uid is reported under the external
            // placeholder uid. Other uids pass through unchanged, and a null period id stays null.
            val periodUid = periodId.periodUid
            val replaced = source.timeline.replacedPeriodUid
            mapped = periodId.withPeriodUid(
                if (replaced != null && replaced == periodUid) MaskingTimeline.EXTERNAL_PERIOD_UID else periodUid)
        } else {
            mapped = null
        }
        val dispatcher = value as MediaEventDispatcher
        // A dispatcher is rebuilt, keeping the source's listener list, only when its window index
        // or period id differs from the event's. The media and DRM dispatchers are checked
        // independently.
        if (dispatcher.windowIndex != windowIndex || !CompatUtil.areEqual(dispatcher.periodId, mapped)) {
            val eventDispatcher = source.eventDispatcher
            value = MediaEventDispatcher(eventDispatcher.listeners, windowIndex, mapped)
        }
        val drmDispatcher = extra as MediaEventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !CompatUtil.areEqual(drmDispatcher.periodId, mapped)) {
            val drmEventDispatcher = source.drmEventDispatcher
            extra = MediaEventDispatcher(drmEventDispatcher.listeners, windowIndex, mapped)
        }
    }

    override fun getOutputFormat(): MediaFormat {
        return (value as MediaCodec).outputFormat
    }

    fun updateLoadData(data: LoadData): LoadData {
        val startTimeMs = data.startTimeMs
        val endTimeMs = data.endTimeMs
        // 起止时间不做换算，条件恒成立，直接返回原数据
        if (startTimeMs == startTimeMs && endTimeMs == endTimeMs) {
            return data
        }
        return LoadData(data.dataType, data.trackType, startTimeMs, endTimeMs)
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        updateDispatchers(windowIndex, periodId)
        (value as MediaEventDispatcher).loadCanceled(info, updateLoadData(data))
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        // Tag 12 runs the parsers against the rewound byte buffer, resetting its position to 0
        // after each parser even when one throws, and returns -1 for a null buffer. Other tags
        // mirror getImageType over the descriptor. In both cases the first orientation other than
        // -1 wins.
        when (type) {
            12 -> {
                val parsers = extra as List<*>
                val buffer = ByteBufferHelper.rewind(value as ByteBuffer)
                val pool = path as ByteArrayPool
                val result = -1
                if (buffer != null) {
                    val size = parsers.size
                    for (i in 0 until size) {
                        val parser = parsers[i] as HeaderParser
                        val orientation = try {
                            parser.getBufferOrientation(buffer, pool)
                        } finally {
                            (buffer as Buffer).position(0)
                        }
                        if (orientation != -1) {
                            return orientation
                        }
                    }
                    return result
                }
                return result
            }
            else -> {
                val parsers = extra as List<*>
                val rewinder = path as ParcelFileDescriptorRewinder
                val pool = value as ByteArrayPool
                val size = parsers.size
                var i = 0
                while (i < size) {
                    val parser = parsers[i] as HeaderParser
                    var stream: RecyclableStream? = null
                    val orientation = try {
                        stream = RecyclableStream(FileInputStream(rewinder.rewindAndGet().fileDescriptor), pool)
                        parser.getOrientation(stream, pool)
                    } finally {
                        stream?.release()
                        rewinder.rewindAndGet()
                    }
                    if (orientation != -1) {
                        return orientation
                    }
                    i++
                }
                return -1
            }
        }
    }

    /**
     * Assigns the bitmap to the asset entry stored under key in path, while holding the global
     * lock. A key that is absent from the map fails at the cast.
     */
    fun setBitmap(key: String?, bitmap: Bitmap?) {
        synchronized(lock) {
            ((path as Map<*, *>)[key] as ImageAssetInfo).bitmap = bitmap
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData) {
        updateDispatchers(windowIndex, periodId)
        (value as MediaEventDispatcher).loadCompleted(info, updateLoadData(data))
    }

    /**
     * Observers are notified only when an existing chooser is replaced, so the first assignment
     * during construction stays silent. Setting null after a chooser also notifies.
     */
    fun setCallback(c: PresenterChooser?) {
        val hadPrevious = (extra as PresenterChooser?) != null
        extra = c
        if (hadPrevious) {
            (value as AdapterObservable).notifyChanged()
        }
    }

    override fun onResponseHeader(name: ContentBuffer?, content: ContentBuffer?) {
        (extra as EventListener).onResponseHeader(name, content)
    }

    override fun onLoadError(windowIndex: Int, periodId: PeriodId?, info: LoadInfo, data: LoadData, error: IOException, wasCanceled: Boolean) {
        updateDispatchers(windowIndex, periodId)
        (value as MediaEventDispatcher).loadError(info, updateLoadData(data), error, wasCanceled)
    }

    override fun onExpire() {
        val exchange = value as Exchange
        val listener = extra as EventListener
        exchange.setEventListener(listener)
        listener.onExpire()
    }

    override fun releaseOutputBuffer(index: Int, renderTimeStampNs: Long) {
        (value as MediaCodec).releaseOutputBuffer(index, renderTimeStampNs)
    }

    /**
     * With a zero timeout this returns at once, giving a negative index when no input buffer is
     * free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (value as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun release() {
        // Tag 11 unregisters and cancels every schedule owned by this holder's id, and does
        // nothing for a null or blank id. Every other tag is handled as the codec adapter.
        when (type) {
            11 -> {
                val taskId = extra as String?
                val timers = ScheduleRegistry.timers
                if (taskId != null && !taskId.isBlank()) {
                    val entries = ScheduleRegistry.schedules.values
                    for (entry in entries as Iterable<ScheduleEntry>) {
                        val ownerId = entry.ownerId
                        val taskKey = entry.taskKey
                        if (ownerId == taskId) {
                            ScheduleRegistry.remove(taskKey)
                            ScheduledTasks.cancel(taskKey)
                        }
                    }
                }
            }
            else -> {
                // The cached buffer arrays are dropped first. stop runs only on API 30 to 32, and
                // release sits in a finally block, so the codec is released even when stop throws.
                val codec = value as MediaCodec
                extra = null
                path = null
                try {
                    val sdkInt = CompatUtil.sdkInt
                    if (sdkInt >= 30 && sdkInt < 33) {
                        codec.stop()
                    }
                } finally {
                    codec.release()
                }
            }
        }
    }

    /**
     * The listener is wrapped in a relay that also receives this holder, and its callbacks run on
     * the given handler.
     */
    override fun setOnFrameRenderedListener(listener: FrameRenderListener, handler: Handler) {
        (value as MediaCodec).setOnFrameRenderedListener(FrameRenderedRelay(this, listener, 1), handler)
    }

    /**
     * A stored size of 0 becomes -2 (WRAP_CONTENT) in the returned params; other values pass
     * through unchanged.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = path as ExtendedFloatingActionButton
        val width = button.originalWidth
        val height = button.originalHeight
        return ViewGroup.LayoutParams(if (width == 0) -2 else width, if (height != 0) height else -2)
    }

    /**
     * Tag 5 prints the three cache structures, tag 16 prints the segments in order separated by
     * commas, and tag 17 prints the positions and periods. Other tags use the default.
     */
    override fun toString(): String {
        when (type) {
            5 -> return "CACHE[bufferMap=" + (value as HashMap<*, *>?) + ",stringMap=" + (extra as TrieStringMap?) +
                    ",index=" + (path as ArrayList<*>?) + "]"
            16 -> {
                val builder = StringBuilder()
                val segments = value as ArrayList<*>
                val size = segments.size
                var previous: QrSegment? = null
                var i = 0
                while (i < size) {
                    val segment = segments[i] as QrSegment
                    i++
                    if (previous != null) {
                        builder.append(",")
                    }
                    builder.append(segment.toString())
                    previous = segment
                }
                return builder.toString()
            }
            17 -> return "pos =" + Arrays.toString(extra as DoubleArray?) + " period=" + Arrays.toString(value as FloatArray?)
            else -> return super.toString()
        }
    }

    override fun onException(e: Exception) {
        val exchange = value as Exchange
        val listener = extra as EventListener
        exchange.setEventListener(listener)
        listener.onException(e)
    }

    /**
     * Loops while the codec returns -3 (INFO_OUTPUT_BUFFERS_CHANGED), refreshing the cached output
     * array on levels below 21, so callers never see that code. The zero timeout returns any other
     * status code immediately.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        val codec = value as MediaCodec
        var index: Int
        do {
            index = codec.dequeueOutputBuffer(info, 0L)
            if (index == -3 && CompatUtil.sdkInt < 21) {
                path = codec.outputBuffers
            }
        } while (index == -3)
        return index
    }

    /**
     * Tag 12 decodes from the rewound byte buffer through a stream view over it. Other tags decode
     * from the descriptor after rewinding it to its start.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        when (type) {
            12 -> {
                val buffer = ByteBufferHelper.rewind(value as ByteBuffer)
                return BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (path as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options)
        }
    }

    override fun stopGrowingBuffers() {}

    /**
     * Puts the listener back on the exchange, sets the exchange status to 4, then asks the client
     * held in the retry context to retry.
     */
    override fun onRetry() {
        val exchange = value as Exchange
        exchange.setEventListener(extra as EventListener)
        exchange.setStatus(4)
        (path as RetryContext).client.retry()
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (value as MediaCodec).releaseOutputBuffer(index, render)
    }
}
