/*
 * Shows a focusable movie card that switches from a load-more group to a movies group, with a
 * title, subtitle, score and up to three resolution badges. setTitle, setSubTitle and
 * setResolutions all call showMoviesGroup first, so filling any of them replaces the load-more
 * state, while setVoteAverage does not. A focus border is drawn on the border child while the card
 * has focus.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewMoviesBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AppUtils
import unnamed.ListUtils2
import unnamed.MediaUtils
import unnamed.StringUtils2
import unnamed.ViewVisibility

class MoviesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnFocusChangeListener {
    val binding: ViewMoviesBinding =
        ViewMoviesBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        onFocusChangeListener = this
        isClickable = true
        isFocusable = true
        clipChildren = false
        clipToPadding = false
        isFocusableInTouchMode = true
    }

    fun setTitle(title: String) {
        showMoviesGroup()
        binding.tvTitle.text = title
    }

    fun setSubTitle(subTitle: String) {
        showMoviesGroup()
        binding.tvSubTitle.text = subTitle
    }

    fun setVoteAverage(voteAverage: String) {
        // Only an empty string or the exact text "0" hides the score. A value such as "0.0" still
        // goes through parseDecimalOrZero and is shown.
        if (StringUtils2.isEmpty(voteAverage) || voteAverage == "0") {
            binding.tvScore.visibility = GONE
        } else {
            binding.tvScore.visibility = VISIBLE
            binding.tvScore.text = AppUtils.parseDecimalOrZero(voteAverage)
        }
    }

    /**
     * Both checks only change visibility when needed, so each setter can call this repeatedly.
     */
    fun showMoviesGroup() {
        if (binding.groupLoadMore.visibility == View.VISIBLE) {
            binding.groupLoadMore.visibility = GONE
        }
        if (binding.groupMovies.visibility == View.GONE) {
            binding.groupMovies.visibility = VISIBLE
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        binding.apply {
            if (hasFocus) {
                border.setBackgroundResource(R.drawable.bg_border_focus)
            } else {
                // Resource 0 clears the background, which removes the focus border.
                border.setBackgroundResource(0)
            }
        }
    }

    fun setResolutions(resolutions: List<String>?) {
        showMoviesGroup()
        // Null or empty input hides both the badge row and the shadow. Badges from a previous call
        // stay in the row but are not visible.
        if (resolutions.isNullOrEmpty()) {
            binding.llResolutions.visibility = GONE
            ViewVisibility.hide(binding.shadow)
            return
        }

        ViewVisibility.show(binding.shadow)
        val sortedValues = ListUtils2.sortedDescending(resolutions)

        binding.llResolutions.run {
            // Clearing first keeps repeated calls from stacking badges left over from earlier
            // items.
            removeAllViews()
            visibility = VISIBLE
        }

        val displayResolutions = mutableListOf<String>()

        // For example, five values keep the first three of the sorted list, and two values keep
        // both.
        if (sortedValues.size > 3) {
            displayResolutions.addAll(sortedValues.subList(0, 3))
        } else {
            displayResolutions.addAll(sortedValues)
        }

        // A value with no badge resource is skipped and no fourth value takes its place, so fewer
        // than three badges may appear. Each badge is 62dp wide with a 12dp left margin.
        displayResolutions.forEach { value ->
            MediaUtils.getResolutionBadgeRes(value)?.let { resId ->
                binding.llResolutions.addView(ImageView(context).apply {
                    setImageResource(resId)
                    layoutParams = ViewGroup.MarginLayoutParams(AutoSizeUtils.dp2px(context, 62f), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(AutoSizeUtils.dp2px(context, 12f), 0, 0, 0)
                    }
                })
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
