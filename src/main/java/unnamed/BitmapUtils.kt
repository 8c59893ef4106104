package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.bean.UserSettingData
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared helpers: screen capture and blur for dialog backdrops, event flows for view models,
 * lifecycle-bound coroutine launches, the card display settings and a few text helpers for
 * media cards.
 */
object BitmapUtils {

    // ---- screen capture and blur ----

    /** Draws the activity's window content into a new bitmap; null when it has no size yet. */
    @JvmStatic
    fun getActivityScreenshot(activity: Activity?): Bitmap? {
        val root = activity?.window?.decorView ?: return null
        if (root.width <= 0 || root.height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            bitmap
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun captureScreen(activity: Activity?): Bitmap? = getActivityScreenshot(activity)

    /**
     * Blurs a bitmap: it is scaled down to a quarter, box-blurred twice with the given radius in
     * both directions, and returned at the reduced size (it is stretched when drawn).
     */
    @JvmStatic
    fun blur(source: Bitmap, radius: Int): Bitmap {
        val w = maxOf(1, source.width / 4)
        val h = maxOf(1, source.height / 4)
        val small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val r = radius.coerceIn(1, 25)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(2) {
            boxBlur(pixels, w, h, r, true)
            boxBlur(pixels, w, h, r, false)
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        return small
    }

    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val out = IntArray(len)
        for (line in 0 until lines) {
            fun idx(i: Int) = if (horizontal) line * w + i else i * w + line
            var a = 0; var rr = 0; var g = 0; var b = 0
            val window = 2 * r + 1
            for (i in -r..r) {
                val c = px[idx(i.coerceIn(0, len - 1))]
                a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            for (i in 0 until len) {
                out[i] = ((a / window) shl 24) or ((rr / window) shl 16) or ((g / window) shl 8) or (b / window)
                val cOut = px[idx((i - r).coerceIn(0, len - 1))]
                val cIn = px[idx((i + r + 1).coerceIn(0, len - 1))]
                a += (cIn ushr 24) - (cOut ushr 24)
                rr += ((cIn shr 16) and 0xFF) - ((cOut shr 16) and 0xFF)
                g += ((cIn shr 8) and 0xFF) - ((cOut shr 8) and 0xFF)
                b += (cIn and 0xFF) - (cOut and 0xFF)
            }
            for (i in 0 until len) px[idx(i)] = out[i]
        }
    }

    // ---- flows ----

    private fun <T> sharedFlow(): MutableSharedFlow<T> = MutableSharedFlow(replay = 0, extraBufferCapacity = 16)

    /** A new event flow with no replay. */
    @JvmStatic
    fun createFlow(): MutableSharedFlow<Any?> = sharedFlow()

    @JvmName("createFlowTyped")
    fun <T> createFlow(): MutableSharedFlow<T> = sharedFlow()

    @JvmStatic
    fun newFlow(): MutableSharedFlow<Any?> = sharedFlow()

    @JvmName("newFlowTyped")
    fun <T> newFlow(): MutableSharedFlow<T> = sharedFlow()

    @JvmStatic
    fun create(): MutableSharedFlow<Any?> = sharedFlow()

    @JvmName("createTyped")
    fun <T> create(): MutableSharedFlow<T> = sharedFlow()

    // ---- lifecycle-bound launches ----

    /** Runs the block once in the owner's lifecycle scope. */
    @JvmStatic
    fun launchTask(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job =
        owner.lifecycleScope.launch { block(this) }

    @JvmStatic
    fun launchInScope(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job = launchTask(owner, block)

    @JvmStatic
    fun launchCollect(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job = launchTask(owner, block)

    /** Runs the block each time the owner reaches STARTED; it is cancelled when it stops. */
    @JvmStatic
    fun launchOnLifecycle(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED) { block(this) } }

    @JvmStatic
    fun launchInLifecycle(owner: LifecycleOwner, block: suspend (CoroutineScope) -> Unit): Job = launchOnLifecycle(owner, block)

    /** launch(owner, context, block, mask): the context is used when given. */
    @JvmStatic
    fun launch(owner: LifecycleOwner, context: CoroutineContext?, block: suspend (CoroutineScope) -> Unit, mask: Int): Job =
        owner.lifecycleScope.launch(context ?: EmptyCoroutineContext) { block(this) }

    // ---- coroutine internals used by hand-written state machines ----

    @JvmStatic
    fun <T> intercept(completion: Continuation<T>): Continuation<T> = completion.intercepted()

    @JvmStatic
    fun addSuppressed(cause: Throwable, other: Throwable) {
        if (cause !== other) cause.addSuppressed(other)
    }

    /**
     * Collects source into collector; returns the error that ended the upstream, or null. May
     * return COROUTINE_SUSPENDED, in which case the result comes through cont.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun collectCatching(source: Any?, collector: Any?, cont: Continuation<*>): Any? {
        val block: suspend () -> Throwable? = {
            try {
                (source as Flow<Any?>).collect(collector as FlowCollector<Any?>)
                null
            } catch (e: Throwable) {
                e
            }
        }
        return block.startCoroutineUninterceptedOrReturn(cont as Continuation<Throwable?>)
    }

    // ---- stack notifier ----

    /** Listeners interested in home reloads; dispatch runs an action for each of them. */
    class StackNotifier {
        val listeners: MutableList<StackListener> = CopyOnWriteArrayList()

        fun dispatch(action: (StackListener) -> Unit) {
            listeners.forEach(action)
        }
    }

    private val stackNotifier = StackNotifier()

    @JvmStatic
    fun getStackNotifier(): StackNotifier = stackNotifier

    // ---- card display settings ----

    /** The card display setting (score, resolution and watched marks). */
    var settings: UserSettingData
        get() = Preferences.getInstance().settingData
        set(value) {
            Preferences.getInstance().settingData = value
        }

    /** Same value as [settings]. */
    var userSettings: UserSettingData
        get() = settings
        set(value) {
            settings = value
        }

    class DisplaySettings(val display: UserSettingData)

    @JvmStatic
    fun settings(): DisplaySettings = DisplaySettings(settings)

    @JvmStatic
    fun getInstance(): BitmapUtils = this

    // ---- small helpers ----

    @JvmStatic
    fun <T : Comparable<T>> compare(a: T?, b: T?): Int = compareValues(a, b)

    /** The year of the item's release (movies) or air date (series, seasons). */
    @JvmStatic
    fun getDateText(item: MediaItemList): String {
        val date = listOf(item.releaseDate, item.airDate, item.firstAirDate).firstOrNull { !it.isNullOrEmpty() }
            ?: return ""
        return if (date.length >= 4) date.substring(0, 4) else date
    }

    /** "Season N"; -1 is an unknown season, 0 the specials. */
    @JvmStatic
    fun formatSeason(season: Int?): String = when (season) {
        null, -1 -> ColorResolver.getString(R.string.unknown_season)
        0 -> ColorResolver.getString(R.string.special_chapters)
        else -> ColorResolver.getStringWithText(R.string.season_number, season.toString())
    }

    /** Joins the non-empty parts with " · ". */
    @JvmStatic
    fun joinParts(parts: List<String?>): String = parts.filter { !it.isNullOrEmpty() }.joinToString(" · ")
}
