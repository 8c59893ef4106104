/*
 * Draws random numbers from the calling thread's own ThreadLocalRandom rather than a shared
 * generator.
 */
package unnamed

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : AbstractRandomSource() {

    /**
     * The lower bound is inclusive and the upper is exclusive; from >= until throws
     * IllegalArgumentException.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val random: Random
        get() = ThreadLocalRandom.current()

}
