/*
 * Kind 0 runs one IdleTimer's timeout and always finishes that timer. Any other kind scans the
 * TaskHolder's timers and, for each armed timer past its timeout, disarms it and dispatches a
 * kind-0 runnable through the timer's dispatcher.
 */
package unnamed;

import java.util.AbstractMap;

public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final long time;

   public DispatchRunnable(int kind, long time, Object target) {
      this.kind = kind;
      this.target = target;
      this.time = time;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            // For kind 0, time holds the elapsed duration from the scan, not the clock.
            IdleTimer timer = (IdleTimer)target;

            try {
               timer.onTimeout(this.time);
            } finally {
               // finish(true) runs even when onTimeout throws.
               timer.finish(true);
            }
            break;
         default:
         for(Object key : ((AbstractMap)((TaskHolder)target).tasks).keySet()) {
            IdleTimer op = (IdleTimer)key;
            long now = this.time;
            // A timeout of 0 or less disables the check. For example, startTime 1000, now 1600 and
            // timeout 500 fire, while an elapsed time of exactly 500 does not.
            if(op.armed && op.timeoutMs > 0) {
               long elapsed = now - op.startTime;
               if(elapsed > (long)op.timeoutMs) {
                  // Disarming before dispatch keeps the next scan from firing the same timer
                  // again.
                  op.armed = false;
                  HashtagDispatch dispatcher = op.dispatcher;
                  Object payload = new DispatchRunnable(0, elapsed, op);
                  dispatcher.dispatch((Runnable)payload);
               }
            }
         }
      }
   }

   @Override
   public String toString() {
      String result;
      // Only kind 1 gets the "Idle-" prefix in its description.
      switch(kind) {
         case 1:
            StringBuilder builder = new StringBuilder();
            builder.append("Idle-");
            builder.append(super.toString());
            result = builder.toString();
            break;
         default:
         result = super.toString();
      }

      return result;
   }
}
