package unnamed

import android.database.sqlite.SQLiteOpenHelper
import kotlin.jvm.internal.Lambda

// Produces a lazily created value selected by [kind].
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
            1 -> target as NasSubtitleFileFragment
            // For kinds 2 and 4, the target is another provider that wraps the fragment.
            2 -> ((target as LazyProvider).target as NasSubtitleFileFragment).viewModelStore
            3 -> target as NasSubtitleDialogFragment
            4 -> ((target as LazyProvider).target as NasSubtitleDialogFragment).viewModelStore
            5 -> target as Any?
            6 -> (target as SqlStatement).createNewStatement()
            else -> {
                // The cast fails for any other target type, and the constant 1000 is returned
                // regardless.
                target as AppVersionInfo
                1000
            }
        }
    }
}
