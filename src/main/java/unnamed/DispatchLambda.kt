/*
 * A one-argument callback whose kind picks the job: 0 prints an element for a collection's string
 * form, 1 slices the stored text by a range, and any other kind loads a plugin's saved count.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

class DispatchLambda(
    val kind: Int,
    val arg: Any?
) : Lambda<Any?>(1), Callback3 {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> if (p1 === arg) "(this Collection)" else p1.toString()
            1 -> (arg as CharSequence).substring(p1 as IntRange)
            else -> {
                val plugin = p1 as PluginEntry
                plugin.count = (arg as SharedPreferences).getInt(
                    "count_plugin_" + plugin.id, 0
                )
                Unit
            }
        }
    }
}
