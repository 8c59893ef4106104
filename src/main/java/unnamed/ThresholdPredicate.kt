/*
 * One callback whose action depends on kind: 0 describes a map entry's in-flight value and age, 1
 * tests a time against threshold, and others match a span's block index.
 */
package unnamed

class ThresholdPredicate(
    @JvmField val threshold: Long,
    @JvmField val kind: Int
) : Callback3 {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val entry = p1 as Map.Entry<*, *>
                val inflight = (entry.value as ValuePair).first
                val startedAt = ((entry.value as ValuePair).second as Number).toLong()
                // Here threshold acts as the current time: threshold 5000 and startedAt 4200 give
                // ageMs=800.
                val ageMs = threshold - startedAt
                return "inflight=$inflight ageMs=$ageMs"
            }

            1 -> {
                val lastNs = p1 as Long
                return (lastNs > threshold)
            }

            else -> {
                val span = p1 as FnCacheWrittenSpan
                return span.blockIndex == threshold
            }
        }
    }
}
