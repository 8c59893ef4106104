/*
 * A vertical container that holds detail fields set by its caller and copies them into
 * introduceView on request. Setting the properties has no visible effect until refreshIntroduce
 * runs, so callers assign first and refresh afterwards. Clipping is turned off so children may
 * draw outside their bounds.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.databinding.ViewMediaDetailInfoBinding

class MediaDetailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    val mBinding: ViewMediaDetailInfoBinding =
        ViewMediaDetailInfoBinding.inflate(LayoutInflater.from(context), this)

    var title: String? = null
    var itemDetail: ItemDetailModel? = null
    var runtimeMinutes: Int? = null
    var seasonCount: Int? = null
    var episodeCount: Int? = null
    var sortOrder: Int? = null
    var people: List<*>? = null

    init {
        clipChildren = false
        clipToPadding = false
        orientation = VERTICAL
    }

    /**
     * A null itemDetail turns every field drawn from it into null, while people, runtime and
     * counts still pass through as set. The ancestor name is kept only for the types Movie,
     * Directory, TV and Video; any other type gives null.
     */
    fun refreshIntroduce() {
        val type = itemDetail?.type
        val airDate = itemDetail?.subStringAirDate
        val ancestorName =
            if (type == "Movie" || type == "Directory" || type == "TV" || type == "Video") {
                itemDetail?.ancestorName
            } else {
                null
            }

        mBinding.introduceView.populate(
            itemDetail?.voteAverage,
            itemDetail?.contentRatings,
            people,
            airDate,
            ancestorName,
            runtimeMinutes,
            seasonCount,
            episodeCount,
            itemDetail?.productionCountries,
            sortOrder,
            itemDetail?.type,
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
