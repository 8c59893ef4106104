/*
 * A read-only delegate that looks up key in the owning Activity's intent extras on first access
 * and caches the result. Later reads never touch the intent again.
 */
package unnamed

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A value read once from an activity's intent extras and kept. */
class PersistentProperty<T>(private val key: String) : ReadOnlyProperty<Any?, T> {
    private var loaded = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!loaded) {
            value = try {
                (thisRef as? Activity)?.intent?.extras?.get(key) as T?
            } catch (e: ClassCastException) {
                null
            }
            // Set after the attempt, so a null result is cached as well.
            loaded = true
        }
        return value as T
    }
}
