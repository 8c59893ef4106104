package unnamed

import android.app.Application
import android.content.Context

object ContextUtils {
    /** True when [context] is the application object itself. */
    @JvmStatic
    fun isAppContext(context: Context?): Boolean = context is Application
}
