/*
 * Watches playback for the view model: it holds the shared player state, the bitrate controller
 * and a weak reference to the view model, and passes what it notices to listener.
 */
package unnamed

import java.lang.ref.WeakReference

class PlaybackMonitor {
    var playbackState: PlaybackState? = null
    var bitrateController: Any? = null
    var viewModelRef: WeakReference<*>? = null
    var listener: ((Any?) -> Unit)? = null

    /** Passes a change to the listener while the view model is alive. */
    fun notifyChange(change: Any?) {
        if (viewModelRef?.get() != null) listener?.invoke(change)
    }
}
