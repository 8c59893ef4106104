/*
 * Pairs a request with its release handler and a cancelled flag that starts out false.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class FocusRequestLease(
  val request: PlaybackFocusRequest,
  val releaseHandler: ReferenceDispatcher,
) {
  val cancelled: AtomicBoolean = AtomicBoolean(false)
}
