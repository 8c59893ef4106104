package unnamed

/**
 * One entry of the player's tab bar: id (for example "id_resolution"), title, whether it is the
 * cloud drive entry, its VIP badge, icon and whether the drive is STRM.
 */
data class PlayerTabItem(
    val id: String,
    val title: String?,
    val isCloud: Boolean,
    val isVip: Boolean,
    val icon: Int?,
    val isStrm: Boolean,
)
