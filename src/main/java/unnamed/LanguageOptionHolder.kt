package unnamed

import android.view.View
import android.widget.TextView

/** One language row of the play settings: its spec, row view, title and check mark. */
class LanguageOptionHolder(
    val spec: LanguageOptionSpec,
    val view: View,
    val titleView: TextView,
    val checkView: View,
) {
    /** The language tag of the row ("" is any language). */
    val value: String get() = spec.value
}
