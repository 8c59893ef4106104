/*
 * The first commit's versions of members of MainThreadHandler that the build does not hold as they
 * were (init), kept out of the build (see the README): they need names that exist nowhere here, or
 * that the tree's classes lack or hide: MainHandlerContext. It keeps the class's first-commit
 * name.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    init {
        // runCatching swallows any failure in creating the handler, so object initialisation never
        // throws.
        runCatching { MainHandlerContext(createHandler(Looper.getMainLooper()), false) }.getOrNull()
    }
}
