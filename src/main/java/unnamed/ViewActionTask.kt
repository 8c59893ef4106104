/*
 * A Runnable that performs one deferred action, chosen by type, passing arg to the target. Type 0
 * hands an audio focus change to the playback session's focus manager on its handler thread.
 */
package unnamed

class ViewActionTask(val holder: Any, val arg: Int, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (holder as DrawableTintManager).handleFocusChange(arg)
        }
    }
}
