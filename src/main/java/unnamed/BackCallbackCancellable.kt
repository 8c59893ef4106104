/*
 * Unregisters a back-press callback: it removes the callback from the dispatcher's list, clears it
 * as the in-progress callback, drops this handle from the callback, and then fires and clears its
 * enabled-changed hook.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher

class BackCallbackCancellable(
    val dispatcher: OnBackPressedDispatcher,
    val callback: BackPressCallback
) : CancelHandle {
    override fun cancel() {
        val dispatcher = dispatcher
        dispatcher.onBackPressedCallbacks.remove(callback)
        if (dispatcher.inProgressCallback == callback) {
            dispatcher.inProgressCallback = null
        }

        val onCancelled = callback
        onCancelled.cancellables.remove(this)
        val enabledChanged = onCancelled.enabledChangedCallback
        if (enabledChanged != null) (enabledChanged as NoArgCallback).invoke()
        onCancelled.enabledChangedCallback = null
    }
}
