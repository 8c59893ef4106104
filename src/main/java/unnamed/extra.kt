package unnamed

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

/**
 * Property delegate reading an intent extra of the activity; [default] when the extra is absent
 * or of another type.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
inline fun <reified T> extra(default: T, key: String): ReadOnlyProperty<Activity, T> = ReadOnlyProperty { activity, _ ->
    (activity.intent?.extras?.get(key) as? T) ?: default
}
