// Stand-in for kotlin-stdlib's internal AbstractPlatformRandom, named by a library fragment: a kotlin.random.Random over javaRandom().
package randomness

abstract class AbstractRandom : kotlin.random.Random() {
    abstract fun javaRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int = javaRandom().nextInt() ushr (32 - bitCount) and (-bitCount shr 31)
}
