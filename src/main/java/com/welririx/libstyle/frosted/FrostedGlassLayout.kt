/*
 * Draws a frosted-glass panel over a BlurTarget, with tint, rounded corners, a stroke and an
 * optional fade towards the bottom. Every styling setter funnels into refreshState. That method
 * chooses between live blurring and a tinted GradientDrawable background, then rebuilds the
 * background and the fallback overlay. The target arrives through setBlurTarget, which the host
 * calls on add and onAttachedToWindow calls for the nearest host; it is rejected when it is an
 * ancestor. draw applies the fade in an offscreen layer and then lets drawPhotoGradient paint the
 * gradient stroke above it.
 */
package com.welririx.libstyle.frosted

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.qmdeve.liquidglass.widget.LiquidGlassView
import com.welririx.libstyle.R
import eightbitlab.com.blurview.BlurTarget
import eightbitlab.com.blurview.BlurView
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.AppUtils
import unnamed.Callback3
import unnamed.FrostedGlassBackend
import unnamed.FrostedGlassBlurView
import unnamed.FrostedGlassShadowDrawable
import unnamed.FrostedRenderMode
import unnamed.FrostedShadow
import unnamed.FrostedStrokeMode
import unnamed.ObjectFactory
import unnamed.PaintState
import unnamed.ReportUtils

