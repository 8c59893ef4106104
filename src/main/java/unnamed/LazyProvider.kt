package unnamed

import kotlin.jvm.internal.Lambda
import android.database.sqlite.SQLiteOpenHelper

// Produces a lazily created value selected by [kind].
class LazyProvider(val kind: Int, val target: Any?) : Lambda<Any?>(0), ZeroArgFunction {
    /**
     * The kind decides what is built or returned. Unlisted kinds fall through to the last branch.
     * (The Room open-helper and statement kinds R8 merged in here are served by Room itself.)
     */
    override fun invoke(): Any? {
        // Branches 0, 6, which nothing constructs, stand in the kept-out LazyProviderUnused.kt.
        return when (kind) {
            1 -> target as NasSubtitleFileFragment
            // For kinds 2 and 4, the target is another provider that wraps the fragment.
            2 -> ((target as LazyProvider).target as NasSubtitleFileFragment).viewModelStore
            3 -> target as NasSubtitleDialogFragment
            4 -> ((target as LazyProvider).target as NasSubtitleDialogFragment).viewModelStore
            5 -> target as Any?
            else -> {
                // The cast fails for any other target type, and the constant 1000 is returned
                // regardless.
                target as TimePickerFocusListener
                1000
            }
        }
    }
}
