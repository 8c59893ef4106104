/*
 * The first commit's BooleanPreference whole, kept out of the build as a second copy. It is an
 * R8-merged class of ~25 roles chosen by a type code (a fragment-argument property delegate, a
 * string trie index, a media event dispatcher, Glide image-header reading, a section reader,
 * Material's extended-FAB size specs, RMonitor's natmem and big-bitmap plugins, a back handler,
 * an actor row binder...), over interfaces and types that exist nowhere here (ExchangeListener,
 * MediaEventListener, SizeSpec, ImageDataReader, SectionReader, StatusCallback, Transcoder,
 * ContentInfoSource, StringTrie, ModeState, IndexedBuffer, DataBuffer, MediaEventDispatcher,
 * LoadData, PeriodId, MonitorPlugin, PluginConfig, BigBitmapPlugin, ListItemSource, BackHandler,
 * SourceStream, ByteArrayPool, WrappingSource, DefaultSizeSpec, ButtonSizeSpec, ListenerOwner,
 * Exchange, ActorAdapter... about 150 unresolved names). The one role the app uses, the Boolean
 * fragment argument read through `by BooleanPreference(default, key)` (its getValue below), is
 * built as BooleanPreference.kt: a typealias of ArgumentDelegate<Boolean>, which does that read.
 * See the README.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.InputStreamRewinder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.tencent.rmonitor.natmem.NatMemMonitor
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KProperty

/**
 * One class that takes one of many roles, picked by the constructor used and recorded in type. Its
 * three untyped slots, primary, secondary and instance, hold that role's state, and each method
 * casts them to the types its own role stored there. Calling a method that belongs to another role
 * fails with a ClassCastException or reads the wrong objects, so an object may only be used
 * through the methods that match the constructor that built it.
 */
