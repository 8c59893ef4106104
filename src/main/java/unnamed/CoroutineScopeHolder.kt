package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** A completion callback; the companion hands out coroutine scopes for views. */
fun interface CoroutineScopeHolder {
    fun invoke()

    companion object {
        /** A new scope on the main thread (a supervisor job). */
        @JvmStatic
        fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        private val main by lazy { newScope() }

        /** The shared main-thread scope. */
        @JvmStatic
        fun mainScope(): CoroutineScope = main
    }
}
