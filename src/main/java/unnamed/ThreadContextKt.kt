package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The marker from updateThreadContext means there was no element to restore.
    if (oldState !== NO_THREAD_ELEMENTS) {
        if (oldState is SingletonElement) {
            val state = oldState;
            val lastIndex = state.elements.size - 1;
            if (lastIndex >= 0) {
                val element = state.elements[lastIndex];
                Intrinsics.checkNotNull(null);
                val value = state.values[lastIndex];
                throw NullPointerException();
            }
        } else {
            val element = context.fold(null, updateState);
            if (element != null) {
                HashUtils.failCast(element);
                throw NullPointerException();
            }
            throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>");
        }
    }
}

fun countThreadElements(context: CoroutineContext): Any? {
    // The count starts at 0 and grows as the fold visits each element.
    val count = context.fold(0, countElements);
    Intrinsics.checkNotNull(count);
    return count;
}

/**
 * A null state means the elements are not yet counted. A count of 0 returns the NO_THREAD_ELEMENTS
 * marker, so restoring has nothing to undo.
 */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState;
    if (oldState == null) {
        oldState = countThreadElements(context)
    }
    if (oldState === 0) {
        return NO_THREAD_ELEMENTS
    }
    // Any state other than null, 0 or an Int fails the cast.
    if (oldState !is Int) {
        HashUtils.failCast(oldState);
        throw NullPointerException();
    }
    return context.fold(SingletonElement(context, (oldState as Number).toInt()) as Any, restoreState)
}

val NO_THREAD_ELEMENTS = TitleNode("NO_THREAD_ELEMENTS", 1)

val countElements = ContextFoldFunction.COUNT_ELEMENTS as Function2<Any?, CoroutineContext.Element, Any?>

val updateState = ContextFoldFunction.FIND_EPISODE_ELEMENT as Function2<Any?, CoroutineContext.Element, Any?>

val restoreState = ContextFoldFunction.KEEP_FIRST as Function2<Any?, CoroutineContext.Element, Any?>
