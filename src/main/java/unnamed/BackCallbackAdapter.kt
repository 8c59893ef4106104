/*
 * Routes a back gesture to its target based on kind: 0, 1 and any other value call a method on the
 * target, while 2 invokes the target as a function.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackCallbackAdapter : OnBackInvokedCallback {
    private val kind: Int
    private val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBackInvoked() {
        when (this.kind) {
            0 -> (this.target as u5?)!!.F()
            1 -> (this.target as sJ?)!!.a()
            2 -> (this.target as () -> Any?).invoke()
            else -> (this.target as Runnable?)!!.run()
        }
    }
}
