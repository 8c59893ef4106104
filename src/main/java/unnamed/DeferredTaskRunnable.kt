/*
 * A single Runnable that carries out one of several deferred actions, chosen by kind, on the
 * payload it was built with. run casts payload to the type each kind expects, so a kind paired
 * with the wrong payload fails with ClassCastException. The app builds kind 0 (the noisy-audio
 * follow-up of an AudioRouteMonitor) and kind 18 (a scheduled action); 6, 21, 24 and 25 build beside
 * them. The other kinds, with the private helpers and the constructor only they use, stand in the
 * kept-out DeferredTaskRunnableUnused.kt.
 */
package unnamed

import androidx.activity.ComponentActivity
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView

class DeferredTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val monitor = payload as AudioRouteMonitor
                val listener = monitor.listener
                // Does nothing when the monitor has no listener; the listener's owner must be a
                // SessionCoordinator, which is scheduled and then released.
                if (listener != null) {
                    synchronized((listener.target as SessionCoordinator).sessionStore.lock) {}
                    (listener.target as SessionCoordinator).scheduleDelayed()
                    SessionCoordinator.release(listener.target as SessionCoordinator)
                }
            }
            6 -> (payload as ComponentActivity).invalidateOptionsMenu()
            18 -> (payload as NoArgCallback).invoke()
            21 -> {
                val navigator = payload as FocusNavigator
                val manager = navigator.moviesList.layoutManager
                manager?.findViewByPosition(0)?.requestFocus()
            }
            24 -> {
                val item: BaseHomeItemView<*, *> = payload as HomeItemMediaLibrary
                item.recyclerView?.listViewLayoutManager?.findViewByPosition(0)?.requestFocus()
            }
            25 -> {
                val item: BaseHomeItemView<*, *> = payload as HomeItemPlayListView
                item.recyclerView?.listViewLayoutManager?.findViewByPosition(0)?.requestFocus()
            }
        }
    }
}
