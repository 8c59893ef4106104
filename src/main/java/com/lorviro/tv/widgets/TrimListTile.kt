/*
 * A focusable TV list row built on an inflated ViewListTileBinding, with a title, an optional
 * subtitle, a leading image and a trailing text or image. Attributes read in init set up the
 * layout. Later state changes (focus, selection, selected-title text and custom colors) all go
 * through setStyle, which recomputes text colors, image tints, leading image visibility and
 * background together. handleMode decides which ImageView acts as the leading image and whether
 * the trailing views can be reached, so set it before calling the trailing setters. Loading shows
 * a spinning icon in the leading slot until resetLeadingImage restores the normal image and clears
 * the flag.
 */
package com.lorviro.tv.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewListTileBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AttrUtils
import unnamed.ClipOutlineProvider
import unnamed.FocusScaleHelper
import unnamed.FocusCallback
import unnamed.FocusDirectionListener
import unnamed.HandleMode
import unnamed.ResUtils
import unnamed.TileActionRunnable
import unnamed.TrailingMode
import unnamed.ViewKeyEventDispatcher

class TrimListTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), View.OnFocusChangeListener {
    companion object {
        /**
         * Default for mode; only mode 0 responds to this view's own focus events.
         */
        const val NONE = 0x0

        @JvmStatic
        fun resetLeadingImage(t: TrimListTile) {
            t.post(TileActionRunnable(t, 1))
            val leadingRes = t.leadingRes
            if (t.selectState) {
                t.leadingImageView.visibility = VISIBLE
            } else {
                t.leadingImageView.visibility = INVISIBLE
            }
            if (leadingRes != -1) {
                t.leadingImageView.setImageResource(leadingRes)
            }
            t.loading = false
        }

        @JvmStatic
        fun cancelLoadingAnimation(t: TrimListTile) {
            t.rotateAnimator?.apply {
                if (this.isRunning) {
                    t.rotateAnimator?.cancel()
                    t.leadingImageView.rotation = 0f // 清除所有动画状态
                }
            }
        }
    }
    /**
     * Read from lt_radius in pixels; it is stored only and not used for drawing here.
     */
    var radius = 8
    /**
     * 0 means this view handles its own focus; any other value reserves the leading slot as a
     * selection marker and ignores the view's own focus events.
     */
    var mode: Int = NONE
    /**
     * 0 puts the leading image in ivLeading; any other value moves it to ivTrailing and makes the
     * trailing text and image getters return null.
     */
    var handleMode: Int = 0
    private var leadingRes = -1
    /**
     * Resolved once at construction; setColors replaces both colors.
     */
    @ColorInt var focusedColor: Int = ResUtils.getColor(context, R.color.text_title_fix)
    @ColorInt var unfocusedColor: Int = ResUtils.getColor(context, R.color.text_prose)
    var trailingMode: Int = 0
    private val focusHandler: FocusScaleHelper = FocusScaleHelper(5)
    val binding: ViewListTileBinding = ViewListTileBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved on every access, so no cached color can go stale.
     */
    private val selectColor @ColorInt get() = ResUtils.getColor(context, R.color.brand_default)
    var focusDirectionListener: FocusDirectionListener? = null
    /**
     * Re-evaluated on each access, so changing handleMode redirects every leading-image call; for
     * example, with handleMode 1 setLeadingRes sets the image on ivTrailing.
     */
    private val leadingImageView get() = if (handleMode == 0) binding.ivLeading else binding.ivTrailing
    /**
     * Null unless handleMode is 0, which turns the trailing setters into no-ops.
     */
    private val trailingImageView get() = if (handleMode == 0) binding.ivTrailing else null
    private val trailingTextView get() = if (handleMode == 0) binding.tvTrailing else null
    /**
     * While true, setStyle does not hide the leading image of an unselected row, so the spinner
     * stays visible.
     */
    private var loading = false
    /**
     * Created lazily on the first showLoading call and bound to whichever view was
     * leadingImageView at that moment; later handleMode changes do not retarget it.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * The JVM accessors are renamed so they do not clash with the explicit getSelectState and
     * setSelectState functions below.
     */
    @get:JvmName("selectStateField") @set:JvmName("selectStateField")
    var selectState: Boolean = false
    /**
     * When true, the title uses the brand color whenever the row is unfocused, whatever
     * selectState or mode say.
     */
    private var selectTextState : Boolean = false
    /**
     * Chooses colors by priority: focus first, then selection (except in mode 1), then the
     * unfocused color. For example, an unfocused row with selectState true gets unfocusedColor in
     * mode 1 but the brand color in mode 0. The subtitle color depends only on focus, and the
     * background switches between text_title when focused and fill_fill_2 otherwise.
     */
    private fun setStyle(focus: Boolean) {
        // 计算颜色
        val textColor = when {
            focus -> focusedColor
            selectState && mode != 1 -> selectColor
            else -> unfocusedColor
        }
        val descColor = if (focus) {
            ResUtils.getColor(context, R.color.text_desc_fix)
        } else {
            ResUtils.getColor(context, R.color.text_desc)
        }
        // 应用颜色到视图
        binding.tvTitle.setTextColor(if (selectTextState && !focus) selectColor else textColor)
        binding.tvSubtitle.setTextColor(descColor)
        binding.tvTrailing.setTextColor(textColor)
        when(mode) {
            0 -> {
                leadingImageView.imageTintList = ColorStateList.valueOf(textColor)
            }
            else -> {
                leadingImageView.imageTintList = ColorStateList.valueOf(textColor)
                // In non-zero modes the leading image marks selection, and INVISIBLE keeps the
                // title aligned. It is hidden only when handleMode is 0 and no loading is in
                // progress.
                if (selectState) {
                    leadingImageView.visibility = VISIBLE
                } else {
                    if (handleMode == 0 && !loading) {
                        leadingImageView.visibility = INVISIBLE
                    }
                }
            }
        }
        // ivTrailing is always tinted directly, including when handleMode is not 0 and it serves
        // as the leading image.
        binding.ivTrailing.imageTintList = ColorStateList.valueOf(textColor)
        setBackgroundColor(if (focus) ResUtils.getColor(context, R.color.text_title) else ResUtils.getColor(context, R.color.fill_fill_2))
    }

