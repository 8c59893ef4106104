package unnamed

import android.view.View

/** Decides whether a focus move that found no target counts as a border hit. */
fun interface HitFilter {
    fun accept(focused: View?, direction: Int): Boolean
}
