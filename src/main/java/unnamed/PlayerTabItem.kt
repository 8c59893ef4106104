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
) {
    /** The drive entry while a STRM stream plays: it only says so. */
    val isStrmPlaying: Boolean get() = isCloud && isStrm

    /** The drive entry of a cloud drive: it opens the play-mode choice (direct link or NAS proxy). */
    val canSelectPlayMode: Boolean get() = isCloud && !isStrm
}
