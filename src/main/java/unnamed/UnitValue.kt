package unnamed

/** The Unit value, reachable under the name the decompiled lambdas use. */
object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}
