/*
 * Exposes IdentityFunction cast to a three-argument function over nullable values.
 */
package unnamed

object CombinerHolder {
    @Suppress("UNCHECKED_CAST")
    val combiner: Function3<Any?, Any?, Any?, Any?> = IdentityFunction as Function3<Any?, Any?, Any?, Any?>
}
