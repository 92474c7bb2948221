/*
 * Backs AbstractRandom with the calling thread's ThreadLocalRandom, so each thread draws from its
 * own generator.
 */
package app.random

import randomness.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : AbstractRandom() {

    override fun nextInt(startInclusive: Int, endExclusive: Int) = ThreadLocalRandom.current()
        .nextInt(startInclusive, endExclusive)

    override fun javaRandom(): Random = ThreadLocalRandom.current()
}
