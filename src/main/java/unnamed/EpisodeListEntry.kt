/*
 * Immutable value for one list row, and equality compares all five fields.
 */
package unnamed

data class EpisodeListEntry(
    val title: String,
    val playId: String,
    val isCard: Boolean,
    val cardType: CardType,
    val mode: PlayMode
)
