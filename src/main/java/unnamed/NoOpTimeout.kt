/*
 * A Timeout that never expires: setting a deadline or timeout returns itself unchanged, and
 * checking never throws.
 */
package unnamed

import java.util.concurrent.TimeUnit
import unnamed.Timeout

class NoOpTimeout : Timeout() {

  override fun deadlineNanoTime(nanoTime: Long): Timeout = this

  override fun throwIfReached() {
  }

  override fun timeout(duration: Long, unit: TimeUnit): Timeout = this
}
