package unnamed

/** Small list helpers. */
object ListUtils {
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    @JvmName("listOfArray")
    fun <T> listOf(elements: Array<out T>): List<T> = elements.toList()

    @JvmStatic
    fun <T> arrayListOf(elements: Array<out T>): ArrayList<T> = ArrayList(elements.toList())

    /** A copy of the collection. */
    @JvmStatic
    fun <T> toList(elements: Iterable<T>): List<T> = elements.toList()

    /** A list with the single value. */
    /** A request's tag list from one string value: the value, or none when it is null. */
    @JvmStatic
    @JvmName("toListOfString")
    fun toList(value: String?): List<String> = listOfNotNull(value)

    @JvmStatic
    @JvmName("toListOfValue")
    fun <T> toList(value: T): List<T> = kotlin.collections.listOf(value)

    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    /** The first element, or null for a null or empty list. */
    @JvmStatic
    fun <T> first(list: List<T>?): T? = list?.firstOrNull()

    @JvmStatic
    fun <T> contains(collection: Collection<T>?, element: T): Boolean = collection?.contains(element) == true
}
