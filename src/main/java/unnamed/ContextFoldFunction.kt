/*
 * A two-argument fold step, `(accumulator, element) -> accumulator`, whose behaviour is chosen by
 * `kind`. The companion holds one shared instance for each kind from 0 to 7, and any other kind
 * behaves like kind 2. Each branch casts the accumulator to the type it expects, so passing the
 * wrong type throws `ClassCastException`.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Fold operations over context elements; [kind] selects the operation.
 */
class ContextFoldFunction(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity), Function2<Any?, Element, Any?> {
    override fun invoke(acc: Any?, element: Element): Any? = when(kind) {
        0 -> {
            val curr = acc as String
            // For example, "" plus A gives "A", and "A" plus B gives "A, B".
            if (curr.isEmpty()) element.toString() else "$curr, $element"
        }
        1 -> {
            var result = acc as CoroutineContext
            // Drop original key from result
            result = result.minusKey(element.key)
            // Nothing to combine: the element alone
            if (result === EmptyCoroutineContext) {
                element
            } else {
                // The element's key was removed first, so the element replaces any earlier entry
                // with that key. The entry under `liveId`, if present, is taken out and wrapped
                // outermost.
                val liveId = MediaUtils2.LEVEL_2
                // Keep the interceptor last
                val interceptor = result[liveId]
                if (interceptor == null) {
                    CombinedContext2(element, result)
                } else {
                    val left = result.minusKey(liveId)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext2(interceptor, element)
                    } else {
                        val combined = CombinedContext2(element, left)
                        CombinedContext2(interceptor, combined)
                    }
                }
            }
        }
        2 -> {
            (acc as CoroutineContext).plus(element)
        }
        3 -> {
            // The element is ignored and the accumulator is returned unchanged.
            acc as Boolean
        }
        // Counts elements: starting from 0, three elements give 3.
        4 -> {
            (acc as Number).toInt() + 1
        }
        // Only markers change the result. Starting from 0, the first marker becomes the result.
        // The next marker is not an Int, so it counts as 1 and gives 2, and a third gives 3.
        5 -> {
            (if (element !is ElementMarker) acc else (acc as? Int
                ?: 1).let { if (it == 0) element else it + 1 })
        }
        6 -> {
            // Keeps the first `ElementMarker` seen. After that the stored marker is returned for
            // every later element.
            if (acc == null) (if (element is ElementMarker) element else null) else acc as ElementMarker
        }
        7 -> {
            acc as FoldState?
        }
        else -> {
            (acc as CoroutineContext).plus(element)
        }
    }

    companion object {
        @JvmField
        val JOIN_NAMES = ContextFoldFunction(2, 0)

        @JvmField
        val MERGE_CONTEXTS = ContextFoldFunction(2, 1)

        @JvmField
        val PLUS_CONTEXT = ContextFoldFunction(2, 2)

        @JvmField
        val KEEP_BOOLEAN = ContextFoldFunction(2, 3)

        @JvmField
        val INCREMENT_COUNT = ContextFoldFunction(2, 4)

        @JvmField
        val FIND_FIRST_ELEMENT = ContextFoldFunction(2, 5)

        @JvmField
        val FIND_EPISODE_ELEMENT = ContextFoldFunction(2, 6)

        @JvmField
        val KEEP_FIRST = ContextFoldFunction(2, 7)
    }
}
