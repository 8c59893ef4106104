package unnamed

/** More small list and text helpers. */
object ListUtils2 {
    @JvmStatic
    fun <T> toList(elements: Iterable<T>?): List<T> = elements?.toList() ?: emptyList()

    @JvmStatic
    fun <T> takeFirst(list: List<T>, n: Int): List<T> = list.take(n)

    @JvmStatic
    fun <T : Comparable<T>> sortedDescending(list: Iterable<T>): List<T> = list.sortedDescending()

    @JvmStatic
    fun <T> last(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()

    @JvmStatic
    fun <T> firstItemOrNull(list: List<T>): T? = list.firstOrNull()

    /** The first element; throws NoSuchElementException for an empty list. */
    @JvmStatic
    fun <T> firstItem(list: List<T>): T = list.first()

    /** The first element of a queue or other collection; throws NoSuchElementException when empty. */
    @JvmStatic
    fun <T> firstItem(items: Collection<T>): T = items.first()

    @JvmStatic
    fun equalsText(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun <T> contains(collection: Collection<T>?, element: T): Boolean = collection?.contains(element) == true

    /** Logs a duplicated header name; the caller then drops the headers. */
    @JvmStatic
    fun reportDuplicate() {
        android.util.Log.w("HeaderFilter", "duplicate header name")
    }
}
