/*
 * Maps random ints onto half-open ranges [from, until), choosing a draw method by the range's
 * width from the subclass's raw ints and bit draws; the companion picks a platform source once, by
 * API level.
 */
package unnamed

abstract class AbstractRandom {
    constructor()

    constructor(ignored: Int)

    open fun nextInt(from: Int, until: Int): Int {
        if (until > from) {
            val n = until - from
            if (n <= 0 && n != Int.MIN_VALUE) {
                // the range does not fit into an Int, so retry until a value falls inside it
                var rnd: Int
                do {
                    rnd = nextInt()
                } while (from > rnd || rnd >= until)
                return rnd
            }
            val r: Int
            // A power-of-two width takes its low bits directly: n = 8 gives 31 - 28 = 3 bits, so r
            // is 0 to 7.
            if ((-n and n) == n) {
                r = nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                var bits: Int
                var rem: Int
                do {
                    bits = nextInt() ushr 1
                    rem = bits % n
                } while (n - 1 + (bits - rem) < 0)
                r = rem
            }
            return from + r
        }
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int

    companion object {
        @JvmField
        val Default = DefaultRandom()

        @JvmField
        val defaultRandom: PlatformRandom

        init {
            // the platform source depends on the API level
            val apiLevel = ApiLevel.current
            defaultRandom = if (apiLevel != null && apiLevel < 34) LegacyPlatformRandom() else CurrentPlatformRandom()
        }
    }
}
