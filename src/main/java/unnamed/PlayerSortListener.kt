/*
 * Told which sort the user picked in the player's episode sort dialog.
 */
package unnamed

fun interface PlayerSortListener {
    /** byTime: sort by added time (true) or by title; order: "ASC" or "DESC". */
    fun onPlayerSortOption(byTime: Boolean, order: String)
}
