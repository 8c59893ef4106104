package unnamed

import kotlin.jvm.internal.Lambda

class BackEventHandler(
    private val owner: androidx.activity.a,
    private val mode: Int,
) : Lambda<Unit>(1), (w8) -> Unit {

    override fun invoke(backEvent: w8) {
        // Any mode other than 0 evaluates the lookup and discards the result.
        when (mode) {
            // Remembers the topmost enabled callback as the one handling the gesture
            0 -> owner.c = owner.b.lastOrNull { it.a }
            else -> owner.b.lastOrNull { it.a }
        }
    }
}
