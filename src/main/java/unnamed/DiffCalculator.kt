package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Runs DiffUtil on the calling thread. */
object DiffCalculator {
    @JvmStatic
    fun calculateDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)
}