open class FrostedGlassLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.frostedGlassStyle
) : BlurView(context, attrs, defStyleAttr) {

    var frostedShadow: FrostedShadow?
        get() = null
        set(value) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && frostedGlassEnabled) {
                parent
            }
        }

    /**
     * Created only by updateFallbackOverlay, and released and nulled as soon as its conditions
     * lapse or the view detaches, so each attach builds a fresh one.
     */
    private var fallbackOverlay: FrostedGlassShadowDrawable? = null

    var fadeToBottom: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The overlay is re-evaluated here because fading to the bottom suppresses it.
            updateFallbackOverlay()
            invalidate()
        }

    var frostedBlurRadius: Float = 10f
        set(value) {
            // Negative radii clamp to 0. Like every styling setter this calls refreshState, so
            // each assignment rebuilds the background drawable.
            field = if (value < 0f) 0f else value
            refreshState()
        }

    var frostedCornerRadius: Float = 0f
        set(value) {
            field = if (value < 0f) 0f else value
            refreshState()
        }

    var frostedTintColor: Int = Color.TRANSPARENT
        set(value) {
            // A literal colour forgets any resource id. For that reason init reads the resource id
            // after setting the tint; in the reverse order the id would be wiped.
            frostedTintColorResourceId = 0
            field = value
            refreshState()
        }

    var frostedTintColorResourceId: Int = 0
        private set

    var frostedStrokeColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            refreshState()
        }

    var frostedStrokeWidth: Float = 0f
        set(value) {
            field = if (value < 0f) 0f else value
            refreshState()
        }

    var frostedStrokeMode: FrostedStrokeMode = FrostedStrokeMode.SOLID
        set(value) {
            field = value
            refreshState()
        }

    var frostedGlassEnabled: Boolean = true
        set(value) {
            field = value
            refreshState()
        }

    var frostedRenderMode: FrostedRenderMode = FrostedRenderMode.REALTIME
        set(value) {
            field = value
            refreshState()
        }

    var frostedRegionalSampling: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // Clearing appliedBlurTarget forces the next refreshState to rebind the same
                // target under the new sampling mode. refreshState only rebinds when the two
                // targets differ by identity.
                appliedBlurTarget = null
                refreshState()
            }
        }

    var frostedGlassBackend: FrostedGlassBackend = FrostedGlassBackend.BLUR_VIEW
        set(value) {
            if (field != value) {
                field = value
                // The glass child is rebuilt before refreshState so that refreshState can set its
                // visibility.
                rebuildBackendView()
                refreshState()
            }
        }

    private var frostedBlurTarget: BlurTarget? = null
    /**
     * Holds the last target bound by refreshState. Repeated refreshes with the same target skip
     * rebinding.
     */
    private var appliedBlurTarget: BlurTarget? = null
    private var glassView: View? = null
    /**
     * DST_IN keeps the pixels already drawn in the layer and multiplies their alpha by the mask's
     * alpha.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Holds reused paint, rects and path so that stroke drawing allocates nothing per frame.
     * drawStrokeRing fills arcRect just before each drawCorner call.
     */
    private val drawState = PaintState().apply {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }
        strokeBounds = RectF()
        arcRect = RectF()
        pathBounds = RectF()
        cornerPath = Path()
        shaderMatrix = Matrix()
        sweepShader = lazy { ObjectFactory(27).invoke() as Shader? }
        secondaryShader = lazy { ObjectFactory(28).invoke() as Shader? }
    }
    private val bounds = RectF()
    /**
     * Starts at 0, so the first faded draw (which needs height > 0) always builds the shader.
     * After that the shader is rebuilt only when the height changes; width does not matter for a
     * vertical gradient.
     */
    private var cachedHeight = 0

    private val usesFallbackMaterial: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S && frostedGlassEnabled

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.FrostedGlassLayout,
            defStyleAttr,
            R.style.FrostedGlass
        )
        // Each assignment runs its setter, so refreshState runs once per attribute and again at
        // the end. The blur target is still null here, so construction never takes the live-blur
        // path.
        frostedBlurRadius = styledAttributes.getFloat(
            R.styleable.FrostedGlassLayout_frostedBlurRadius,
            10f
        )
        frostedCornerRadius = styledAttributes.getDimension(
            R.styleable.FrostedGlassLayout_frostedCornerRadius,
            0f
        )
        frostedTintColor = styledAttributes.getColor(
            R.styleable.FrostedGlassLayout_frostedTintColor,
            0
        )
        frostedStrokeColor = styledAttributes.getColor(
            R.styleable.FrostedGlassLayout_frostedStrokeColor,
            0
        )
        // This must follow the frostedTintColor assignment, whose setter resets the resource id to
        // 0.
        frostedTintColorResourceId = styledAttributes.getResourceId(
            R.styleable.FrostedGlassLayout_frostedTintColor,
            0
        )
        styledAttributes.getResourceId(R.styleable.FrostedGlassLayout_frostedStrokeColor, 0)
        frostedStrokeWidth = styledAttributes.getDimension(
            R.styleable.FrostedGlassLayout_frostedStrokeWidth,
            0f
        )
        frostedStrokeMode = FrostedStrokeMode.byIndex.get(
            styledAttributes.getInt(
                R.styleable.FrostedGlassLayout_frostedStrokeMode,
                0
            )
        )
        frostedGlassEnabled = styledAttributes.getBoolean(
            R.styleable.FrostedGlassLayout_frostedGlassEnabled,
            true
        )
        frostedRegionalSampling = styledAttributes.getBoolean(
            R.styleable.FrostedGlassLayout_frostedRegionalSampling,
            false
        )
        // The default is BLUR_VIEW, so only a different index gets past the setter's inequality
        // check and builds a glass view.
        frostedGlassBackend = FrostedGlassBackend.byIndex.get(
            styledAttributes.getInt(
                R.styleable.FrostedGlassLayout_frostedGlassBackend,
                0
            )
        )
        styledAttributes.recycle()
        // Together with clipToOutline in refreshState, this clips content and blur to the rounded
        // background drawable.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        refreshState()
    }

    fun refreshState() {
        // Real-time blur only runs with a blur target on API 31+; otherwise a tinted background stands in.
        val useBlurView = frostedGlassBackend == FrostedGlassBackend.BLUR_VIEW &&
            frostedRenderMode != FrostedRenderMode.MATERIAL &&
            frostedGlassEnabled &&
            frostedBlurTarget != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        // Rebinding happens only when the requested target differs from the applied one, so
        // ordinary property changes reuse the existing binding.
        if (useBlurView && appliedBlurTarget !== frostedBlurTarget) {
            appliedBlurTarget = frostedBlurTarget
            val target = requireNotNull(frostedBlurTarget)
            if (frostedRegionalSampling && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                k.c(false)
                if (BlurTarget.l) {
                    k.destroy()
                    k = FrostedGlassBlurView(this, target)
                } else {
                    b(target)
                }
            } else {
                b(target)
            }
        }
        k.n(frostedBlurRadius)
        l = if (useBlurView) frostedTintColor else Color.TRANSPARENT
        k.e(l)
        k.m(useBlurView)
        m = useBlurView
        k.c(useBlurView)
        glassView?.visibility = if (frostedGlassEnabled) View.VISIBLE else View.GONE
        (glassView as? LiquidGlassView)?.apply {
            setCornerRadius(frostedCornerRadius)
            setBlurRadius(frostedBlurRadius)
        }
        // A new drawable is built on every call. It is transparent when glass is disabled or live
        // blur draws the tint, and otherwise carries the tint itself.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = frostedCornerRadius
            setColor(
                if (!frostedGlassEnabled || useBlurView) {
                    Color.TRANSPARENT
                } else if (usesFallbackMaterial) {
                    // Without a real blur the tint is made slightly more opaque.
                    val alpha = Color.alpha(frostedTintColor)
                    // Only alpha changes; the RGB bits are kept through the 0xFFFFFF mask. Alpha
                    // 100 becomes 126, alpha 240 caps at 255, and a fully transparent tint is left
                    // as is.
                    if (alpha == 0) frostedTintColor else
                        (frostedTintColor and 0xFFFFFF) or ((min(255, alpha + 26)) shl 24)
                } else {
                    frostedTintColor
                }
            )
            // Only SOLID strokes live in the drawable. Other modes are painted by
            // drawPhotoGradient during draw.
            if (frostedStrokeMode == FrostedStrokeMode.SOLID) {
                setStroke(frostedStrokeWidth.toInt(), frostedStrokeColor)
            }
        }
        clipToOutline = frostedCornerRadius > 0f
        updateFallbackOverlay()
        if (usesFallbackMaterial && parent != null) {
            parent
        }
    }

    fun onBlurTargetChanged(target: BlurTarget?) = Unit

    fun setBlurTarget(blurTarget: BlurTarget?) {
        var resolvedTarget = blurTarget
        if (resolvedTarget != null) {
            // A target that contains this view cannot be blurred behind it.
            var parentView = parent
            while (parentView != null) {
                if (parentView === resolvedTarget) {
                    resolvedTarget = null
                    break
                }
                parentView = parentView.parent
            }
        }
        frostedBlurTarget = resolvedTarget
        onBlurTargetChanged(resolvedTarget)
        refreshState()
    }

    open fun forEachBounds(action: Callback3) {
        // The shared bounds field is overwritten on every call, and drawPhotoGradient writes it
        // too. An action must use the rect only during the callback.
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        action.invoke(bounds)
    }

    override fun draw(canvas: Canvas) {
        // Without fading, or at zero size, no offscreen layer is needed.
        if (!fadeToBottom || width == 0 || height == 0) {
            super.draw(canvas)
            drawPhotoGradient(canvas)
            return
        }
        // The offscreen layer confines the DST_IN mask to this view's own pixels, so the content
        // already drawn behind it is not erased.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        if (cachedHeight != height) {
            cachedHeight = height
            // Smooth alpha falloff from opaque at the top to transparent at the bottom.
            val positions = FloatArray(33) { it / 32f }
            // Alpha is 255 × (1 − 3t² + 2t³). For example, t = 0 gives 255, t = 0.5 gives 128 and
            // t = 1 gives 0. The 33 stops keep the curve smooth between them.
            val colors = IntArray(positions.size) {
                val inverse = 1f - positions[it]
                Color.argb(((positions[it] * 2f + 1f) * (inverse * inverse) * 255f).roundToInt(), 255, 255, 255)
            }
            maskPaint.shader = LinearGradient(
                0f,
                0f,
                0f,
                height.toFloat(),
                colors,
                positions,
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        canvas.restoreToCount(saveCount)
        // The stroke is drawn after the layer is restored, so the fade never affects it.
        drawPhotoGradient(canvas)
    }

    fun rebuildBackendView() {
        // The old glass view is removed first, so switching backends never leaves two of them.
        glassView?.let(::removeView)
        glassView = when (frostedGlassBackend) {
            FrostedGlassBackend.BLUR_VIEW -> null
            FrostedGlassBackend.LIQUID_GLASS -> {
                // Below API 33 no glass view exists. Because refreshState blurs only with the
                // BLUR_VIEW backend, such a layout shows the tinted background instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    null
                } else {
                    LiquidGlassView(context).apply {
                        setCornerRadius(frostedCornerRadius)
                        setBlurRadius(frostedBlurRadius)
                        setDispersion(0.35f)
                        setTintAlpha(0.08f)
                    }
                }
            }
        }
        glassView?.let { view ->
            addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            onBlurTargetChanged(frostedBlurTarget)
        }
    }

    open fun drawPhotoGradient(canvas: Canvas) {
        if (frostedStrokeMode != FrostedStrokeMode.PHOTO_GRADIENT) {
            return
        }
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        drawStrokeRing(canvas, bounds)
    }

    fun drawStrokeRing(canvas: Canvas, outerRect: RectF) {
        val radius = frostedCornerRadius
        val strokeWidth = frostedStrokeWidth
        val strokeColor = frostedStrokeColor
        val strokeMode = frostedStrokeMode
        val quarterRect = drawState.arcRect
        val inset = drawState.strokeBounds
        val strokePaint = drawState.strokePaint
        // Nothing is drawn when the width is zero or the stroke would cover the whole rect. For
        // example, a stroke of 4 on a 4-pixel-high rect returns here.
        if (strokeWidth <= 0f || outerRect.width() <= strokeWidth || outerRect.height() <= strokeWidth) {
            return
        }
        strokePaint.strokeWidth = strokeWidth
        inset.set(outerRect)
        if (strokeMode == FrostedStrokeMode.SOLID) {
            strokePaint.shader = null
            strokePaint.color = strokeColor
            // SOLID uses the outer rect directly, so the stroke is centred on the view edge.
            canvas.drawRoundRect(inset, radius, radius, strokePaint)
            return
        }
        val halfStroke = strokeWidth / 2f
        // Insetting by half the stroke keeps the gradient ring inside the bounds. For example,
        // stroke 4 on 100×60 gives a 96×56 rect, and ringRadius becomes 28.
        inset.inset(halfStroke, halfStroke)
        val ringRadius = min(inset.width(), inset.height()) / 2f
        val innerRadius = ReportUtils.clampFloat(radius - halfStroke, ringRadius)
        // When the adjusted corner radius is not positive, half the shorter side is used for the
        // corner squares instead.
        val resolvedRadius = if (innerRadius > 0f) innerRadius else ringRadius
        // Faint base ring, then highlighted top-left and bottom-right corners.
        strokePaint.shader = null
        strokePaint.color = 0x08FFFFFF
        canvas.drawRoundRect(inset, innerRadius, innerRadius, strokePaint)
        strokePaint.color = Color.WHITE
        strokePaint.shader = drawState.sweepShader.value
        // The square of side 2 × radius covers the top-left corner arc. A matching square follows
        // below for the bottom-right arc.
        quarterRect.set(
            inset.left,
            inset.top,
            inset.left + resolvedRadius * 2f,
            inset.top + resolvedRadius * 2f
        )
        drawState.drawCorner(canvas, resolvedRadius, innerRadius > 0f, true)
        quarterRect.set(
            inset.right - resolvedRadius * 2f,
            inset.bottom - resolvedRadius * 2f,
            inset.right,
            inset.bottom
        )
        drawState.drawCorner(canvas, resolvedRadius, innerRadius > 0f, false)
    }

    fun updateFallbackOverlay() {
        // The overlay is needed only on API below 31 with glass on, no fade, a visible tint and a
        // window. isAttachedToWindow keeps construction from creating it.
        if (usesFallbackMaterial && !fadeToBottom && Color.alpha(frostedTintColor) > 0 && isAttachedToWindow) {
            if (fallbackOverlay == null) {
                fallbackOverlay = FrostedGlassShadowDrawable(this)
            }
            val overlay = fallbackOverlay ?: return
            val targetView = overlay.targetView
            // Attaching only while attachedParent is null keeps repeated refreshes from adding the
            // overlay or its listener twice.
            if (overlay.attachedParent == null) {
                // Attach to the nearest host layout, or to the root view when there is none.
                var parentView = targetView.parent
                while (parentView is ViewGroup) {
                    if (parentView is FrostedGlassHostLayout) {
                        overlay.attachedParent = parentView
                        break
                    }
                    parentView = parentView.parent
                }
                if (overlay.attachedParent == null) {
                    val rootView = targetView.rootView
                    overlay.attachedParent = rootView as? ViewGroup
                }
                val attachedParent = overlay.attachedParent ?: return
                // The drawable goes into the parent's ViewOverlay, which draws above that parent's
                // children. The pre-draw listener calls it before each frame.
                attachedParent.overlay.add(overlay)
                val observer = targetView.viewTreeObserver
                observer.addOnPreDrawListener(overlay)
                overlay.observer = observer
                overlay.update()
            }
        } else {
            fallbackOverlay?.release()
            fallbackOverlay = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the nearest host counts. setBlurTarget still rejects its target when this view lies
        // inside it.
        var parentView = parent
        while (parentView != null) {
            if (parentView is FrostedGlassHostLayout) {
                setBlurTarget(parentView.blurTarget)
                break
            }
            parentView = parentView.parent
        }
        // This runs now that the view is attached, so updateFallbackOverlay can create the overlay
        // even when no host was found.
        refreshState()
        if (usesFallbackMaterial && parent != null) {
            parent
        }
    }

    override fun onDetachedFromWindow() {
        // The overlay is released before the view leaves the window, so it is never left in the
        // old parent's overlay.
        fallbackOverlay?.release()
        fallbackOverlay = null
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && usesFallbackMaterial && parent != null) {
            parent
        }
    }

    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
