package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorviro.tv.databinding.ViewIntroduceBinding
import unnamed.TimeFormatter

/**
 * One row of facts about an item: score, content rating, genres, date, library (ancestor) name,
 * resolution / dynamic range / audio icons, countries and duration. A fact without a value is hidden
 * together with its divider.
 */
class IntroduceFlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val binding: ViewIntroduceBinding = ViewIntroduceBinding.inflate(LayoutInflater.from(context), this)

    /** The country, first in its group: the group's divider follows it, and the row aligns the group on its baseline. */
    private val tvCountry = TextView(context).also { binding.llCountry.addView(it, 0) }

    init {
        orientation = HORIZONTAL
    }

    /**
     * [genres] are shown joined by " / "; [duration] is in seconds and hidden for type "TV"; the
     * icons are drawable ids, 0 or null hides one.
     */
    fun bind(
        voteAverage: String?,
        contentRatings: String?,
        genres: List<*>?,
        airDate: String?,
        ancestorName: String?,
        resolutionIcon: Int?,
        rangeIcon: Int?,
        audioIcon: Int?,
        productionCountries: List<String>?,
        duration: Int?,
        type: String?
    ) {
        binding.tvScore.text = voteAverage.orEmpty()
        binding.tvScore.visibility = visibleIf(!voteAverage.isNullOrEmpty() && voteAverage != "0")
        showText(binding.llContentRatings, binding.tvContentRatings, binding.tvContentRatingsDevider, contentRatings)
        showText(binding.llGenre, binding.tvGenre, binding.tvGenreDivider, genres?.filterNotNull()?.joinToString(" / "))
        showText(binding.llDate, binding.tvDate, binding.tvDateDivider, airDate)
        showText(binding.llAncestorName, binding.tvAncestorName, binding.tvAncestorNameDivider, ancestorName)
        showText(binding.llCountry, tvCountry, null, productionCountries?.joinToString(" / "))
        val durationText = if (type != "TV" && duration != null && duration > 0) TimeFormatter.formatDuration(duration) else null
        showText(binding.llDuration, binding.tvDuration, binding.tvDurationDivider, durationText)
        // A divider stands between two facts: the last shown fact's goes when no score follows it.
        listOf(binding.tvAncestorNameDivider, binding.tvContentRatingsDevider, binding.tvDateDivider, binding.tvDurationDivider, binding.tvGenreDivider)
            .lastOrNull { it.visibility == View.VISIBLE }?.takeIf { binding.tvScore.visibility != View.VISIBLE }?.visibility = View.GONE
        val anyIcon = listOf(
            showIcon(binding.ivResolutionIcon, resolutionIcon),
            showIcon(binding.ivRangleIcon, rangeIcon),
            showIcon(binding.ivAudioIcon, audioIcon)
        ).any { it }
        binding.llIcon.visibility = visibleIf(anyIcon)
        binding.tvIConDivider.visibility = visibleIf(anyIcon)
    }

    /** [bind] with the extra values of the detail activities under their names. */
    fun setIntroduce(
        voteAverage: String?,
        contentRatings: String?,
        subStringAirDate: String?,
        episodeAncestorName: String?,
        originalName: Int?,
        eventImage: Int?,
        airDate: Int?,
        productionCountries: List<String>?,
        tmdbTv: Int?,
        type: String?
    ) = bind(voteAverage, contentRatings, null, subStringAirDate, episodeAncestorName, originalName, eventImage, airDate, productionCountries, tmdbTv, type)

    /** [bind] with the values of the media info view. */
    fun populate(
        voteAverage: String?,
        contentRatings: String?,
        genres: List<*>?,
        airDate: String?,
        ancestorName: String?,
        resolutionIcon: Int?,
        rangeIcon: Int?,
        audioIcon: Int?,
        productionCountries: List<String>?,
        duration: Int?,
        type: String?
    ) = bind(voteAverage, contentRatings, genres, airDate, ancestorName, resolutionIcon, rangeIcon, audioIcon, productionCountries, duration, type)

    private fun showText(group: View, text: TextView, divider: View?, value: String?) {
        text.text = value.orEmpty()
        group.visibility = visibleIf(!value.isNullOrEmpty())
        divider?.visibility = group.visibility
    }

    private fun showIcon(view: ImageView, res: Int?): Boolean {
        if (res == null || res == 0) {
            view.visibility = View.GONE
            return false
        }
        view.setImageResource(res)
        view.visibility = View.VISIBLE
        return true
    }

    private fun visibleIf(show: Boolean) = if (show) View.VISIBLE else View.GONE
}
