package unnamed

/**
 * A tab of the player's settings bar. Primary tabs are icon-only squares; cloud tabs carry the
 * drive icon ([iconRes]) and a VIP badge.
 */
data class TabItem(
    val key: String,
    val label: String,
    val isCloud: Boolean,
    val isVip: Boolean,
    val iconRes: Int?,
    val isPrimary: Boolean,
)
