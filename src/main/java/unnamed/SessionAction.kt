/*
 * Start-up steps of a session coordinator run on its worker. 3 joins the focus request registry
 * and takes the current audio route; any other code drops the coordinator's sessions.
 */
package unnamed

class SessionAction(private val coordinator: SessionCoordinator, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                FocusRequestRegistry.instance.addListener(coordinator.callbacks)
                coordinator.mediaRegistry.start()
                coordinator.refresh(false)
            }
            else -> SessionCoordinator.release(coordinator)
        }
    }
}
