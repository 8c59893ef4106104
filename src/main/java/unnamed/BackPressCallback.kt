/*
 * Holds an owner, an enabled flag, a mode and a thread-safe callback list. The AppCompatActivity
 * constructor starts enabled with the given mode, and the other owner constructor starts disabled
 * with mode 0.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.FunctionReferenceImpl

class BackPressCallback {
    constructor(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    var owner: Any? = null
    var isEnabled: Boolean = false
    var enabledChangedCallback: FunctionReferenceImpl? = null
    var mode: Int = 0
    val callbacks: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    constructor(owner: AppCompatActivity, mode: Int) : this(true) {
        this.mode = mode
        this.owner = owner
    }

    constructor(owner: androidx.fragment.app.d) : this(false) {
        this.mode = 0
        this.owner = owner
    }
}
