/*
 * Applies each frame of the folder list's header toggle animation: type 0 sets the title bar's
 * height, and any other type sets the title's text size.
 */
package unnamed

import android.animation.ValueAnimator
import com.lorviro.tv.modules.list.folder.FolderListActivity

/** Frames of the old folder list's header toggle: 0 the header height, 1 the title size. */
class ToggleUpdateListener(private val activity: FolderListActivity, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val header = activity.binding.viewMoviesList.binding.clTitle
        when (type) {
            0 -> {
                // A header with no layout params is left as it is for this frame.
                val params = header.layoutParams ?: return
                // The animated Int is in dp and is turned into pixels before it becomes the
                // height.
                params.height = AppUtils.dpToPixels(animation.animatedValue as Int)
                header.layoutParams = params
            }
            else -> activity.binding.viewMoviesList.binding.tvTitle.textSize = animation.animatedValue as Float
        }
    }
}
