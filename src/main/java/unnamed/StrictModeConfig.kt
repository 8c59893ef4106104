/*
 * Creates the single shared instance once, when the companion loads, right after calling jG.y0().
 */
package unnamed

import java.util.LinkedHashMap

class StrictModeConfig {
    companion object {
        @JvmField
        val instance: StrictModeConfig

        init {
            jG.y0()
            val config = StrictModeConfig()
            LinkedHashMap<Any?, Any?>()
            instance = config
        }
    }
}
