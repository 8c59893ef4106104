/*
 * Replaces the uncaught-exception handler for the app. It walks the cause chain of each crash. If
 * any cause is the DLNA router's exception, it stops `DLNARendererService` and swallows the crash.
 * Every other crash goes to the handler that was installed before.
 */
package unnamed

import android.content.Intent
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.app.MyApplication

class DlnaCrashHandler(
    val app: MyApplication,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var cause: Throwable? = throwable
        try {
            // A failing DLNA router only stops the renderer service; anything else goes to the previous handler
            while (cause != null) {
                // The check compares the exact class name, so subclasses of that exception do not
                // match.
                if (cause.javaClass.name == "org.fourthline.cling.transport.RouterException") {
                    try {
                        app.applicationContext
                            .stopService(Intent(app, DLNARendererService::class.java))
                    } catch (e: Exception) {
                    }
                    // Returning here means the previous handler never sees this crash. A failure
                    // to stop the service is ignored.
                    return
                }
                cause = cause.cause
            }
            defaultHandler?.uncaughtException(thread, throwable)
        } catch (e: Exception) {
            // If walking the chain fails, the crash still reaches the previous handler.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
