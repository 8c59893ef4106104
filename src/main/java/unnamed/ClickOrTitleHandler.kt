/*
 * Kind 0 closes the subtitle dialog on click; other kinds turn a path into a short title.
 */
package unnamed

import android.view.View

class ClickOrTitleHandler(private val owner: SubtitleDialogFragment, private val kind: Int) : Callback1 {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                o as View
                owner.close()
                return Unit
            }
            else -> {
                val path = o as String
                val name = StringSplitter.afterDelimiter(path, "/", path)
                // Example: a 14-character name is passed to StringTruncator.take with 10 and gets
                // "..." appended, while names of 10 characters or fewer pass unchanged.
                return if (name.length > 10) StringTruncator.take(10, name) + "..." else name
            }
        }
    }
}

/** The NAS subtitle folder dialog this handler serves. */
typealias SubtitleDialogFragment = NasSubtitleDialogFragment

typealias Callback1 = (Any?) -> Any?

private fun NasSubtitleDialogFragment.close() = dismissSafely()

private object StringSplitter {
    /** The part after the last [delimiter], or [missing] when there is none. */
    fun afterDelimiter(text: String, delimiter: String, missing: String): String =
        text.substringAfterLast(delimiter, missing)
}

private object StringTruncator {
    fun take(n: Int, text: String): String = text.take(n)
}
