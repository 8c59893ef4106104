/*
 * Holds a title and a description; data class equality compares both fields.
 */
package unnamed

data class DisplayInfo(val title: String, val desc: String)
