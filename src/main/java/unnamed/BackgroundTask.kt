/*
 * A Runnable whose taskId picks one fixed action; the one built (by DlnaLogic) is task 4, a toast
 * for an invalid address.
 */
package unnamed

class BackgroundTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            4 -> { ToastUtil.show("无效的ip地址", false); return }
        }
    }
}
