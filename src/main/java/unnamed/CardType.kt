package unnamed

/** Size of the episode cards in the episode list; passed by name in the "cardType" extra. */
enum class CardType {
    SMALL,
    MIDDLE,
    LARGE,
}
