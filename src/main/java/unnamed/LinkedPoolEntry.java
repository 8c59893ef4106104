/*
 * Reusable holder of flags and two HolderInfo values, taken from a shared ObjectPool built with
 * 20, or freshly created when acquire returns null.
 */
package unnamed;

public final class LinkedPoolEntry {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int flags;
    public HolderInfo firstInfo;
    public HolderInfo secondInfo;

    public static LinkedPoolEntry obtain() {
        LinkedPoolEntry linkedPoolEntry = (LinkedPoolEntry) POOL.acquire();
        return linkedPoolEntry == null ? new LinkedPoolEntry() : linkedPoolEntry;
    }
}
