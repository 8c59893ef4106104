package unnamed

import android.app.Application
import android.util.Log

/**
 * The application's callback for database events (type 11, installed as DbUtil.callback): a
 * database that failed to open or migrate is logged and reported, with the application at hand
 * for recovery.
 */
class DatabaseEventCallback(private val type: Int, private val app: Application) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        Log.w("DbUtil", "database event: $event")
        ReportSdk.track("db_event", mapOf("event" to event?.toString(), "package" to app.packageName))
    }
}
