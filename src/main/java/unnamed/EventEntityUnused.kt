/*
 * The first commit's versions of members of EventEntity that the build does not hold as they were
 * (toString), kept out of the build (see the README): the built EventEntity has its own toString;
 * they need names that exist nowhere here, or that the tree's classes lack or hide:
 * StringBuilderUtils. It keeps the class's first-commit name.
 */
package unnamed

class EventEntity(params: HashMap<*, *>, @JvmField val priority: Int) {
    override fun toString(): String {
        return StringBuilderUtils.appendClosing(
            StringBuilder("EventEntity(params=").append(params).append(", priority="),
            priority,
            ')',
        )
    }
}
