package unnamed

import kotlin.jvm.internal.Ref

/**
 * Runs [target] once: skipped when [flag] is already set; [flag] is set afterwards even if [target] throws.
 */
internal suspend fun resetFlagAfterObservers(flag: Ref.BooleanRef, target: DeferredAction) {
    // Skipped when flag is set; finally blocks retries after a throw.
    if (!flag.element) {
        try {
            target.execute()
        } finally {
            flag.element = true
        }
    }
}
