package unnamed

/** joinToString transforms: 6 prints a key part (null as empty), 3 and 7 print a byte as two hex digits. */
class TransformLambda(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = when (kind) {
        3, 7 -> String.format("%02x", value as Byte)
        else -> value?.toString() ?: ""
    }
}
