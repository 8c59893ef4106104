package unnamed

import android.view.View

/** The views of a movie card that the adapters fill (any may be missing from a layout). */
class MediaItemViews(val type: Int) {
    var poster: View? = null
    var title: View? = null
    var subTitle: View? = null
    var score: View? = null
    var watchIcon: View? = null
    var resolutions: View? = null
    var bottomShadow: View? = null

    /** Same view as [title]. */
    val titleView: View? get() = title

    /** Same view as [subTitle]. */
    val subtitleView: View? get() = subTitle
}
