/*
 * Supplies a coroutine context element, stored under KEY, that carries a fixed name and prints as
 * CoroutineName(app-update-coroutine).
 */
package unnamed

/**
 * Coroutine context element that names the app update coroutine.
 */
public class AppUpdateCoroutineName : ContextElement(KEY) {
    /**
     * Name of the coroutine.
     */
    public val name: String = "app-update-coroutine"

    /**
     * Equality and hashCode depend only on name, which is the same constant in every instance, so
     * any two instances compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateCoroutineName) return false
        return name == other.name
    }

    public override fun hashCode(): Int = name.hashCode()

    /**
     * Returns a string representation of the object.
     */
    public override fun toString(): String = "CoroutineName($name)"

    public companion object {
        /**
         * Key of this element in the coroutine context.
         */
        @JvmField
        public val KEY = CoroutineKeys(19)
    }
}
