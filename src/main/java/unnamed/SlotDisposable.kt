/*
 * Under the owner's lock, empties this object's buffer slot, if it still holds this object, then
 * calls cleanupTail.
 */
package unnamed

class SlotDisposable(
    val owner: MutableFlow<Any?>,
    val index: Long,
    val expectedValue: Any?,
    val continuation: CancellableContinuation<*>,
) : Disposable {
    override fun dispose() {
        synchronized(owner) {
            if (index < owner.headIndex())
                return

            val relaxed = owner.buffer!!
            // Masking wraps index into the buffer ring, e.g. index 10 with size 8 gives slot 2.
            val s = index.toInt() and (relaxed.size - 1)
            if (relaxed[s] !== this)
                return

            AppState2.writeSlot(relaxed, index, AppState2.EMPTY_SLOT)
            owner.cleanupTail()
        }
    }
}
