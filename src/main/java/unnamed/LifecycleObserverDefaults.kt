/*
 * Provides do-nothing handlers for all six lifecycle events; every method ignores both its
 * nullable observer and its owner and returns Unit, so calling any of them has no effect.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LifecycleObserverDefaults {
    fun onCreate(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
    fun onStart(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
    fun onResume(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
    fun onPause(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
    fun onStop(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
    fun onDestroy(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) = Unit
}
