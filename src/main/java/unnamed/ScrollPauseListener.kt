/*
 * Watches a RecyclerView's scroll state. Dragging or settling (re)schedules a single task 200 ms
 * later. Going idle cancels that task and, if the hosting Activity is still usable, makes a call
 * with the RecyclerView.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

class ScrollPauseListener(
    private val recyclerView: RecyclerView,
) : RecyclerScrollListener() {

    private val handler = Handler(Looper.getMainLooper())
    private var pendingPauseTask: Runnable? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING,
            -> schedulePause()

            RecyclerView.SCROLL_STATE_IDLE -> handler.removePendingPause()
        }
    }

    private fun schedulePause() {
        // Cancelling the previous task first keeps at most one pending, pushed 200 ms past the
        // latest drag or settle event.
        pendingPauseTask?.let { handler.removeCallbacks(it) }
        val task = Runnable { com.bumptech.glide.Glide.with(recyclerView).pauseRequests() }
        pendingPauseTask = task
        handler.postDelayed(task, 200L)
    }

    private fun Handler.removePendingPause() {
        pendingPauseTask?.let { removeCallbacks(it) }
        pendingPauseTask = null
        // A context that is not an Activity returns early, which skips the call below.
        val activity = recyclerView.context as? Activity ?: return
        if (!ActivityState.isUnavailable(activity)) {
            com.bumptech.glide.Glide.with(recyclerView).resumeRequests()
        }
    }
}

private typealias RecyclerScrollListener = RecyclerView.OnScrollListener

private object ActivityState {
    fun isUnavailable(activity: Activity): Boolean = activity.isFinishingOrDestroyed()
}
