/*
 * Event that carries one file path and is compared by value.
 */
package unnamed

internal data class SelectFile(
    val path: String
) : FileEvent()
