package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorviro.tv.R
import unnamed.FocusScaleHelper
import unnamed.FocusChangeHandler
import unnamed.SwitchClickListener

/**
 * The overview block of a detail page: title and a few lines of overview text. It is focusable;
 * focus grows it a little, and a click opens the whole profile in a ProfileDialog.
 */
class ProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The views of the block. */
    class Binding(val root: LinearLayout, val tvTitle: TextView, val tvOverview: TextView)

    val binding: Binding
    val focusHelper = FocusScaleHelper(5)

    /** What the dialog shows: title, subtitle, overview (target), logo url (extra), background url (footer). */
    var title: String? = null
    var subtitle: String? = null
    var target: String? = null
    var extra: String? = null
    var footer: String? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        val tvTitle = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_title))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            visibility = View.GONE
        }
        val tvOverview = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_prose))
            ellipsize = TextUtils.TruncateAt.END
        }
        root.addView(tvTitle)
        root.addView(tvOverview)
        addView(root)
        binding = Binding(root, tvTitle, tvOverview)
        // The block itself takes the focus (the season page's keys test the focus for a ProfileView).
        isFocusable = true
        isClickable = true
        onFocusChangeListener = FocusChangeHandler(12, this)
        setOnClickListener(SwitchClickListener(context, this, 3))
    }

    /** Shows [overview] in at most [position] lines and keeps all values for the dialog. */
    fun setProfile(
        title: String?,
        subtitle: String? = null,
        overview: String? = null,
        logoUrl: String? = null,
        bgUrl: String? = null,
        position: Int = DEFAULT_LINES
    ) {
        this.title = title
        this.subtitle = subtitle
        this.target = overview
        this.extra = logoUrl
        this.footer = bgUrl
        binding.tvOverview.maxLines = if (position > 0) position else DEFAULT_LINES
        binding.tvOverview.text = overview.orEmpty()
    }

    /** The same, under the parameter names the detail fragments use. */
    fun bindData(title: String?, bgUrl: String? = null, number: String? = null, code: String? = null, bitmapType: Int = DEFAULT_LINES) =
        setProfile(title, overview = bgUrl, logoUrl = number, bgUrl = code, position = bitmapType)

    companion object {
        const val DEFAULT_LINES = 3

        @JvmStatic
        fun bind(view: ProfileView, title: String?, subtitle: String?, overview: String?, logoUrl: String?, bgUrl: String?, lines: Int, flags: Int) =
            view.setProfile(title, subtitle, overview, logoUrl, bgUrl, lines)
    }
}