    /**
     * Converts dp to pixels with AutoSizeUtils for the title's start padding; 0 dp also removes
     * ivLeading from the layout, and any other value makes it visible.
     */
    private fun setTitlePadding(dp: Float) {
        binding.apply {
            val pixelPadding = AutoSizeUtils.dp2px(tvTitle.context, dp)
            tvTitle.setPadding(pixelPadding, 0, 0, 0)
            if (dp == 0f) {
                ivLeading.visibility = GONE
            } else {
                ivLeading.visibility = VISIBLE
            }
        }
    }

    /**
     * loading is set first so that setStyle keeps the image shown. The icon variant follows focus
     * at call time and is not swapped if focus changes later.
     */
    fun showLoading() {
        loading = true
        leadingImageView.visibility = VISIBLE
        if (isFocused) {
            leadingImageView.setImageResource(R.mipmap.player_icon_add_loading_focus)
        } else {
            leadingImageView.setImageResource(R.mipmap.player_icon_add_loading_default)
        }
        val image = leadingImageView
        // A single animator is reused; calling start() on it again restarts the spin from 0.
        if (rotateAnimator == null) {
            rotateAnimator =
                ObjectAnimator.ofFloat(image, "rotation", 0f, 360f).apply {
                    // One full turn every 1000 ms, linear, repeating without end until
                    // cancelLoadingAnimation runs.
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                }
            rotateAnimator?.interpolator = LinearInterpolator()
        }
        rotateAnimator?.start()
    }

    fun getSelectState(): Boolean = selectState

