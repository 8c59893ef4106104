/*
 * Logs the uncaught throwable's message and stops the DLNARendererService through the application
 * context; it neither rethrows the exception nor passes it to another handler.
 */
package unnamed

import android.content.Intent
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.app.MyApplication

class ExceptionHandler(val context: MyApplication) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        AppLogger.log("UncaughtExceptionHandler", "error=" + e.message)
        val stopIntent = Intent(context, DLNARendererService::class.java)
        context.applicationContext.stopService(stopIntent)
    }
}
