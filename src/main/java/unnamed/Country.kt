/*
 * A country named by a string, held as one kind of intro item.
 */
package unnamed

data class Country(val name: String) : IntroItem()
