/*
 * Sets the thread-context elements of a coroutine context, and later puts their old values back.
 * updateThreadContext takes a state that is null, an element count or a single element. A null
 * state is first turned into a count, and a count of 0 gives NO_THREAD_ELEMENTS. A lone element is
 * updated directly, and any other count is folded into a SingletonElement. restoreThreadContext
 * takes that returned state and skips NO_THREAD_ELEMENTS.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState !== NO_THREAD_ELEMENTS) {
        if (oldState is SingletonElement) {
            val state = oldState;
            // Each element gets its own old value back, the last updated first.
            var lastIndex = state.elements.size - 1;
            while (lastIndex >= 0) {
                val element = state.elements[lastIndex]!!;
                val value = state.values[lastIndex];
                element.restoreThreadContext(context, value);
                lastIndex--;
            }
        } else {
            // A single element: oldState is its old value.
            val element = context.fold(null, updateState) as kotlinx.coroutines.ThreadContextElement<Any?>;
            element.restoreThreadContext(context, oldState);
        }
    }
}

fun countThreadElements(context: CoroutineContext): Any? {
    val count = context.fold(0, countElements);
    Intrinsics.checkNotNull(count);
    return count;
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState;
    if (oldState == null) {
        oldState = countThreadElements(context)
    }
    if (oldState === 0) {
        return NO_THREAD_ELEMENTS
    }
    // Any state other than null, 0 or an Int is the one element itself.
    if (oldState !is Int) {
        return (oldState as kotlinx.coroutines.ThreadContextElement<Any?>).updateThreadContext(context)
    }
    return context.fold(SingletonElement(context, (oldState as Number).toInt()) as Any, restoreState)
}

/**
 * A marker that restoreThreadContext checks by identity to skip restoring.
 */
val NO_THREAD_ELEMENTS = TitleNode("NO_THREAD_ELEMENTS", 1)

val countElements = ContextFoldFunction.COUNT_ELEMENTS as Function2<Any?, CoroutineContext.Element, Any?>

val updateState = ContextFoldFunction.FIND_EPISODE_ELEMENT as Function2<Any?, CoroutineContext.Element, Any?>

val restoreState = ContextFoldFunction.KEEP_FIRST as Function2<Any?, CoroutineContext.Element, Any?>
