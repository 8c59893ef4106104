/*
 * Callback that passes size, the source's value array and the snapshot array to
 * RoundedViewHelper.copyBytes, then wraps that snapshot with its stored settings in a
 * SnapshotResult.
 */
package unnamed

class SnapshotTransformer(
    @JvmField val size: Int,
    @JvmField val source: LazyValue,
    @JvmField val codec: CachePrefetcher,
    @JvmField val offset: Long,
    @JvmField val compressed: Boolean,
    @JvmField val listener: FetchWindow,
    @JvmField val checksumEnabled: Boolean
) : Callback3 {
    override fun invoke(snapshot: Any?): Any {
        val bytes = snapshot as ByteArray
        System.arraycopy(this.source.value as ByteArray, 0, bytes, 0, this.size)
        return SnapshotResult(this.size, this.codec, this.offset, bytes, this.compressed, this.listener, this.checksumEnabled)
    }
}
