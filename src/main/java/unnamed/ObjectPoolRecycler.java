/*
 * Size-bounded cache that puts a released entry's key back on the shared PooledKey queue, under
 * the queue's lock, and ignores the value.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPoolRecycler extends SizedLruCache {
    public ObjectPoolRecycler(long size) {
        super(size);
    }

    @Override
    public final void release(Object key, Object value) {
        PooledKey pooledKey = (PooledKey) key;
        ArrayDeque queue = PooledKey.QUEUE;
        synchronized (queue) {
            queue.offer(pooledKey);
        }
    }
}