class BooleanPreference : ExchangeListener, MediaEventListener, SizeSpec, ImageDataReader, SectionReader,
    StatusCallback, Transcoder, ContentInfoSource {

    /**
     * Role code set by every constructor. Among the methods shown, only toString reads it, and
     * only to pick the cache text for code 5.
     */
    @JvmField
    var type: Int = 0

    /**
     * First state slot. It holds the plugin registry for code 23, the buffer map for code 5, the
     * argument key for getValue and the rewinder for code 12.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second state slot. It holds the started-plugin list for code 23, the name trie for code 5,
     * the TypedArray for code 21 and the default value for getValue.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third state slot, often filled lazily on first use: the cached argument value, the actor
     * adapter, the reusable TypedValue or the plugin factory.
     */
    @JvmField
    var instance: Any? = null

    /**
     * Returns primary as text unless it is null or empty, in which case instance's text is
     * returned. Both slots are cast to String, so only roles that keep strings there can call
     * this.
     */
    val isEmptyText: String?
        get() = TextUtils.isEmpty(primary as String?).let {
            if (!it) primary as String? else instance as String?
        }

    /**
     * Type-code constructor. Codes 5, 14, 18, 19 and 23 get fresh containers or callbacks here.
     * Any other code leaves all three slots null for the caller to fill, as INSTANCE does for code
     * 0.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            // Buffer cache role. primary maps each buffer to itself, secondary finds buffers by
            // name in a trie set to ignore case, and instance lists buffers by ordinal. add keeps
            // all three in step.
            5 -> {
                val bufferMap = HashMap<Any?, Any?>()
                primary = bufferMap
                val stringMap = StringTrie()
                stringMap.ignoreCase = true
                secondary = stringMap
                val index = ArrayList<Any?>()
                instance = index
            }

            14 -> {
                val bits = ModeState(1)
                primary = bits
                val marks = ModeState(0)
                secondary = marks
                instance = marks
            }

            // Both callbacks are given this object. secondary is built with 0 and primary with 1.
            18 -> {
                secondary = OwnerCallback(this, 0)
                primary = OwnerCallback(this, 1)
            }

            // Animator role. primary collects the StateTuple records made by addAnimatorListener,
            // and instance is the single AnimatorCallback attached to every animator passed there.
            19 -> {
                val attachedScrollListeners = ArrayList<Any?>()
                primary = attachedScrollListeners
                secondary = null
                val listener = AnimatorCallback(11, this@BooleanPreference)
                instance = listener
            }

            // Plugin manager role. primary is the concurrent name-to-plugin registry that
            // getPlugin fills. secondary is the list of started plugins, which startPlugin and
            // stopPlugin change only while holding its lock.
            23 -> {
                val handleCallBacks = ConcurrentHashMap<String?, MonitorPlugin>()
                primary = handleCallBacks
                val subscribings = ArrayList<MonitorPlugin>()
                secondary = subscribings
            }
        }
    }

    /**
     * Sets all four fields directly, for roles built without a dedicated constructor. getValue
     * expects primary to be the key, secondary the default and instance null until a value is
     * cached.
     */
    constructor(primary: Any?, secondary: Any?, instance: Any?, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.instance = instance
    }

    /**
     * Actor row role. The list and title views stay fixed. The adapter in instance is created on
     * the first scrollAnimator call that gets a non-empty list.
     */
    constructor(recyclerView: TrBoxListRecyclerView, titleView: TextView) {
        val type = 3
        this.type = type
        primary = recyclerView
        secondary = titleView
    }

    /**
     * Styled-attribute role. primary is the context used to resolve resource ids, and secondary is
     * the TypedArray read by the getTyped methods and released by onClear.
     */
    constructor(context: Context, attributes: TypedArray) {
        val type = 21
        this.type = type
        primary = context
        secondary = attributes
    }

    /**
     * Role code 11: the name goes in primary and the other value in secondary, with instance left
     * null.
     */
    constructor(any: Any?, name: String) {
        val type = 11
        this.type = type
        primary = name
        secondary = any
    }

    /**
     * Timed-entry role. secondary gets each entry's start and end side by side in list order, and
     * instance gets a sorted copy. For example, entries (0,5) and (3,8) give secondary [0,5,3,8]
     * and instance [0,3,5,8]. Every element must be a TimedEntry, or the cast throws.
     */
    constructor(entries: ArrayList<*>) {
        this.type = 22
        // The list is copied before it is wrapped, so later changes to entries do not show through
        // primary.
        val n = ArrayList(entries)
        primary = Collections.unmodifiableList(n)
        val size = entries.size * 2
        val j = LongArray(size)
        secondary = j
        for (i in 0 until entries.size) {
            val entry = entries[i] as TimedEntry
            val pos = i * 2
            j[pos] = entry.start
            j[pos + 1] = entry.end
        }
        // Only the copy is sorted, which keeps secondary in entry order while getLongAt reads
        // ascending values.
        val copyOf = Arrays.copyOf(j, j.size)
        instance = copyOf
        Arrays.sort(copyOf)
    }

    /**
     * Code 17. primary is a format whose only field set here is the sample MIME type normalized
     * from the argument. initialize sends this format to the track, and consume rebuilds it when
     * the offset changes.
     */
    constructor(outlineColor: String) {
        val type = 17
        this.type = type
        val builder = FormatBuilder()
        val color = MimeTypeUtils.normalize(outlineColor)
        builder.sampleMimeType = color
        primary = androidx.media3.common.b(builder)
    }

    /**
     * Item list role. primary notifies observers, secondary is the item source and instance is the
     * list that addItem appends to. The source is set while secondary is still null, so
     * setItemSource sends no change notice here.
     */
    constructor(source: ListItemSource) {
        this.type = 4
        primary = ItemObservable()
        setItemSource(source)
        instance = ArrayList<Any?>()
        ArrayList<Any?>()
    }

    /**
     * Back handling role. On API 34 and up primary is the animated delegate, and on 33 the plain
     * one. Below 33 it is null, which turns startListening and stopListening into no-ops.
     */
    constructor(handler: BackHandler, view: View) {
        this.type = 15
        val sdk = Build.VERSION.SDK_INT
        primary = if (sdk >= 34) AnimatedBackDelegate() else if (sdk >= 33) BackDelegate() else null
        secondary = handler
        instance = view
    }

    /**
     * Same as the item-source constructor, but the callback is wrapped in a DiffItemSource first.
     */
    constructor(callback: DiffCallback) {
        this.type = 4
        primary = ItemObservable()
        setItemSource(DiffItemSource(callback))
        instance = ArrayList<Any?>()
        ArrayList<Any?>()
    }

    /**
     * Code 20: the context goes in secondary, the name in primary and the result callback in
     * instance.
     */
    constructor(context: Context, name: String?, callback: ResultCallback) {
        val type = 20
        this.type = type
        secondary = context
        primary = name
        instance = callback
    }

    /**
     * Path role. primary is the path with a trailing slash added when it is missing: "icons"
     * becomes "icons/" and "icons/" stays as it is. A null or empty path is kept unchanged.
     * secondary is the application context only when the callback is a View, and null otherwise;
     * instance keeps the given map.
     */
    constructor(ic: Drawable.Callback?, resources: String?, mark: Map<*, *>?) {
        val type = 1
        this.type = type
        primary = if (TextUtils.isEmpty(resources) || resources!![resources.length - 1] == '/') {
            resources
        } else {
            "$resources/"
        }
        instance = mark
        val context = if (ic is View) {
            ic.context.applicationContext
        } else {
            null
        }
        secondary = context
    }

    /**
     * Audio chain role. The given stages are copied and two more are appended: a silence skipper,
     * then a speed processor. With two given stages the array has four slots, and the new ones sit
     * at 2 and 3. secondary and instance keep direct references to those two added stages.
     */
    constructor(anchor: Array<AudioStage>) {
        val type = 8
        this.type = type
        val na = anchor
        val cz = SilenceSkipper()
        val y = SpeedProcessor()
        // The speed processor starts at unit speed and pitch, with every format unset and all
        // buffers empty.
        y.speed = 1.0F
        y.pitch = 1.0F
        val notSet = AudioFormatSpec.NOT_SET
        y.pendingInputFormat = notSet
        y.pendingOutputFormat = notSet
        y.inputFormat = notSet
        y.outputFormat = notSet
        val buffers = AudioStage.EMPTY_BUFFER
        y.buffer = buffers
        y.shortBuffer = buffers.asShortBuffer()
        y.outputBuffer = buffers
        y.pendingOutputSampleRate = -1
        val list = arrayOfNulls<AudioStage>(na.size + 2)
        primary = list
        System.arraycopy(na, 0, list, 0, na.size)
        secondary = cz
        instance = y
        list[na.size] = cz
        list[na.size + 1] = y
    }

    /**
     * Image header role. The pool and the list are checked for null before they are stored.
     * primary wraps the stream in a rewinder backed by the pool, so getImageType,
     * getImageOrientation and decodeBitmap can each reread it from its start.
     */
    constructor(stream: SourceStream, list: ArrayList<*>?, pool: ByteArrayPool) {
        val type = 12
        this.type = type
        Checks.checkNotNull(pool, "Argument must not be null")
        secondary = pool
        Checks.checkNotNull(list, "Argument must not be null")
        instance = list
        primary = InputStreamRewinder(stream, pool)
    }

    /**
     * Media event role. Both dispatchers start at window 0 with no period and share the wrapped
     * source's listener lists. updateDispatchers replaces them when an event names another window
     * or period.
     */
    constructor(sorted: WrappingSource) {
        val type = 6
        this.type = type
        instance = sorted
        primary = sorted.eventDispatcher.let { MediaEventDispatcher(it.listeners, 0, null) }
        secondary = sorted.drmEventDispatcher.let { MediaEventDispatcher(it.listeners, 0, null) }
    }

    /**
     * Size spec role for an extended floating action button. The measured size getters choose
     * between the button's own values and the two specs.
     */
    constructor(anchor: ExtendedFloatingActionButton, defaultSpec: DefaultSizeSpec, buttonSpec: ButtonSizeSpec) {
        val type = 10
        this.type = type
        instance = anchor
        primary = defaultSpec
        secondary = buttonSpec
    }

    /**
     * Exchange listener role. secondary captures the exchange's current listener at construction
     * time, and the terminal callbacks later put that listener back on the exchange.
     */
    constructor(owner: ListenerOwner, exchange: Exchange) {
        val type = 2
        this.type = type
        instance = owner
        primary = exchange
        secondary = exchange.getEventListener()
    }

    companion object {
        /**
         * Written only under the class lock in INSTANCE. It is volatile so that a thread reading
         * it outside the lock sees a fully built object.
         */
        @Volatile
        @JvmField
        var mapValue: BooleanPreference? = null

        /**
         * Lock object shared by every instance of the class, taken by setBitmap.
         */
        @JvmField
        val isEmptyDataFlow = Any()

        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Lazily built shared object using double-checked locking. The first, unlocked check skips
         * the lock once the object exists. The second check, inside the lock, stops two racing
         * threads from each building one. The result is a code 0 object with empty primary and
         * instance and "0" in secondary.
         */
        @JvmStatic
        val INSTANCE: BooleanPreference
            get() {
                if (mapValue == null) {

                    // second thread would block here until first thread is done
                    synchronized(BooleanPreference::class.java) {
                        if (mapValue == null) {
                            val preference = BooleanPreference(0)
                            preference.primary = ""
                            preference.secondary = "0"
                            preference.instance = ""
                            mapValue = preference
                        }
                    }
                }
                return mapValue!!
            }

        /**
         * Builds a code 21 object over freshly obtained styled attributes. The TypedArray stays
         * open until onClear recycles it.
         */
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, array: IntArray): BooleanPreference {

            val t = context.obtainStyledAttributes(set, array)
            return BooleanPreference(context, t)
        }

        /**
         * Same as the overload above, with i passed as the default style attribute and 0 as the
         * default style resource.
         */
        @JvmStatic
        fun obtain(context: Context, set: AttributeSet?, array: IntArray, i: Int): BooleanPreference {

            val t = context.obtainStyledAttributes(set, array, i, 0)
            return BooleanPreference(context, t)
        }
    }

    /**
     * Forwarded to the captured listener without restoring it on the exchange, unlike the terminal
     * callbacks.
     */
    @Throws(IOException::class)
    override fun onRequestCommitted() {
        (secondary as ExchangeListener).onRequestCommitted()
    }

    /**
     * The rewinder resets the stream first, so the header is read from its start even after
     * earlier reads.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageType =
        CompatUtils.getImageType(
            instance as List<*>,
            (primary as InputStreamRewinder).rewindAndGet(),
            secondary as ByteArrayPool
        )

    /**
     * Response body and header-complete events are dropped here and not forwarded.
     */
    override fun onResponseContent(content: AbstractDataBuffer?) {}

    override fun onResponseHeaderComplete() {}

    // Registers a buffer under both its name and its ordinal.
    fun add(index: Int, name: String): IndexedBuffer {
        // The ordinal list is padded with nulls until index is valid. For example, size 2 and
        // index 4 add three nulls to reach size 5. A negative index skips the padding and then
        // fails on list[index]. The first buffer stored at an ordinal is kept; a later buffer with
        // the same ordinal still enters the map and the trie, but not the list.
        val list = instance as ArrayList<Any?>
        val buffer = IndexedBuffer(name, index)
        (primary as HashMap<Any?, Any?>)[buffer] = buffer
        (secondary as StringTrie).put(buffer, name)
        while (index - list.size >= 0) {
            list.add(null)
        }
        if (list[index] == null) {
            list[index] = buffer
        }
        return buffer
    }

    /**
     * Appends at the end and reports one inserted item at the old size. With three items, the new
     * one lands at 3 and observers get (3, 1).
     */
    fun addItem(item: Any?) {
        val arrayList = instance as ArrayList<Any?>
        val i = arrayList.size
        arrayList.add(i, item)
        (primary as ItemObservable).notifyItemRangeInserted(i, 1)
    }

    /**
     * The same AnimatorCallback from instance is attached to every animator, and each state array
     * is kept with its animator in primary's list.
     */
    fun addAnimatorListener(states: IntArray, animator: ValueAnimator) {
        val ru = StateTuple(states, animator)
        animator.addListener(instance as AnimatorCallback)
        (primary as MutableList<StateTuple>).add(ru)
    }

    /**
     * An empty list hides both views and returns before any adapter exists. Otherwise the adapter
     * is built once, with its tap listener and spacing, and reused on later calls. Each non-empty
     * call shows both views and submits the list.
     */
    fun scrollAnimator(actors: List<*>) {
        val titleView = secondary as TextView
        val recyclerView = primary as TrBoxListRecyclerView
        if (actors.isEmpty()) {
            ViewExt.gone(titleView)
            ViewExt.gone(recyclerView)
            return
        }
        if (instance as ActorAdapter? == null) {
            val adapter: BaseListAdapter = ActorAdapter(0)
            adapter.tapListener = ActorTapListener(0, adapter)
            instance = adapter
            recyclerView.setOrientation(0)
            recyclerView.setLeftAndRightLimitInRecyclerView(true)
            recyclerView.i(SpacingDecoration(ResUtils.dpToPx(50), 0, 0, 27))
            recyclerView.setAdapter(instance as ActorAdapter?)
        }
        ViewExt.visible(titleView)
        ViewExt.visible(recyclerView)
        val adapter: BaseListAdapter? = instance as ActorAdapter?
        adapter?.submitList(actors)
        recyclerView.m0(0)
    }

    /**
     * Registers the plugin if needed, through getPlugin with create set. The started check runs
     * without the lock, and membership is checked again under the lock on the started list, so two
     * callers cannot both start the same plugin.
     */
    fun startPlugin(name: String?) {
        val plugin = getPlugin(name, true)
        if (plugin == null) {
            MonitorLog.INSTANCE.i("RMonitor_manager_PluginMng", "start plugin fail for $name is null.")
            return
        }
        if (!isPluginStarted(name)) {
            val started = secondary as ArrayList<MonitorPlugin>
            synchronized(started) {
                if (!started.contains(plugin)) {
                    plugin.start()
                    started.add(plugin)
                    MonitorLog.INSTANCE.i("RMonitor_manager_PluginMng", "start ${plugin.config?.name}")
                }
            }
            return
        }
        MonitorLog.INSTANCE.d("RMonitor_manager_PluginMng", "plugin not need to start for $name has started before.")
    }

    /**
     * Looks the plugin up without creating it, so a name that was never registered is only logged.
     * Otherwise it mirrors startPlugin, with the same recheck under the lock before stop and
     * removal.
     */
    fun stopPlugin(name: String?) {
        val plugin = getPlugin(name, false)
        if (plugin == null) {
            MonitorLog.INSTANCE.d("RMonitor_manager_PluginMng", "plugin not need to stop for $name is null.")
            return
        }
        if (isPluginStarted(name)) {
            val started = secondary as ArrayList<MonitorPlugin>
            synchronized(started) {
                if (started.contains(plugin)) {
                    plugin.stop()
                    started.remove(plugin)
                    MonitorLog.INSTANCE.i("RMonitor_manager_PluginMng", "stop ${plugin.config?.name}")
                }
            }
            return
        }
        MonitorLog.INSTANCE.d("RMonitor_manager_PluginMng", "plugin not need to stop for $name has not started before.")
    }

    /**
     * True only when the name is registered and that same plugin object is in the started list.
     */
    fun isPluginStarted(name: String?): Boolean {
        val plugin = getPlugin(name, false)
        return plugin != null && (secondary as ArrayList<MonitorPlugin>).contains(plugin)
    }

    // Returns the registered plugin; with create set, registers it first when it is not there yet.
    fun getPlugin(name: String?, create: Boolean): MonitorPlugin? {
        // Returns null at once for a null or empty name, or when the environment is disabled. This
        // also keeps null out of the ConcurrentHashMap, which rejects null keys.
        val plugins = primary as ConcurrentHashMap<String?, MonitorPlugin>
        val empty = TextUtils.isEmpty(name)
        var plugin: MonitorPlugin? = null
        if (empty || !MonitorEnv.isEnabled()) {
            return null
        }
        if (create) {
            // Registration happens only for a name found in PluginRegistry.CONFIGS and not yet in
            // the map. A name that is already registered goes straight to the lookup at the end.
            val config = PluginRegistry.CONFIGS.firstOrNull { (it as PluginConfig).name == name } as PluginConfig?
            if (config != null) {
                val configName = config.name
                if (!plugins.containsKey(configName)) {
                    // The factory is created once, with 29, and kept in instance for later
                    // registrations.
                    if (instance as PluginFactory? == null) {
                        instance = PluginFactory(29)
                    }
                    val factory = instance as PluginFactory?
                    if (factory != null) {
                        // The factory's kind chooses between the built-in name table below and
                        // loading the config's entrance class by reflection.
                        when (factory.kind) {
                            26 -> {
                                val pluginName = config.name
                                if (!TextUtils.isEmpty(pluginName)) {
                                    // Names are tried in groups, in order, and the first group
                                    // that yields a plugin wins. "memory_quantile" and
                                    // "sub_memory_quantile" each get a new MemoryQuantilePlugin.
                                    // Both memory ceiling names call
                                    // MemoryCeilingPlugin.getInstance().
                                    var created: MonitorPlugin? =
                                        if ("looper_metric" == pluginName) {
                                            LooperMetricPlugin()
                                        } else if ("memory_quantile" == pluginName) {
                                            MemoryQuantilePlugin()
                                        } else if ("sub_memory_quantile" == pluginName) {
                                            MemoryQuantilePlugin()
                                        } else if ("java_memory_ceiling_value" == pluginName) {
                                            MemoryCeilingPlugin.getInstance()
                                        } else {
                                            null
                                        }
                                    if (created == null) {
                                        created = if ("looper_stack" == pluginName) {
                                            val stackPlugin = LooperStackPlugin()
                                            stackPlugin.tracer = StackTracer()
                                            stackPlugin
                                        } else if ("work_thread_lag" == pluginName) {
                                            val lagPlugin = WorkThreadLagPlugin()
                                            WeakReference(lagPlugin)
                                            lagPlugin
                                        } else {
                                            null
                                        }
                                    }
                                    if (created == null) {
                                        created = if ("activity_leak" == pluginName) {
                                            ActivityLeakPlugin.INSTANCE
                                        } else if ("big_bitmap" == pluginName) {
                                            // Double-checked creation of the shared
                                            // BigBitmapPlugin under its class lock.
                                            if (BigBitmapPlugin.instance == null) {
                                                synchronized(BigBitmapPlugin::class.java) {
                                                    if (BigBitmapPlugin.instance == null) {
                                                        BigBitmapPlugin.instance = BigBitmapPlugin()
                                                    }
                                                }
                                            }
                                            BigBitmapPlugin.instance
                                        } else if ("fd_leak" == pluginName) {
                                            FdLeakPlugin.INSTANCE
                                        } else if ("native_memory" == pluginName) {
                                            NatMemMonitor.c()
                                        } else if ("java_memory_ceiling_hprof" == pluginName) {
                                            MemoryCeilingPlugin.getInstance()
                                        } else {
                                            null
                                        }
                                    }
                                    if (created == null) {
                                        created = if ("traffic" == pluginName) {
                                            TrafficPlugin(1)
                                        } else {
                                            null
                                        }
                                    }
                                    if (created == null) {
                                        // "traffic" gives TrafficPlugin(1) and "traffic_detail"
                                        // gives TrafficPlugin(0). A name in none of the groups
                                        // leaves plugin null, and the failure is logged.
                                        if ("traffic_detail" == pluginName) {
                                            plugin = TrafficPlugin(0)
                                        }
                                    } else {
                                        plugin = created
                                    }
                                    if (plugin == null) {
                                        MonitorLog.INSTANCE.i("RMonitor_init", "create plugin fail {$pluginName}")
                                    }
                                }
                            }

                            else -> {
                                // The reflection path needs a non-empty entrance class name. A
                                // static no-argument getInstance is tried first, and its result is
                                // used only if it is a MonitorPlugin; any failure there is
                                // ignored. Otherwise the public no-argument constructor is used. A
                                // missing class is logged as info and any other failure as an
                                // error; in both cases plugin stays null.
                                val mode = config.mode
                                val id = config.id
                                val pluginName = config.name
                                val entrance = config.entrance
                                if (!TextUtils.isEmpty(entrance)) {
                                    try {
                                        val clazz = Class.forName(entrance)
                                        var singleton: MonitorPlugin? = null
                                        try {
                                            val declaredMethod = clazz.getDeclaredMethod("getInstance")
                                            val result = declaredMethod.invoke(null)
                                            singleton = result as? MonitorPlugin
                                        } catch (t: Throwable) {
                                        }
                                        if (singleton != null) {
                                            plugin = singleton
                                        } else {
                                            val constructor = clazz.getConstructor()
                                            if (constructor != null) {
                                                plugin = constructor.newInstance() as MonitorPlugin?
                                            }
                                        }
                                    } catch (e: ClassNotFoundException) {
                                        MonitorLog.INSTANCE.i(
                                            "RMonitor_manager",
                                            "can not find plugin {name: $pluginName, id: $id, mode: $mode, entrance: $entrance}"
                                        )
                                    } catch (t: Throwable) {
                                        MonitorLog.INSTANCE.e(
                                            "RMonitor_manager",
                                            "fail to register plugin {name: $pluginName, id: $id, mode: $mode, entrance: $entrance}",
                                            t
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Only a created plugin is stored, under the config name, and it gets its
                    // config attached. A failure leaves the map unchanged, so a later call tries
                    // again.
                    if (plugin != null) {
                        plugins[configName] = plugin
                        plugin.config = config
                        MonitorLog.INSTANCE.i("RMonitor_manager_PluginMng", "register module $configName success.")
                    }
                }
            }
        }
        // The result always comes from the map, so a plugin registered earlier is found even when
        // create is false.
        val found = plugins[name]
        if (create && found == null) {
            MonitorLog.INSTANCE.i("RMonitor_manager_PluginMng", "$name is null.")
        }
        return found
    }

    /**
     * Exact name lookup in the trie, which ignores case for code 5 caches. Returns null when the
     * name is absent.
     */
    fun lookup(name: String?): IndexedBuffer? {
        return (secondary as StringTrie).get(name) as IndexedBuffer?
    }

    // Walks the string trie over the bytes and returns the longest matching cached buffer.
    fun getBest(bytes: ByteArray, offset: Int, length: Int): IndexedBuffer? {
        // At a node boundary (charIndex -1), the child slot is chosen by the char code modulo the
        // trie width. The slot's sibling chain is then searched for a node whose next char
        // matches, also in its other case when ignoreCase is set. Inside a node, each following
        // byte must match in turn; a mismatch partway through a node gives null. When the slot for
        // the next byte is empty, the node reached so far is returned, so input "abz" under a root
        // node with chars "ab" yields that node's value. At the end of input, a node is returned
        // only if it ends exactly there and has a key.
        val trie = secondary as StringTrie
        var node: TrieNode? = trie.root
        var pos = 0
        var charIndex = -1
        search@ while (true) {
            if (pos < length) {
                val c = bytes[offset + pos].toInt().toChar()
                if (charIndex == -1) {
                    val children = node!!.children
                    val child = if (children == null) null else children[c.code % trie.width]
                    if (child == null && pos > 0) {
                        break
                    }
                    node = child
                    charIndex = 0
                }
                while (node != null) {
                    val chars = node.chars
                    if (chars[charIndex] == c || trie.ignoreCase && node.otherChars[charIndex] == c) {
                        charIndex++
                        if (charIndex == chars.size) {
                            charIndex = -1
                        }
                        pos++
                        continue@search
                    }
                    if (charIndex > 0) {
                        break
                    }
                    node = node.next
                }
            } else if (charIndex <= 0 && (node == null || node.key != null)) {
                break
            }
            node = null
            break
        }
        if (node != null) {
            return node.value as IndexedBuffer?
        }
        return null
    }

    /**
     * A resource id is resolved through the context first. When the attribute has no id, or that
     * lookup gives null, the TypedArray's own colour state list is used, which may itself be null.
     */
    fun getTypedColorStateList(index: Int): ColorStateList? {
        var colorStateList: ColorStateList? = null
        val t = secondary as TypedArray
        if (t.hasValue(index)) {
            val resId = t.getResourceId(index, 0)
            if (resId != 0) {
                val stateList = CompatUtils.getColorStateList(primary as Context, resId)
                if (stateList != null) {
                    colorStateList = stateList
                }
            }
        }
        if (colorStateList == null) {
            colorStateList = t.getColorStateList(index)
        }
        return colorStateList
    }

    /**
     * Resource ids go through ResUtils with the context. An attribute without an id falls back to
     * TypedArray.getDrawable.
     */
    fun getTypedDrawable(index: Int): Drawable? {
        val t = secondary as TypedArray
        if (t.hasValue(index)) {
            val resId = t.getResourceId(index, 0)
            if (resId != 0) {
                return ResUtils.getDrawable(primary as Context, resId)
            }
        }
        return t.getDrawable(index)
    }

    /**
     * Only resource ids are resolved, while holding the shared drawable manager's lock. An
     * attribute that holds a plain value, or nothing, yields null.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        var drawable: Drawable? = null
        val t = secondary as TypedArray
        if (t.hasValue(index)) {
            val resId = t.getResourceId(index, 0)
            if (resId != 0) {
                val manager = DrawableManager.get()

                synchronized(manager) {
                    drawable = manager.resourceManager.getDrawable(primary as Context, resId, true)
                }
            }
        }
        return drawable
    }

    /**
     * Reads the sorted copy made by the timed-entry constructor. The index must run from 0 up to
     * twice the entry count, exclusive, and is checked before the read.
     */
    fun getLongAt(indexLong: Int): Long {
        val longArray = instance as LongArray
        StateChecks.checkArgument(indexLong >= 0)
        StateChecks.checkArgument(indexLong < longArray.size)
        return longArray[indexLong]
    }

    fun getLongCount(): Int = (instance as LongArray).size

    /**
     * Reuses one TypedValue, kept in instance, across calls. Returns null when the attribute has
     * no resource id or the context is restricted.
     */
    fun getTypefaceAt(resId: Int, id: Int, typefaceCallback: FontCallback?): Typeface? {
        var typeface: Typeface? = null
        val resourceId = (secondary as TypedArray).getResourceId(resId, 0)
        if (resourceId != 0) {
            if (instance == null) {
                instance = TypedValue()
            }
            val context = primary as Context
            val tempValues = FontLoader.tempValues
            if (!context.isRestricted) {
                typeface = FontLoader.loadFont(
                    context,
                    resourceId,
                    instance as TypedValue,
                    id,
                    typefaceCallback,
                    true,
                    false
                )
            }
        }
        return typeface
    }

    /**
     * Cached buffers give their own ordinal. Any other buffer is mapped through resolve and gives
     * an ordinal only if the map holds an equal cached buffer; otherwise the result is -1. A null
     * buffer throws.
     */
    fun getPosition(buffer: DataBuffer?): Int =
        if (buffer is IndexedBuffer) {
            buffer.index
        } else {
            resolve(buffer!!).let {
                if (it is IndexedBuffer) it.index else -1
            }
        }

    /**
     * Returns -1 when the name is not registered.
     */
    fun findIndex(chartName: String?): Int {
        val bb = (secondary as StringTrie).get(chartName) as IndexedBuffer?
        return bb?.index ?: -1
    }

    /**
     * Reads the fragment argument once and caches it in instance, so later calls return the cache
     * without touching the arguments. Missing arguments, a missing key or a failing get (whose
     * stack trace is printed) fall back to the default in secondary, and that default is cached
     * too. If the default is null, the next call reads the arguments again.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): Any? {
        var value = instance
        if (value == null) {
            val arguments = thisRef.arguments
            if (arguments != null) {
                val key = primary as String
                val found: Any? = try {
                    arguments.get(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (found != null) {
                    instance = found
                    value = found
                }
            }
            if (value == null) {
                instance = secondary
                return secondary
            }
        }
        return value
    }

    // Maps a buffer to its cached instance, or to a plain array copy when it is not cached.
    fun resolve(buffer: DataBuffer): DataBuffer {
        // The map lookup relies on the buffer types' equals and hashCode to find a cached buffer.
        // An uncached BufferView is returned unchanged. Any other buffer must be an
        // AbstractDataBuffer, and its array and length are used to build a new ArrayBuffer.
        if (buffer is IndexedBuffer) {
            return buffer
        }
        var result: ArrayBuffer? = (primary as HashMap<*, *>)[buffer] as IndexedBuffer?
        if (result == null) {
            if (buffer is BufferView) {
                return buffer
            }
            val n1 = buffer as AbstractDataBuffer
            val b1 = n1.array()
            val length = n1.length()
            result = ArrayBuffer(0, length, 0, b1)
        }
        return result
    }

    /**
     * initialize must run first; the corrector in secondary is checked before use. The timestamp
     * is the last one plus offsetUs once a timestamp has been seen, and otherwise the first
     * timestamp; it is read under the corrector's lock. Nothing is written while either the
     * timestamp or the offset is TIME_UNSET. When the offset differs from the current format's r
     * field, a rebuilt format is stored and sent before the sample. The whole remaining payload
     * goes out as one sample.
     */
    override fun consume(data: ParsableBytes) {
        StateChecks.checkNotNullState(secondary as TimestampCorrector?)
        val sdkInt = CommonUtils.SDK_INT
        val adjuster = secondary as TimestampCorrector
        val timestamp = synchronized(adjuster) {
            val last = adjuster.lastTimestamp
            if (last != TIME_UNSET) last + adjuster.offsetUs else adjuster.getFirstTimestamp()
        }
        val offset = (secondary as TimestampCorrector).getTimestampOffset()
        if (timestamp != TIME_UNSET && offset != TIME_UNSET) {
            val format = primary as androidx.media3.common.b
            if (offset != format.r) {
                val builder = format.a()
                builder.subsampleOffsetUs = offset
                val updated = androidx.media3.common.b(builder)
                primary = updated
                (instance as SampleOutput).format(updated)
            }
            val size = data.bytesLeft()
            (instance as SampleOutput).sampleData(size, data)
            (instance as SampleOutput).sampleMetadata(timestamp, 1, size, 0, null)
        }
    }

    /**
     * An unregistered name gets a fresh buffer with ordinal -1, and that buffer is not added to
     * the cache.
     */
    fun lookupOrCreate(name: String?): IndexedBuffer {
        val bb = lookup(name)
        return bb ?: IndexedBuffer(name, -1)
    }

    /**
     * The button's value decides the height: -1 defers to the default spec, 0 or -2 to the
     * button's measured height, and any other value is returned as the height.
     */
    override fun getMeasuredHeight(): Int = (instance as ExtendedFloatingActionButton).Q.let {
        it.let {
            if (it == -1) (primary as DefaultSizeSpec).getMeasuredHeight()
            else if (it != 0 && it != -2)
                it
            else ((secondary as ButtonSizeSpec).button as ExtendedFloatingActionButton).measuredHeight
        }
    }

    /**
     * A period whose uid matches the timeline's replaced uid is reported with the placeholder uid.
     * Each dispatcher is rebuilt only when its window index or period id differs, so repeated
     * events for the same period reuse it.
     */
    fun updateDispatchers(windowIndex: Int, mediaPeriodId: PeriodId?) {
        val source = instance as WrappingSource
        val periodId: PeriodId?
        if (mediaPeriodId != null) {
            val uid = mediaPeriodId.periodUid
            val replaced = source.timeline.replacedPeriodUid
            periodId = mediaPeriodId.copyWithPeriodUid(
                if (replaced != null && replaced == uid) PlaceholderTimeline.PLACEHOLDER_UID else uid
            )
        } else {
            periodId = null
        }
        val dispatcher = primary as MediaEventDispatcher
        if (dispatcher.windowIndex != windowIndex || !CommonUtils.areEqual(dispatcher.periodId, periodId)) {
            val eventDispatcher = source.eventDispatcher
            primary = MediaEventDispatcher(eventDispatcher.listeners, windowIndex, periodId)
        }
        val drmDispatcher = secondary as MediaEventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !CommonUtils.areEqual(drmDispatcher.periodId, periodId)) {
            val drmEventDispatcher = source.drmEventDispatcher
            secondary = MediaEventDispatcher(drmEventDispatcher.listeners, windowIndex, periodId)
        }
    }

    /**
     * Must run before consume. It keeps the corrector in secondary, generates a track id, opens
     * the output track for that id and sends it the initial format held in primary.
     */
    override fun initialize(adjuster: TimestampCorrector, output: TrackProvider, idSource: TrackIdSource) {
        secondary = adjuster
        idSource.generateNewId()
        idSource.checkInitialized()
        val track = output.track(idSource.trackId, 5)
        instance = track
        track.format(primary as androidx.media3.common.b)
    }

    fun adjustLoadData(loadData: LoadData): LoadData {
        val start = loadData.startTimeMs
        val end = loadData.endTimeMs
        // Start and end times are passed through unchanged.
        if (start == start && end == end) {
            return loadData
        }
        return LoadData(loadData.dataType, loadData.trackType, start, end)
    }

    /**
     * Same rule as the height getter: -1 defers to the default spec, 0 or -2 to the button size
     * spec, and any other value is the width.
     */
    override fun getMeasuredWidth(): Int = (instance as ExtendedFloatingActionButton).P.let {
        it.let {
            if (it == -1) (primary as DefaultSizeSpec).getMeasuredWidth()
            else if (it != 0 && it != -2)
                it
            else (secondary as ButtonSizeSpec).getMeasuredWidth()
        }
    }

    /**
     * Every media callback first moves the dispatchers to the event's window and period, then
     * forwards through primary with loadData passed through adjustLoadData.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, loadData: LoadData) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaEventDispatcher).formatChanged(adjustLoadData(loadData))
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaEventDispatcher).loadCanceled(loadInfo, adjustLoadData(loadData))
    }

    /**
     * Locks on the class-wide shared object. The key must map to an ImageAsset in instance's map,
     * or the cast of the missing value throws.
     */
    fun setBitmap(key: String?, bitmap: Bitmap?) {
        synchronized(isEmptyDataFlow) {
            ((instance as Map<*, *>)[key] as ImageAsset).bitmap = bitmap
        }
    }

    override fun onResponseStatus(version: DataBuffer?, status: Int, reason: DataBuffer?) {}

    /**
     * Recycles the TypedArray. No getTyped method may be called on this object afterwards.
     */
    public fun onClear() {
        (secondary as TypedArray).recycle()
    }

    override fun getPaddingEnd(): Int = (instance as ExtendedFloatingActionButton).J

    override fun getPaddingStart(): Int = (instance as ExtendedFloatingActionButton).I

    override fun getUri(): Uri? = primary as Uri?

    fun setItemSource(source: ItemSource?) {
        // A change notice is sent only when an existing source is replaced. Setting the first
        // source, as both item list constructors do, sends none.
        val hadSource = secondary as ItemSource? != null
        secondary = source
        if (hadSource) {
            (primary as ItemObservable).notifyChanged()
        }
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaEventDispatcher).loadCompleted(loadInfo, adjustLoadData(loadData))
    }

    /**
     * Does nothing when primary is null, which is the case below API 33.
     */
    fun startListening(priorityOverlay: Boolean) {
        val delegate = primary as BackDelegate?
        delegate?.startListening(secondary as BackHandler?, instance as View?, priorityOverlay)
    }

    @Throws(IOException::class)
    override fun getImageOrientation(): Int =
        CompatUtils.getImageOrientation(
            instance as List<*>,
            (primary as InputStreamRewinder).rewindAndGet(),
            secondary as ByteArrayPool
        )

    fun stopListening() {
        val delegate = primary as BackDelegate?
        delegate?.stopListening(instance as View?)
    }

    override fun onRequestComplete() {}

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaEventDispatcher).loadStarted(loadInfo, adjustLoadData(loadData))
    }

    override fun getSecondaryUri(): Uri? = instance as Uri?

    override fun onResponseHeader(name: DataBuffer?, value: DataBuffer?) {
        (secondary as ExchangeListener).onResponseHeader(name, value)
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadInfo: LoadInfo?,
        loadData: LoadData,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        updateDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaEventDispatcher).loadError(loadInfo, adjustLoadData(loadData), error, wasCanceled)
    }

    /**
     * The terminal callbacks put the listener captured at construction back on the exchange before
     * forwarding, so the exchange's later events go straight to it.
     */
    override fun onResponseComplete() {
        val exchange = primary as Exchange
        val listener = secondary as ExchangeListener
        exchange.setEventListener(listener)
        listener.onResponseComplete()
    }

    /**
     * A 0 in either button dimension becomes -2, the platform's WRAP_CONTENT value.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams = (instance as ExtendedFloatingActionButton).let {
        ViewGroup.LayoutParams(
            if (it.P == 0) -2 else it.P,
            if (it.Q == 0) -2 else it.Q
        )
    }

    override fun onException(e: Exception?) {
        val exchange = primary as Exchange
        val listener = secondary as ExchangeListener
        exchange.setEventListener(listener)
        listener.onException(e)
    }

    /**
     * Decoding rewinds the stream first, so it still works after header reads on the same stream.
     */
    override fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeStream(
            (primary as InputStreamRewinder).rewindAndGet(),
            null,
            options
        )
    }

    override fun onRetry() {}

    /**
     * Code 5 prints its three cache structures; every other code uses the default Object text.
     */
    override fun toString(): String =
        if (type == 5) {
            "CACHE[bufferMap=${primary as HashMap<*, *>}" +
                    ",stringMap=${secondary as StringTrie}" +
                    ",index=${instance as ArrayList<*>}]"
        } else {
            super.toString()
        }

    /**
     * Restores the captured listener, sets status 4, then asks the owner's target to retry.
     */
    override fun onExpire() {
        val exchange = primary as Exchange
        exchange.setEventListener(secondary as ExchangeListener)
        exchange.setStatus(4)
        (instance as ListenerOwner).target.retry()
    }

    override fun getClipDescription(): ClipDescription? = secondary as ClipDescription?

    override fun getTag(): Any? = null

    override fun stopGrowingBuffers() {
        (primary as InputStreamRewinder).fixMarkLimits()
    }

    /**
     * A bitmap drawable's bitmap is wrapped with the BitmapCache in primary and handed to the
     * transcoder in secondary. An AnimatedDrawable is passed to the StateTuple in instance. Any
     * other drawable, or null, gives null.
     */
    override fun transcode(resource: ResourceHolder, options: TranscodeOptions): ResourceHolder? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val transcoder = secondary as BitmapTranscoder
            val bitmap = drawable.bitmap
            return transcoder.transcode(BitmapHolder.obtain(primary as BitmapCache, bitmap), options)
        }
        if (drawable is AnimatedDrawable) {
            return (instance as StateTuple).transcode(resource, options)
        }
        return null
    }

    /**
     * Follows the same listener-restoring order as onResponseComplete, for connection failures.
     */
    override fun onConnectionFailed(e: Throwable?) {
        val exchange = primary as Exchange
        val listener = secondary as ExchangeListener
        exchange.setEventListener(listener)
        listener.onConnectionFailed(e)
    }

}
