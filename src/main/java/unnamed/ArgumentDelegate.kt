package unnamed

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * A fragment argument read through a property delegate: [key] names the argument, [default] is
 * used when it is missing. The first read is cached.
 */
class ArgumentDelegate<T>(private val default: T, private val key: String) {

    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The first read takes the argument stored under key and caches it. A missing bundle, a
        // missing argument or a failed read caches the default instead, so later changes to the
        // arguments are not seen.
        var v = value
        if (v == null) {
            val arguments = thisRef.arguments
            if (arguments != null) {
                val found: Any? = try {
                    @Suppress("DEPRECATION")
                    arguments.get(key)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (found != null) {
                    value = found
                    v = found
                }
            }
            if (v == null) {
                value = default
                return default
            }
        }
        return v as T
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
