package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.widgets.round.TvRadius
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONObject

/**
 * View helpers (visibility, clicks, focus), the rounded drawing of [RoundedView]s, the address
 * and token of the current server, and a few helpers of the monitoring reports.
 */
object ViewVisibility {

    // ---- visibility and clicks ----

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) = hide(view)

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    /** Clicks on [view] run [action] (a click listener, a Runnable or a no-argument function). */
    @JvmStatic
    fun setOnClick(view: View, action: Any?) = EpisodeLocator.bind(action, view)

    /** Marks [view] focused or not and lets it redraw its focus look. */
    @JvmStatic
    fun updateFocusState(view: View, hasFocus: Boolean) {
        view.isSelected = hasFocus
        if (view is RoundedView) onFocusChange(view, hasFocus) else view.invalidate()
    }

    @JvmStatic
    fun nullIfBlank(text: String?): String? = if (text.isNullOrBlank()) null else text

    // ---- current server ----

    /** A token being logged in with (set before the user is saved); empty when none. */
    @Volatile
    private var loginToken: String = ""

    /**
     * Token sent as Authorization: the one being logged in with, else the signed-in user's; empty
     * when nobody is signed in. Setting "" drops the one being logged in with.
     */
    @JvmStatic
    var token: String
        get() = loginToken.ifEmpty { LoginManager.instance.getLoginUser()?.token ?: "" }
        set(value) {
            loginToken = value
        }

    /** Token of a cast sender's server session (kept in [TextHolder]), if one is open. */
    @JvmStatic
    val tempToken: String?
        get() = TextHolder.token

    /** Base URL of the saved server, or null before one is chosen. */
    @JvmStatic
    val serverUrl: String?
        get() = LoginManager.instance.getLoginServer()?.serverUrl

    /** Base URL used when no server is saved: the stand-in server on this machine. */
    @JvmStatic
    val defaultServerUrl: String
        get() = System.getProperty("app.server.base")?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: "http://127.0.0.1:5666"

    // ---- rounded views ----

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /** Reads the TvView attributes (radius, colors, border, zoom) into the view's config. */
    @JvmStatic
    fun initAttrs(view: RoundedView, context: Context, attrs: AttributeSet?) {
        val self = view.getRoundedView()
        self.setWillNotDraw(false)
        if (attrs == null) return
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TvView)
        try {
            val config = view._config
            val radius = a.getDimension(R.styleable.TvView_tv_radius, 0f)
            config.radius = TvRadius(
                a.getDimension(R.styleable.TvView_tv_radius_top_left, radius),
                a.getDimension(R.styleable.TvView_tv_radius_top_right, radius),
                a.getDimension(R.styleable.TvView_tv_radius_bottom_right, radius),
                a.getDimension(R.styleable.TvView_tv_radius_bottom_left, radius),
            )
            if (a.hasValue(R.styleable.TvView_tv_background_color)) config.baseColor = a.getColor(R.styleable.TvView_tv_background_color, 0)
            if (a.hasValue(R.styleable.TvView_tv_background_focus_color)) config.activeColor = a.getColor(R.styleable.TvView_tv_background_focus_color, 0)
            if (a.hasValue(R.styleable.TvView_tv_border_color)) config.strokeColor = a.getColor(R.styleable.TvView_tv_border_color, 0)
            if (a.hasValue(R.styleable.TvView_tv_border_focus_color)) config.activeStrokeColor = a.getColor(R.styleable.TvView_tv_border_focus_color, 0)
            if (a.hasValue(R.styleable.TvView_tv_border_size)) config.strokeWidth = a.getDimension(R.styleable.TvView_tv_border_size, 0f)
            if (a.hasValue(R.styleable.TvView_tv_border_focus_size)) config.activeStrokeWidth = a.getDimension(R.styleable.TvView_tv_border_focus_size, 0f)
            val zoom = a.getInt(R.styleable.TvView_tv_zoom_index, 0)
            if (zoom != 0) config.owner = FocusScaleHelper(zoom)
        } finally {
            a.recycle()
        }
    }

    @JvmStatic
    fun setRoundedBackgroundColor(view: RoundedView, color: Int) {
        view._config.baseColor = color
        view.getRoundedView().invalidate()
    }

    @JvmStatic
    fun setRoundedRadius(view: RoundedView, radius: Float) = setRoundedRadius(view, TvRadius(radius, radius, radius, radius))

    @JvmStatic
    fun setRoundedRadius(view: RoundedView, radius: TvRadius) {
        view._config.radius = radius
        view.getRoundedView().invalidate()
    }

    @JvmStatic
    fun setRoundedScale(view: RoundedView, scale: Float?, rotation: Float?, translationX: Float?, translationY: Float?) {
        val v = view.getRoundedView()
        scale?.let { v.scaleX = it; v.scaleY = it }
        rotation?.let { v.rotation = it }
        translationX?.let { v.translationX = it }
        translationY?.let { v.translationY = it }
    }

    /** Focus look: active colors while focused, plus the zoom of the config's focus helper. */
    @JvmStatic
    fun onFocusChange(view: RoundedView, hasFocus: Boolean) {
        val v = view.getRoundedView()
        view._config.activated = hasFocus
        view._config.owner?.onFocusChange(v, hasFocus)
        v.invalidate()
    }

    private fun roundPath(view: RoundedView, state: RoundDrawableState, inset: Float): Path {
        val v = view.getRoundedView()
        val r = state.radius
        val radii = floatArrayOf(
            r.topLeftRadius, r.topLeftRadius, r.topRightRadius, r.topRightRadius,
            r.bottomRightRadius, r.bottomRightRadius, r.bottomLeftRadius, r.bottomLeftRadius,
        )
        return Path().apply {
            addRoundRect(RectF(inset, inset, v.width - inset, v.height - inset), radii, Path.Direction.CW)
        }
    }

    /** Fills the rounded background and clips what follows to it. */
    @JvmStatic
    fun drawRoundRect(view: RoundedView, canvas: Canvas, state: RoundDrawableState, offset: Float) {
        val path = roundPath(view, state, offset)
        val color = state.resolveColor()
        if (color != null && color != 0) {
            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawPath(path, paint)
        }
        canvas.clipPath(path)
    }

    /** Draws the border (focused or normal) over the content. */
    @JvmStatic
    fun drawForegroundRoundRectByDrawBorder(view: RoundedView, canvas: Canvas, state: RoundDrawableState, offset: Float) {
        val color = state.resolveStrokeColor() ?: return
        if (color == 0) return
        val width = (if (state.activated) state.activeStrokeWidth ?: state.strokeWidth else state.strokeWidth) ?: return
        if (width <= 0f) return
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = width
        paint.color = color
        canvas.drawPath(roundPath(view, state, offset + width / 2f), paint)
    }

    /** No extra selector is drawn; the border and colors show the focus. */
    @JvmStatic
    fun drawDefaultSelector(view: RoundedView, canvas: Canvas, scale: Float) {}

    @JvmStatic
    fun drawDefaultStickyBorder(view: RoundedView, canvas: Canvas, scale: Float): Boolean = false

    /** Before the view's own drawing: the rounded background, and a clip when it is rounded. */
    @JvmStatic
    fun beforeDraw(view: RoundedView, canvas: Canvas) {
        val state = view._config
        if (view.getEnableRoundedRadius() && state.hasRadius()) {
            state.state = canvas.save()
            view.drawRoundRect(canvas, state, view.getDefaultDrawOffset())
        } else {
            state.state = -1
            val color = state.resolveColor()
            if (color != null && color != 0) canvas.drawColor(color)
        }
    }

    /** After the view's own drawing: ends the clip and draws the border. */
    @JvmStatic
    fun afterDraw(view: RoundedView, canvas: Canvas) {
        val state = view._config
        if (state.state > 0) canvas.restoreToCount(state.state)
        state.state = 0
        view.drawForegroundRoundRectByDrawBorder(canvas, state, view.getDefaultDrawOffset())
    }

    // ---- coroutine context elements ----

    @JvmStatic
    fun findElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
        if (element.key == key) element else null

    @JvmStatic
    fun removeElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    @JvmStatic
    fun addContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        if (context === EmptyCoroutineContext) return element
        val rest = context.minusKey(element.key)
        return if (rest === EmptyCoroutineContext) context else rest.plus(element)
    }

    // ---- monitoring reports ----

    /** Device and app fields common to every report. */
    @JvmStatic
    fun appendCommonAttributes(attributes: JSONObject) {
        attributes.put("model", Build.MODEL ?: "")
        attributes.put("brand", Build.BRAND ?: "")
        attributes.put("os_version", Build.VERSION.RELEASE ?: "")
        attributes.put("sdk_int", Build.VERSION.SDK_INT)
    }

    @JvmStatic
    fun attachAttributes(attributes: JSONObject) = appendCommonAttributes(attributes)

    /** Puts the plugin's extra data, if any, under "user_custom". */
    @JvmStatic
    fun appendCustomData(enabled: Boolean, pluginName: String, extra: Any?, target: JSONObject) {
        if (!enabled || extra == null) return
        val custom = JSONObject()
        custom.put("plugin", pluginName)
        custom.put("data", extra.toString())
        target.put("user_custom", custom)
    }

    /** Marks a report ready to be sent now ([sync]) or with the next batch. */
    @JvmStatic
    fun report(sync: Boolean, event: Any?) = prepareReport(sync, event)

    @JvmStatic
    fun prepareReport(sync: Boolean, report: Any?) {
        AppLogger.debug("Report", "prepared ${report?.javaClass?.simpleName} sync=$sync")
    }

    /** The process fields stored with each metric record. */
    @JvmStatic
    fun baseDbParam(): JSONObject {
        val json = JSONObject()
        json.put("process_name", AppContext.getContext().packageName)
        json.put("time", System.currentTimeMillis())
        return json
    }
}
