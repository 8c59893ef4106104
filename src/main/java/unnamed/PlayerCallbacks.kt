/*
 * Bundles small player and UI callbacks in one class, with kind choosing the behavior where
 * several callers share a method. It supplies the performance sampling rate from configuration, a
 * random source and an elapsed-realtime clock for sampling and tracking, and forwards performance
 * reports as tracking events. It also returns default request headers and parameters, fades views
 * from an animator and routes focus changes. Kinds 16 to 20 are kept as shared instances in the
 * companion.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import com.welririx.data.TRNConfigData
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.libnetwork.network.interceptor.RequestHeaderProviders
import com.welririx.libnetwork.network.interceptor.RequestParamProvider
import com.welririx.libnetwork.network.interceptor.RequestParamProviders
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.player.widget.metrics.PlayerPerformanceMetrics
import com.lorviro.player.widget.metrics.PlayerPerformanceSampling
import com.lorviro.player.widget.metrics.PlayerPerformanceTracker
import com.lorviro.tv.modules.detail.dialog.SubtitleSelectDialog
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView
import org.json.JSONObject

class PlayerCallbacks(
    @JvmField val kind: Int
) : ItemActionHandler,
    PlayerPerformanceSampling.Provider,
    PlayerPerformanceSampling.RandomSource,
    PlayerPerformanceTracker.Clock,
    RequestHeaderProvider,
    RequestParamProvider,
    AlphaHandler,
    ItemFocusListener,
    SelectionHandler,
    ScrollHandler,
    ConfigHandler,
    PlayerPerformanceTracker.Reporter {

    /**
     * The dialog is not stored; only kind is kept.
     */
    constructor(dialog: SubtitleSelectDialog, kind: Int) : this(kind)

    companion object {
        @JvmField
        val instance16 = PlayerCallbacks(16)

        @JvmField
        val instance17 = PlayerCallbacks(17)

        @JvmField
        val instance18 = PlayerCallbacks(18)

        @JvmField
        val instance19 = PlayerCallbacks(19)

        @JvmField
        val instance20 = PlayerCallbacks(20)
    }

    fun release(item: Any?) {
        (item as ItemWrapper).payload!!
    }

    override fun value(): Any? {
        when (kind) {
            // Kind 1 reports the rate the metrics currently use; every other kind reads it from
            // configuration.
            1 -> return PlayerPerformanceMetrics.currentSampleRate()
            else -> {
                try {
                    val holder = Globals.configHolder()
                    val all = TRNConfigData(holder.source).getAll()
                    // A present non-null config value is returned as stored, without converting it
                    // to a string; a missing key, a null value or a RuntimeException while reading
                    // all end at the "0" default.
                    if (all != null && all.containsKey("media_player_performance_sample_rate")) {
                        val rate = all["media_player_performance_sample_rate"]
                        if (rate != null) {
                            return rate
                        }
                    } else if ("media_player_performance_sample_rate" == "media_player_fncache_rollout_rate") {
                        return "1"
                    }
                } catch (e: RuntimeException) {
                    // fall back to the default rate below
                }
                return "0"
            }
        }
    }

    /**
     * Elapsed realtime is monotonic and keeps counting in deep sleep, so durations are unaffected
     * by wall-clock changes.
     */
    override fun nowMs(): Long = SystemClock.elapsedRealtime()

    /**
     * A null eventId throws; the data map becomes a JSON string tagged with app_type tv and
     * travels as ext1 beside the fixed biz and mdu values.
     */
    override fun report(eventId: String?, data: Map<String, String>?) {
        val event = TrackEvent(eventId!!)
        val biz = KeyValue("biz", "tr_app_player_perf")
        val module = KeyValue("mdu", "media_app_player")
        val ext = JSONObject(data).put("app_type", "tv").toString()
        val extras = MapUtils.mapOfPairs(biz, module, KeyValue("ext1", ext))
        event.extras().putAll(extras)
        TrackEvent.send(event)
    }

    /**
     * Uniform double in [0, 1).
     */
    override fun next(): Double = Math.random()

    override fun isSupported(item: Any?): Boolean {
        item as SubtitleStream
        throw NullPointerException()
    }

    override fun applyAlpha(animator: ValueAnimator, view: View) {
        // The animator must produce Float values; any other type throws ClassCastException.
        view.alpha = animator.animatedValue as Float
    }

    override fun headers(): Map<String, String> = RequestHeaderProviders.getDefaultHeaders()

    override fun applySubtitle(item: Any?) {
        item as SubtitleStream
        throw NullPointerException()
    }

    override fun interceptFocus(direction: Int, index: Int): Boolean {
        // Horizontal moves (View.FOCUS_LEFT, FOCUS_RIGHT) are reported as intercepted
        // whatever the index; all other directions pass through.
        return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT
    }

    override fun params(): Map<String, String> = RequestParamProviders.getDefaultParams()

    override fun onFocusChanged(itemsPerRow: Int, view: View?, hasFocus: Boolean) {
        // Kind 7 ignores a null view, kind 8 forwards only to an EpisodeLargeCardView and drops
        // any other view, and every other kind requires a non-null view and throws otherwise.
        when (kind) {
            7 -> {
                if (view != null) {
                    FocusUtils.onFocusChanged(view, hasFocus)
                }
            }

            8 -> {
                val card = if (view is EpisodeLargeCardView) view else null
                card?.onFocusChange(view, hasFocus)
            }

            else -> {
                FocusUtils.onFocusChanged(view!!, hasFocus)
            }
        }
    }
}

/** Filters the subtitle dialog's items. */
interface PlayerSubtitleCheck {
    fun isSupported(item: Any?): Boolean
}

/** Applies the subtitle picked in the subtitle dialog. */
interface PlayerSubtitleApply {
    fun applySubtitle(item: Any?)
}

/** Fades [view] as the animator runs. */
interface PlayerAlphaUpdate {
    fun applyAlpha(animator: ValueAnimator, view: View)
}

/** Tells whether a D-pad move out of a list is taken (FocusDirectionListener.onFocusSearchKey). */
interface PlayerFocusIntercept : FocusDirectionListener {
    fun interceptFocus(direction: Int, index: Int): Boolean

    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean = interceptFocus(direction, focusedView)
}

private typealias ItemActionHandler = PlayerSubtitleCheck

private typealias SelectionHandler = PlayerSubtitleApply

private typealias AlphaHandler = PlayerAlphaUpdate

private typealias ScrollHandler = PlayerFocusIntercept

/** A holder of remote-config reads. */
private typealias ConfigHandler = ConfigObserver

/** A callback wrapper with the value it captured (CallbackTask). */
private typealias ItemWrapper = CallbackTask

/** Tracking events and their extras: the tree's StateHolder events and key-value pairs. */
private typealias KeyValue = KeyValuePair

private typealias MapUtils = ConfigMapUtils

private fun StateHolder.extras(): HashMap<Any?, Any?> = getMap()

private fun StateHolder.Companion.send(event: StateHolder) = StateHolder.reportDeviceInfo(event)

/** The headers and parameters every request gets (the libnetwork providers in force). */
private fun RequestHeaderProviders.getDefaultHeaders(): Map<String, String> = provider.headers()

private fun RequestParamProviders.getDefaultParams(): Map<String, String> = provider.params()

/** Marks a view focused or not (ViewVisibility.updateFocusState). */
private typealias FocusUtils = ViewVisibility

private fun ViewVisibility.onFocusChanged(view: View, hasFocus: Boolean) = updateFocusState(view, hasFocus)
