package unnamed

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Pauses image requests while a poster grid is flung and resumes them 200 ms after it settles,
 * so fast scrolling does not start loads for posters that fly past.
 */
class GlideOptimizer(val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    val handler = Handler(Looper.getMainLooper())

    /** The pending resume, if any. */
    var pendingTask: Runnable? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
        val context = recyclerView.context ?: return
        when (newState) {
            RecyclerView.SCROLL_STATE_SETTLING -> Glide.with(context).pauseRequests()
            RecyclerView.SCROLL_STATE_IDLE -> {
                val task = Runnable {
                    pendingTask = null
                    if (recyclerView.isAttachedToWindow) Glide.with(context).resumeRequests()
                }
                pendingTask = task
                handler.postDelayed(task, 200)
            }
            else -> Unit
        }
    }
}
