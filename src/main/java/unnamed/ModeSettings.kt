/*
 * Holds mode values and name lists; reading any of them before it is assigned throws
 * IllegalStateException.
 */
package unnamed

import kotlin.properties.Delegates

/** Mode values and their names, supplied through property delegates. */
class ModeSettings {
    val modeAll: Int by Delegates.notNull()
    val modeStable: Int by Delegates.notNull()
    val modeAllNames: List<String> by Delegates.notNull()
    val modeStableNames: List<String> by Delegates.notNull()
}
