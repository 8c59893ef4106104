/*
 * Branches (0, 6) moved out of LazyProvider that nothing constructs, in the build or in the first
 * commit (the app builds 1 and 2). They need names that exist nowhere here (or that the tree's
 * classes lack or hide): writeAheadLogging, name, errorListener, createNewStatement, context,
 * SqlStatement, DatabaseHelper, DatabaseConfig. Kept out of the build (see the README); it keeps
 * the class's first-commit name.
 */
package unnamed

import android.database.sqlite.SQLiteOpenHelper
import kotlin.jvm.internal.Lambda

class LazyProvider(val kind: Int, val target: Any?) : Lambda<Any?>(0), ZeroArgFunction {
    /**
     * The kind decides what is built or returned. Unlisted kinds fall through to the last branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val config = target as DatabaseConfig
                val holder = ValueHolder(18)
                holder.value = null
                val helper: SQLiteOpenHelper =
                    DatabaseHelper(config.context, config.name, holder, config.errorListener)
                // The write-ahead logging setting comes from the config.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLogging)
                helper
            }
            6 -> (target as SqlStatement).createNewStatement()
        }
    }
}
