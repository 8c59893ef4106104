package unnamed

import android.animation.AnimatorSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds the show and hide transitions for the filter panel. The panel height, filter alpha, an
 * optional info-view shift and an optional list offset all run together for 300 ms.
 * Only the panel's measured state and its running animators are kept here: the transitions
 * themselves (show/hide, driven by MoviesFilterAction and MoviesListFilterCallback) are not
 * started by the list view, which moves the list by padding instead.
 */
class SlidePanelAnimator(
    @JvmField val filterView: View,
    @JvmField val infoView: View,
    @JvmField val resultView: View,
    @JvmField val recyclerView: RecyclerView?
) {
    @JvmField var showAnimator: AnimatorSet? = null
    @JvmField var hideAnimator: AnimatorSet? = null
    @JvmField var moveAnimator: AnimatorSet? = null

    @JvmField var panelHeight = 0
    @JvmField var slideRange = 0
    @JvmField var contentOffset = 0
    @JvmField var baseOffset = 0
    @JvmField var minOffset = 0
    @JvmField var hasBottomBar = false
    @JvmField var pinned = false
    @JvmField var bottomOffset = 0
    @JvmField var restoreAnimator: AnimatorSet? = null
}
