package unnamed

import java.lang.reflect.Field
import java.lang.reflect.Method

/** Reflection helpers. */
object ReflectionHelper {
    /** The field [name] of [cls] or a superclass, made accessible; null when there is none. */
    @JvmStatic
    fun findField(cls: Class<*>?, name: String): Field? {
        var c = cls
        while (c != null) {
            try {
                return c.getDeclaredField(name).also { it.isAccessible = true }
            } catch (_: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    /** Throwable.addSuppressed, looked up once (absent on very old platforms). */
    @JvmField
    val addSuppressedMethod: Method? = try {
        Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
    } catch (_: Throwable) {
        null
    }
}
