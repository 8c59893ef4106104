/*
 * Replaces the shared episode list with the emitted list, then posts a list-changed event to
 * subscribers.
 */
package unnamed

internal object ListCacheEmitter : Emitter {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<Nothing>

        PlaybackState.lock.secondaryScope().episodes.apply {
            clear()
            addAll(list)
        }
        EventBus2.getDefault().post(ListChangedEvent)
    }
}
