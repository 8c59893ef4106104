/*
 * Exposes Dispatchers.Main under two property names; both getters return the same dispatcher on
 * every read.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread coroutine dispatcher (kotlinx-coroutines-android's Dispatchers.Main). */
object MainDispatcherHolder {
  val mainDispatcher: MainCoroutineDispatcher
    get() = Dispatchers.Main

  val dispatcher: MainCoroutineDispatcher
    get() = Dispatchers.Main
}
