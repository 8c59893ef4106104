/*
 * An IntroItem holding duration text; equality and hash depend on that text alone, so two
 * instances with equal text count as equal.
 */
package unnamed

/**
 * 时长
 */
class DurationValue(val text: String) : IntroItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DurationValue) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "Duration(text=$text)"
    }
}
