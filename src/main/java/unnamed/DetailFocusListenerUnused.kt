/*
 * The first commit's versions of members of DetailFocusListener that the build does not hold as
 * they were (constructor, matches, onItemSelected, onRelease, onAnimatorUpdate, headers, params,
 * isFocusDirectionHandled, companion object): removed, or rewritten over the tree's own names, in
 * the built DetailFocusListener, which keeps its own versions of what the app calls. Kept out of
 * the build (see the README): they need names that exist nowhere here, or that the tree's classes
 * lack or hide: player, defaultParams, defaultHeaders, ViewAnimatorListener, ReleaseCallback,
 * PlayerHolder, ItemSelectCallback, ItemPredicate, FocusDirectionChecker. It keeps the class's
 * first-commit name.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.welririx.libnetwork.network.interceptor.RequestHeaderProvider
import com.welririx.libnetwork.network.interceptor.RequestHeaderProviders
import com.welririx.libnetwork.network.interceptor.RequestParamProvider
import com.welririx.libnetwork.network.interceptor.RequestParamProviders
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.modules.detail.dialog.SubtitleSelectDialog
import com.lorviro.tv.ui.detail.view.EpisodeLargeCardView

class DetailFocusListener(val type: Int) : ReleaseCallback,
    RequestHeaderProvider, RequestParamProvider, ItemPredicate, ViewAnimatorListener, ItemSelectCallback,
    ItemFocusListener, FocusDirectionChecker {
    constructor(dialog: SubtitleSelectDialog, type: Int) : this(type)

    override fun matches(item: Any?): Boolean {
        val it = item as SubtitleStream
        throw NullPointerException()
    }

    override fun onItemSelected(item: Any?) {
        val it = item as SubtitleStream
        throw NullPointerException()
    }

    override fun onRelease(player: Any) {
        (player as PlayerHolder).player.javaClass
    }

    override fun onAnimatorUpdate(animator: ValueAnimator, view: View) {
        view.alpha = animator.animatedValue as Float
    }

    override fun headers() = RequestHeaderProviders.defaultHeaders()

    override fun params() = RequestParamProviders.defaultParams()

    override fun isFocusDirectionHandled(direction: Int, position: Int): Boolean = when (direction) {
        View.FOCUS_LEFT -> true
        View.FOCUS_RIGHT -> true
        else -> false
    }

    companion object {
        @JvmField
        val FOCUS_SUBTITLE = DetailFocusListener(13)

        @JvmField
        val FOCUS_EPISODE_LARGE = DetailFocusListener(14)

        @JvmField
        val FOCUS_SORT = DetailFocusListener(15)

        @JvmField
        val FOCUS_OTHER = DetailFocusListener(16)

        @JvmField
        val FOCUS_NONE = DetailFocusListener(17)
    }
}
