@file:JvmName("IntentExtraKt")
package unnamed

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

/**
 * Reads an extra of the activity's intent when the property is first read (Serializable,
 * Parcelable, String or primitive); null when absent or of another type.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
inline fun <reified T> Activity.intentExtra(key: String): ReadOnlyProperty<Activity, T?> {
    var loaded = false
    var value: T? = null
    return ReadOnlyProperty { thisRef, _ ->
        if (!loaded) {
            value = try {
                thisRef.intent?.extras?.get(key) as T?
            } catch (e: ClassCastException) {
                null
            }
            loaded = true
        }
        value
    }
}
