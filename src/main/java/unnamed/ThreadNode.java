/*
 * A linked-list node that records a thread: the no-argument constructor pushes the new node with
 * the current thread onto CallbackUtils.tracker, while the int constructor does nothing and builds
 * NONE. Both fields are volatile, so other threads see updates.
 */
package unnamed;

public final class ThreadNode {
   // Sentinel node; it records no thread.
   public static final ThreadNode NONE = new ThreadNode(0);
   public volatile Thread owner;
   public volatile ThreadNode next;

   public ThreadNode() {
      CallbackUtils.tracker.push(this, Thread.currentThread());
   }

   public ThreadNode(int marker) {}
}
