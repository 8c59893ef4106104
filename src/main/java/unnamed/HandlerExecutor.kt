/*
 * Posts each task to the handler's queue; if the post is refused, as when its looper is quitting,
 * it throws RejectedExecutionException.
 */
package unnamed

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Runs tasks on a handler's thread. */
class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        if (!handler.post(command)) throw RejectedExecutionException("$handler is shutting down")
    }
}
