package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.lorviro.tv.modules.list.movieList.MovieListActivity

/** At the end of the fold animation the toolbar is shown (unfolded) or hidden (folded). */
class AnimatorSetListener(
    private val type: Int,
    private val activity: MovieListActivity,
    private val isFolded: Boolean,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        if (isFolded) activity.binding.tvTopView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isFolded) activity.binding.tvTopView.visibility = View.INVISIBLE
    }
}
