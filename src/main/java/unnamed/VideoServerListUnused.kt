/*
 * Moved out of VideoServerList: the draw step of a Lottie trim-path content (an R8-merged
 * library internal) that nothing of the app calls. Kept out of the build (see the README).
 */
package unnamed

import android.graphics.Path

private class VideoServerListUnused(val items: ArrayList<Any?>) {
    /**
     * 绘制
     */
    fun draw(paint: Path) {
        // Items are drawn last to first. Each must be a TrimPathSegment or null, or the cast
        // throws.
        val indices = (items.size - 1 downTo 0).toList()
        for (index in indices) {
            val item = items[index] as TrimPathSegment?
            item?.apply {
                if (!hidden) {
                    // Percent values map to fractions and degrees to turns. For example, start 50
                    // gives 0.5 and offset 90 gives 0.25.
                    PathTrimUtils.applyTrim(
                        paint,
                        start.currentValue() / 100.0f,
                        end.currentValue() / 100.0f,
                        offset.currentValue() / 360.0f,
                    )
                }
            }
        }
    }

}
