/*
 * A sequence whose iterator depends on mode: 0 maps each source element through function, and any
 * other mode builds a TransformingIterator over this sequence.
 */
package unnamed

/**
 * 两种模式的序列：模式 0 用 [MappingIterator] 按函数遍历源序列，其他模式使用 [TransformingIterator]。
 */
class TransformSequence(
    val source: Sequence<Any?>,
    val function: (Any?) -> Any?,
    val mode: Int
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = when (mode) {
        0 -> MappingIterator(source.iterator(), function)
        else -> TransformingIterator(this)
    }
}
