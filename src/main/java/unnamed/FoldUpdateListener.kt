package unnamed

import android.animation.ValueAnimator
import com.lorviro.tv.modules.list.movieList.MovieListActivity

/** Folding the old movie list's filter rows: each frame sets the rows' height. */
class FoldUpdateListener(private val type: Int, private val activity: MovieListActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val list = activity.binding.tvFilterList
        val params = list.layoutParams ?: return
        params.height = animation.animatedValue as Int
        list.layoutParams = params
    }
}
