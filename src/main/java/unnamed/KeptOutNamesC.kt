/*
 * Names that classes kept out until now call (ValueHolder2, SafeCastKey, DispatchLambda,
 * FlowErrorContinuation, ThrowableHandler, JobCancellationException, KeyedCloseable,
 * AppUpdateCoroutineName, ClassBinding2, PingCallback, DeepRecursiveIterator), given as the tree's
 * or the libraries' types, or written from their callers.
 */
package unnamed

/** The closed marker a channel result holds (ValueHolder2 prints it as itself). */
typealias dd = ClosedState

/** A coroutine context key (SafeCastKey is the stdlib's AbstractCoroutineContextKey). */
typealias ContextKey = kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>

/** A monitoring plugin's entry whose launch count DispatchLambda loads ("count_plugin_" + id). */
class PluginEntry(@JvmField val id: String) {
    @JvmField
    var count: Int = 0
}

/** The app updater's download-failed status its download flow emits (FlowErrorContinuation). */
data class ErrorEvent(val error: Throwable)

/** A job that can be cancelled (ThrowableHandler cancels its owner when a throwable arrives). */
typealias CancellableJob = kotlinx.coroutines.Job

/** A closeable coroutine dispatcher's base (KeyedCloseable), a context element of its own key. */
typealias ContextElementBase = kotlinx.coroutines.CoroutineDispatcher

/** A context element built over its key (AppUpdateCoroutineName over CoroutineKeys(19)). */
typealias ContextElement = kotlin.coroutines.AbstractCoroutineContextElement

/** The handler a ClassBinding2 binds to a data class (a Glide registry entry's handler). */
interface ClassHandler

/** A suspended caller waiting for one result (PingCallback resumes it with the ping's answer). */
typealias uV<T> = kotlinx.coroutines.CancellableContinuation<T>

/** The iterator over a ViewGroup's children (androidx.core's ViewGroup.iterator()). */
typealias ViewGroupWrapper = MutableIterator<android.view.View>
