/*
 * Creates Handlers that post asynchronous messages on a Looper, choosing the mechanism by platform
 * level; when the class loads it tries once to wrap such a handler for the main looper and turns
 * any throwable into a failure result.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

abstract class HandlerFactory {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            val result: Any = try {
                ChoreographerCompat(createHandler(Looper.getMainLooper()), false)
            } catch (e: Throwable) {
                ResultUtils.createFailure(e)
            }
            // Built once when the class loads; the instance itself is not kept
            val dispatcher = (if (result is ResultError) null else result) as ChoreographerCompat?
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // From API 28 the public createAsync factory is called reflectively; a lookup failure
            // here is not caught and propagates to the caller.
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                )
                val result = method.invoke(null, looper)
                return result as Handler
            }

            // Older levels use the hidden constructor whose boolean true makes the handler async,
            // and fall back to a plain synchronous Handler when that constructor is absent.
            val ctor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                )
            } catch (_: NoSuchMethodException) {
                return Handler(looper)
            }
            return ctor.newInstance(looper, null, java.lang.Boolean.TRUE)
        }
    }
}
