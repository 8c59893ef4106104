/*
 * Subclasses supply raw bits and ints, and nextInt(from, until) turns them into a uniform value in
 * [from, until). The companion picks platform support by SDK level.
 */
package unnamed

abstract class RandomSource() {

    constructor(variant: Int) : this()

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }

        val source = this
        val diff = until - from

        return when {
            diff > 0 || diff == Int.MIN_VALUE -> {
                // Power-of-two span: for diff 8, bitCount is 3, so nextBits(3) yields 0..7 with no
                // bias.
                if (diff and -diff == diff) {
                    val bitCount = 31 - Integer.numberOfLeadingZeros(diff)
                    source.nextBits(bitCount)
                } else {
                    var v: Int
                    do {
                        // The top 31 bits are reduced modulo diff. A negative sum signals a draw
                        // from the incomplete last block, and that draw is retried.
                        val bits = source.nextInt() ushr 1
                        v = bits % diff
                    } while (bits - v + (diff - 1) < 0)
                    v
                }
            }
            else -> {
                // The range overflows Int, so draw until a value falls inside it
                var v: Int
                do {
                    v = source.nextInt()
                } while (v < from || v >= until)
                // v already lies in range, so it returns directly and skips the from offset.
                return v
            }
        }.let { from + it }
    }

    companion object {
        val implementation: PlatformSupport = when {
            BuildInfo.sdkInt.let { it != null && it < 34 } -> LegacyPlatformSupport()
            else -> CurrentPlatformSupport()
        }
    }
}
