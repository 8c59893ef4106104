/*
 * Holds a genre's text as one kind of intro item.
 */
package unnamed

data class Genre(val text: String) : IntroItem()