    fun getSelectTextState(): Boolean = selectTextState

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Rows with a non-zero mode get neither the scale effect nor restyling from their own
        // focus; their style changes only through setFocusChange, setSelectState,
        // setSelectTextState or setColors.
        if (mode != 0) return
        focusHandler.applyFocus(v, hasFocus)
        setFocusChange(hasFocus)
    }

    /**
     * Notifies the focus listener first, then restyles; callers can use it to show a focus state
     * the view itself does not hold.
     */
    fun setFocusChange(value: Boolean) {
        focusListener?.invoke((value))
        setStyle(value)
    }

    fun setHandleMode(handleImage: HandleMode) {
        this.handleMode = handleImage.ordinal
        // Handle mode 1 sets the title padding to 0 and hides ivLeading; every other mode uses 20
        // dp.
        setTitlePadding(if (handleMode == 1) 0f else 20f)
    }

    /**
     * Targets leadingImageView, so the result depends on handleMode; leadingRes is not updated, so
     * resetLeadingImage still restores the attribute image.
     */
    fun setLeadingRes(@DrawableRes trailingRes: Int) {
        leadingImageView.setImageResource(trailingRes)
        leadingImageView.visibility = VISIBLE
    }

    fun setOnFocusDirectionListener(block: FocusDirectionListener) {
        this.focusDirectionListener = block
    }

    private var focusListener: ((Boolean) -> Unit)? = null

    fun setOnFocusListener(block: (Boolean) -> Unit) {
        this.focusListener = block
    }

    /**
     * While loading, a runnable with 0 is posted first, then always one with 1. The view then
     * restyles using the parent's focus when there is a parent, and otherwise its own focus.
     */
    fun setSelectState(selectState: Boolean) {
        this.selectState = selectState
        if (loading) {
            relayout()
        }
        post(TileActionRunnable(this, 1))
        setStyle((parent as ViewGroup?)?.isFocused ?: isFocused)
    }

    fun setSelectTextState(selectTextState: Boolean) {
        this.selectTextState = selectTextState
        setStyle((parent as ViewGroup?)?.isFocused ?: isFocused)
    }

    /**
     * Null or empty text hides the subtitle but leaves its previous text in place; the Spanned
     * overload below behaves the same way.
     */
    fun setSubtitleTitle(text: String?) {
        binding.apply {
            if (text.isNullOrEmpty()) {
                tvSubtitle.visibility = GONE
            } else {
                tvSubtitle.visibility = VISIBLE
                tvSubtitle.text = text
            }
        }
    }

    fun setSubtitleTitle(text: Spanned?) {
        binding.apply {
            if (text.isNullOrEmpty()) {
                tvSubtitle.visibility = GONE
            } else {
                tvSubtitle.visibility = VISIBLE
                tvSubtitle.text = text
            }
        }
    }

    fun setTitleText(text: String) {
        binding.apply {
            tvTitle.text = text
        }
    }

    /**
     * Mode 0 clears the constraint (-1 is ConstraintLayout's unset value), so the text is not
     * chained to ivTrailing. Any other mode ends the text at the image's start, placing the two
     * side by side.
     */
    fun setTrailingMode(mode: TrailingMode) {
        this.trailingMode = mode.ordinal
        when(trailingMode) {
            0 -> {
                (binding.tvTrailing.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    endToStart = -1
                }
            }
            else -> {
                (binding.tvTrailing.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    endToStart = binding.ivTrailing.id
                }
            }
        }
        // The layoutParams were changed in place, so a layout pass is requested to apply them.
        binding.tvTrailing.requestLayout()
    }

    /**
     * In trailing mode 0 the text and image are exclusive, so showing the image hides the text;
     * other modes keep both.
     */
    fun setTrailingRes(@DrawableRes trailingRes: Int) {
        if (trailingMode == 0) {
            trailingTextView?.visibility = GONE
        }
        trailingImageView?.setImageResource(trailingRes)
        trailingImageView?.visibility = VISIBLE
    }

    /**
     * Mirrors setTrailingRes: in mode 0 the image is hidden in favor of the text.
     */
    fun setTrailingText(text: String) {
        if (trailingMode == 0) {
            trailingImageView?.visibility = GONE
        }
        trailingTextView?.text = text
        trailingTextView?.visibility = VISIBLE
    }

    /**
     * GONE removes the slot from layout, unlike the INVISIBLE used for selection.
     */
    fun hideLeadingImage() {
        leadingImageView.visibility = GONE
    }

    fun relayout() {
        post(TileActionRunnable(this, 0))
    }

    fun hideTrailingViews() {
        trailingImageView?.visibility = GONE
        trailingTextView?.visibility = GONE
    }

    /**
     * Takes color resource IDs and resolves them to colors; hasFocus is applied as given, not read
     * from the view.
     */
    fun setColors(
        @ColorRes unfocusedColor: Int, // 失去焦点时的颜色资源 ID
        @ColorRes focusedColor: Int, // 获取焦点时的颜色资源 ID
        hasFocus: Boolean, // 当前焦点状态
    ) {
        this.unfocusedColor = ResUtils.getColor(context, unfocusedColor)
        this.focusedColor = ResUtils.getColor(context, focusedColor)
        setStyle(hasFocus)
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        // All attributes are read into fields first, and the typed array is recycled before any
        // view is touched.
        context.obtainStyledAttributes(attrs, com.lorviro.tv.R.styleable.TrimListTile).run {
            val title = AttrUtils.getString(context, this, com.lorviro.tv.R.styleable.TrimListTile_lt_title)
            val subtitle = AttrUtils.getString(context, this, com.lorviro.tv.R.styleable.TrimListTile_lt_subtitle) ?: ""
            // -1 means no leading image was given; resetLeadingImage checks the same value.
            leadingRes = getResourceId(com.lorviro.tv.R.styleable.TrimListTile_lt_leading, -1)
            val trailingImg = getResourceId(com.lorviro.tv.R.styleable.TrimListTile_lt_trailing_img, -1)
            val trailingText = AttrUtils.getString(context, this, com.lorviro.tv.R.styleable.TrimListTile_lt_trailing_text)
            mode = getInteger(com.lorviro.tv.R.styleable.TrimListTile_lt_mode, NONE)
            // Local copy of mode, used by the when below.
            val mode = this@TrimListTile.mode
            // The defaults are raw pixels: 40 for the leading image, 8 for radius and 36 for the
            // trailing image.
            val leadingSize = getDimensionPixelOffset(
                com.lorviro.tv.R.styleable.TrimListTile_lt_leading_image_size,
                40
            )
            radius = getDimensionPixelOffset(com.lorviro.tv.R.styleable.TrimListTile_lt_radius, 8)
            val trailingSize = getDimensionPixelOffset(
                com.lorviro.tv.R.styleable.TrimListTile_lt_trailing_image_size,
                36
            )
            handleMode = getInteger(com.lorviro.tv.R.styleable.TrimListTile_lt_handler_image, handleMode)
            trailingMode = getInteger(com.lorviro.tv.R.styleable.TrimListTile_lt_trailing_mode, trailingMode)
            recycle()
            binding.apply {
                ivLeading.layoutParams.width = leadingSize
                ivLeading.layoutParams.height = leadingSize
                if (leadingRes != -1) {
                    ivLeading.setImageResource(leadingRes)
                }
                // Mode 1 keeps the leading slot INVISIBLE so it can appear on selection without
                // shifting the title; other modes drop the slot when no image was given.
                when (mode) {
                    1 -> {
                        ivLeading.visibility = INVISIBLE
                    }
                    else -> {
                        if (leadingRes == -1) {
                            ivLeading.visibility = GONE
                            setTitlePadding(0f)
                        }
                    }
                }
                tvTitle.text = title
                tvTitle.setTextColor(ResUtils.getColor(tvTitle.context, R.color.text_prose))
                tvSubtitle.run {
                    if (subtitle.isEmpty()) {
                        visibility = GONE
                    } else {
                        visibility = VISIBLE
                        text = subtitle
                    }
                    setTextColor(ResUtils.getColor(this.context, R.color.text_prose))
                }
                tvTrailing.run {
                    // Hidden only when the attribute is present and empty; a missing attribute
                    // (null) leaves the view VISIBLE with the layout's text.
                    visibility = if (trailingText?.isEmpty() == true) {
                        GONE
                    } else {
                        VISIBLE
                    }
                    trailingText?.let { text = it }
                    // Same constraint rule as setTrailingMode, applied at inflation.
                    when(trailingMode) {
                        0 -> {
                            (tvTrailing.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                this.endToStart = -1
                            }
                        }
                        else -> {
                            (tvTrailing.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                endToStart = binding.ivTrailing.id
                            }
                        }
                    }
                }
                ivTrailing.run {
                    if (trailingImg != -1) {
                        setImageResource(trailingImg)
                    }
                    visibility = if (trailingImg != -1) {
                        VISIBLE
                    } else {
                        GONE
                    }
                    this.layoutParams.width = trailingSize
                    this.layoutParams.height = trailingSize
                }
                // Runs last, so its padding and ivLeading visibility take precedence over the
                // choices made above.
                setTitlePadding(if (handleMode != 1) 20f else 0f)
            }
            // ClipOutlineProvider together with clipToOutline clips the tile and its children to
            // the provided outline.
            outlineProvider = ClipOutlineProvider(6, this@TrimListTile)
            clipToOutline = true
            // Replaces the initial text_prose colors set above with setStyle's unfocused palette
            // and background.
            setStyle(false)
            setOnKeyListener(ViewKeyEventDispatcher(3, this@TrimListTile))
        }
    }
}
