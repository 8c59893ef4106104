@file:JvmName("ParseDecimalKt")
package unnamed

import java.util.Locale

/** A score with one decimal ("8.3"); "0.0" when the text is not a number. */
fun String.parseDecimalOrZero(): String {
    val value = trim().toDoubleOrNull() ?: 0.0
    return String.format(Locale.US, "%.1f", value)
}
